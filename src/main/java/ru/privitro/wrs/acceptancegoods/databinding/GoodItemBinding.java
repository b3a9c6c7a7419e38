/*
 * Binds the good_item card layout: a CardView root holding a divider, a status image and text
 * views set out as title and value pairs, plus a name and a status text. inflate builds the view
 * and hands it to bind. bind resolves all ten children by ID and passes them to the private
 * constructor in the same fixed order as the field list. Because bind only reads the tree, it can
 * also wrap a CardView inflated elsewhere. A missing child stops binding with a
 * NullPointerException that names the absent ID.
 */
package ru.privitro.wrs.acceptancegoods.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import ru.privitro.wrs.acceptancegoods.R;

public final class GoodItemBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * Typed as a plain View, so any widget type in the layout satisfies it; only its presence is
   * checked.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final ImageView ivStatus;

  @NonNull
  public final TextView tvBoxFoundTitle;

  @NonNull
  public final TextView tvBoxFoundValue;

  @NonNull
  public final TextView tvBoxOrderedTitle;

  @NonNull
  public final TextView tvBoxOrderedValue;

  @NonNull
  public final TextView tvGoodNameValue;

  @NonNull
  public final TextView tvLocalCodeTitle;

  @NonNull
  public final TextView tvLocalCodeValue;

  @NonNull
  public final TextView tvStatus;

  private GoodItemBinding(@NonNull CardView rootView, @NonNull View divider,
      @NonNull ImageView ivStatus, @NonNull TextView tvBoxFoundTitle,
      @NonNull TextView tvBoxFoundValue, @NonNull TextView tvBoxOrderedTitle,
      @NonNull TextView tvBoxOrderedValue, @NonNull TextView tvGoodNameValue,
      @NonNull TextView tvLocalCodeTitle, @NonNull TextView tvLocalCodeValue,
      @NonNull TextView tvStatus) {
    this.rootView = rootView;
    this.divider = divider;
    this.ivStatus = ivStatus;
    this.tvBoxFoundTitle = tvBoxFoundTitle;
    this.tvBoxFoundValue = tvBoxFoundValue;
    this.tvBoxOrderedTitle = tvBoxOrderedTitle;
    this.tvBoxOrderedValue = tvBoxOrderedValue;
    this.tvGoodNameValue = tvGoodNameValue;
    this.tvLocalCodeTitle = tvLocalCodeTitle;
    this.tvLocalCodeValue = tvLocalCodeValue;
    this.tvStatus = tvStatus;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static GoodItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout_ attributes have no container to build params from, so
    // they are dropped; pass a parent when those sizes matter.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GoodItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, parent must be non-null, or the addView call below throws a
    // NullPointerException.
    View root = inflater.inflate(R.layout.good_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GoodItemBinding bind(@NonNull View rootView) {
    // Each lookup breaks out to the error below when its view is missing.
    int id;
    // Ten lookups run in field order. The first null leaves the block with id naming that view, so
    // the views after it are never searched.
    missingId: {
      id = R.id.divider;
      View divider = rootView.findViewById(id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.ivStatus;
      ImageView ivStatus = rootView.findViewById(id);
      if (ivStatus == null) {
        break missingId;
      }

      id = R.id.tvBoxFoundTitle;
      TextView tvBoxFoundTitle = rootView.findViewById(id);
      if (tvBoxFoundTitle == null) {
        break missingId;
      }

      id = R.id.tvBoxFoundValue;
      TextView tvBoxFoundValue = rootView.findViewById(id);
      if (tvBoxFoundValue == null) {
        break missingId;
      }

      id = R.id.tvBoxOrderedTitle;
      TextView tvBoxOrderedTitle = rootView.findViewById(id);
      if (tvBoxOrderedTitle == null) {
        break missingId;
      }

      id = R.id.tvBoxOrderedValue;
      TextView tvBoxOrderedValue = rootView.findViewById(id);
      if (tvBoxOrderedValue == null) {
        break missingId;
      }

      id = R.id.tvGoodNameValue;
      TextView tvGoodNameValue = rootView.findViewById(id);
      if (tvGoodNameValue == null) {
        break missingId;
      }

      id = R.id.tvLocalCodeTitle;
      TextView tvLocalCodeTitle = rootView.findViewById(id);
      if (tvLocalCodeTitle == null) {
        break missingId;
      }

      id = R.id.tvLocalCodeValue;
      TextView tvLocalCodeValue = rootView.findViewById(id);
      if (tvLocalCodeValue == null) {
        break missingId;
      }

      id = R.id.tvStatus;
      TextView tvStatus = rootView.findViewById(id);
      if (tvStatus == null) {
        break missingId;
      }

      // The CardView cast throws ClassCastException if the layout root is any other type, even
      // though every child was found.
      return new GoodItemBinding((CardView) rootView, divider, ivStatus, tvBoxFoundTitle,
          tvBoxFoundValue, tvBoxOrderedTitle, tvBoxOrderedValue, tvGoodNameValue, tvLocalCodeTitle,
          tvLocalCodeValue, tvStatus);
    }
    // Example: if tvBoxOrderedTitle is missing, id equals R.id.tvBoxOrderedTitle at the break, and
    // the message ends with its full resource name in the form package:id/tvBoxOrderedTitle.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
