/*
 * Holds typed references to the item_pp_print_task_item layout: a card root with a divider, a
 * constraint Group named groupPriceInfo, and texts for copy count, date, local code, name and
 * price type. inflate builds the layout and hands its root to bind. bind resolves the seven child
 * IDs in declaration order and throws on the first one that is missing. Otherwise it returns a
 * binding with all seven views plus the root. The fields are final, so the binding keeps the views
 * found at bind time.
 */
package ru.privitro.wrs.priceprinting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

import ru.privitro.wrs.priceprinting.R;

public final class ItemPpPrintTaskItemBinding implements ViewBinding {
  /**
   * Private and exposed through getRoot; typed as MaterialCardView to match the cast in bind.
   */
  @NonNull
  private final MaterialCardView rootView;

  /**
   * A plain View, so any view type with this ID passes the lookup.
   */
  @NonNull
  public final View divider;

  /**
   * A ConstraintLayout Group; visibility set on it applies to every view it references in the
   * layout, so callers can show or hide those views together through this one field.
   */
  @NonNull
  public final Group groupPriceInfo;

  @NonNull
  public final MaterialTextView tvCopyCount;

  @NonNull
  public final MaterialTextView tvDate;

  @NonNull
  public final MaterialTextView tvLocalCode;

  @NonNull
  public final MaterialTextView tvName;

  @NonNull
  public final MaterialTextView tvPriceType;

  /**
   * Private; callers reach it only through bind once every lookup has passed.
   */
  private ItemPpPrintTaskItemBinding(@NonNull MaterialCardView rootView, @NonNull View divider,
      @NonNull Group groupPriceInfo, @NonNull MaterialTextView tvCopyCount,
      @NonNull MaterialTextView tvDate, @NonNull MaterialTextView tvLocalCode,
      @NonNull MaterialTextView tvName, @NonNull MaterialTextView tvPriceType) {
    this.rootView = rootView;
    this.divider = divider;
    this.groupPriceInfo = groupPriceInfo;
    this.tvCopyCount = tvCopyCount;
    this.tvDate = tvDate;
    this.tvLocalCode = tvLocalCode;
    this.tvName = tvName;
    this.tvPriceType = tvPriceType;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPpPrintTaskItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPpPrintTaskItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to build layout params. With attachToRoot false the card root is
    // returned to bind, and attaching is done explicitly by addView.
    View root = inflater.inflate(R.layout.item_pp_print_task_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPpPrintTaskItemBinding bind(@NonNull View rootView) {
    int id;
    // Each ID is stored in id before its lookup, so breaking out of this block leaves the ID that
    // was not found for the code after it.
    missingId: {
      id = R.id.divider;
      View divider = rootView.findViewById(id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.groupPriceInfo;
      Group groupPriceInfo = rootView.findViewById(id);
      if (groupPriceInfo == null) {
        break missingId;
      }

      id = R.id.tvCopyCount;
      MaterialTextView tvCopyCount = rootView.findViewById(id);
      if (tvCopyCount == null) {
        break missingId;
      }

      id = R.id.tvDate;
      MaterialTextView tvDate = rootView.findViewById(id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tvLocalCode;
      MaterialTextView tvLocalCode = rootView.findViewById(id);
      if (tvLocalCode == null) {
        break missingId;
      }

      id = R.id.tvName;
      MaterialTextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvPriceType;
      MaterialTextView tvPriceType = rootView.findViewById(id);
      if (tvPriceType == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeed. A root that is not a MaterialCardView throws
      // ClassCastException here.
      return new ItemPpPrintTaskItemBinding((MaterialCardView) rootView, divider, groupPriceInfo,
          tvCopyCount, tvDate, tvLocalCode, tvName, tvPriceType);
    }
    // Resolves the failing ID to its resource name. A missing tvPriceType, for example, gives a
    // message ending in id/tvPriceType.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
