/*
 * Wraps the item_support_request layout: a LinearLayout holding a divider view and an item name
 * text view. The inflate overloads hand the inflated root to bind, which resolves both children by
 * id and throws a NullPointerException naming the first one it cannot find.
 */
package ru.privitro.wrs.support.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textview.MaterialTextView;

import ru.privitro.wrs.support.R;

/**
 * Этот класс был сгенерирован ViewBinding. Не изменяйте его вручную.
 */
public final class ItemSupportRequestBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as plain View, so the layout can use any view class for the divider and the lookup's
   * assignment still compiles and succeeds.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final MaterialTextView tvItemName;

  private ItemSupportRequestBinding(@NonNull LinearLayout rootView, @NonNull View divider,
      @NonNull MaterialTextView tvItemName) {
    this.rootView = rootView;
    this.divider = divider;
    this.tvItemName = tvItemName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSupportRequestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSupportRequestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the inflated root, not the parent, because attach is false here. Attaching is done
    // by the addView below, which requires a non-null parent.
    View root = inflater.inflate(R.layout.item_support_request, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSupportRequestBinding bind(@NonNull View rootView) {
    // Ищем обязательные view; id первого отсутствующего попадает в исключение.
    int id;
    // If the divider is absent, id stays R.id.divider and the message names it, even when
    // tvItemName is also missing.
    missingId: {
      id = R.id.divider;
      View divider = rootView.findViewById(id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.tvItemName;
      MaterialTextView tvItemName = rootView.findViewById(id);
      if (tvItemName == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout.
      return new ItemSupportRequestBinding((LinearLayout) rootView, divider, tvItemName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
