/*
 * Wraps the fragment_act_input_sections layout: a CoordinatorLayout root with a toolbar, a
 * RecyclerView, a send button and two LinearLayouts whose IDs name blocked and sending states.
 * inflate creates the tree and passes it to bind, which finds each child by ID in field order. A
 * missing child stops bind with a NullPointerException naming its ID, so a returned binding holds
 * every view.
 */
package ru.privitro.wrs.acceptanceacts.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;

import ru.privitro.wrs.acceptanceacts.R;

public final class FragmentActInputSectionsBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Like every field here, non-null once bind returns, because bind throws before construction if
   * the view is absent.
   */
  @NonNull
  public final LinearLayout blockedLayout;

  @NonNull
  public final MaterialToolbar materialToolbar;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ExtendedFloatingActionButton sendActButton;

  @NonNull
  public final LinearLayout sendingLayout;

  private FragmentActInputSectionsBinding(@NonNull CoordinatorLayout rootView,
      @NonNull LinearLayout blockedLayout, @NonNull MaterialToolbar materialToolbar,
      @NonNull RecyclerView recyclerView, @NonNull ExtendedFloatingActionButton sendActButton,
      @NonNull LinearLayout sendingLayout) {
    this.rootView = rootView;
    this.blockedLayout = blockedLayout;
    this.materialToolbar = materialToolbar;
    this.recyclerView = recyclerView;
    this.sendActButton = sendActButton;
    this.sendingLayout = sendingLayout;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentActInputSectionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentActInputSectionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is used only for layout params here; attaching happens below so root stays the
    // layout's own root.
    View root = inflater.inflate(R.layout.fragment_act_input_sections, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentActInputSectionsBinding bind(@NonNull View rootView) {
    int id;
    // id is written before each lookup; after a break it still names the view that was missing,
    // for example sendActButton when the first three lookups succeed and the fourth fails.
    missingId: {
      id = R.id.blockedLayout;
      LinearLayout blockedLayout = rootView.findViewById(id);
      if (blockedLayout == null) {
        break missingId;
      }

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

      id = R.id.sendActButton;
      ExtendedFloatingActionButton sendActButton = rootView.findViewById(id);
      if (sendActButton == null) {
        break missingId;
      }

      id = R.id.sendingLayout;
      LinearLayout sendingLayout = rootView.findViewById(id);
      if (sendingLayout == null) {
        break missingId;
      }

      // Reached only when all five views exist; the root must be a CoordinatorLayout or the cast
      // throws ClassCastException.
      return new FragmentActInputSectionsBinding((CoordinatorLayout) rootView, blockedLayout,
          materialToolbar, recyclerView, sendActButton, sendingLayout);
    }
    // Runs only after a break, since a successful pass returns above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
