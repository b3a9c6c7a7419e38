/*
 * Binds photo_help_view, a CardView root whose single required child is the ImageView with ID
 * photoHelpView. inflate builds the tree and passes its root to bind. bind either returns a
 * binding with both references set or throws NullPointerException naming the missing ID.
 */
package ru.privitro.wrs.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import ru.privitro.wrs.lib.R;

public final class PhotoHelpViewBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView photoHelpView;

  private PhotoHelpViewBinding(@NonNull CardView rootView, @NonNull ImageView photoHelpView) {
    this.rootView = rootView;
    this.photoHelpView = photoHelpView;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static PhotoHelpViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PhotoHelpViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only shapes layout params here. Attaching happens afterwards with addView so that the
    // inflated CardView, not parent, reaches bind.
    View root = inflater.inflate(R.layout.photo_help_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PhotoHelpViewBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.photoHelpView;
      // findViewById returns the first match it meets in the subtree, so a duplicated ID yields
      // whichever view the search reaches first.
      ImageView photoHelpView = rootView.findViewById(id);
      if (photoHelpView == null) {
        break missingId;
      }

      // The root must be a CardView; otherwise this cast throws ClassCastException.
      return new PhotoHelpViewBinding((CardView) rootView, photoHelpView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
