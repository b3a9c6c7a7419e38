/*
 * Wraps the view tree of R.layout.fragment_wog_send_sap in typed fields: two buttons, a status
 * image, a progress bar, two text views, a Barrier and a Group. Either inflate overload inflates
 * the layout and passes the root to bind. bind looks up each child by id in a fixed order and
 * either returns an instance with all eight child fields set or throws naming the first missing
 * id. Nothing besides these view references is held.
 */
package ru.privitro.wrs.writingoffgoods.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;

import ru.privitro.wrs.writingoffgoods.R;

public final class FragmentWogSendSapBinding implements ViewBinding {
  /**
   * Typed as ConstraintLayout because bind casts the root to that class; exposed through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Barrier barrierIcon;

  @NonNull
  public final MaterialButton btnMainAction;

  @NonNull
  public final MaterialButton btnRetry;

  @NonNull
  public final Group groupMain;

  @NonNull
  public final ImageView ivStatus;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView tvError;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so instances come only through bind after every view has been found.
   */
  private FragmentWogSendSapBinding(@NonNull ConstraintLayout rootView,
      @NonNull Barrier barrierIcon, @NonNull MaterialButton btnMainAction,
      @NonNull MaterialButton btnRetry, @NonNull Group groupMain, @NonNull ImageView ivStatus,
      @NonNull ProgressBar progressBar, @NonNull TextView tvError, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.barrierIcon = barrierIcon;
    this.btnMainAction = btnMainAction;
    this.btnRetry = btnRetry;
    this.groupMain = groupMain;
    this.ivStatus = ivStatus;
    this.progressBar = progressBar;
    this.tvError = tvError;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWogSendSapBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWogSendSapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only for layout parameters; the attach flag here is always false, and
    // attaching is left to the following step.
    View root = inflater.inflate(R.layout.fragment_wog_send_sap, parent, false);
    // When attachToParent is true, parent must not be null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWogSendSapBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    // A failed lookup breaks out with id still set to the id that failed. For example, if ivStatus
    // and tvTitle are both missing, the message names ivStatus, because it is checked first.
    missingId: {
      id = R.id.barrierIcon;
      Barrier barrierIcon = rootView.findViewById(id);
      if (barrierIcon == null) {
        break missingId;
      }

      id = R.id.btnMainAction;
      MaterialButton btnMainAction = rootView.findViewById(id);
      if (btnMainAction == null) {
        break missingId;
      }

      id = R.id.btnRetry;
      MaterialButton btnRetry = rootView.findViewById(id);
      if (btnRetry == null) {
        break missingId;
      }

      id = R.id.groupMain;
      Group groupMain = rootView.findViewById(id);
      if (groupMain == null) {
        break missingId;
      }

      id = R.id.ivStatus;
      ImageView ivStatus = rootView.findViewById(id);
      if (ivStatus == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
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

      // Reached only when all eight lookups found a view; the cast throws ClassCastException if
      // the root is not a ConstraintLayout.
      return new FragmentWogSendSapBinding((ConstraintLayout) rootView, barrierIcon, btnMainAction,
          btnRetry, groupMain, ivStatus, progressBar, tvError, tvTitle);
    }
    // getResourceName gives the readable name of the missing id for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
