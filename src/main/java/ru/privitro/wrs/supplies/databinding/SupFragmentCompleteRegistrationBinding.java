/*
 * Binds the complete-registration screen: inflate builds the layout and bind looks up each
 * required child by id, stopping at the first one missing. The root CoordinatorLayout is stored
 * twice, as rootView and as clCompleteOrder, alongside the two buttons, the icon, the progress bar
 * and the two text views. When every lookup succeeds the binding is built from non-null views;
 * otherwise bind throws with the missing view's resource name.
 */
package ru.privitro.wrs.supplies.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import ru.privitro.wrs.supplies.R;

public final class SupFragmentCompleteRegistrationBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppCompatButton btnBackToMain;

  @NonNull
  public final AppCompatButton btnRetry;

  @NonNull
  public final CoordinatorLayout clCompleteOrder;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final ProgressBar pbLoading;

  @NonNull
  public final TextView tvError;

  @NonNull
  public final TextView tvTitle;

  private SupFragmentCompleteRegistrationBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppCompatButton btnBackToMain, @NonNull AppCompatButton btnRetry,
      @NonNull CoordinatorLayout clCompleteOrder, @NonNull ImageView ivIcon,
      @NonNull ProgressBar pbLoading, @NonNull TextView tvError, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnBackToMain = btnBackToMain;
    this.btnRetry = btnRetry;
    this.clCompleteOrder = clCompleteOrder;
    this.ivIcon = ivIcon;
    this.pbLoading = pbLoading;
    this.tvError = tvError;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SupFragmentCompleteRegistrationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SupFragmentCompleteRegistrationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root layout params from parent; the
    // addView below attaches it only when attachToParent is true, so that case requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.sup_fragment_complete_registration, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SupFragmentCompleteRegistrationBinding bind(@NonNull View rootView) {
    // Holds the id of the view being looked up; reported if that view is missing.
    int id;
    // Each lookup sets id first, so breaking out of this labeled block leaves id naming the view
    // that was not found; the return inside the block skips the error code below.
    missingId: {
      id = R.id.btnBackToMain;
      AppCompatButton btnBackToMain = rootView.findViewById(id);
      if (btnBackToMain == null) {
        break missingId;
      }

      id = R.id.btnRetry;
      AppCompatButton btnRetry = rootView.findViewById(id);
      if (btnRetry == null) {
        break missingId;
      }

      // clCompleteOrder is not a child lookup but the root cast, so it can never be missing and id
      // is not updated for it.
      CoordinatorLayout clCompleteOrder = (CoordinatorLayout) rootView;

      id = R.id.ivIcon;
      ImageView ivIcon = rootView.findViewById(id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.pbLoading;
      ProgressBar pbLoading = rootView.findViewById(id);
      if (pbLoading == null) {
        break missingId;
      }

      id = R.id.tvError;
      TextView tvError = rootView.findViewById(id);
      if (tvError == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      return new SupFragmentCompleteRegistrationBinding((CoordinatorLayout) rootView,
          btnBackToMain, btnRetry, clCompleteOrder, ivIcon, pbLoading, tvError, tvTitle);
    }
    // getResourceName turns the numeric id into a readable package:type/entry name for the
    // message, so a missing btnRetry is reported by that name rather than by an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
