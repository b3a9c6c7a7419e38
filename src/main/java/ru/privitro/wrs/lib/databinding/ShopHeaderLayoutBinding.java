/*
 * Binds shop_header_layout, whose root is a single LocalizedTextView with no children looked up;
 * the binding only wraps that root. inflate creates the view and bind casts it.
 */
package ru.privitro.wrs.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ru.privitro.wrs.lib.R;
import ru.privitro.wrs.ui.view.localization.LocalizedTextView;

public final class ShopHeaderLayoutBinding implements ViewBinding {
  @NonNull
  private final LocalizedTextView rootView;

  private ShopHeaderLayoutBinding(@NonNull LocalizedTextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LocalizedTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ShopHeaderLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShopHeaderLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the text view as the returned root; addView attaches it when asked.
    View root = inflater.inflate(R.layout.shop_header_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShopHeaderLayoutBinding bind(@NonNull View rootView) {
    // A null root is rejected here with a NullPointerException carrying "rootView", even though
    // the parameter is annotated non-null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other type throws ClassCastException at this cast.
    return new ShopHeaderLayoutBinding((LocalizedTextView) rootView);
  }
}
