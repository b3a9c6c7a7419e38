/*
 * Wraps the fragment_act_create layout: a FrameLayout root holding an included error block and a
 * loading LinearLayout. inflate builds the view tree and hands it to bind, which looks up each
 * required child by ID. bind fails fast with a NullPointerException naming the first absent ID, so
 * any binding it returns holds every view.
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

public final class FragmentActCreateBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final IncludeErrorWrapContentBinding errorLayout;

  @NonNull
  public final LinearLayout loadingLayout;

  private FragmentActCreateBinding(@NonNull FrameLayout rootView,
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
  public static FragmentActCreateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentActCreateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_act_create, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentActCreateBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned before each lookup so that after a break it still holds the ID that was not
    // found; for example, if errorLayout exists but loadingLayout does not, the message names
    // loadingLayout.
    missingId: {
      id = R.id.errorLayout;
      View errorLayout = rootView.findViewById(id);
      if (errorLayout == null) {
        break missingId;
      }
      // The included block's root view is handed to IncludeErrorWrapContentBinding.bind, so the
      // field holds that binding rather than a bare View.
      IncludeErrorWrapContentBinding binding_errorLayout = IncludeErrorWrapContentBinding.bind(errorLayout);

      id = R.id.loadingLayout;
      LinearLayout loadingLayout = rootView.findViewById(id);
      if (loadingLayout == null) {
        break missingId;
      }

      // Reached only when both lookups succeed; the cast throws ClassCastException if the root is
      // not a FrameLayout.
      return new FragmentActCreateBinding((FrameLayout) rootView, binding_errorLayout,
          loadingLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
