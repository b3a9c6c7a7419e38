/*
 * Binds the fragment_support_photo_gallery layout, with a FrameLayout root, to a close icon and a
 * ScrollGalleryView. inflate creates the view tree and calls bind. bind looks up both children by
 * id and either returns the binding or throws, naming the first missing id.
 */
package ru.privitro.wrs.support.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import com.veinhorn.scrollgalleryview.ScrollGalleryView;

import ru.privitro.wrs.support.R;

public final class FragmentSupportPhotoGalleryBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatImageView btnClose;

  /**
   * Typed as ScrollGalleryView, so the view with id scrollGalleryView must be an instance of that
   * class or the cast in bind fails.
   */
  @NonNull
  public final ScrollGalleryView scrollGalleryView;

  private FragmentSupportPhotoGalleryBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatImageView btnClose, @NonNull ScrollGalleryView scrollGalleryView) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.scrollGalleryView = scrollGalleryView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSupportPhotoGalleryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSupportPhotoGalleryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here so the layout root is returned; when attachToParent is true, it is
    // added to parent by hand, which needs parent to be non-null.
    View root = inflater.inflate(R.layout.fragment_support_photo_gallery, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSupportPhotoGalleryBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error message.
    int id;
    missingId: {
      // btnClose is checked first, so with both views absent the message names btnClose.
      id = R.id.btnClose;
      AppCompatImageView btnClose = (AppCompatImageView) rootView.findViewById(id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.scrollGalleryView;
      ScrollGalleryView scrollGalleryView = (ScrollGalleryView) rootView.findViewById(id);
      if (scrollGalleryView == null) {
        break missingId;
      }

      // The root cast requires a FrameLayout at the top of the layout.
      return new FragmentSupportPhotoGalleryBinding((FrameLayout) rootView, btnClose,
          scrollGalleryView);
    }
    // A missing gallery view gives "Missing required view with ID: package:id/scrollGalleryView".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
