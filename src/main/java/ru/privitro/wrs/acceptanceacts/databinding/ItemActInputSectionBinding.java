/*
 * Gives typed access to the item_act_input_section layout: a Chip and a TextView inside a
 * LinearLayout root. inflate creates the views and calls bind, which finds the two children by id
 * and then builds the binding. The root is also exposed as rootLayout, so callers can reach it
 * either as a field or through getRoot().
 */
package ru.privitro.wrs.acceptanceacts.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.chip.Chip;

import ru.privitro.wrs.acceptanceacts.R;

public final class ItemActInputSectionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Chip correctChip;

  @NonNull
  public final TextView nameText;

  /**
   * Filled by casting the root in bind, not by a lookup, so it is always the same object that
   * getRoot() returns.
   */
  @NonNull
  public final LinearLayout rootLayout;

  private ItemActInputSectionBinding(@NonNull LinearLayout rootView, @NonNull Chip correctChip,
      @NonNull TextView nameText, @NonNull LinearLayout rootLayout) {
    this.rootView = rootView;
    this.correctChip = correctChip;
    this.nameText = nameText;
    this.rootLayout = rootLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemActInputSectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemActInputSectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is attached by addView below rather than by the inflater. That keeps the value
    // passed to bind equal to the layout root, which the casts there rely on.
    View root = inflater.inflate(R.layout.item_act_input_section, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemActInputSectionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.correctChip;
      Chip correctChip = rootView.findViewById(id);
      if (correctChip == null) {
        break missingId;
      }

      id = R.id.nameText;
      TextView nameText = rootView.findViewById(id);
      if (nameText == null) {
        break missingId;
      }

      // Not a lookup, so id still holds R.id.nameText. The cast throws ClassCastException if the
      // root is not a LinearLayout.
      LinearLayout rootLayout = (LinearLayout) rootView;

      return new ItemActInputSectionBinding((LinearLayout) rootView, correctChip, nameText,
          rootLayout);
    }
    // Reached only when correctChip or nameText was not found. id tells which one, so the message
    // names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
