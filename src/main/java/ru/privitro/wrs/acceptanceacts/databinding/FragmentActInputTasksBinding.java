/*
 * Wraps the fragment_act_input_tasks layout, a CoordinatorLayout root holding a toolbar and a
 * RecyclerView. inflate builds the views and always ends in bind, which looks up both children by
 * ID. If either is absent, bind throws a NullPointerException naming it, so a returned binding
 * never has null fields.
 */
package ru.privitro.wrs.acceptanceacts.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.MaterialToolbar;

import ru.privitro.wrs.acceptanceacts.R;

public final class FragmentActInputTasksBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final MaterialToolbar materialToolbar;

  @NonNull
  public final RecyclerView recyclerView;

  private FragmentActInputTasksBinding(@NonNull CoordinatorLayout rootView,
      @NonNull MaterialToolbar materialToolbar, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.materialToolbar = materialToolbar;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentActInputTasksBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentActInputTasksBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false returns the layout's own root rather than the parent; the addView below
    // attaches it only when asked, and then needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_act_input_tasks, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentActInputTasksBinding bind(@NonNull View rootView) {
    int id;
    // Lookups stop at the first missing ID; for example, if materialToolbar is absent,
    // recyclerView is never searched and the error names materialToolbar.
    missingId: {
      id = R.id.materialToolbar;
      MaterialToolbar materialToolbar = rootView.findViewById(id);
      if (materialToolbar == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      // Reached only after both lookups succeed; the cast throws ClassCastException if the root is
      // not a CoordinatorLayout.
      return new FragmentActInputTasksBinding((CoordinatorLayout) rootView, materialToolbar,
          recyclerView);
    }
    // Turns the numeric ID into its package:type/name form so the exception text is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
