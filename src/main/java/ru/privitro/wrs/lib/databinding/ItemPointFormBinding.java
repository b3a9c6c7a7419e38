/*
 * Wraps an inflated item_point_form view in a typed holder with its root LinearLayout and two text
 * views. Both inflate overloads end in bind, which resolves the views by id in a fixed order and
 * throws if one is missing. A holder therefore has every view set.
 */
package ru.privitro.wrs.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ru.privitro.wrs.lib.R;

/**
 * Binds item_point_form: a point's name (tvText) and resolution (tvResolution) under a clickable
 * LinearLayout root.
 */
public final class ItemPointFormBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvResolution;

  @NonNull
  public final TextView tvText;

  private ItemPointFormBinding(@NonNull LinearLayout rootView, @NonNull TextView tvResolution,
      @NonNull TextView tvText) {
    this.rootView = rootView;
    this.tvResolution = tvResolution;
    this.tvText = tvText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPointFormBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout params are not resolved against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPointFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Attaching is done explicitly, and it requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.item_point_form, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPointFormBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup leaves the labelled block with id still holding the id that was not
    // found. For example, if tvResolution exists but tvText does not, id is R.id.tvText when the
    // block is left.
    missingId: {
      id = R.id.tvResolution;
      TextView tvResolution = rootView.findViewById(id);
      if (tvResolution == null) {
        break missingId;
      }

      id = R.id.tvText;
      TextView tvText = rootView.findViewById(id);
      if (tvText == null) {
        break missingId;
      }

      return new ItemPointFormBinding((LinearLayout) rootView, tvResolution, tvText);
    }
    // Reached only through break. The message carries the resource name of the first missing view,
    // checked tvResolution first and then tvText.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
