/*
 * Wraps a layout whose root is a FrameLayout with no child views referenced by id, so bind only
 * checks and casts the root. Both inflate overloads inflate that layout and pass it to bind, and
 * getRoot returns the stored frame.
 */
package ru.privitro.wrs.recountgoods.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ru.privitro.wrs.recountgoods.R;

public final class RgLayoutLoadingBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private RgLayoutLoadingBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RgLayoutLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RgLayoutLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.rg_layout_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RgLayoutLoadingBinding bind(@NonNull View rootView) {
    // Unlike the other bindings, nothing is looked up by id, so the only failures are a null root,
    // reported here by name, or a non-FrameLayout root at the cast below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new RgLayoutLoadingBinding((FrameLayout) rootView);
  }
}
