/*
 * Binds the fragment_transaction_list layout: a LinearLayout root with a RecyclerView, a
 * SwipeRefreshLayout, an empty-list TextView and an included toolbar. inflate creates the tree
 * detached, optionally attaches it, then calls bind, which resolves each view by id and fails on
 * the first one that is missing.
 */
package ru.privitro.wrs.transaction.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import ru.privitro.wrs.transaction.R;

public final class FragmentTransactionListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvTransactions;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  /**
   * Nested binding for the included toolbar layout.
   */
  @NonNull
  public final ViewTransactionToolbarBinding toolbar;

  @NonNull
  public final TextView tvEmptyList;

  private FragmentTransactionListBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rvTransactions, @NonNull SwipeRefreshLayout swipeRefresh,
      @NonNull ViewTransactionToolbarBinding toolbar, @NonNull TextView tvEmptyList) {
    this.rootView = rootView;
    this.rvTransactions = rvTransactions;
    this.swipeRefresh = swipeRefresh;
    this.toolbar = toolbar;
    this.tvEmptyList = tvEmptyList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTransactionListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTransactionListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent false, the returned view is the layout root itself, which bind casts.
    View root = inflater.inflate(R.layout.fragment_transaction_list, parent, false);
    if (attachToParent) {
      // Needs a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTransactionListBinding bind(@NonNull View rootView) {
    // On the first missing view, leave the block with its id still in `id`.
    int id;
    missingId: {
      // Views are checked in this order, so the first one missing decides which id is reported.
      id = R.id.rvTransactions;
      RecyclerView rvTransactions = rootView.findViewById(id);
      if (rvTransactions == null) {
        break missingId;
      }

      id = R.id.swipeRefresh;
      SwipeRefreshLayout swipeRefresh = rootView.findViewById(id);
      if (swipeRefresh == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }
      // The toolbar is bound before tvEmptyList is checked, so a failure inside the toolbar
      // binding surfaces even when tvEmptyList is also missing.
      ViewTransactionToolbarBinding binding_toolbar = ViewTransactionToolbarBinding.bind(toolbar);

      id = R.id.tvEmptyList;
      TextView tvEmptyList = rootView.findViewById(id);
      if (tvEmptyList == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a LinearLayout.
      return new FragmentTransactionListBinding((LinearLayout) rootView, rvTransactions,
          swipeRefresh, binding_toolbar, tvEmptyList);
    }
    // Reached only through a break; for example, a missing swipeRefresh yields a message ending in
    // its resource name, of the form package:id/swipeRefresh.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
