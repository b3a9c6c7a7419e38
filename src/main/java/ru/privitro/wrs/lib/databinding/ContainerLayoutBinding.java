/*
 * View binding for a layout whose only exposed view is its root FrameLayout, returned both by
 * getRoot() and as pagerContainer. inflate creates R.layout.container_layout without attaching it,
 * adds it to the parent only when asked, then wraps it through bind.
 */
package ru.privitro.wrs.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ru.privitro.wrs.lib.R;

public final class ContainerLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout pagerContainer;

  private ContainerLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout pagerContainer) {
    this.rootView = rootView;
    this.pagerContainer = pagerContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContainerLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContainerLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.container_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContainerLayoutBinding bind(@NonNull View rootView) {
    // An explicit check is needed here because no findViewById call runs that would fail first on
    // a null root; the exception message is rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root itself is the pager container, so a root that is not a FrameLayout fails here with
    // ClassCastException.
    FrameLayout pagerContainer = (FrameLayout) rootView;

    return new ContainerLayoutBinding((FrameLayout) rootView, pagerContainer);
  }
}
