/*
 * Wraps the view_loading_screen layout, which exposes no child views by ID, so the holder carries
 * only its FrameLayout root.
 */
package ru.privitro.goodinfo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ru.privitro.goodinfo.R;

public final class ViewLoadingScreenBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private ViewLoadingScreenBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewLoadingScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewLoadingScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with parent but without attaching yields the FrameLayout root. attachToParent true
    // adds it afterwards and requires a non-null parent.
    View root = inflater.inflate(R.layout.view_loading_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewLoadingScreenBinding bind(@NonNull View rootView) {
    // The explicit check turns a null root into a NullPointerException labelled rootView. With no
    // children to resolve there is no missing-ID path, and only a non-FrameLayout root fails, at
    // the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ViewLoadingScreenBinding((FrameLayout) rootView);
  }
}
