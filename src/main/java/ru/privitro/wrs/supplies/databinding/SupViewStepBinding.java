/*
 * Exposes the sup_view_step layout: a ConstraintLayout root plus an image named ivComplete, a
 * number text and two plain views, vLine and vStep. bind takes the root as clStep by cast, then
 * finds the other four children by id in a fixed order. It throws a NullPointerException with the
 * resource name of the first missing id. Both inflate overloads delegate to bind.
 */
package ru.privitro.wrs.supplies.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import ru.privitro.wrs.supplies.R;

public final class SupViewStepBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as rootView, assigned in bind from the root itself rather than found by id.
   */
  @NonNull
  public final ConstraintLayout clStep;

  @NonNull
  public final ImageView ivComplete;

  @NonNull
  public final TextView tvNumber;

  @NonNull
  public final View vLine;

  @NonNull
  public final View vStep;

  private SupViewStepBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clStep, @NonNull ImageView ivComplete,
      @NonNull TextView tvNumber, @NonNull View vLine, @NonNull View vStep) {
    this.rootView = rootView;
    this.clStep = clStep;
    this.ivComplete = ivComplete;
    this.tvNumber = tvNumber;
    this.vLine = vLine;
    this.vStep = vStep;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SupViewStepBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root gets no layout params from a container; use the
    // three-argument form when the view will be placed in one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SupViewStepBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so layout params still come from parent, then attaches below; parent
    // must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.sup_view_step, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SupViewStepBinding bind(@NonNull View rootView) {
    // Tracks the id of the current lookup so the error path can report it.
    int id;
    missingId: {
      // The root is the step container, so it is taken by cast; a root of any other type throws
      // ClassCastException before any lookup runs.
      ConstraintLayout clStep = (ConstraintLayout) rootView;

      // The four lookups stop at the first miss; if ivComplete and vLine were both absent, only
      // ivComplete would be reported.
      id = R.id.ivComplete;
      ImageView ivComplete = rootView.findViewById(id);
      if (ivComplete == null) {
        break missingId;
      }

      id = R.id.tvNumber;
      TextView tvNumber = rootView.findViewById(id);
      if (tvNumber == null) {
        break missingId;
      }

      id = R.id.vLine;
      View vLine = rootView.findViewById(id);
      if (vLine == null) {
        break missingId;
      }

      id = R.id.vStep;
      View vStep = rootView.findViewById(id);
      if (vStep == null) {
        break missingId;
      }

      return new SupViewStepBinding((ConstraintLayout) rootView, clStep, ivComplete, tvNumber, vLine,
          vStep);
    }
    // getResourceName resolves the failed numeric id to its full name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
