/*
 * Wraps the question-check fragment layout: inflate builds the view tree, and bind finds its
 * recycler and swipe-refresh children by id, failing at once if either is absent. The fields then
 * hold direct references, so callers avoid repeated lookups.
 */
package ru.privitro.wrs.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import ru.privitro.wrs.lib.R;

public final class FragmentQuestionPrevCheckBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView questionRecycler;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  private FragmentQuestionPrevCheckBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView questionRecycler, @NonNull SwipeRefreshLayout swipeRefresh) {
    this.rootView = rootView;
    this.questionRecycler = questionRecycler;
    this.swipeRefresh = swipeRefresh;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentQuestionPrevCheckBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentQuestionPrevCheckBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false lets the parent supply layout params without attaching; attaching happens
    // below only on request, so a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_question_prev_check, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentQuestionPrevCheckBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump straight to the error path, with id still
    // holding the view that was missing.
    missingId: {
      id = R.id.question_recycler;
      RecyclerView questionRecycler = rootView.findViewById(id);
      if (questionRecycler == null) {
        break missingId;
      }

      id = R.id.swipeRefresh;
      SwipeRefreshLayout swipeRefresh = rootView.findViewById(id);
      if (swipeRefresh == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout; any other root type throws
      // ClassCastException.
      return new FragmentQuestionPrevCheckBinding((ConstraintLayout) rootView, questionRecycler,
          swipeRefresh);
    }
    // If swipeRefresh is absent, the message names that resource; the recycler is checked first,
    // so it is the one reported when both are missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
