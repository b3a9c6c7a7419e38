/*
 * Binds the fragment_da_list layout. inflate builds the view tree and passes the root to bind,
 * which finds the create button, retry button, empty-list and error views, the progress bar, the
 * RecyclerView, the SwipeRefreshLayout and the included toolbar by id. Any view that is absent
 * stops binding with an exception naming its id. Otherwise the private constructor stores every
 * reference in a final field, and getRoot returns the ConstraintLayout root.
 */
package ru.privitro.wrs.documentapplications.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import ru.privitro.wrs.documentapplications.R;

public final class FragmentDaListBinding implements ViewBinding {
  /**
   * Exposed only via getRoot and typed as ConstraintLayout because bind casts the root to that
   * class.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FloatingActionButton appCreateNew;

  @NonNull
  public final MaterialButton btnRetry;

  @NonNull
  public final TextView emptyListMessage;

  @NonNull
  public final LinearLayout errorLayout;

  @NonNull
  public final TextView errorMessage;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final RecyclerView recyclerApplications;

  /**
   * Typed as SwipeRefreshLayout, so callers can use its refresh API directly without a cast.
   */
  @NonNull
  public final SwipeRefreshLayout refreshContainer;

  /**
   * A nested binding for the included toolbar layout rather than a plain View.
   */
  @NonNull
  public final DaToolbarBinding toolbar;

  /**
   * Private, so instances exist only after bind has found every view non-null.
   */
  private FragmentDaListBinding(@NonNull ConstraintLayout rootView,
      @NonNull FloatingActionButton appCreateNew, @NonNull MaterialButton btnRetry,
      @NonNull TextView emptyListMessage, @NonNull LinearLayout errorLayout,
      @NonNull TextView errorMessage, @NonNull ProgressBar progress,
      @NonNull RecyclerView recyclerApplications, @NonNull SwipeRefreshLayout refreshContainer,
      @NonNull DaToolbarBinding toolbar) {
    this.rootView = rootView;
    this.appCreateNew = appCreateNew;
    this.btnRetry = btnRetry;
    this.emptyListMessage = emptyListMessage;
    this.errorLayout = errorLayout;
    this.errorMessage = errorMessage;
    this.progress = progress;
    this.recyclerApplications = recyclerApplications;
    this.refreshContainer = refreshContainer;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDaListBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing no parent leaves the root without parent-derived layout params and unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDaListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is kept false so that inflate returns the layout's own root; the parent still
    // supplies fitting layout params.
    View root = inflater.inflate(R.layout.fragment_da_list, parent, false);
    // Requires a non-null parent whenever attachToParent is true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDaListBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be named in the exception.
    int id;
    // Each lookup stores its id before searching, so a break from this labeled block leaves the id
    // of the first missing view for the message below.
    missingId: {
      id = R.id.app_create_new;
      FloatingActionButton appCreateNew = rootView.findViewById(id);
      if (appCreateNew == null) {
        break missingId;
      }

      id = R.id.btn_retry;
      MaterialButton btnRetry = rootView.findViewById(id);
      if (btnRetry == null) {
        break missingId;
      }

      id = R.id.empty_list_message;
      TextView emptyListMessage = rootView.findViewById(id);
      if (emptyListMessage == null) {
        break missingId;
      }

      id = R.id.error_layout;
      LinearLayout errorLayout = rootView.findViewById(id);
      if (errorLayout == null) {
        break missingId;
      }

      id = R.id.error_message;
      TextView errorMessage = rootView.findViewById(id);
      if (errorMessage == null) {
        break missingId;
      }

      // Uses the platform id android.R.id.progress, so the layout must declare the progress bar
      // with that id rather than an app id.
      id = android.R.id.progress;
      ProgressBar progress = rootView.findViewById(id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.recycler_applications;
      RecyclerView recyclerApplications = rootView.findViewById(id);
      if (recyclerApplications == null) {
        break missingId;
      }

      id = R.id.refresh_container;
      SwipeRefreshLayout refreshContainer = rootView.findViewById(id);
      if (refreshContainer == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }
      // The toolbar sub-layout is wrapped by its own binding, which resolves its children within
      // the toolbar view.
      DaToolbarBinding binding_toolbar = DaToolbarBinding.bind(toolbar);

      // The ConstraintLayout cast comes last, so a missing view is reported before any mismatch in
      // the root's class.
      return new FragmentDaListBinding((ConstraintLayout) rootView, appCreateNew, btnRetry,
          emptyListMessage, errorLayout, errorMessage, progress, recyclerApplications,
          refreshContainer, binding_toolbar);
    }
    // getResourceName gives the full resource name for the numeric id, so the NullPointerException
    // names the absent view in readable form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
