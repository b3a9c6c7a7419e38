/*
 * Binds the numberslider_view layout: a LinearLayout root, also exposed as activityMain, holding
 * three LocalizedTextView children for the current, next and previous values. inflate produces the
 * tree and defers to bind, which resolves the three children in the order current, next, previous
 * and stops at the first one absent. A constructed binding therefore carries five non-null
 * references, two of them to the same root view.
 */
package ru.privitro.wrs.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ru.privitro.wrs.lib.R;
import ru.privitro.wrs.ui.view.localization.LocalizedTextView;

public final class NumbersliderViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Refers to the same LinearLayout as rootView; no separate child lookup backs it.
   */
  @NonNull
  public final LinearLayout activityMain;

  @NonNull
  public final LocalizedTextView sidespinnerViewCurrentValue;

  @NonNull
  public final LocalizedTextView sidespinnerViewNext;

  @NonNull
  public final LocalizedTextView sidespinnerViewPrevious;

  private NumbersliderViewBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout activityMain,
      @NonNull LocalizedTextView sidespinnerViewCurrentValue,
      @NonNull LocalizedTextView sidespinnerViewNext,
      @NonNull LocalizedTextView sidespinnerViewPrevious) {
    this.rootView = rootView;
    this.activityMain = activityMain;
    this.sidespinnerViewCurrentValue = sidespinnerViewCurrentValue;
    this.sidespinnerViewNext = sidespinnerViewNext;
    this.sidespinnerViewPrevious = sidespinnerViewPrevious;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NumbersliderViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NumbersliderViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps inflate returning the new root rather than parent, which bind needs;
    // addView below performs the attach when asked.
    View root = inflater.inflate(R.layout.numberslider_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NumbersliderViewBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by its resource name.
    int id;
    missingId: {
      // The cast comes before the lookups, so a root that is not a LinearLayout fails here with
      // ClassCastException, whatever its children.
      LinearLayout activityMain = (LinearLayout) rootView;


      // The lookups run in a fixed order. If both next and previous are missing, only
      // sidespinner_view_next is reported, because the block is left at the first failure.
      id = R.id.sidespinner_view_current_value;
      LocalizedTextView sidespinnerViewCurrentValue = rootView.findViewById(id);
      if (sidespinnerViewCurrentValue == null) {
        break missingId;
      }

      id = R.id.sidespinner_view_next;
      LocalizedTextView sidespinnerViewNext = rootView.findViewById(id);
      if (sidespinnerViewNext == null) {
        break missingId;
      }

      id = R.id.sidespinner_view_previous;
      LocalizedTextView sidespinnerViewPrevious = rootView.findViewById(id);
      if (sidespinnerViewPrevious == null) {
        break missingId;
      }

      // The second cast of the same view cannot fail once the first one has succeeded.
      return new NumbersliderViewBinding((LinearLayout) rootView, activityMain,
          sidespinnerViewCurrentValue, sidespinnerViewNext, sidespinnerViewPrevious);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
