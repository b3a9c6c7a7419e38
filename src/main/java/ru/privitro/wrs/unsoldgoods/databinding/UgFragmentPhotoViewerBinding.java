/*
 * Holds typed references to the views of ug_fragment_photo_viewer: a FrameLayout root, a View
 * under btnBack and an ImageView under ivPhotoFullscreen. inflate builds the layout and hands it
 * to bind, which looks up each id and constructs the binding only when both are found, otherwise
 * failing with the missing id's resource name.
 */
package ru.privitro.wrs.unsoldgoods.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ru.privitro.wrs.unsoldgoods.R;

/**
 * Binding for ug_fragment_photo_viewer: the views the code finds by id.
 */
public final class UgFragmentPhotoViewerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final View btnBack;

  @NonNull
  public final ImageView ivPhotoFullscreen;

  private UgFragmentPhotoViewerBinding(@NonNull FrameLayout rootView, @NonNull View btnBack, @NonNull ImageView ivPhotoFullscreen) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.ivPhotoFullscreen = ivPhotoFullscreen;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UgFragmentPhotoViewerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UgFragmentPhotoViewerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false so the parent only supplies layout params; attaching
    // happens separately below, and a true flag needs a non-null parent.
    View root = inflater.inflate(R.layout.ug_fragment_photo_viewer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UgFragmentPhotoViewerBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets the first failed lookup jump straight to the error with id still
    // holding that view's id.
    missingId: {
      id = R.id.btnBack;
      View btnBack = rootView.findViewById(id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.ivPhotoFullscreen;
      ImageView ivPhotoFullscreen = rootView.findViewById(id);
      if (ivPhotoFullscreen == null) {
        break missingId;
      }

      // The root must be a FrameLayout; another root type fails this cast.
      return new UgFragmentPhotoViewerBinding((FrameLayout) rootView, btnBack, ivPhotoFullscreen);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
