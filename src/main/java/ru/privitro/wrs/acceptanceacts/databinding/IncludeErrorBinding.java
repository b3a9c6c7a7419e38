/*
 * Gives typed access to the header, message text and refresh button of the error layout, whose
 * root is a LinearLayout. bind looks them up in that order and throws naming the first one
 * missing. FragmentActPreviewBinding wraps its included error section with this bind.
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

public final class IncludeErrorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView errorHeader;

  @NonNull
  public final MaterialButton errorRefreshButton;

  @NonNull
  public final TextView errorText;

  private IncludeErrorBinding(@NonNull LinearLayout rootView, @NonNull TextView errorHeader,
      @NonNull MaterialButton errorRefreshButton, @NonNull TextView errorText) {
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
  public static IncludeErrorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the layout root comes back; parent lends layout params and, when
    // attachToParent is true, must be non-null to receive it.
    View root = inflater.inflate(R.layout.include_error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeErrorBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run header, refresh button, then text, so a layout missing both the button and the
    // text reports only the button.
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

      // The cast fails if bind receives a root that is not a LinearLayout, including an included
      // view passed in from another binding.
      return new IncludeErrorBinding((LinearLayout) rootView, errorHeader, errorRefreshButton,
          errorText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
