/*
 * Holds typed references to the recount goods list screen: the add button, the list container, the
 * goods RecyclerView, the empty-list message and the expand-list text. The two inflate overloads
 * build the tree and hand it to bind. bind checks the five children in order and throws a
 * NullPointerException naming the first id it cannot find. The root is a CoordinatorLayout.
 */
package ru.privitro.wrs.recountgoods.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import ru.privitro.wrs.recountgoods.R;

public final class RgFragmentRecountGoodListBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final FloatingActionButton fabAddGood;

  @NonNull
  public final LinearLayout llListContent;

  @NonNull
  public final RecyclerView rvGoods;

  @NonNull
  public final TextView tvEmptyMessage;

  @NonNull
  public final TextView tvExpandList;

  private RgFragmentRecountGoodListBinding(@NonNull CoordinatorLayout rootView,
      @NonNull FloatingActionButton fabAddGood, @NonNull LinearLayout llListContent,
      @NonNull RecyclerView rvGoods, @NonNull TextView tvEmptyMessage,
      @NonNull TextView tvExpandList) {
    this.rootView = rootView;
    this.fabAddGood = fabAddGood;
    this.llListContent = llListContent;
    this.rvGoods = rvGoods;
    this.tvEmptyMessage = tvEmptyMessage;
    this.tvExpandList = tvExpandList;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RgFragmentRecountGoodListBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Without a parent, the root's XML layout parameters are not applied at inflation time.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RgFragmentRecountGoodListBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is added to the parent by hand only when attachToParent is true; in that case
    // parent must be non-null, or addView throws.
    View root = inflater.inflate(R.layout.rg_fragment_recount_good_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RgFragmentRecountGoodListBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup writes its id first, so breaking out of this block leaves id set to the absent
    // view. For example, if tvExpandList is the only missing view, all four earlier checks pass
    // and R.id.tvExpandList is reported.
    missingId: {
      id = R.id.fabAddGood;
      FloatingActionButton fabAddGood = rootView.findViewById(id);
      if (fabAddGood == null) {
        break missingId;
      }

      id = R.id.llListContent;
      LinearLayout llListContent = rootView.findViewById(id);
      if (llListContent == null) {
        break missingId;
      }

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

      id = R.id.tvExpandList;
      TextView tvExpandList = rootView.findViewById(id);
      if (tvExpandList == null) {
        break missingId;
      }

      // Casting to CoordinatorLayout throws ClassCastException if the layout's top element is any
      // other type.
      return new RgFragmentRecountGoodListBinding((CoordinatorLayout) rootView, fabAddGood,
          llListContent, rvGoods, tvEmptyMessage, tvExpandList);
    }
    // Converts the id into its full resource name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
