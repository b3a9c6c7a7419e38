/*
 * Binds one row of the vh_item_filter_status layout: a checkbox, a name label and a nested
 * StatusIndicatorBinding for the indicator view. The inflate overloads funnel into bind. bind
 * resolves the children in a fixed order, builds the nested binding from the indicator's view, and
 * then constructs the holder.
 */
package ru.privitro.wrs.documentapplications.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ru.privitro.wrs.documentapplications.R;

public final class VhItemFilterStatusBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox statusCheck;

  @NonNull
  public final StatusIndicatorBinding statusIndicator;

  @NonNull
  public final TextView statusName;

  private VhItemFilterStatusBinding(@NonNull LinearLayout rootView, @NonNull CheckBox statusCheck, @NonNull StatusIndicatorBinding statusIndicator, @NonNull TextView statusName) {
    this.rootView = rootView;
    this.statusCheck = statusCheck;
    this.statusIndicator = statusIndicator;
    this.statusName = statusName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VhItemFilterStatusBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VhItemFilterStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here too, so the inflated row, not parent, is what gets bound. It is
    // added to parent afterwards only when asked.
    View root = inflater.inflate(R.layout.vh_item_filter_status, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VhItemFilterStatusBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first stores its id, so a break reports the id of the view that was actually
    // missing. The order is check, then indicator, then name.
    missingId: {
      id = R.id.status_check;
      CheckBox statusCheck = rootView.findViewById(id);
      if (statusCheck == null) {
        break missingId;
      }

      id = R.id.status_indicator;
      View statusIndicator = rootView.findViewById(id);
      if (statusIndicator == null) {
        break missingId;
      }
      // The found view is handed to StatusIndicatorBinding.bind, so the field holds a binding for
      // that view rather than a bare View.
      StatusIndicatorBinding binding_statusIndicator = StatusIndicatorBinding.bind(statusIndicator);

      id = R.id.status_name;
      TextView statusName = rootView.findViewById(id);
      if (statusName == null) {
        break missingId;
      }

      // Casting assumes the layout's root is a LinearLayout; another root type throws
      // ClassCastException here.
      return new VhItemFilterStatusBinding((LinearLayout) rootView, statusCheck, binding_statusIndicator, statusName);
    }
    // Only reached through a break; the last assigned id is converted to its resource name for the
    // exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
