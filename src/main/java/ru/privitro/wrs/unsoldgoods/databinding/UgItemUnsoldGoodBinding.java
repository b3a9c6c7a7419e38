/*
 * Wraps an inflated unsold-good item layout in a holder of typed references to its child views, so
 * callers reach each view through a field instead of repeated lookups. Both inflate overloads end
 * in bind, which finds every child by resource id in a fixed order and stops at the first one that
 * is absent. The nested counter row is found as a plain view and then passed to
 * UgViewCounterBinding.bind, so its own children are checked as well. All fields are final and set
 * once in the private constructor, so a binding does not change after bind returns.
 */
package ru.privitro.wrs.unsoldgoods.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

import ru.privitro.wrs.unsoldgoods.R;

public final class UgItemUnsoldGoodBinding implements ViewBinding {
  /**
   * Kept private and returned through getRoot, whose return type is narrowed to CardView so
   * callers need no cast.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final Barrier barrierDays;

  @NonNull
  public final CardView cvPhoto;

  @NonNull
  public final Group groupCollapse;

  @NonNull
  public final Group groupPhoto;

  @NonNull
  public final ImageView ivPhoto;

  @NonNull
  public final TextView tvAddPhoto;

  @NonNull
  public final TextView tvComment;

  @NonNull
  public final TextView tvCommentSimple;

  @NonNull
  public final TextView tvCommentTitle;

  @NonNull
  public final TextView tvCounterTitle;

  @NonNull
  public final TextView tvDays;

  @NonNull
  public final TextView tvDaysLabel;

  @NonNull
  public final TextView tvDeletePhoto;

  @NonNull
  public final TextView tvGoodName;

  @NonNull
  public final TextView tvLastSupply;

  @NonNull
  public final TextView tvLastSupplyLabel;

  @NonNull
  public final TextView tvPhotoName;

  @NonNull
  public final TextView tvRemains;

  @NonNull
  public final TextView tvRemainsLabel;

  /**
   * Holds a nested binding rather than a raw view, giving direct access to the counter's buttons
   * and value field.
   */
  @NonNull
  public final UgViewCounterBinding vCounter;

  @NonNull
  public final View vDaysBackground;

  @NonNull
  public final View vPhotoClickable;

  @NonNull
  public final View vStatusColor;

  /**
   * Private, so instances come only from bind or the inflate methods, which pass a found, non-null
   * view for every argument.
   */
  private UgItemUnsoldGoodBinding(@NonNull CardView rootView, @NonNull Barrier barrierDays,
      @NonNull CardView cvPhoto, @NonNull Group groupCollapse, @NonNull Group groupPhoto,
      @NonNull ImageView ivPhoto, @NonNull TextView tvAddPhoto, @NonNull TextView tvComment,
      @NonNull TextView tvCommentSimple, @NonNull TextView tvCommentTitle,
      @NonNull TextView tvCounterTitle, @NonNull TextView tvDays, @NonNull TextView tvDaysLabel,
      @NonNull TextView tvDeletePhoto, @NonNull TextView tvGoodName, @NonNull TextView tvLastSupply,
      @NonNull TextView tvLastSupplyLabel, @NonNull TextView tvPhotoName,
      @NonNull TextView tvRemains, @NonNull TextView tvRemainsLabel,
      @NonNull UgViewCounterBinding vCounter, @NonNull View vDaysBackground,
      @NonNull View vPhotoClickable, @NonNull View vStatusColor) {
    this.rootView = rootView;
    this.barrierDays = barrierDays;
    this.cvPhoto = cvPhoto;
    this.groupCollapse = groupCollapse;
    this.groupPhoto = groupPhoto;
    this.ivPhoto = ivPhoto;
    this.tvAddPhoto = tvAddPhoto;
    this.tvComment = tvComment;
    this.tvCommentSimple = tvCommentSimple;
    this.tvCommentTitle = tvCommentTitle;
    this.tvCounterTitle = tvCounterTitle;
    this.tvDays = tvDays;
    this.tvDaysLabel = tvDaysLabel;
    this.tvDeletePhoto = tvDeletePhoto;
    this.tvGoodName = tvGoodName;
    this.tvLastSupply = tvLastSupply;
    this.tvLastSupplyLabel = tvLastSupplyLabel;
    this.tvPhotoName = tvPhotoName;
    this.tvRemains = tvRemains;
    this.tvRemainsLabel = tvRemainsLabel;
    this.vCounter = vCounter;
    this.vDaysBackground = vDaysBackground;
    this.vPhotoClickable = vPhotoClickable;
    this.vStatusColor = vStatusColor;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static UgItemUnsoldGoodBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the layout_* attributes on the item root are not turned into layout params;
    // use the three-argument form when the item will sit inside a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UgItemUnsoldGoodBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so inflate returns the item's own root rather than the
    // parent, while a non-null parent still supplies the layout params built from the XML.
    View root = inflater.inflate(R.layout.ug_item_unsold_good, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each child under rootView with findViewById, from barrierDays to vStatusColor, and
   * the first missing one decides the error. For example, if both tvDays and vStatusColor are
   * absent, the exception names tvDays because it is checked earlier.
   */
  @NonNull
  public static UgItemUnsoldGoodBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    missingId: {
      id = R.id.barrierDays;
      Barrier barrierDays = rootView.findViewById(id);
      if (barrierDays == null) {
        break missingId;
      }

      id = R.id.cvPhoto;
      CardView cvPhoto = rootView.findViewById(id);
      if (cvPhoto == null) {
        break missingId;
      }

      id = R.id.groupCollapse;
      Group groupCollapse = rootView.findViewById(id);
      if (groupCollapse == null) {
        break missingId;
      }

      id = R.id.groupPhoto;
      Group groupPhoto = rootView.findViewById(id);
      if (groupPhoto == null) {
        break missingId;
      }

      id = R.id.ivPhoto;
      ImageView ivPhoto = rootView.findViewById(id);
      if (ivPhoto == null) {
        break missingId;
      }

      id = R.id.tvAddPhoto;
      TextView tvAddPhoto = rootView.findViewById(id);
      if (tvAddPhoto == null) {
        break missingId;
      }

      id = R.id.tvComment;
      TextView tvComment = rootView.findViewById(id);
      if (tvComment == null) {
        break missingId;
      }

      id = R.id.tvCommentSimple;
      TextView tvCommentSimple = rootView.findViewById(id);
      if (tvCommentSimple == null) {
        break missingId;
      }

      id = R.id.tvCommentTitle;
      TextView tvCommentTitle = rootView.findViewById(id);
      if (tvCommentTitle == null) {
        break missingId;
      }

      id = R.id.tvCounterTitle;
      TextView tvCounterTitle = rootView.findViewById(id);
      if (tvCounterTitle == null) {
        break missingId;
      }

      id = R.id.tvDays;
      TextView tvDays = rootView.findViewById(id);
      if (tvDays == null) {
        break missingId;
      }

      id = R.id.tvDaysLabel;
      TextView tvDaysLabel = rootView.findViewById(id);
      if (tvDaysLabel == null) {
        break missingId;
      }

      id = R.id.tvDeletePhoto;
      TextView tvDeletePhoto = rootView.findViewById(id);
      if (tvDeletePhoto == null) {
        break missingId;
      }

      id = R.id.tvGoodName;
      TextView tvGoodName = rootView.findViewById(id);
      if (tvGoodName == null) {
        break missingId;
      }

      id = R.id.tvLastSupply;
      TextView tvLastSupply = rootView.findViewById(id);
      if (tvLastSupply == null) {
        break missingId;
      }

      id = R.id.tvLastSupplyLabel;
      TextView tvLastSupplyLabel = rootView.findViewById(id);
      if (tvLastSupplyLabel == null) {
        break missingId;
      }

      id = R.id.tvPhotoName;
      TextView tvPhotoName = rootView.findViewById(id);
      if (tvPhotoName == null) {
        break missingId;
      }

      id = R.id.tvRemains;
      TextView tvRemains = rootView.findViewById(id);
      if (tvRemains == null) {
        break missingId;
      }

      id = R.id.tvRemainsLabel;
      TextView tvRemainsLabel = rootView.findViewById(id);
      if (tvRemainsLabel == null) {
        break missingId;
      }

      id = R.id.vCounter;
      View vCounter = rootView.findViewById(id);
      if (vCounter == null) {
        break missingId;
      }
      // UgViewCounterBinding.bind throws its own NullPointerException if the counter lacks
      // btnLeft, btnRight or etValue; the lookups below are then skipped, and the message names
      // the counter's child id, not one of this item's ids.
      UgViewCounterBinding binding_vCounter = UgViewCounterBinding.bind(vCounter);

      id = R.id.vDaysBackground;
      View vDaysBackground = rootView.findViewById(id);
      if (vDaysBackground == null) {
        break missingId;
      }

      id = R.id.vPhotoClickable;
      View vPhotoClickable = rootView.findViewById(id);
      if (vPhotoClickable == null) {
        break missingId;
      }

      id = R.id.vStatusColor;
      View vStatusColor = rootView.findViewById(id);
      if (vStatusColor == null) {
        break missingId;
      }

      // The cast to CardView runs only after every child has been found, and it throws
      // ClassCastException if the inflated root is of another type.
      return new UgItemUnsoldGoodBinding((CardView) rootView, barrierDays, cvPhoto, groupCollapse,
          groupPhoto, ivPhoto, tvAddPhoto, tvComment, tvCommentSimple, tvCommentTitle,
          tvCounterTitle, tvDays, tvDaysLabel, tvDeletePhoto, tvGoodName, tvLastSupply,
          tvLastSupplyLabel, tvPhotoName, tvRemains, tvRemainsLabel, binding_vCounter,
          vDaysBackground, vPhotoClickable, vStatusColor);
    }
    // Reached only through a break, so id is the first missing view's id; getResourceName turns it
    // into a package:type/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
