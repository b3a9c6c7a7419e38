/*
 * Wraps the sup_view_search layout, whose root is itself an AndroidX SearchView, so the holder
 * exposes no child fields and callers work through getRoot. inflate builds the view and bind wraps
 * an existing one.
 */
package ru.privitro.wrs.supplies.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.viewbinding.ViewBinding;

import ru.privitro.wrs.supplies.R;

public final class SupViewSearchBinding implements ViewBinding {
  @NonNull
  private final SearchView rootView;

  private SupViewSearchBinding(@NonNull SearchView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public SearchView getRoot() {
    return rootView;
  }

  @NonNull
  public static SupViewSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SupViewSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.sup_view_search, parent, false);
    if (attachToParent) {
      // Attaching after inflation keeps parent's layout params; parent must be non-null when
      // attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SupViewSearchBinding bind(@NonNull View rootView) {
    // The annotation does not reject null at run time, so this explicit check throws a
    // NullPointerException with the message rootView; the cast below throws ClassCastException for
    // a root that is not a SearchView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new SupViewSearchBinding((SearchView) rootView);
  }
}
