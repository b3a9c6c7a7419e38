/*
 * Wraps the support toolbar layout, whose root view is itself the MaterialToolbar, so no child
 * lookup is needed. bind checks the view for null and casts it, and both inflate overloads end
 * there.
 */
package ru.privitro.wrs.support.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.MaterialToolbar;

import ru.privitro.wrs.support.R;

@SuppressWarnings("ALL")
public final class ViewSupportToolbarBinding implements ViewBinding {
  @NonNull
  private final MaterialToolbar rootView;

  /**
   * Refers to the same object as rootView, so the toolbar is reachable both through getRoot and
   * through this public field.
   */
  @NonNull
  public final MaterialToolbar materialToolbar;

  private ViewSupportToolbarBinding(@NonNull MaterialToolbar rootView,
      @NonNull MaterialToolbar materialToolbar) {
    this.rootView = rootView;
    this.materialToolbar = materialToolbar;
  }

  @Override
  @NonNull
  public MaterialToolbar getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSupportToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSupportToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_support_toolbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSupportToolbarBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Casting the root instead of calling findViewById means a root of any other type throws
    // ClassCastException rather than a missing-view error.
    MaterialToolbar materialToolbar = (MaterialToolbar) rootView;

    return new ViewSupportToolbarBinding((MaterialToolbar) rootView, materialToolbar);
  }
}
