/*
 * Binds progress_image_layout, a ConstraintLayout root containing a ZoomageView, a ProgressBar, an
 * AppCompatButton and a LinearLayout, all of them required. inflate builds the tree and bind looks
 * the four children up in the order photoHintView, progressHint, retryBtn, retryView. The first
 * absent one ends the lookups, and its resource name goes into the thrown NullPointerException. A
 * returned binding has all four fields set.
 */
package ru.privitro.wrs.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import ru.privitro.wrs.lib.R;
import ru.privitro.wrs.ui.view.ZoomageView;

public final class ProgressImageLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ZoomageView photoHintView;

  @NonNull
  public final ProgressBar progressHint;

  @NonNull
  public final AppCompatButton retryBtn;

  @NonNull
  public final LinearLayout retryView;

  private ProgressImageLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ZoomageView photoHintView, @NonNull ProgressBar progressHint,
      @NonNull AppCompatButton retryBtn, @NonNull LinearLayout retryView) {
    this.rootView = rootView;
    this.photoHintView = photoHintView;
    this.progressHint = progressHint;
    this.retryBtn = retryBtn;
    this.retryView = retryView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProgressImageLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProgressImageLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent provides layout params only. Passing false keeps the ConstraintLayout as the returned
    // view, and addView does the attach when asked.
    View root = inflater.inflate(R.layout.progress_image_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProgressImageLayoutBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.photoHintView;
      // findViewById is generic, so if the view found under an ID has another type, this
      // assignment throws ClassCastException rather than reporting a missing view.
      ZoomageView photoHintView = rootView.findViewById(id);
      if (photoHintView == null) {
        break missingId;
      }

      id = R.id.progressHint;
      ProgressBar progressHint = rootView.findViewById(id);
      if (progressHint == null) {
        break missingId;
      }

      id = R.id.retryBtn;
      AppCompatButton retryBtn = rootView.findViewById(id);
      if (retryBtn == null) {
        break missingId;
      }

      // This is the last check. For example, with only retryView absent, the three earlier lookups
      // pass and the message names retryView.
      id = R.id.retryView;
      LinearLayout retryView = rootView.findViewById(id);
      if (retryView == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout or this cast throws ClassCastException.
      return new ProgressImageLayoutBinding((ConstraintLayout) rootView, photoHintView,
          progressHint, retryBtn, retryView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
