/*
 * Binds fragment_create_request.xml, a CoordinatorLayout screen with create and retry buttons, a
 * progress bar, a message text, reporter views, a scroll view and a FieldViewContainer. bind finds
 * each child by ID in a fixed order and fails on the first one that is absent, reporting its
 * resource name. The toolbar is not kept as a raw view. The view found for it is passed to
 * ViewSupportToolbarBinding.bind, and the nested binding that comes back is stored, so toolbar
 * children are reached through that object.
 */
package ru.privitro.wrs.support.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.android.material.textview.MaterialTextView;

import ru.privitro.wrs.support.R;
import ru.privitro.wrs.support.ui.field.view.FieldViewContainer;

/**
 * View binding for fragment_create_request.xml.
 */
public final class FragmentCreateRequestBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ExtendedFloatingActionButton btnCreate;

  @NonNull
  public final MaterialButton btnRetry;

  /**
   * findViewById's generic result is assigned straight to this project type, so a view of another
   * class under this ID makes bind throw ClassCastException instead of the missing-view message.
   */
  @NonNull
  public final FieldViewContainer fieldViewContainer;

  @NonNull
  public final AppCompatImageView ivReporterIcon;

  @NonNull
  public final NestedScrollView nestedScrollView;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * Holds the nested binding built from the view found under R.id.toolbar, not that view itself.
   */
  @NonNull
  public final ViewSupportToolbarBinding toolbar;

  @NonNull
  public final MaterialTextView tvMessage;

  @NonNull
  public final MaterialTextView tvReporter;

  @NonNull
  public final MaterialTextView tvReporterTitle;

  private FragmentCreateRequestBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ExtendedFloatingActionButton btnCreate, @NonNull MaterialButton btnRetry,
      @NonNull FieldViewContainer fieldViewContainer, @NonNull AppCompatImageView ivReporterIcon,
      @NonNull NestedScrollView nestedScrollView, @NonNull ProgressBar progressBar,
      @NonNull ViewSupportToolbarBinding toolbar, @NonNull MaterialTextView tvMessage,
      @NonNull MaterialTextView tvReporter, @NonNull MaterialTextView tvReporterTitle) {
    this.rootView = rootView;
    this.btnCreate = btnCreate;
    this.btnRetry = btnRetry;
    this.fieldViewContainer = fieldViewContainer;
    this.ivReporterIcon = ivReporterIcon;
    this.nestedScrollView = nestedScrollView;
    this.progressBar = progressBar;
    this.toolbar = toolbar;
    this.tvMessage = tvMessage;
    this.tvReporter = tvReporter;
    this.tvReporterTitle = tvReporterTitle;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCreateRequestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCreateRequestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated detached and added afterwards, so both cases share one path. If
    // attachToParent is true with a null parent, addView throws.
    View root = inflater.inflate(R.layout.fragment_create_request, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCreateRequestBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    // id always holds the ID of the most recent lookup, so the code after the block can name the
    // one that failed.
    missingId: {
      id = R.id.btnCreate;
      ExtendedFloatingActionButton btnCreate = rootView.findViewById(id);
      if (btnCreate == null) {
        break missingId;
      }

      id = R.id.btnRetry;
      MaterialButton btnRetry = rootView.findViewById(id);
      if (btnRetry == null) {
        break missingId;
      }

      id = R.id.fieldViewContainer;
      FieldViewContainer fieldViewContainer = rootView.findViewById(id);
      if (fieldViewContainer == null) {
        break missingId;
      }

      id = R.id.ivReporterIcon;
      AppCompatImageView ivReporterIcon = rootView.findViewById(id);
      if (ivReporterIcon == null) {
        break missingId;
      }

      id = R.id.nestedScrollView;
      NestedScrollView nestedScrollView = rootView.findViewById(id);
      if (nestedScrollView == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // Looked up as a plain View because only the nested binding needs it. The null check comes
      // before the nested bind, so a missing toolbar is reported by this method's own message.
      View toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }
      // An exception thrown inside the nested bind is not caught here and leaves this method
      // unchanged, skipping the missingId path.
      ViewSupportToolbarBinding binding_toolbar = ViewSupportToolbarBinding.bind(toolbar);

      id = R.id.tvMessage;
      MaterialTextView tvMessage = rootView.findViewById(id);
      if (tvMessage == null) {
        break missingId;
      }

      id = R.id.tvReporter;
      MaterialTextView tvReporter = rootView.findViewById(id);
      if (tvReporter == null) {
        break missingId;
      }

      id = R.id.tvReporterTitle;
      MaterialTextView tvReporterTitle = rootView.findViewById(id);
      if (tvReporterTitle == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeeded. The cast requires the root to be a
      // CoordinatorLayout.
      return new FragmentCreateRequestBinding((CoordinatorLayout) rootView, btnCreate, btnRetry,
          fieldViewContainer, ivReporterIcon, nestedScrollView, progressBar, binding_toolbar,
          tvMessage, tvReporter, tvReporterTitle);
    }
    // Example: if btnRetry is missing, id still holds R.id.btnRetry. getResourceName turns it into
    // the full package:id/btnRetry name, and the exception message ends with that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
