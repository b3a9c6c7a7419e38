/*
 * Wraps the org_view_search layout, whose root is itself the SearchView, so the binding has no
 * child fields and getRoot is the only way to reach the view.
 */
package ru.privitro.wrs.orgstruct.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.viewbinding.ViewBinding;

import ru.privitro.wrs.orgstruct.R;

public final class OrgViewSearchBinding implements ViewBinding {
  @NonNull
  private final SearchView rootView;

  private OrgViewSearchBinding(@NonNull SearchView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public SearchView getRoot() {
    return rootView;
  }

  @NonNull
  public static OrgViewSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OrgViewSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Same detached inflate and manual add as the other bindings; attachToParent with a null
    // parent fails at addView.
    View root = inflater.inflate(R.layout.org_view_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OrgViewSearchBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // With no child IDs to check, bind only casts, so a root of another type throws
    // ClassCastException.
    return new OrgViewSearchBinding((SearchView) rootView);
  }
}
