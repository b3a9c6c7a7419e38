/*
 * Holds typed references to the views of the fragment_pp_remote_task layout: a coordinator root
 * with an app bar, a title card, loading and main containers, a list, error and empty-list texts,
 * and print and retry buttons. An instance comes either from inflate, which builds the layout and
 * passes its root to bind, or from bind on a tree that is already inflated. bind looks up every
 * required view by ID in a fixed order and wraps the appBar and cvTitle subtrees in their own
 * binding objects. It stops at the first ID it cannot find and throws. All references are final,
 * so they reflect the tree as it was when bind ran.
 */
package ru.privitro.wrs.priceprinting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

import ru.privitro.wrs.priceprinting.R;

public final class FragmentPpRemoteTaskBinding implements ViewBinding {
  /**
   * Kept private and reached only through getRoot; it is typed as CoordinatorLayout because bind
   * casts the root to that type.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * A nested binding rather than a raw view, so the toolbar is reached as appBar.materialToolbar.
   */
  @NonNull
  public final ViewPpAppBarBinding appBar;

  @NonNull
  public final MaterialButton btnPrint;

  @NonNull
  public final MaterialButton btnRetry;

  @NonNull
  public final ConstraintLayout clLoading;

  @NonNull
  public final ConstraintLayout clMain;

  /**
   * A nested binding for the included title card; its checkbox and texts are reached through it,
   * not through fields of this class.
   */
  @NonNull
  public final ViewPpTaskTitleBinding cvTitle;

  @NonNull
  public final Group groupError;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final MaterialTextView tvEmptyList;

  @NonNull
  public final MaterialTextView tvError;

  /**
   * Private, so an instance can exist only after bind has found every view; arguments arrive in
   * the order bind collects them.
   */
  private FragmentPpRemoteTaskBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ViewPpAppBarBinding appBar, @NonNull MaterialButton btnPrint,
      @NonNull MaterialButton btnRetry, @NonNull ConstraintLayout clLoading,
      @NonNull ConstraintLayout clMain, @NonNull ViewPpTaskTitleBinding cvTitle,
      @NonNull Group groupError, @NonNull ProgressBar progressBar,
      @NonNull RecyclerView recyclerView, @NonNull MaterialTextView tvEmptyList,
      @NonNull MaterialTextView tvError) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.btnPrint = btnPrint;
    this.btnRetry = btnRetry;
    this.clLoading = clLoading;
    this.clMain = clMain;
    this.cvTitle = cvTitle;
    this.groupError = groupError;
    this.progressBar = progressBar;
    this.recyclerView = recyclerView;
    this.tvEmptyList = tvEmptyList;
    this.tvError = tvError;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflater has no container to build layout params for the root, and nothing
   * is attached.
   */
  @NonNull
  public static FragmentPpRemoteTaskBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPpRemoteTaskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root. attachToRoot
    // stays false and attaching is done by the addView below, because with attachToRoot true
    // inflate would return the parent, and the cast in bind would then receive the wrong view.
    View root = inflater.inflate(R.layout.fragment_pp_remote_task, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPpRemoteTaskBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its ID in id before searching. A break out of this block therefore leaves
    // id holding the ID that was not found, and the code after the block uses it to build the
    // message.
    missingId: {
      id = R.id.appBar;
      View appBar = rootView.findViewById(id);
      if (appBar == null) {
        break missingId;
      }
      // The included app bar is bound here, so a toolbar missing inside it throws from
      // ViewPpAppBarBinding.bind and names materialToolbar rather than appBar; in that case
      // btnPrint and the later IDs are never looked up.
      ViewPpAppBarBinding binding_appBar = ViewPpAppBarBinding.bind(appBar);

      id = R.id.btnPrint;
      MaterialButton btnPrint = rootView.findViewById(id);
      if (btnPrint == null) {
        break missingId;
      }

      id = R.id.btnRetry;
      MaterialButton btnRetry = rootView.findViewById(id);
      if (btnRetry == null) {
        break missingId;
      }

      id = R.id.clLoading;
      ConstraintLayout clLoading = rootView.findViewById(id);
      if (clLoading == null) {
        break missingId;
      }

      id = R.id.clMain;
      ConstraintLayout clMain = rootView.findViewById(id);
      if (clMain == null) {
        break missingId;
      }

      id = R.id.cvTitle;
      View cvTitle = rootView.findViewById(id);
      if (cvTitle == null) {
        break missingId;
      }
      // As with appBar, a view missing inside the title card fails inside
      // ViewPpTaskTitleBinding.bind. For example, a missing tvType is named in the exception, and
      // groupError onward is never searched.
      ViewPpTaskTitleBinding binding_cvTitle = ViewPpTaskTitleBinding.bind(cvTitle);

      id = R.id.groupError;
      Group groupError = rootView.findViewById(id);
      if (groupError == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tvEmptyList;
      MaterialTextView tvEmptyList = rootView.findViewById(id);
      if (tvEmptyList == null) {
        break missingId;
      }

      id = R.id.tvError;
      MaterialTextView tvError = rootView.findViewById(id);
      if (tvError == null) {
        break missingId;
      }

      // Reached only when all eleven lookups succeed. The cast throws ClassCastException if the
      // view given to bind is not a CoordinatorLayout.
      return new FragmentPpRemoteTaskBinding((CoordinatorLayout) rootView, binding_appBar,
          btnPrint, btnRetry, clLoading, clMain, binding_cvTitle, groupError, progressBar,
          recyclerView, tvEmptyList, tvError);
    }
    // getResourceName turns the failing int ID into its package-qualified name. A missing tvError,
    // for example, yields a message ending in id/tvError rather than a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
