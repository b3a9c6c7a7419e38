/*
 * Binds a layout whose root is itself an androidx SearchView, with no child views to look up. The
 * inflate overloads pass the root to bind, which only checks it for null and casts it.
 */
package ru.privitro.wrs.onlineorders.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.viewbinding.ViewBinding;

import ru.privitro.wrs.onlineorders.R;

public final class OoViewSearchBinding implements ViewBinding {
  @NonNull
  private final SearchView rootView;

  private OoViewSearchBinding(@NonNull SearchView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public SearchView getRoot() {
    return rootView;
  }

  @NonNull
  public static OoViewSearchBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates the SearchView detached, with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OoViewSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true, parent must be non-null, because the root is added to it directly.
    View root = inflater.inflate(R.layout.oo_view_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OoViewSearchBinding bind(@NonNull View rootView) {
    // With no child lookups, nothing else would touch rootView, and casting null succeeds in Java;
    // this check is what stops a null root from becoming a binding.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root is not the androidx SearchView type.
    return new OoViewSearchBinding((SearchView) rootView);
  }
}
