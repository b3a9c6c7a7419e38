/*
 * Wraps the fragment_act_download layout: a FrameLayout root with an included error block and a
 * loading LinearLayout. Views reach bind either from inflate or directly from a caller. bind
 * checks the two children in order, stops at the first absent one, and throws a
 * NullPointerException naming it. Any binding it does return therefore holds non-null children.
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

public final class FragmentActDownloadBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final IncludeErrorWrapContentBinding errorLayout;

  @NonNull
  public final LinearLayout loadingLayout;

  private FragmentActDownloadBinding(@NonNull FrameLayout rootView,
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
  public static FragmentActDownloadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentActDownloadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is deferred to the addView below so the returned view is the layout root, not the
    // parent.
    View root = inflater.inflate(R.layout.fragment_act_download, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentActDownloadBinding bind(@NonNull View rootView) {
    int id;
    // Because id is updated before every lookup, after a break it holds exactly the ID that
    // findViewById could not find.
    missingId: {
      id = R.id.errorLayout;
      View errorLayout = rootView.findViewById(id);
      if (errorLayout == null) {
        break missingId;
      }
      // The found view is passed on to IncludeErrorWrapContentBinding.bind, and that result is
      // stored rather than the raw view.
      IncludeErrorWrapContentBinding binding_errorLayout = IncludeErrorWrapContentBinding.bind(errorLayout);

      id = R.id.loadingLayout;
      LinearLayout loadingLayout = rootView.findViewById(id);
      if (loadingLayout == null) {
        break missingId;
      }

      return new FragmentActDownloadBinding((FrameLayout) rootView, binding_errorLayout,
          loadingLayout);
    }
    // Runs only after a break out of the labeled block, since the successful path returns from
    // inside it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
