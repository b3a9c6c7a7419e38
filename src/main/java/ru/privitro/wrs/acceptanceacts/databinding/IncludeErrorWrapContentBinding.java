/*
 * Gives typed access to the header, message text and refresh button of a second error layout. It
 * uses the same view IDs and lookup order as IncludeErrorBinding but inflates a different layout
 * resource. bind builds the holder only when all three views are found and otherwise throws with
 * the first missing ID. FragmentPhotoTakeBinding wraps its error section with it.
 */
package ru.privitro.wrs.acceptanceacts.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;

import ru.privitro.wrs.acceptanceacts.R;

public final class IncludeErrorWrapContentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView errorHeader;

  @NonNull
  public final MaterialButton errorRefreshButton;

  @NonNull
  public final TextView errorText;

  private IncludeErrorWrapContentBinding(@NonNull LinearLayout rootView,
      @NonNull TextView errorHeader, @NonNull MaterialButton errorRefreshButton,
      @NonNull TextView errorText) {
    this.rootView = rootView;
    this.errorHeader = errorHeader;
    this.errorRefreshButton = errorRefreshButton;
    this.errorText = errorText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeErrorWrapContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeErrorWrapContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the layout root is what comes back; attachment follows only on request,
    // and then parent must be non-null.
    View root = inflater.inflate(R.layout.include_error_wrap_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeErrorWrapContentBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each search, so after a break it names the missing view, and views after it
    // are not searched.
    missingId: {
      id = R.id.errorHeader;
      TextView errorHeader = rootView.findViewById(id);
      if (errorHeader == null) {
        break missingId;
      }

      id = R.id.errorRefreshButton;
      MaterialButton errorRefreshButton = rootView.findViewById(id);
      if (errorRefreshButton == null) {
        break missingId;
      }

      id = R.id.errorText;
      TextView errorText = rootView.findViewById(id);
      if (errorText == null) {
        break missingId;
      }

      // The view handed in by FragmentPhotoTakeBinding must therefore be a LinearLayout, or the
      // cast throws.
      return new IncludeErrorWrapContentBinding((LinearLayout) rootView, errorHeader,
          errorRefreshButton, errorText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
