/*
 * Holds typed references to the selected-goods list screen: the add button, the goods RecyclerView
 * and the empty-list message, under a CoordinatorLayout root. Both inflate overloads pass the tree
 * to bind. bind resolves the three children in a fixed order and throws a NullPointerException
 * naming the first id it cannot find.
 */
package ru.privitro.wrs.recountgoods.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import ru.privitro.wrs.recountgoods.R;

public final class RgFragmentSelectedGoodListBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final FloatingActionButton fabAddGood;

  @NonNull
  public final RecyclerView rvGoods;

  @NonNull
  public final TextView tvEmptyMessage;

  private RgFragmentSelectedGoodListBinding(@NonNull CoordinatorLayout rootView,
      @NonNull FloatingActionButton fabAddGood, @NonNull RecyclerView rvGoods,
      @NonNull TextView tvEmptyMessage) {
    this.rootView = rootView;
    this.fabAddGood = fabAddGood;
    this.rvGoods = rvGoods;
    this.tvEmptyMessage = tvEmptyMessage;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RgFragmentSelectedGoodListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root's XML layout parameters stay unapplied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RgFragmentSelectedGoodListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes layout parameters here; a true attachToParent adds the view
    // afterwards and needs a non-null parent.
    View root = inflater.inflate(R.layout.rg_fragment_selected_good_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RgFragmentSelectedGoodListBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each search, so after a break it names the missing view. For example, if
    // rvGoods is absent, the add button is found first and then R.id.rvGoods is reported.
    missingId: {
      id = R.id.fabAddGood;
      FloatingActionButton fabAddGood = rootView.findViewById(id);
      if (fabAddGood == null) {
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

      // The root must be a CoordinatorLayout; any other type throws ClassCastException at this
      // cast.
      return new RgFragmentSelectedGoodListBinding((CoordinatorLayout) rootView, fabAddGood,
          rvGoods, tvEmptyMessage);
    }
    // Gets the full resource name of the missing id for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
