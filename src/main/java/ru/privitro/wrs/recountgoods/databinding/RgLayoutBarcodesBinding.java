/*
 * Holds typed references to a card-rooted section made of a FrameLayout, a WrapContentListView and
 * two text views. Both inflate overloads funnel into bind, which looks up those four children in
 * declaration order and returns a binding only if each exists. Otherwise it reports the first
 * absent id by resource name in a NullPointerException.
 */
package ru.privitro.wrs.recountgoods.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import ru.privitro.wrs.recountgoods.R;
import ru.privitro.wrs.recountgoods.ui.WrapContentListView;

public final class RgLayoutBarcodesBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final FrameLayout loadingBarcodes;

  /**
   * Typed as WrapContentListView, so the view under lvBarcode must be that class or a subclass, or
   * the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final WrapContentListView lvBarcode;

  @NonNull
  public final TextView tvEmptyMessage;

  @NonNull
  public final TextView tvTitleBarcode;

  private RgLayoutBarcodesBinding(@NonNull CardView rootView,
      @NonNull FrameLayout loadingBarcodes, @NonNull WrapContentListView lvBarcode,
      @NonNull TextView tvEmptyMessage, @NonNull TextView tvTitleBarcode) {
    this.rootView = rootView;
    this.loadingBarcodes = loadingBarcodes;
    this.lvBarcode = lvBarcode;
    this.tvEmptyMessage = tvEmptyMessage;
    this.tvTitleBarcode = tvTitleBarcode;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static RgLayoutBarcodesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RgLayoutBarcodesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not passed to the inflater; the root is added to parent below only when it
    // is true, and parent must then be non-null.
    View root = inflater.inflate(R.layout.rg_layout_barcodes, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RgLayoutBarcodesBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.loadingBarcodes;
      FrameLayout loadingBarcodes = rootView.findViewById(id);
      if (loadingBarcodes == null) {
        break missingId;
      }

      id = R.id.lvBarcode;
      WrapContentListView lvBarcode = rootView.findViewById(id);
      if (lvBarcode == null) {
        break missingId;
      }

      id = R.id.tvEmptyMessage;
      TextView tvEmptyMessage = rootView.findViewById(id);
      if (tvEmptyMessage == null) {
        break missingId;
      }

      id = R.id.tvTitleBarcode;
      TextView tvTitleBarcode = rootView.findViewById(id);
      if (tvTitleBarcode == null) {
        break missingId;
      }

      return new RgLayoutBarcodesBinding((CardView) rootView, loadingBarcodes, lvBarcode,
          tvEmptyMessage, tvTitleBarcode);
    }
    // Reached only via a break, with id set to the last lookup attempted; for instance an absent
    // tvEmptyMessage leaves id at R.id.tvEmptyMessage, and tvTitleBarcode is never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
