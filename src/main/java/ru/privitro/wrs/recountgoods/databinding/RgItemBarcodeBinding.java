/*
 * Binds a list-item layout made of a single TextView, so the root and text1 are the same view.
 * bind only guards against null and casts; it does not search by id.
 */
package ru.privitro.wrs.recountgoods.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ru.privitro.wrs.recountgoods.R;

public final class RgItemBarcodeBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView text1;

  private RgItemBarcodeBinding(@NonNull TextView rootView, @NonNull TextView text1) {
    this.rootView = rootView;
    this.text1 = text1;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static RgItemBarcodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RgItemBarcodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent provides layout parameters for the item. Attaching is done by hand only when
    // attachToParent is true, and then parent must be non-null.
    View root = inflater.inflate(R.layout.rg_item_barcode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RgItemBarcodeBinding bind(@NonNull View rootView) {
    // The casts below would let a null root through, because casting null succeeds, so it is
    // rejected explicitly here.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // text1 is the root itself, not a child found by id. A root that is not a TextView throws
    // ClassCastException.
    TextView text1 = (TextView) rootView;

    return new RgItemBarcodeBinding((TextView) rootView, text1);
  }
}
