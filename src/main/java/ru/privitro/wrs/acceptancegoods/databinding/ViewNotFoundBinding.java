/*
 * Inflates or wraps the view_not_found layout and exposes its not-found image and text as typed
 * fields. Both inflate overloads end in bind, which looks each child up once by ID and throws with
 * the resource name of the first one that is missing.
 */
package ru.privitro.wrs.acceptancegoods.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import ru.privitro.wrs.acceptancegoods.R;

public final class ViewNotFoundBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivNotFound;

  @NonNull
  public final TextView tvNotFound;

  private ViewNotFoundBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivNotFound,
      @NonNull TextView tvNotFound) {
    this.rootView = rootView;
    this.ivNotFound = ivNotFound;
    this.tvNotFound = tvNotFound;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewNotFoundBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent only supplies layout params during inflation; the view is attached through addView,
   * and only when attachToParent is true.
   */
  @NonNull
  public static ViewNotFoundBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_not_found, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewNotFoundBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Lookups run in order, ivNotFound then tvNotFound, and a failed one breaks out with its ID
    // still in id, so only the first missing view is reported. The root has to be a
    // ConstraintLayout for the cast to succeed.
    missingId: {
      id = R.id.ivNotFound;
      ImageView ivNotFound = rootView.findViewById(id);
      if (ivNotFound == null) {
        break missingId;
      }

      id = R.id.tvNotFound;
      TextView tvNotFound = rootView.findViewById(id);
      if (tvNotFound == null) {
        break missingId;
      }

      return new ViewNotFoundBinding((ConstraintLayout) rootView, ivNotFound, tvNotFound);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
