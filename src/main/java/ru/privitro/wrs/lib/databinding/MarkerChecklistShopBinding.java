/*
 * Wraps the marker_checklist_shop layout, whose LinearLayout root must contain a LocalizedTextView
 * with ID shop_name_text_view. inflate creates the view tree and hands it to bind, which checks
 * that one child and throws NullPointerException naming its ID when it is absent.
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

public final class MarkerChecklistShopBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LocalizedTextView shopNameTextView;

  private MarkerChecklistShopBinding(@NonNull LinearLayout rootView,
      @NonNull LocalizedTextView shopNameTextView) {
    this.rootView = rootView;
    this.shopNameTextView = shopNameTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MarkerChecklistShopBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MarkerChecklistShopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. The real attach, when requested, happens next
    // via addView, so bind receives the new root and not the parent.
    View root = inflater.inflate(R.layout.marker_checklist_shop, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MarkerChecklistShopBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.shop_name_text_view;
      // findViewById searches the root and then its descendants, so the root itself would match if
      // it carried this ID.
      LocalizedTextView shopNameTextView = rootView.findViewById(id);
      if (shopNameTextView == null) {
        break missingId;
      }

      // Reached only when the lookup succeeded; a root that is not a LinearLayout fails this cast
      // with ClassCastException.
      return new MarkerChecklistShopBinding((LinearLayout) rootView, shopNameTextView);
    }
    // Only one lookup precedes this, so the message always names shop_name_text_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
