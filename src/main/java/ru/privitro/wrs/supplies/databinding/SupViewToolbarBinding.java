package ru.privitro.wrs.supplies.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;

import ru.privitro.wrs.supplies.R;

/**
 * Holds R.layout.sup_view_toolbar under an AppBarLayout root. materialToolbar is typed as the
 * appcompat Toolbar.
 */
public final class SupViewToolbarBinding implements ViewBinding {
  @NonNull
  private final AppBarLayout rootView;

  @NonNull
  public final Toolbar materialToolbar;

  private SupViewToolbarBinding(@NonNull AppBarLayout rootView, @NonNull Toolbar materialToolbar) {
    this.rootView = rootView;
    this.materialToolbar = materialToolbar;
  }

  @Override
  @NonNull
  public AppBarLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SupViewToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * If attachToParent is true, parent must be non-null, since addView is called on it.
   */
  @NonNull
  public static SupViewToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; the view is attached below, only on request.
    View root = inflater.inflate(R.layout.sup_view_toolbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Only materialToolbar is looked up. If it is absent or is not an appcompat Toolbar, bind
   * throws.
   */
  @NonNull
  public static SupViewToolbarBinding bind(@NonNull View rootView) {
    // The lookup keeps its id so the error below can name the missing view.
    int id;
    missingId: {
      id = R.id.materialToolbar;
      Toolbar materialToolbar = rootView.findViewById(id);
      if (materialToolbar == null) {
        break missingId;
      }

      // A root that is not an AppBarLayout fails here with ClassCastException.
      return new SupViewToolbarBinding((AppBarLayout) rootView, materialToolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
