/*
 * Binds pager_layout, whose root is itself a CustomViewPager, with no children looked up by ID;
 * the binding just holds that root. inflate creates the view and bind casts it.
 */
package ru.privitro.wrs.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ru.privitro.wrs.lib.R;
import ru.privitro.wrs.ui.view.CustomViewPager;

public final class PagerLayoutBinding implements ViewBinding {
  @NonNull
  private final CustomViewPager rootView;

  private PagerLayoutBinding(@NonNull CustomViewPager rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public CustomViewPager getRoot() {
    return rootView;
  }

  @NonNull
  public static PagerLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PagerLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only lends layout params; the attach is done by addView so the pager itself reaches
    // bind.
    View root = inflater.inflate(R.layout.pager_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PagerLayoutBinding bind(@NonNull View rootView) {
    // Despite the annotation, a null argument is caught here and reported as a
    // NullPointerException with the message "rootView".
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root must be a CustomViewPager or a subclass of it; otherwise this cast throws
    // ClassCastException.
    return new PagerLayoutBinding((CustomViewPager) rootView);
  }
}
