/*
 * Wraps the R.layout.item_wog_search_goods tree, whose MaterialCardView root holds two TextViews.
 * inflate builds the tree and passes its root to bind. bind finds both text views by id and
 * returns an instance, or throws naming the first id it could not find.
 */
package ru.privitro.wrs.writingoffgoods.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.card.MaterialCardView;

import ru.privitro.wrs.writingoffgoods.R;

public final class ItemWogSearchGoodsBinding implements ViewBinding {
  /**
   * Typed as MaterialCardView because bind casts the root to that class.
   */
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final TextView tvLocalCode;

  @NonNull
  public final TextView tvName;

  private ItemWogSearchGoodsBinding(@NonNull MaterialCardView rootView,
      @NonNull TextView tvLocalCode, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.tvLocalCode = tvLocalCode;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWogSearchGoodsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemWogSearchGoodsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach flag is fixed to false, so parent only provides layout parameters; attaching, if
    // asked for, happens below via addView.
    View root = inflater.inflate(R.layout.item_wog_search_goods, parent, false);
    // A true attachToParent requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWogSearchGoodsBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    // A failed lookup breaks out with id still set to the failing id. If both text views are
    // missing, tvLocalCode is reported, because it is checked first.
    missingId: {
      id = R.id.tvLocalCode;
      TextView tvLocalCode = rootView.findViewById(id);
      if (tvLocalCode == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a MaterialCardView.
      return new ItemWogSearchGoodsBinding((MaterialCardView) rootView, tvLocalCode, tvName);
    }
    // getResourceName converts the numeric id into a readable name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
