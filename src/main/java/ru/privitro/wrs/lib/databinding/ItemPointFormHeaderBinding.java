/*
 * Wraps an inflated item_point_form_header view in a typed holder with its root LinearLayout, the
 * arrow image and the name text. Both inflate overloads end in bind, which finds the views by id
 * in a fixed order and throws on the first absent one. The private constructor is reached only
 * from bind with both views found.
 */
package ru.privitro.wrs.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ru.privitro.wrs.lib.R;

/**
 * Binds item_point_form_header: a group's name (tvText) and its expand arrow (icArrow) under a
 * LinearLayout root.
 */
public final class ItemPointFormHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView icArrow;

  @NonNull
  public final TextView tvText;

  private ItemPointFormHeaderBinding(@NonNull LinearLayout rootView, @NonNull ImageView icArrow,
      @NonNull TextView tvText) {
    this.rootView = rootView;
    this.icArrow = icArrow;
    this.tvText = tvText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPointFormHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attaching, so the root's layout params stay unresolved until a
    // container adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPointFormHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params during inflation. attachToParent true with a null
    // parent makes addView throw a NullPointerException.
    View root = inflater.inflate(R.layout.item_point_form_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPointFormHeaderBinding bind(@NonNull View rootView) {
    int id;
    // On a failed lookup, break exits the block with id holding the id that was not found. For
    // example, a layout lacking icArrow leaves id as R.id.icArrow, and tvText is never looked up.
    missingId: {
      id = R.id.icArrow;
      ImageView icArrow = rootView.findViewById(id);
      if (icArrow == null) {
        break missingId;
      }

      id = R.id.tvText;
      TextView tvText = rootView.findViewById(id);
      if (tvText == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout.
      return new ItemPointFormHeaderBinding((LinearLayout) rootView, icArrow, tvText);
    }
    // Reached only through break. getResourceName turns the failing id into its resource name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
