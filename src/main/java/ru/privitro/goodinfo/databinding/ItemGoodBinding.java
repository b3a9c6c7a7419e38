/*
 * Wraps the item_good layout so callers reach its card root, divider and two text views through
 * typed fields instead of repeated lookups. Both inflate overloads create the view tree and pass
 * it to bind. bind looks up each required child by ID and either builds an immutable holder or
 * throws, naming the first ID it could not find.
 */
package ru.privitro.goodinfo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.card.MaterialCardView;

import ru.privitro.goodinfo.R;

public final class ItemGoodBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final View divider;

  @NonNull
  public final TextView tvLocalCode;

  @NonNull
  public final TextView tvNameGood;

  private ItemGoodBinding(@NonNull MaterialCardView rootView, @NonNull View divider,
      @NonNull TextView tvLocalCode, @NonNull TextView tvNameGood) {
    this.rootView = rootView;
    this.divider = divider;
    this.tvLocalCode = tvLocalCode;
    this.tvNameGood = tvNameGood;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGoodBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGoodBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false gives the new view layout params from parent but still returns the
    // layout's own root, which bind casts. Attaching is then done by hand, so attachToParent true
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.item_good, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGoodBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the last ID tried, so a break reports exactly the absent view: if divider is
    // found but tvLocalCode is not, the message carries tvLocalCode's full resource name.
    missingId: {
      id = R.id.divider;
      View divider = rootView.findViewById(id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.tvLocalCode;
      TextView tvLocalCode = rootView.findViewById(id);
      if (tvLocalCode == null) {
        break missingId;
      }

      id = R.id.tvNameGood;
      TextView tvNameGood = rootView.findViewById(id);
      if (tvNameGood == null) {
        break missingId;
      }

      // The root must be a MaterialCardView, or this cast throws ClassCastException.
      return new ItemGoodBinding((MaterialCardView) rootView, divider, tvLocalCode, tvNameGood);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
