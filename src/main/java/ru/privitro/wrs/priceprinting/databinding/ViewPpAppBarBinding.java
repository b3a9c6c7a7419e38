/*
 * Holds the app bar layout from view_pp_app_bar and its toolbar. bind is called directly by the
 * screen bindings on their included appBar view, and by inflate after building the layout. It
 * checks the single toolbar ID and throws naming it if it is absent.
 */
package ru.privitro.wrs.priceprinting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;

import ru.privitro.wrs.priceprinting.R;

public final class ViewPpAppBarBinding implements ViewBinding {
  /**
   * Private and returned by getRoot; typed to match the AppBarLayout cast in bind.
   */
  @NonNull
  private final AppBarLayout rootView;

  /**
   * The only child this binding requires; callers reach the toolbar through this field.
   */
  @NonNull
  public final MaterialToolbar materialToolbar;

  private ViewPpAppBarBinding(@NonNull AppBarLayout rootView,
      @NonNull MaterialToolbar materialToolbar) {
    this.rootView = rootView;
    this.materialToolbar = materialToolbar;
  }

  @Override
  @NonNull
  public AppBarLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPpAppBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPpAppBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so bind gets the AppBarLayout root rather than the parent; attaching
    // is explicit below.
    View root = inflater.inflate(R.layout.view_pp_app_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPpAppBarBinding bind(@NonNull View rootView) {
    // With only one ID to check, the missing-ID case throws directly here instead of using a
    // labelled block.
    int id = R.id.materialToolbar;
    MaterialToolbar materialToolbar = rootView.findViewById(id);
    if (materialToolbar == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The cast fails if the view passed in is not an AppBarLayout. The same holds when another
    // binding passes in the included appBar view.
    return new ViewPpAppBarBinding((AppBarLayout) rootView, materialToolbar);
  }
}
