/*
 * Holds typed references to the splash screen layout's root ConstraintLayout and to its button,
 * image and sync-state text, so callers do not need repeated findViewById calls. Both inflate
 * overloads create the layout and pass the new view to bind. bind looks up each child by ID and
 * then calls the private constructor. bind can also be called directly on a view that already
 * exists. The fields are final and set once, so a binding always reflects the view tree it was
 * built from.
 */
package ru.privitro.wrs.acceptancegoods.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import ru.privitro.wrs.acceptancegoods.R;

public final class FragmentSplashScreenBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton btnPositive;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView tvSyncState;

  private FragmentSplashScreenBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton btnPositive, @NonNull ImageView imageView,
      @NonNull TextView tvSyncState) {
    this.rootView = rootView;
    this.btnPositive = btnPositive;
    this.imageView = imageView;
    this.tvSyncState = tvSyncState;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSplashScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSplashScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attachToRoot false, so the root gets layout params from it without
    // being added. Adding happens below only on request, and in that case parent must not be null
    // or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.fragment_splash_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSplashScreenBinding bind(@NonNull View rootView) {
    // Each lookup breaks out to the error below when its view is missing.
    int id;
    // Checks run in field order, so if two views are absent the error names the first one,
    // btnPositive before imageView.
    missingId: {
      id = R.id.btnPositive;
      AppCompatButton btnPositive = rootView.findViewById(id);
      if (btnPositive == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = rootView.findViewById(id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.tvSyncState;
      TextView tvSyncState = rootView.findViewById(id);
      if (tvSyncState == null) {
        break missingId;
      }

      // Only reached after all three lookups pass. The cast needs the layout root to be a
      // ConstraintLayout; any other root type throws ClassCastException here.
      return new FragmentSplashScreenBinding((ConstraintLayout) rootView, btnPositive, imageView,
          tvSyncState);
    }
    // id still holds the ID whose lookup failed, because each step assigns it before searching;
    // getResourceName turns it into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
