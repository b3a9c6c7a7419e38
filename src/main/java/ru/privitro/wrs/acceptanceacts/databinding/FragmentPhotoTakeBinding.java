/*
 * Gives typed access to the error and loading sections of the photo take layout, whose root is a
 * FrameLayout. bind finds the error section and wraps it in its own binding, then finds the
 * loading section. It throws naming the first ID not found.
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

import ru.privitro.wrs.acceptanceacts.R;

public final class FragmentPhotoTakeBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * A nested binding over the included error section rather than a bare view.
   */
  @NonNull
  public final IncludeErrorWrapContentBinding errorLayout;

  @NonNull
  public final LinearLayout loadingLayout;

  private FragmentPhotoTakeBinding(@NonNull FrameLayout rootView,
      @NonNull IncludeErrorWrapContentBinding errorLayout, @NonNull LinearLayout loadingLayout) {
    this.rootView = rootView;
    this.errorLayout = errorLayout;
    this.loadingLayout = loadingLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPhotoTakeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPhotoTakeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the root view itself comes back; attachment follows only on request and
    // then needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_photo_take, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPhotoTakeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.errorLayout;
      View errorLayout = rootView.findViewById(id);
      if (errorLayout == null) {
        break missingId;
      }
      // The nested bind throws its own exception if the error section lacks its header, text or
      // refresh button, so loadingLayout is searched only after that section checks out.
      IncludeErrorWrapContentBinding binding_errorLayout = IncludeErrorWrapContentBinding.bind(errorLayout);

      id = R.id.loadingLayout;
      LinearLayout loadingLayout = rootView.findViewById(id);
      if (loadingLayout == null) {
        break missingId;
      }

      return new FragmentPhotoTakeBinding((FrameLayout) rootView, binding_errorLayout,
          loadingLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
