/*
 * Gives typed access to a month item: its root LinearLayout and the textMonth label inside it.
 * Unlike the data-bound item classes it holds no model, and it looks views up only once, in bind.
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

public final class ItemMonthViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout mainLayout;

  @NonNull
  public final LocalizedTextView textMonth;

  private ItemMonthViewBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout mainLayout,
      @NonNull LocalizedTextView textMonth) {
    this.rootView = rootView;
    this.mainLayout = mainLayout;
    this.textMonth = textMonth;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMonthViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMonthViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates detached, using the parent only for layout params, and then attaches by
    // hand. If attachToParent is true and the parent is null, addView throws.
    View root = inflater.inflate(R.layout.item_month_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMonthViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root itself serves as mainLayout, so a root that is not a LinearLayout fails here with
      // a ClassCastException.
      LinearLayout mainLayout = (LinearLayout) rootView;

      id = R.id.textMonth;
      LocalizedTextView textMonth = rootView.findViewById(id);
      if (textMonth == null) {
        break missingId;
      }

      return new ItemMonthViewBinding((LinearLayout) rootView, mainLayout, textMonth);
    }
    // Reached only when a lookup above found nothing. id still holds that view's id, so the
    // message names the missing resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
