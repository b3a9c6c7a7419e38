/*
 * Wraps the menu_gord_item_order layout, a FrameLayout root with one TextView badge, using the
 * same inflate-then-bind path: inflation produces the root, bind finds tvCountBadge by id and the
 * constructor stores both. A missing badge view makes bind throw a NullPointerException carrying
 * the id's resource name.
 */
package ru.privitro.wrs.goodsordering.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ru.privitro.wrs.goodsordering.R;

public final class MenuGordItemOrderBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView tvCountBadge;

  private MenuGordItemOrderBinding(@NonNull FrameLayout rootView, @NonNull TextView tvCountBadge) {
    this.rootView = rootView;
    this.tvCountBadge = tvCountBadge;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MenuGordItemOrderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MenuGordItemOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Adding the view by hand after inflating keeps the root passed to bind equal to the inflated
    // FrameLayout; attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.menu_gord_item_order, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MenuGordItemOrderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tvCountBadge;
      TextView tvCountBadge = (TextView) rootView.findViewById(id);
      if (tvCountBadge == null) {
        break missingId;
      }

      // The root must be a FrameLayout or this cast throws ClassCastException.
      return new MenuGordItemOrderBinding((FrameLayout) rootView, tvCountBadge);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
