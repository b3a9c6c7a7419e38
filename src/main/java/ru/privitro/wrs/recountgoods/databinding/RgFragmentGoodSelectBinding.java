/*
 * Holds typed references to the good-selection screen: the search field, its icon and container,
 * the goods list, the empty-list message and the nested loading include. Both inflate overloads
 * delegate to bind. bind resolves the six children in a fixed order and stops at the first one it
 * cannot find, reporting that id by name in a NullPointerException. The root is exposed as a
 * ConstraintLayout.
 */
package ru.privitro.wrs.recountgoods.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import ru.privitro.wrs.recountgoods.R;

public final class RgFragmentGoodSelectBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatEditText etSearch;

  @NonNull
  public final ImageView ivSearch;

  @NonNull
  public final LinearLayout llSearch;

  @NonNull
  public final RgLayoutLoadingBinding loading;

  @NonNull
  public final RecyclerView rvGoods;

  @NonNull
  public final TextView tvEmptyMessage;

  private RgFragmentGoodSelectBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatEditText etSearch, @NonNull ImageView ivSearch,
      @NonNull LinearLayout llSearch, @NonNull RgLayoutLoadingBinding loading,
      @NonNull RecyclerView rvGoods, @NonNull TextView tvEmptyMessage) {
    this.rootView = rootView;
    this.etSearch = etSearch;
    this.ivSearch = ivSearch;
    this.llSearch = llSearch;
    this.loading = loading;
    this.rvGoods = rvGoods;
    this.tvEmptyMessage = tvEmptyMessage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RgFragmentGoodSelectBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's XML layout parameters are not applied until the caller
    // adds the view somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RgFragmentGoodSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against the parent only to obtain suitable layout parameters. When attachToParent
    // is true, the view is added by hand, which requires a non-null parent.
    View root = inflater.inflate(R.layout.rg_fragment_good_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RgFragmentGoodSelectBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before every lookup, so after a break it names the view that was missing.
    // For instance, if only rvGoods is absent, the first four lookups succeed and the exception
    // reports R.id.rvGoods.
    missingId: {
      id = R.id.etSearch;
      AppCompatEditText etSearch = rootView.findViewById(id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.ivSearch;
      ImageView ivSearch = rootView.findViewById(id);
      if (ivSearch == null) {
        break missingId;
      }

      id = R.id.llSearch;
      LinearLayout llSearch = rootView.findViewById(id);
      if (llSearch == null) {
        break missingId;
      }

      id = R.id.loading;
      View loading = rootView.findViewById(id);
      if (loading == null) {
        break missingId;
      }
      // The loading include is wrapped in its own binding immediately, and that binding's own
      // checks run before rvGoods and tvEmptyMessage are looked up.
      RgLayoutLoadingBinding binding_loading = RgLayoutLoadingBinding.bind(loading);

      id = R.id.rvGoods;
      RecyclerView rvGoods = rootView.findViewById(id);
      if (rvGoods == null) {
        break missingId;
      }

      id = R.id.tvEmptyMessage;
      TextView tvEmptyMessage = rootView.findViewById(id);
      if (tvEmptyMessage == null) {
        break missingId;
      }

      // Casting the root to ConstraintLayout fails with ClassCastException if the layout's top
      // element is any other type.
      return new RgFragmentGoodSelectBinding((ConstraintLayout) rootView, etSearch, ivSearch,
          llSearch, binding_loading, rvGoods, tvEmptyMessage);
    }
    // getResourceName gives the full resource name of the missing id for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
