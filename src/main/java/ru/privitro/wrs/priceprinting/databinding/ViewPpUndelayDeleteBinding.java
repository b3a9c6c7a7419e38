/*
 * Wraps the view_pp_undelay_delete layout, whose card root is the only view this binding keeps.
 * inflate builds the layout and passes it to bind, and bind checks the root and casts it without
 * looking up any child IDs.
 */
package ru.privitro.wrs.priceprinting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.card.MaterialCardView;

import ru.privitro.wrs.priceprinting.R;

public final class ViewPpUndelayDeleteBinding implements ViewBinding {
  /**
   * The only field; getRoot returns it.
   */
  @NonNull
  private final MaterialCardView rootView;

  private ViewPpUndelayDeleteBinding(@NonNull MaterialCardView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPpUndelayDeleteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPpUndelayDeleteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so bind receives the card itself; attaching is done by the addView
    // below.
    View root = inflater.inflate(R.layout.view_pp_undelay_delete, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPpUndelayDeleteBinding bind(@NonNull View rootView) {
    // With no child IDs to look up, the only check is on the root. A null root fails here with the
    // message rootView rather than reaching the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root is not a MaterialCardView.
    return new ViewPpUndelayDeleteBinding((MaterialCardView) rootView);
  }
}
