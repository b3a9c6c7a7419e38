/*
 * Holds an image and two texts, a title and a subtitle, from a layout rooted at a
 * ConstraintLayout. Both inflate overloads funnel into bind, which looks each view up once and
 * refuses to build the holder if any is absent. Failure is reported as a NullPointerException
 * whose message carries the missing view's resource name.
 */
package ru.privitro.wrs.onlineorders.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import ru.privitro.wrs.onlineorders.R;

public final class OoViewNotFoundBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivNotFound;

  @NonNull
  public final TextView tvNotFoundSubtitle;

  @NonNull
  public final TextView tvNotFoundTitle;

  /**
   * Private; bind is the only caller and passes only views it has already found.
   */
  private OoViewNotFoundBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivNotFound,
      @NonNull TextView tvNotFoundSubtitle, @NonNull TextView tvNotFoundTitle) {
    this.rootView = rootView;
    this.ivNotFound = ivNotFound;
    this.tvNotFoundSubtitle = tvNotFoundSubtitle;
    this.tvNotFoundTitle = tvNotFoundTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OoViewNotFoundBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates the view detached from any parent, so it carries no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OoViewNotFoundBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true, parent must be non-null, because the root is added to it directly
    // after inflation.
    View root = inflater.inflate(R.layout.oo_view_not_found, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OoViewNotFoundBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so the error below can name the missing view.
    int id;
    // Checks run ivNotFound, then tvNotFoundSubtitle, then tvNotFoundTitle; the first one found
    // missing ends the block and decides the error message.
    missingId: {
      id = R.id.ivNotFound;
      ImageView ivNotFound = rootView.findViewById(id);
      if (ivNotFound == null) {
        break missingId;
      }

      id = R.id.tvNotFoundSubtitle;
      TextView tvNotFoundSubtitle = rootView.findViewById(id);
      if (tvNotFoundSubtitle == null) {
        break missingId;
      }

      id = R.id.tvNotFoundTitle;
      TextView tvNotFoundTitle = rootView.findViewById(id);
      if (tvNotFoundTitle == null) {
        break missingId;
      }

      // Built only once all three views were found; the root must be a ConstraintLayout for the
      // cast to succeed.
      return new OoViewNotFoundBinding((ConstraintLayout) rootView, ivNotFound, tvNotFoundSubtitle,
          tvNotFoundTitle);
    }
    // The resource name comes from rootView's own resources, so the message names the id as that
    // package defines it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
