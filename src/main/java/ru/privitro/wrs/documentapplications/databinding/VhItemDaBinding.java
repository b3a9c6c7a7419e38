/*
 * Binds the vh_item_da layout: a CardView holding four text views plus an included divider and
 * status indicator. inflate creates the card and passes it to bind. bind finds each child by id,
 * wraps the two included layouts in their own binding objects, and throws NullPointerException
 * naming the first child it cannot find, so a returned instance has every field set.
 */
package ru.privitro.wrs.documentapplications.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import ru.privitro.wrs.documentapplications.R;

public final class VhItemDaBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView appDate;

  @NonNull
  public final TextView appDocType;

  @NonNull
  public final TextView appName;

  @NonNull
  public final TextView appStatus;

  /**
   * Binding of the included divider, made by DividerBinding.bind from the view found under
   * R.id.divider.
   */
  @NonNull
  public final DividerBinding divider;

  /**
   * Its root is the view found under R.id.status_indicator, which this binding also exposes as its
   * statusIndicator field.
   */
  @NonNull
  public final StatusIndicatorBinding statusIndicator;

  private VhItemDaBinding(@NonNull CardView rootView, @NonNull TextView appDate,
      @NonNull TextView appDocType, @NonNull TextView appName, @NonNull TextView appStatus,
      @NonNull DividerBinding divider, @NonNull StatusIndicatorBinding statusIndicator) {
    this.rootView = rootView;
    this.appDate = appDate;
    this.appDocType = appDocType;
    this.appName = appName;
    this.appStatus = appStatus;
    this.divider = divider;
    this.statusIndicator = statusIndicator;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static VhItemDaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VhItemDaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent false, the card gets layout params that suit parent but is left
    // unattached for the caller to add.
    View root = inflater.inflate(R.layout.vh_item_da, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VhItemDaBinding bind(@NonNull View rootView) {
    int id;
    // Any null lookup breaks to the throw after this block, with id naming the view that was
    // missing.
    missingId: {
      id = R.id.app_date;
      TextView appDate = rootView.findViewById(id);
      if (appDate == null) {
        break missingId;
      }

      id = R.id.app_doc_type;
      TextView appDocType = rootView.findViewById(id);
      if (appDocType == null) {
        break missingId;
      }

      id = R.id.app_name;
      TextView appName = rootView.findViewById(id);
      if (appName == null) {
        break missingId;
      }

      id = R.id.app_status;
      TextView appStatus = rootView.findViewById(id);
      if (appStatus == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = rootView.findViewById(id);
      if (divider == null) {
        break missingId;
      }
      // Wrapped only after the null check above, so DividerBinding.bind never receives null.
      DividerBinding binding_divider = DividerBinding.bind(divider);

      id = R.id.status_indicator;
      View statusIndicator = rootView.findViewById(id);
      if (statusIndicator == null) {
        break missingId;
      }
      // The found view becomes the root and indicator of the nested binding.
      StatusIndicatorBinding binding_statusIndicator = StatusIndicatorBinding.bind(statusIndicator);

      // The cast requires the layout root to be a CardView; any other root type throws
      // ClassCastException.
      return new VhItemDaBinding((CardView) rootView, appDate, appDocType, appName, appStatus,
          binding_divider, binding_statusIndicator);
    }
    // Builds the message from the resource name of the first id that was not found, in lookup
    // order.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
