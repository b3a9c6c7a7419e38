/*
 * Holds direct references to the nine views of the item_gord_supplier layout: a ConstraintLayout
 * root, two barriers, a chip, a divider and four text views. Either inflate overload creates the
 * view hierarchy and hands it to bind. Bind looks up each child by id and passes them all to the
 * private constructor, so every instance has all eight non-null child fields. If any id is absent,
 * bind stops at the first missing one and throws a NullPointerException naming it.
 */
package ru.privitro.wrs.goodsordering.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.chip.Chip;
import com.google.android.material.textview.MaterialTextView;

import ru.privitro.wrs.goodsordering.R;

public final class ItemGordSupplierBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Barrier barrier1;

  @NonNull
  public final Barrier barrier2;

  @NonNull
  public final Chip chipTime;

  @NonNull
  public final View divider;

  @NonNull
  public final MaterialTextView tvDeliveryDate;

  @NonNull
  public final MaterialTextView tvName;

  @NonNull
  public final MaterialTextView tvNextDeliveryDate;

  @NonNull
  public final MaterialTextView tvOrderDate;

  private ItemGordSupplierBinding(@NonNull ConstraintLayout rootView, @NonNull Barrier barrier1,
      @NonNull Barrier barrier2, @NonNull Chip chipTime, @NonNull View divider,
      @NonNull MaterialTextView tvDeliveryDate, @NonNull MaterialTextView tvName,
      @NonNull MaterialTextView tvNextDeliveryDate, @NonNull MaterialTextView tvOrderDate) {
    this.rootView = rootView;
    this.barrier1 = barrier1;
    this.barrier2 = barrier2;
    this.chipTime = chipTime;
    this.divider = divider;
    this.tvDeliveryDate = tvDeliveryDate;
    this.tvName = tvName;
    this.tvNextDeliveryDate = tvNextDeliveryDate;
    this.tvOrderDate = tvOrderDate;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGordSupplierBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGordSupplierBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false and adding the view afterwards means bind always
    // receives the layout's own root rather than the parent, while parent still supplies layout
    // params. Passing true with a null parent fails in addView.
    View root = inflater.inflate(R.layout.item_gord_supplier, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGordSupplierBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block lets each failed lookup jump straight to the error code below, with id
    // still holding the id that was just tried. Lookups run in a fixed order, so only the first
    // missing view is reported.
    missingId: {
      id = R.id.barrier1;
      Barrier barrier1 = (Barrier) rootView.findViewById(id);
      if (barrier1 == null) {
        break missingId;
      }

      id = R.id.barrier2;
      Barrier barrier2 = (Barrier) rootView.findViewById(id);
      if (barrier2 == null) {
        break missingId;
      }

      id = R.id.chipTime;
      Chip chipTime = (Chip) rootView.findViewById(id);
      if (chipTime == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = rootView.findViewById(id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.tvDeliveryDate;
      MaterialTextView tvDeliveryDate = (MaterialTextView) rootView.findViewById(id);
      if (tvDeliveryDate == null) {
        break missingId;
      }

      id = R.id.tvName;
      MaterialTextView tvName = (MaterialTextView) rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvNextDeliveryDate;
      MaterialTextView tvNextDeliveryDate = (MaterialTextView) rootView.findViewById(id);
      if (tvNextDeliveryDate == null) {
        break missingId;
      }

      id = R.id.tvOrderDate;
      MaterialTextView tvOrderDate = (MaterialTextView) rootView.findViewById(id);
      if (tvOrderDate == null) {
        break missingId;
      }

      // The cast requires the root to be a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new ItemGordSupplierBinding((ConstraintLayout) rootView, barrier1, barrier2, chipTime,
          divider, tvDeliveryDate, tvName, tvNextDeliveryDate, tvOrderDate);
    }
    // getResourceName turns the numeric id into its full resource name, in the form
    // package:id/name, so the exception message names the missing view instead of a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
