/*
 * Binds fragment_request.xml, a CoordinatorLayout screen with reporter and date texts, a
 * FieldViewContainer, attachment and comment lists, a comment input with add-attachment and send
 * buttons, two progress bars, and an error text with a retry button. inflate only builds the tree.
 * bind then looks up all twenty-three children by ID in alphabetical order and either fills every
 * final field or throws at the first absent one. The toolbar view goes through
 * ViewSupportToolbarBinding.bind, and callers receive that nested binding rather than the view.
 */
package ru.privitro.wrs.support.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.textview.MaterialTextView;

import ru.privitro.wrs.support.R;
import ru.privitro.wrs.support.ui.field.view.FieldViewContainer;

/**
 * View binding for fragment_request.xml.
 */
public final class FragmentRequestBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * A ConstraintLayout helper kept as a field. bind requires it to exist just like any visible
   * child.
   */
  @NonNull
  public final Barrier barrier;

  @NonNull
  public final AppCompatImageButton btnAddAttachment;

  @NonNull
  public final MaterialButton btnRetry;

  @NonNull
  public final AppCompatImageButton btnSend;

  @NonNull
  public final ConstraintLayout clComment;

  /**
   * Typed as a plain View, so a view of any class under R.id.divider satisfies the lookup.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final TextInputEditText etComment;

  @NonNull
  public final FieldViewContainer fieldViewContainer;

  @NonNull
  public final TextInputLayout ilComment;

  @NonNull
  public final AppCompatImageView ivReporterIcon;

  @NonNull
  public final NestedScrollView nestedScrollView;

  /**
   * progressCircular and progressComment are separate IDs, and each must be present for bind to
   * succeed.
   */
  @NonNull
  public final ProgressBar progressCircular;

  @NonNull
  public final ProgressBar progressComment;

  @NonNull
  public final ConstraintLayout reporter;

  @NonNull
  public final RecyclerView rvAttachments;

  @NonNull
  public final RecyclerView rvComments;

  /**
   * Nested binding built from the view under R.id.toolbar, following the same pattern as the other
   * screens here that have a toolbar.
   */
  @NonNull
  public final ViewSupportToolbarBinding toolbar;

  @NonNull
  public final MaterialTextView tvComments;

  @NonNull
  public final MaterialTextView tvCreateDate;

  @NonNull
  public final MaterialTextView tvErrorMessage;

  @NonNull
  public final MaterialTextView tvReporter;

  @NonNull
  public final MaterialTextView tvReporterTitle;

  @NonNull
  public final MaterialTextView tvUpdateDate;

  private FragmentRequestBinding(@NonNull CoordinatorLayout rootView,
      @NonNull Barrier barrier, @NonNull AppCompatImageButton btnAddAttachment,
      @NonNull MaterialButton btnRetry, @NonNull AppCompatImageButton btnSend,
      @NonNull ConstraintLayout clComment, @NonNull View divider,
      @NonNull TextInputEditText etComment, @NonNull FieldViewContainer fieldViewContainer,
      @NonNull TextInputLayout ilComment, @NonNull AppCompatImageView ivReporterIcon,
      @NonNull NestedScrollView nestedScrollView, @NonNull ProgressBar progressCircular,
      @NonNull ProgressBar progressComment, @NonNull ConstraintLayout reporter,
      @NonNull RecyclerView rvAttachments, @NonNull RecyclerView rvComments,
      @NonNull ViewSupportToolbarBinding toolbar, @NonNull MaterialTextView tvComments,
      @NonNull MaterialTextView tvCreateDate, @NonNull MaterialTextView tvErrorMessage,
      @NonNull MaterialTextView tvReporter, @NonNull MaterialTextView tvReporterTitle,
      @NonNull MaterialTextView tvUpdateDate) {
    this.rootView = rootView;
    this.barrier = barrier;
    this.btnAddAttachment = btnAddAttachment;
    this.btnRetry = btnRetry;
    this.btnSend = btnSend;
    this.clComment = clComment;
    this.divider = divider;
    this.etComment = etComment;
    this.fieldViewContainer = fieldViewContainer;
    this.ilComment = ilComment;
    this.ivReporterIcon = ivReporterIcon;
    this.nestedScrollView = nestedScrollView;
    this.progressCircular = progressCircular;
    this.progressComment = progressComment;
    this.reporter = reporter;
    this.rvAttachments = rvAttachments;
    this.rvComments = rvComments;
    this.toolbar = toolbar;
    this.tvComments = tvComments;
    this.tvCreateDate = tvCreateDate;
    this.tvErrorMessage = tvErrorMessage;
    this.tvReporter = tvReporter;
    this.tvReporterTitle = tvReporterTitle;
    this.tvUpdateDate = tvUpdateDate;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRequestBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut with no parent and no attachment, so the root gets no layout parameters from a
    // parent during inflation.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRequestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated detached and attached afterwards if asked, so the parent only supplies
    // layout parameters during inflation. If attachToParent is true with a null parent, addView
    // throws.
    View root = inflater.inflate(R.layout.fragment_request, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRequestBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    // With twenty-three lookups in sequence, id always holds the ID of the latest attempt. For
    // example, if everything through rvAttachments exists but rvComments does not, the break
    // leaves id at R.id.rvComments and the remaining seven are never searched.
    missingId: {
      id = R.id.barrier;
      Barrier barrier = rootView.findViewById(id);
      if (barrier == null) {
        break missingId;
      }

      id = R.id.btnAddAttachment;
      AppCompatImageButton btnAddAttachment = rootView.findViewById(id);
      if (btnAddAttachment == null) {
        break missingId;
      }

      id = R.id.btnRetry;
      MaterialButton btnRetry = rootView.findViewById(id);
      if (btnRetry == null) {
        break missingId;
      }

      id = R.id.btnSend;
      AppCompatImageButton btnSend = rootView.findViewById(id);
      if (btnSend == null) {
        break missingId;
      }

      id = R.id.clComment;
      ConstraintLayout clComment = rootView.findViewById(id);
      if (clComment == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = rootView.findViewById(id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.etComment;
      TextInputEditText etComment = rootView.findViewById(id);
      if (etComment == null) {
        break missingId;
      }

      id = R.id.fieldViewContainer;
      // FieldViewContainer is a project class. A view of another type under this ID throws
      // ClassCastException on assignment instead of breaking to missingId.
      FieldViewContainer fieldViewContainer = rootView.findViewById(id);
      if (fieldViewContainer == null) {
        break missingId;
      }

      id = R.id.ilComment;
      TextInputLayout ilComment = rootView.findViewById(id);
      if (ilComment == null) {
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

      id = R.id.progressCircular;
      ProgressBar progressCircular = rootView.findViewById(id);
      if (progressCircular == null) {
        break missingId;
      }

      id = R.id.progressComment;
      ProgressBar progressComment = rootView.findViewById(id);
      if (progressComment == null) {
        break missingId;
      }

      id = R.id.reporter;
      ConstraintLayout reporter = rootView.findViewById(id);
      if (reporter == null) {
        break missingId;
      }

      id = R.id.rvAttachments;
      RecyclerView rvAttachments = rootView.findViewById(id);
      if (rvAttachments == null) {
        break missingId;
      }

      id = R.id.rvComments;
      RecyclerView rvComments = rootView.findViewById(id);
      if (rvComments == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // Found as a plain View. The nested bind runs only after the null check, so a missing
      // toolbar produces this method's message, while an exception inside
      // ViewSupportToolbarBinding.bind leaves this method uncaught.
      View toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }
      ViewSupportToolbarBinding binding_toolbar = ViewSupportToolbarBinding.bind(toolbar);

      id = R.id.tvComments;
      MaterialTextView tvComments = rootView.findViewById(id);
      if (tvComments == null) {
        break missingId;
      }

      id = R.id.tvCreateDate;
      MaterialTextView tvCreateDate = rootView.findViewById(id);
      if (tvCreateDate == null) {
        break missingId;
      }

      id = R.id.tvErrorMessage;
      MaterialTextView tvErrorMessage = rootView.findViewById(id);
      if (tvErrorMessage == null) {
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

      id = R.id.tvUpdateDate;
      MaterialTextView tvUpdateDate = rootView.findViewById(id);
      if (tvUpdateDate == null) {
        break missingId;
      }

      // The arguments follow the constructor's order exactly, with binding_toolbar in the toolbar
      // slot. The root cast needs a CoordinatorLayout.
      return new FragmentRequestBinding((CoordinatorLayout) rootView, barrier, btnAddAttachment,
          btnRetry, btnSend, clComment, divider, etComment, fieldViewContainer, ilComment,
          ivReporterIcon, nestedScrollView, progressCircular, progressComment, reporter,
          rvAttachments, rvComments, binding_toolbar, tvComments, tvCreateDate, tvErrorMessage,
          tvReporter, tvReporterTitle, tvUpdateDate);
    }
    // Example: a missing tvUpdateDate, the last lookup, produces the full resource name of that ID
    // after the fixed prefix. An ID these resources do not know would instead make getResourceName
    // throw Resources.NotFoundException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
