/*
 * Gives typed access to the toolbar and the scrolling gallery of the photo gallery layout, whose
 * root is a FrameLayout. Inflation goes through bind, which looks up both views by ID in order. It
 * either returns a holder with both set or throws naming the first one absent.
 */
package ru.privitro.wrs.acceptanceacts.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.MaterialToolbar;
import com.veinhorn.scrollgalleryview.ScrollGalleryView;

import ru.privitro.wrs.acceptanceacts.R;

public final class FragmentPhotoGalleryBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final MaterialToolbar mtrlToolbar;

  @NonNull
  public final ScrollGalleryView scrollGalleryView;

  private FragmentPhotoGalleryBinding(@NonNull FrameLayout rootView,
      @NonNull MaterialToolbar mtrlToolbar, @NonNull ScrollGalleryView scrollGalleryView) {
    this.rootView = rootView;
    this.mtrlToolbar = mtrlToolbar;
    this.scrollGalleryView = scrollGalleryView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPhotoGalleryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPhotoGalleryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the layout root, not the parent, comes back; parent is still used for
    // layout params and must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_photo_gallery, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPhotoGalleryBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the current lookup, so after a break it names the missing view; if the toolbar is
    // absent the gallery is never searched.
    missingId: {
      id = R.id.mtrlToolbar;
      MaterialToolbar mtrlToolbar = rootView.findViewById(id);
      if (mtrlToolbar == null) {
        break missingId;
      }

      id = R.id.scrollGalleryView;
      ScrollGalleryView scrollGalleryView = rootView.findViewById(id);
      if (scrollGalleryView == null) {
        break missingId;
      }

      // The cast requires the root passed to bind to be a FrameLayout.
      return new FragmentPhotoGalleryBinding((FrameLayout) rootView, mtrlToolbar, scrollGalleryView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
