/*
 * Holds typed references to the view_pp_task_title layout: a card root with an in-stock checkbox
 * and item-count, label-type, status and type texts. Screen bindings call bind on their included
 * cvTitle view, and inflate calls it after building the layout. bind finds the five children in a
 * fixed order and throws on the first missing ID. An exception from here therefore surfaces
 * through the enclosing screen binding's bind, naming the inner view.
 */
package ru.privitro.wrs.priceprinting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.textview.MaterialTextView;

import ru.privitro.wrs.priceprinting.R;

public final class ViewPpTaskTitleBinding implements ViewBinding {
  /**
   * Private and exposed through getRoot; its MaterialCardView type matches the cast in bind.
   */
  @NonNull
  private final MaterialCardView rootView;

  /**
   * The checkbox is held by reference only; this class sets no listener or checked state on it.
   */
  @NonNull
  public final MaterialCheckBox cbInStock;

  @NonNull
  public final MaterialTextView tvItemCount;

  @NonNull
  public final MaterialTextView tvLabelType;

  @NonNull
  public final MaterialTextView tvStatus;

  @NonNull
  public final MaterialTextView tvType;

  /**
   * Private; instances come only from bind.
   */
  private ViewPpTaskTitleBinding(@NonNull MaterialCardView rootView,
      @NonNull MaterialCheckBox cbInStock, @NonNull MaterialTextView tvItemCount,
      @NonNull MaterialTextView tvLabelType, @NonNull MaterialTextView tvStatus,
      @NonNull MaterialTextView tvType) {
    this.rootView = rootView;
    this.cbInStock = cbInStock;
    this.tvItemCount = tvItemCount;
    this.tvLabelType = tvLabelType;
    this.tvStatus = tvStatus;
    this.tvType = tvType;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPpTaskTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPpTaskTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the card root, not the parent, reaches bind; addView performs any
    // attaching.
    View root = inflater.inflate(R.layout.view_pp_task_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPpTaskTitleBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup, so a break leaves the missing ID in it for the message.
    missingId: {
      id = R.id.cbInStock;
      MaterialCheckBox cbInStock = rootView.findViewById(id);
      if (cbInStock == null) {
        break missingId;
      }

      id = R.id.tvItemCount;
      MaterialTextView tvItemCount = rootView.findViewById(id);
      if (tvItemCount == null) {
        break missingId;
      }

      id = R.id.tvLabelType;
      MaterialTextView tvLabelType = rootView.findViewById(id);
      if (tvLabelType == null) {
        break missingId;
      }

      id = R.id.tvStatus;
      MaterialTextView tvStatus = rootView.findViewById(id);
      if (tvStatus == null) {
        break missingId;
      }

      id = R.id.tvType;
      MaterialTextView tvType = rootView.findViewById(id);
      if (tvType == null) {
        break missingId;
      }

      // Reached only when all five children were found. A root that is not a MaterialCardView
      // fails the cast.
      return new ViewPpTaskTitleBinding((MaterialCardView) rootView, cbInStock, tvItemCount,
          tvLabelType, tvStatus, tvType);
    }
    // Resolves the failing ID to its resource name. A missing cbInStock, for example, gives a
    // message ending in id/cbInStock.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
