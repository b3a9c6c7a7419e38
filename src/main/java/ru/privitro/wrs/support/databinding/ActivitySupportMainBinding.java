/*
 * Wraps the inflated activity_support_main layout, whose root is a FrameLayout. Callers get that
 * root from getRoot and the same view again from container. Both inflate overloads lead into bind,
 * which only checks for null and casts.
 */
package ru.privitro.wrs.support.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ru.privitro.wrs.support.R;

/**
 * View binding for activity_support_main.xml.
 */
public final class ActivitySupportMainBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * This is the same object as the root: bind passes the root view for both fields, so no child is
   * looked up.
   */
  @NonNull
  public final FrameLayout container;

  private ActivitySupportMainBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout container) {
    this.rootView = rootView;
    this.container = container;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySupportMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySupportMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_support_main, parent, false);
    if (attachToParent) {
      // Inflation passes false and the view is attached here instead. When attachToParent is true,
      // parent must be non-null or this call throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySupportMainBinding bind(@NonNull View rootView) {
    // @NonNull is not enforced at run time, so a null root is rejected here with a
    // NullPointerException naming the parameter.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // If the inflated root is not a FrameLayout, this cast throws ClassCastException.
    FrameLayout container = (FrameLayout) rootView;

    return new ActivitySupportMainBinding((FrameLayout) rootView, container);
  }
}
