/*
 * Holds typed references to the views of the act preview layout, so callers reach them without
 * their own lookups. Both inflate overloads build the layout and hand its root to bind. bind looks
 * up each required child by resource ID, wraps the included error section in its own binding, and
 * builds the holder only when every view is found. A missing view stops the lookup at once and
 * raises an exception naming that ID, so a returned instance has no null field. The root must be a
 * CoordinatorLayout, since bind casts to it.
 */
package ru.privitro.wrs.acceptanceacts.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;

import ru.privitro.wrs.acceptanceacts.R;

/**
 * Each public field is fixed at construction and points into the same view tree whose root getRoot
 * returns.
 */
public final class FragmentActPreviewBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final NestedScrollView contentLayout;

  /**
   * This is not a view but a nested binding over the included error section; its own fields reach
   * that section's header, text and refresh button.
   */
  @NonNull
  public final IncludeErrorBinding errorLayout;

  @NonNull
  public final TextView infoAcceptor;

  @NonNull
  public final TextView infoAddress;

  @NonNull
  public final TextView infoExecutor;

  @NonNull
  public final TextView infoFactOpening;

  @NonNull
  public final TextView infoName;

  @NonNull
  public final TextView infoPlannedOpening;

  @NonNull
  public final TextView infoSap;

  @NonNull
  public final MaterialToolbar materialToolbar;

  @NonNull
  public final ExtendedFloatingActionButton nextButton;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  private FragmentActPreviewBinding(@NonNull CoordinatorLayout rootView,
      @NonNull NestedScrollView contentLayout, @NonNull IncludeErrorBinding errorLayout,
      @NonNull TextView infoAcceptor, @NonNull TextView infoAddress, @NonNull TextView infoExecutor,
      @NonNull TextView infoFactOpening, @NonNull TextView infoName,
      @NonNull TextView infoPlannedOpening, @NonNull TextView infoSap,
      @NonNull MaterialToolbar materialToolbar, @NonNull ExtendedFloatingActionButton nextButton,
      @NonNull SwipeRefreshLayout swipeRefreshLayout) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.errorLayout = errorLayout;
    this.infoAcceptor = infoAcceptor;
    this.infoAddress = infoAddress;
    this.infoExecutor = infoExecutor;
    this.infoFactOpening = infoFactOpening;
    this.infoName = infoName;
    this.infoPlannedOpening = infoPlannedOpening;
    this.infoSap = infoSap;
    this.materialToolbar = materialToolbar;
    this.nextButton = nextButton;
    this.swipeRefreshLayout = swipeRefreshLayout;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container; this is the same
   * as calling the three-argument form with null and false.
   */
  @NonNull
  public static FragmentActPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentActPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates detached, so the returned view is the layout root rather than the parent,
    // while the parent still supplies layout params. Attachment, if asked for, happens next, and
    // then parent must be non-null.
    View root = inflater.inflate(R.layout.fragment_act_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentActPreviewBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id before searching, so a break leaves id holding the first view not found.
    // Views are checked in this fixed order, and none after a missing one is searched.
    missingId: {
      id = R.id.contentLayout;
      NestedScrollView contentLayout = rootView.findViewById(id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.errorLayout;
      View errorLayout = rootView.findViewById(id);
      if (errorLayout == null) {
        break missingId;
      }
      // Delegates to the included section's own bind, which throws if one of that section's
      // children is absent, before the remaining views here are checked.
      IncludeErrorBinding binding_errorLayout = IncludeErrorBinding.bind(errorLayout);

      id = R.id.infoAcceptor;
      TextView infoAcceptor = rootView.findViewById(id);
      if (infoAcceptor == null) {
        break missingId;
      }

      id = R.id.infoAddress;
      TextView infoAddress = rootView.findViewById(id);
      if (infoAddress == null) {
        break missingId;
      }

      id = R.id.infoExecutor;
      TextView infoExecutor = rootView.findViewById(id);
      if (infoExecutor == null) {
        break missingId;
      }

      id = R.id.infoFactOpening;
      TextView infoFactOpening = rootView.findViewById(id);
      if (infoFactOpening == null) {
        break missingId;
      }

      id = R.id.infoName;
      TextView infoName = rootView.findViewById(id);
      if (infoName == null) {
        break missingId;
      }

      id = R.id.infoPlannedOpening;
      TextView infoPlannedOpening = rootView.findViewById(id);
      if (infoPlannedOpening == null) {
        break missingId;
      }

      id = R.id.infoSap;
      TextView infoSap = rootView.findViewById(id);
      if (infoSap == null) {
        break missingId;
      }

      id = R.id.materialToolbar;
      MaterialToolbar materialToolbar = rootView.findViewById(id);
      if (materialToolbar == null) {
        break missingId;
      }

      id = R.id.nextButton;
      ExtendedFloatingActionButton nextButton = rootView.findViewById(id);
      if (nextButton == null) {
        break missingId;
      }

      id = R.id.swipeRefreshLayout;
      SwipeRefreshLayout swipeRefreshLayout = rootView.findViewById(id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      // Reached only when all twelve lookups succeeded; the cast throws ClassCastException if bind
      // is given a root of another type.
      return new FragmentActPreviewBinding((CoordinatorLayout) rootView, contentLayout,
          binding_errorLayout, infoAcceptor, infoAddress, infoExecutor, infoFactOpening, infoName,
          infoPlannedOpening, infoSap, materialToolbar, nextButton, swipeRefreshLayout);
    }
    // Turns the numeric ID into its full resource name, so the message ends in id/infoSap when
    // that text view was the one missing, pointing straight at the layout entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
