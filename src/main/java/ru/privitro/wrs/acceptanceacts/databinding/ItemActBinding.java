/*
 * Gives typed access to the views of the item_act layout, whose root is a FrameLayout. Both
 * inflate overloads inflate the layout and pass the result to bind. bind looks up each required
 * child by id and only then calls the private constructor, so a binding exists only when every
 * lookup has succeeded. Code that already holds an inflated view can call bind directly.
 */
package ru.privitro.wrs.acceptanceacts.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.chip.Chip;

import ru.privitro.wrs.acceptanceacts.R;

public final class ItemActBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView address;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final TextView date;

  @NonNull
  public final FrameLayout loading;

  @NonNull
  public final TextView name;

  /**
   * Not found by id: bind casts the root itself into this field, so it and getRoot() return the
   * same FrameLayout.
   */
  @NonNull
  public final FrameLayout rootLayout;

  @NonNull
  public final TextView shopSap;

  @NonNull
  public final Chip status;

  private ItemActBinding(@NonNull FrameLayout rootView, @NonNull TextView address,
      @NonNull LinearLayout contentLayout, @NonNull TextView date, @NonNull FrameLayout loading,
      @NonNull TextView name, @NonNull FrameLayout rootLayout, @NonNull TextView shopSap,
      @NonNull Chip status) {
    this.rootView = rootView;
    this.address = address;
    this.contentLayout = contentLayout;
    this.date = date;
    this.loading = loading;
    this.name = name;
    this.rootLayout = rootLayout;
    this.shopSap = shopSap;
    this.status = status;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemActBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemActBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false stops the inflater from attaching the view, while a non-null parent still
    // supplies layout parameters. Attaching happens below instead, so parent must be non-null
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.item_act, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemActBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so a break out of this block leaves it holding the id that
    // came back null. If several views are missing, only the first in lookup order is reported.
    missingId: {
      id = R.id.address;
      TextView address = rootView.findViewById(id);
      if (address == null) {
        break missingId;
      }

      id = R.id.contentLayout;
      LinearLayout contentLayout = rootView.findViewById(id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.date;
      TextView date = rootView.findViewById(id);
      if (date == null) {
        break missingId;
      }

      id = R.id.loading;
      FrameLayout loading = rootView.findViewById(id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = rootView.findViewById(id);
      if (name == null) {
        break missingId;
      }

      // A cast rather than a lookup, so id is left unchanged here. A root that is not a
      // FrameLayout fails with ClassCastException.
      FrameLayout rootLayout = (FrameLayout) rootView;

      id = R.id.shopSap;
      TextView shopSap = rootView.findViewById(id);
      if (shopSap == null) {
        break missingId;
      }

      id = R.id.status;
      Chip status = rootView.findViewById(id);
      if (status == null) {
        break missingId;
      }

      return new ItemActBinding((FrameLayout) rootView, address, contentLayout, date, loading,
          name, rootLayout, shopSap, status);
    }
    // Turns the numeric id into its resource name for the message; for example, a missing date
    // view is reported as package:id/date.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
