/*
 * Exposes the sup_view_pallet layout, a ConstraintLayout holding a title, an editable pallet field
 * and two image views named as left and right buttons. bind finds the four children by id in the
 * order btnLeft, btnRight, etPallets, tvTitle and stops at the first absent one with a
 * NullPointerException. Both inflate overloads build the layout and delegate to bind.
 */
package ru.privitro.wrs.supplies.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import ru.privitro.wrs.supplies.R;

public final class SupViewPalletBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as ImageView, not Button, so any click handling comes from a listener the caller
   * attaches.
   */
  @NonNull
  public final ImageView btnLeft;

  @NonNull
  public final ImageView btnRight;

  /**
   * Only the view is exposed; nothing in this holder restricts, parses or validates what is typed
   * into it.
   */
  @NonNull
  public final EditText etPallets;

  @NonNull
  public final TextView tvTitle;

  private SupViewPalletBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView btnLeft,
      @NonNull ImageView btnRight, @NonNull EditText etPallets, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnLeft = btnLeft;
    this.btnRight = btnRight;
    this.etPallets = etPallets;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SupViewPalletBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root gets no layout params from a container; use the
    // three-argument form when the view will be placed in one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SupViewPalletBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so layout params still come from parent, then attaches below; parent
    // must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.sup_view_pallet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SupViewPalletBinding bind(@NonNull View rootView) {
    // Set before each lookup, so after a break it holds the id that failed; for example, a missing
    // etPallets leaves id equal to R.id.etPallets.
    int id;
    missingId: {
      id = R.id.btnLeft;
      ImageView btnLeft = rootView.findViewById(id);
      if (btnLeft == null) {
        break missingId;
      }

      id = R.id.btnRight;
      ImageView btnRight = rootView.findViewById(id);
      if (btnRight == null) {
        break missingId;
      }

      id = R.id.etPallets;
      EditText etPallets = rootView.findViewById(id);
      if (etPallets == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout, or it throws
      // ClassCastException.
      return new SupViewPalletBinding((ConstraintLayout) rootView, btnLeft, btnRight, etPallets,
          tvTitle);
    }
    // getResourceName turns the failed numeric id into its full name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
