/*
 * Gives typed access to the add button, the empty-state section, the toolbar and the scrolling
 * gallery of the photo gallery input layout. The inflate overloads create the layout and pass its
 * root to bind, which searches for the four views in a fixed order. bind builds the holder only
 * when all four are present; otherwise it throws with the resource name of the first missing one.
 * The root must be a FrameLayout.
 */
package ru.privitro.wrs.acceptanceacts.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.veinhorn.scrollgalleryview.ScrollGalleryView;

import ru.privitro.wrs.acceptanceacts.R;

public final class FragmentPhotoGalleryInputBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ExtendedFloatingActionButton addButton;

  /**
   * A plain LinearLayout looked up by ID with no binding of its own, so any children inside it
   * must be found by the caller.
   */
  @NonNull
  public final LinearLayout emptyLayout;

  @NonNull
  public final MaterialToolbar materialToolbar;

  @NonNull
  public final ScrollGalleryView scrollGalleryView;

  private FragmentPhotoGalleryInputBinding(@NonNull FrameLayout rootView,
      @NonNull ExtendedFloatingActionButton addButton, @NonNull LinearLayout emptyLayout,
      @NonNull MaterialToolbar materialToolbar, @NonNull ScrollGalleryView scrollGalleryView) {
    this.rootView = rootView;
    this.addButton = addButton;
    this.emptyLayout = emptyLayout;
    this.materialToolbar = materialToolbar;
    this.scrollGalleryView = scrollGalleryView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPhotoGalleryInputBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for inflating with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPhotoGalleryInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the layout root itself is returned; parent still supplies layout params
    // and must be non-null when attachToParent is true, since it then receives the root.
    View root = inflater.inflate(R.layout.fragment_photo_gallery_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPhotoGalleryInputBinding bind(@NonNull View rootView) {
    int id;
    // Each step records its ID before searching, and on a null result the block is left with id
    // still holding that step's ID. For example, a layout lacking emptyLayout fails with that name
    // even though addButton was found.
    missingId: {
      id = R.id.addButton;
      ExtendedFloatingActionButton addButton = rootView.findViewById(id);
      if (addButton == null) {
        break missingId;
      }

      id = R.id.emptyLayout;
      LinearLayout emptyLayout = rootView.findViewById(id);
      if (emptyLayout == null) {
        break missingId;
      }

      id = R.id.materialToolbar;
      MaterialToolbar materialToolbar = rootView.findViewById(id);
      if (materialToolbar == null) {
        break missingId;
      }

      id = R.id.scrollGalleryView;
      ScrollGalleryView scrollGalleryView = rootView.findViewById(id);
      if (scrollGalleryView == null) {
        break missingId;
      }

      return new FragmentPhotoGalleryInputBinding((FrameLayout) rootView, addButton, emptyLayout,
          materialToolbar, scrollGalleryView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
