/*
 * Binds a list layout: a RecyclerView, two TextViews, and nested bindings for an included loading
 * screen and toolbar. inflate creates the view tree and passes it to bind. bind resolves five ids
 * in a fixed order, wrapping the included views in their own binding objects as it goes. It
 * returns a complete binding, or throws a NullPointerException naming the first id that was not
 * found.
 */
package ru.privitro.goodinfo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import ru.privitro.goodinfo.R;

public final class FragmentSearchListBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Nested binding for the included loading view; its children are reached through this object,
   * not as fields here.
   */
  @NonNull
  public final ViewLoadingScreenBinding loading;

  @NonNull
  public final RecyclerView rvGoods;

  /**
   * Nested binding for the included toolbar view, built the same way as loading.
   */
  @NonNull
  public final ViewMaterialToolbarBinding toolbar;

  @NonNull
  public final TextView tvNumberOfGoods;

  @NonNull
  public final TextView tvShowMoreClick;

  /**
   * Private, so instances come only from bind, which null-checks every view first.
   */
  private FragmentSearchListBinding(@NonNull FrameLayout rootView,
      @NonNull ViewLoadingScreenBinding loading, @NonNull RecyclerView rvGoods,
      @NonNull ViewMaterialToolbarBinding toolbar, @NonNull TextView tvNumberOfGoods,
      @NonNull TextView tvShowMoreClick) {
    this.rootView = rootView;
    this.loading = loading;
    this.rvGoods = rvGoods;
    this.toolbar = toolbar;
    this.tvNumberOfGoods = tvNumberOfGoods;
    this.tvShowMoreClick = tvShowMoreClick;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSearchListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSearchListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters and attaching is done manually, so attachToParent
    // true requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_search_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSearchListBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then holds that view's id for the error message.
    int id;
    missingId: {
      // Loading is checked and wrapped first. An exception from ViewLoadingScreenBinding.bind
      // therefore stops bind before rvGoods or any other id is examined.
      id = R.id.loading;
      View loading = rootView.findViewById(id);
      if (loading == null) {
        break missingId;
      }
      ViewLoadingScreenBinding binding_loading = ViewLoadingScreenBinding.bind(loading);

      id = R.id.rvGoods;
      RecyclerView rvGoods = rootView.findViewById(id);
      if (rvGoods == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }
      // The wrap happens right after the null check, before the two TextViews are looked up.
      ViewMaterialToolbarBinding binding_toolbar = ViewMaterialToolbarBinding.bind(toolbar);

      id = R.id.tvNumberOfGoods;
      TextView tvNumberOfGoods = rootView.findViewById(id);
      if (tvNumberOfGoods == null) {
        break missingId;
      }

      id = R.id.tvShowMoreClick;
      TextView tvShowMoreClick = rootView.findViewById(id);
      if (tvShowMoreClick == null) {
        break missingId;
      }

      // The root is cast, not searched, so a root that is not a FrameLayout throws
      // ClassCastException even when all five children exist.
      return new FragmentSearchListBinding((FrameLayout) rootView, binding_loading, rvGoods,
          binding_toolbar, tvNumberOfGoods, tvShowMoreClick);
    }
    // Reached only by a break, with id set to the lookup that returned null; if tvShowMoreClick
    // alone is missing, the message gives that id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
