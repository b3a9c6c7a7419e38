/*
 * Wraps the sup_view_delete_underlay layout, whose root is a MaterialCardView with no children
 * looked up by id, so the holder carries only that root. inflate builds the layout and bind wraps
 * an existing view.
 */
package ru.privitro.wrs.supplies.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.card.MaterialCardView;

import ru.privitro.wrs.supplies.R;

public final class SupViewDeleteUnderlayBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  private SupViewDeleteUnderlayBinding(@NonNull MaterialCardView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static SupViewDeleteUnderlayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SupViewDeleteUnderlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaches only after inflation; parent must be non-null when attachToParent is true, or
    // addView throws NullPointerException.
    View root = inflater.inflate(R.layout.sup_view_delete_underlay, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SupViewDeleteUnderlayBinding bind(@NonNull View rootView) {
    // The annotation does not stop a null at run time, so this check throws a NullPointerException
    // with the message rootView; the cast below throws ClassCastException for a root that is not a
    // MaterialCardView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new SupViewDeleteUnderlayBinding((MaterialCardView) rootView);
  }
}
