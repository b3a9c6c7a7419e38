/*
 * Wraps the view_material_toolbar layout, an AppBarLayout root with one Toolbar child, so callers
 * get the toolbar through a typed field. Both inflate overloads feed bind. bind resolves the
 * toolbar by ID and throws with its resource name if it is absent.
 */
package ru.privitro.goodinfo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;

import ru.privitro.goodinfo.R;

public final class ViewMaterialToolbarBinding implements ViewBinding {
  @NonNull
  private final AppBarLayout rootView;

  @NonNull
  public final Toolbar materialToolbar;

  private ViewMaterialToolbarBinding(@NonNull AppBarLayout rootView,
      @NonNull Toolbar materialToolbar) {
    this.rootView = rootView;
    this.materialToolbar = materialToolbar;
  }

  @Override
  @NonNull
  public AppBarLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewMaterialToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewMaterialToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false returns the AppBarLayout itself rather than parent, while still applying parent's
    // layout params. Attaching is manual and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.view_material_toolbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewMaterialToolbarBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The Toolbar field accepts any Toolbar subclass found under this ID. A null result breaks
      // out so the exception names materialToolbar.
      id = R.id.materialToolbar;
      Toolbar materialToolbar = rootView.findViewById(id);
      if (materialToolbar == null) {
        break missingId;
      }

      // The root must be an AppBarLayout, or this cast throws ClassCastException.
      return new ViewMaterialToolbarBinding((AppBarLayout) rootView, materialToolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
