/*
 * Binds the fragment_select_user layout, with a CoordinatorLayout root, to typed references for a
 * retry button, a search field and its input layout, a circular progress bar, a list, a message
 * text and a nested toolbar binding. Both inflate overloads inflate the layout and pass the root
 * to bind. bind checks each child by id in the order the fields are declared. It returns a fully
 * filled binding or throws on the first absent view, so no field is ever left null.
 */
package ru.privitro.wrs.support.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.textview.MaterialTextView;

import ru.privitro.wrs.support.R;

public final class FragmentSelectUserBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final MaterialButton btnRetry;

  @NonNull
  public final TextInputEditText etSearch;

  @NonNull
  public final TextInputLayout ilSearch;

  @NonNull
  public final ProgressBar progressCircular;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Wraps the toolbar view in its own binding rather than exposing the raw view.
   */
  @NonNull
  public final ViewSupportToolbarBinding toolbar;

  @NonNull
  public final MaterialTextView tvMessage;

  private FragmentSelectUserBinding(@NonNull CoordinatorLayout rootView,
      @NonNull MaterialButton btnRetry, @NonNull TextInputEditText etSearch,
      @NonNull TextInputLayout ilSearch, @NonNull ProgressBar progressCircular,
      @NonNull RecyclerView recyclerView, @NonNull ViewSupportToolbarBinding toolbar,
      @NonNull MaterialTextView tvMessage) {
    this.rootView = rootView;
    this.btnRetry = btnRetry;
    this.etSearch = etSearch;
    this.ilSearch = ilSearch;
    this.progressCircular = progressCircular;
    this.recyclerView = recyclerView;
    this.toolbar = toolbar;
    this.tvMessage = tvMessage;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSelectUserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSelectUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false during inflation so the layout root, not the parent, comes back. addView
    // then attaches it only on request, and that requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_select_user, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSelectUserBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error message.
    int id;
    missingId: {
      // Each step stores the id before the lookup, so a break at any step leaves id pointing at
      // the view that was missing.
      id = R.id.btnRetry;
      MaterialButton btnRetry = (MaterialButton) rootView.findViewById(id);
      if (btnRetry == null) {
        break missingId;
      }

      id = R.id.etSearch;
      TextInputEditText etSearch = (TextInputEditText) rootView.findViewById(id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.ilSearch;
      TextInputLayout ilSearch = (TextInputLayout) rootView.findViewById(id);
      if (ilSearch == null) {
        break missingId;
      }

      id = R.id.progressCircular;
      ProgressBar progressCircular = (ProgressBar) rootView.findViewById(id);
      if (progressCircular == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = (RecyclerView) rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // Only nullness is checked here; the view's concrete type matters only to the nested
      // binding.
      View toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }
      // Inner toolbar lookups run now, before tvMessage is looked up.
      ViewSupportToolbarBinding binding_toolbar = ViewSupportToolbarBinding.bind(toolbar);

      id = R.id.tvMessage;
      MaterialTextView tvMessage = (MaterialTextView) rootView.findViewById(id);
      if (tvMessage == null) {
        break missingId;
      }

      // The cast assumes a CoordinatorLayout root; another root type throws a ClassCastException
      // here.
      return new FragmentSelectUserBinding((CoordinatorLayout) rootView, btnRetry, etSearch, ilSearch,
          progressCircular, recyclerView, binding_toolbar, tvMessage);
    }
    // With recyclerView missing, the message reads "Missing required view with ID:
    // package:id/recyclerView".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
