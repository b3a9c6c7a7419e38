/*
 * Exposes the image and text of the sup_view_not_found layout, which is rooted at a
 * ConstraintLayout. Both inflate overloads pass the new view to bind, which looks up ivNotFound
 * and then tvNotFound and returns the holder. If either is absent, it throws a
 * NullPointerException with that id's resource name.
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

public final class SupViewNotFoundBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivNotFound;

  @NonNull
  public final TextView tvNotFound;

  private SupViewNotFoundBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivNotFound,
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
  public static SupViewNotFoundBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root gets no layout params from a container; use the
    // three-argument form when the view will be placed in one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SupViewNotFoundBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done by hand after inflation; parent must be non-null when attachToParent is
    // true, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.sup_view_not_found, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SupViewNotFoundBinding bind(@NonNull View rootView) {
    // Holds the id being tried; after a break it still names the one that was not found.
    int id;
    // A break from either lookup skips the return and falls through to the exception below.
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

      // The cast requires the layout root to be a ConstraintLayout, or it throws
      // ClassCastException.
      return new SupViewNotFoundBinding((ConstraintLayout) rootView, ivNotFound, tvNotFound);
    }
    // getResourceName resolves the failed numeric id to its full name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
