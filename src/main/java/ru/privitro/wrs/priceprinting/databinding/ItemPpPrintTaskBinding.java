/*
 * Holds typed references to the item_pp_print_task layout: a card root with a divider and title,
 * date and status texts. inflate builds the layout and passes its root to bind. bind resolves the
 * four child IDs in a fixed order and throws naming the first one absent. Otherwise it returns a
 * binding whose final fields keep those views.
 */
package ru.privitro.wrs.priceprinting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

import ru.privitro.wrs.priceprinting.R;

public final class ItemPpPrintTaskBinding implements ViewBinding {
  /**
   * Private and returned by getRoot; its MaterialCardView type matches the cast in bind.
   */
  @NonNull
  private final MaterialCardView rootView;

  /**
   * Declared as a plain View, so any view type with this ID satisfies the lookup.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final MaterialTextView tvDate;

  @NonNull
  public final MaterialTextView tvStatus;

  @NonNull
  public final MaterialTextView tvTitle;

  /**
   * Private; an instance exists only after bind found every child.
   */
  private ItemPpPrintTaskBinding(@NonNull MaterialCardView rootView, @NonNull View divider,
      @NonNull MaterialTextView tvDate, @NonNull MaterialTextView tvStatus,
      @NonNull MaterialTextView tvTitle) {
    this.rootView = rootView;
    this.divider = divider;
    this.tvDate = tvDate;
    this.tvStatus = tvStatus;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPpPrintTaskBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPpPrintTaskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params. attachToRoot is false so inflate returns the card
    // itself, and attaching is left to the addView call.
    View root = inflater.inflate(R.layout.item_pp_print_task, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPpPrintTaskBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each search, so a break leaves the missing ID in it.
    missingId: {
      id = R.id.divider;
      View divider = rootView.findViewById(id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.tvDate;
      MaterialTextView tvDate = rootView.findViewById(id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tvStatus;
      MaterialTextView tvStatus = rootView.findViewById(id);
      if (tvStatus == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      MaterialTextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only after all four lookups succeed. A root that is not a MaterialCardView fails
      // the cast.
      return new ItemPpPrintTaskBinding((MaterialCardView) rootView, divider, tvDate, tvStatus,
          tvTitle);
    }
    // Converts the failing ID to its resource name. A missing tvStatus, for example, gives a
    // message ending in id/tvStatus.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
