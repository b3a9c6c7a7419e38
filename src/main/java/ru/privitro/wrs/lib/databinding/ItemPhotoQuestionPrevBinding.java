/*
 * Inflates item_photo_question_prev and wraps its root FrameLayout and its image view in one typed
 * object. inflate goes through bind, which looks the image up by id and throws when it is absent.
 */
package ru.privitro.wrs.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ru.privitro.wrs.lib.R;

/**
 * Typed handle to the view of item_photo_question_prev: one photo of an earlier check.
 */
public final class ItemPhotoQuestionPrevBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView image;

  private ItemPhotoQuestionPrevBinding(@NonNull FrameLayout rootView, @NonNull ImageView image) {
    this.rootView = rootView;
    this.image = image;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPhotoQuestionPrevBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so the parent only supplies layout params. If attachToParent is
    // true, parent must not be null or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.item_photo_question_prev, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPhotoQuestionPrevBinding bind(@NonNull View rootView) {
    int id = R.id.image;
    ImageView image = rootView.findViewById(id);
    if (image == null) {
      // The message names the missing view by resource name. The cast below throws
      // ClassCastException when the root is not a FrameLayout.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    return new ItemPhotoQuestionPrevBinding((FrameLayout) rootView, image);
  }
}
