/*
 * Binds view_current_day, a LinearLayout root containing one required LocalizedTextView with ID
 * current_day_badge_tv. inflate builds the tree and delegates to bind, which either returns a
 * binding with both references or throws NullPointerException naming the absent ID.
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

public final class ViewCurrentDayBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LocalizedTextView currentDayBadgeTv;

  private ViewCurrentDayBinding(@NonNull LinearLayout rootView,
      @NonNull LocalizedTextView currentDayBadgeTv) {
    this.rootView = rootView;
    this.currentDayBadgeTv = currentDayBadgeTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCurrentDayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCurrentDayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params, and passing false keeps the returned view the new root;
    // addView attaches it when asked.
    View root = inflater.inflate(R.layout.view_current_day, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCurrentDayBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.current_day_badge_tv;
      // findViewById checks the root first, then its descendants, for this ID.
      LocalizedTextView currentDayBadgeTv = rootView.findViewById(id);
      if (currentDayBadgeTv == null) {
        break missingId;
      }

      // The root must be a LinearLayout; otherwise this cast throws ClassCastException.
      return new ViewCurrentDayBinding((LinearLayout) rootView, currentDayBadgeTv);
    }
    // Only one lookup precedes this, so the name is always that of current_day_badge_tv.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
