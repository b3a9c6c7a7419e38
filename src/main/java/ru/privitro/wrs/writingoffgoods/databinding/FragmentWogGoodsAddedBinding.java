/*
 * Binds the fragment_wog_goods_added layout, rooted in a ConstraintLayout, to two buttons and two
 * text views. Both inflate overloads pass the inflated root to bind. bind finds each view by ID in
 * field order and constructs the object only when all four are present. Otherwise it throws a
 * NullPointerException naming the first missing ID.
 */
package ru.privitro.wrs.writingoffgoods.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;

import ru.privitro.wrs.writingoffgoods.R;

public final class FragmentWogGoodsAddedBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnAddGoods;

  @NonNull
  public final MaterialButton btnGoToList;

  @NonNull
  public final TextView tvMessage;

  @NonNull
  public final TextView tvTitle;

  private FragmentWogGoodsAddedBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnAddGoods, @NonNull MaterialButton btnGoToList,
      @NonNull TextView tvMessage, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnAddGoods = btnAddGoods;
    this.btnGoToList = btnGoToList;
    this.tvMessage = tvMessage;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWogGoodsAddedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWogGoodsAddedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so that the layout root, not parent, is returned; attaching
    // is done with addView only when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_wog_goods_added, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWogGoodsAddedBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.btnAddGoods;
      MaterialButton btnAddGoods = (MaterialButton) rootView.findViewById(id);
      if (btnAddGoods == null) {
        break missingId;
      }

      id = R.id.btnGoToList;
      MaterialButton btnGoToList = (MaterialButton) rootView.findViewById(id);
      if (btnGoToList == null) {
        break missingId;
      }

      id = R.id.tvMessage;
      TextView tvMessage = (TextView) rootView.findViewById(id);
      if (tvMessage == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = (TextView) rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // Casting the root to ConstraintLayout makes bind throw ClassCastException when given a root
      // of another layout type, even if all four IDs exist.
      return new FragmentWogGoodsAddedBinding((ConstraintLayout) rootView, btnAddGoods, btnGoToList,
          tvMessage, tvTitle);
    }
    // id holds the ID whose lookup broke out of the block; for example, if both tvMessage and
    // tvTitle are absent, only tvMessage is named, because it is looked up first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
