/*
 * Wraps the item_request_search layout, whose LinearLayout root holds two text views: a group name
 * and an item name. Both inflate overloads inflate the layout and then call bind, which checks
 * that both views exist and returns a binding that holds them.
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
public final class ItemRequestSearchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialTextView tvGroupName;

  @NonNull
  public final MaterialTextView tvItemName;

  private ItemRequestSearchBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialTextView tvGroupName, @NonNull MaterialTextView tvItemName) {
    this.rootView = rootView;
    this.tvGroupName = tvGroupName;
    this.tvItemName = tvItemName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRequestSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRequestSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false returns the inflated root itself, which bind needs, while the parent still
    // provides layout params. The attach is done by hand afterwards, so a null parent with
    // attachToParent true cannot work.
    View root = inflater.inflate(R.layout.item_request_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRequestSearchBinding bind(@NonNull View rootView) {
    // Ищем обязательные view; id первого отсутствующего попадает в исключение.
    int id;
    // The lookups run in a fixed order. If both text views are missing, the break at tvGroupName
    // fires first, so only that name reaches the exception.
    missingId: {
      id = R.id.tvGroupName;
      MaterialTextView tvGroupName = rootView.findViewById(id);
      if (tvGroupName == null) {
        break missingId;
      }

      id = R.id.tvItemName;
      MaterialTextView tvItemName = rootView.findViewById(id);
      if (tvItemName == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed; findViewById above searches the
      // root and all its descendants.
      return new ItemRequestSearchBinding((LinearLayout) rootView, tvGroupName, tvItemName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
