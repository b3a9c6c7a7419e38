/*
 * Wraps the status_indicator layout, whose root is itself the indicator, so there are no children
 * to look up. Besides its own inflate, it is built through bind by the overview and item bindings
 * for the views they find under R.id.status_indicator.
 */
package ru.privitro.wrs.documentapplications.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ru.privitro.wrs.documentapplications.R;

public final class StatusIndicatorBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  /**
   * The same object as rootView.
   */
  @NonNull
  public final View statusIndicator;

  private StatusIndicatorBinding(@NonNull View rootView, @NonNull View statusIndicator) {
    this.rootView = rootView;
    this.statusIndicator = statusIndicator;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static StatusIndicatorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StatusIndicatorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.status_indicator, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StatusIndicatorBinding bind(@NonNull View rootView) {
    // @NonNull is not enforced at run time, so a null root is rejected here; without this check,
    // null would be stored and later returned by getRoot.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root is passed twice, once as the root and once as the indicator field.
    return new StatusIndicatorBinding(rootView, rootView);
  }
}
