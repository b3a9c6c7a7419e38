/*
 * Binds the fragment_select_request layout, under a CoordinatorLayout root, to typed references
 * for its views: two buttons, a search field with its input layout, a progress bar, a list, a
 * message text and a nested toolbar binding. Callers use inflate or bind. bind finds each child by
 * id in a fixed order and either builds the binding or throws, naming the first missing id. The
 * toolbar is exposed as a ViewSupportToolbarBinding rather than a plain view, so its inner views
 * are reached through that object.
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

public final class FragmentSelectRequestBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final MaterialButton btnCancel;

  @NonNull
  public final MaterialButton btnRetry;

  @NonNull
  public final TextInputEditText etSearch;

  @NonNull
  public final TextInputLayout ilSearch;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Nested binding whose root is the view with id toolbar inside this layout.
   */
  @NonNull
  public final ViewSupportToolbarBinding toolbar;

  @NonNull
  public final MaterialTextView tvMessage;

  private FragmentSelectRequestBinding(@NonNull CoordinatorLayout rootView,
      @NonNull MaterialButton btnCancel, @NonNull MaterialButton btnRetry,
      @NonNull TextInputEditText etSearch, @NonNull TextInputLayout ilSearch,
      @NonNull ProgressBar progressBar, @NonNull RecyclerView recyclerView,
      @NonNull ViewSupportToolbarBinding toolbar, @NonNull MaterialTextView tvMessage) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnRetry = btnRetry;
    this.etSearch = etSearch;
    this.ilSearch = ilSearch;
    this.progressBar = progressBar;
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
  public static FragmentSelectRequestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSelectRequestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here, so the inflater returns the layout root rather than the parent.
    // addView below needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_select_request, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSelectRequestBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error message.
    int id;
    missingId: {
      // Order only affects the message: with both btnRetry and tvMessage missing, id still holds
      // R.id.btnRetry when the block is left, so btnRetry is reported.
      id = R.id.btnCancel;
      MaterialButton btnCancel = (MaterialButton) rootView.findViewById(id);
      if (btnCancel == null) {
        break missingId;
      }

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

      id = R.id.progressBar;
      ProgressBar progressBar = (ProgressBar) rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = (RecyclerView) rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // Found as a plain View because only the nested binding needs its concrete type. The null
      // check runs before the nested bind, so a missing toolbar is reported under this layout's
      // toolbar id.
      View toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }
      // Any lookups inside the toolbar happen within ViewSupportToolbarBinding.bind, before
      // tvMessage is checked.
      ViewSupportToolbarBinding binding_toolbar = ViewSupportToolbarBinding.bind(toolbar);

      id = R.id.tvMessage;
      MaterialTextView tvMessage = (MaterialTextView) rootView.findViewById(id);
      if (tvMessage == null) {
        break missingId;
      }

      // The root is cast to CoordinatorLayout; a layout with a different top element fails here
      // with a ClassCastException.
      return new FragmentSelectRequestBinding((CoordinatorLayout) rootView, btnCancel, btnRetry,
          etSearch, ilSearch, progressBar, recyclerView, binding_toolbar, tvMessage);
    }
    // For an absent tvMessage this builds "Missing required view with ID: package:id/tvMessage"
    // from the id still held in the local.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
