/*
 * Binds the fragment_da_filters layout. inflate builds the tree, and bind finds the apply button,
 * the receiver text field, two RecyclerViews and the included dates-period and toolbar sub-layouts
 * by id. The private constructor stores them in final fields, and getRoot yields the
 * ConstraintLayout root.
 */
package ru.privitro.wrs.documentapplications.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputEditText;

import ru.privitro.wrs.documentapplications.R;

public final class FragmentDaFiltersBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton applyFilters;

  /**
   * A nested binding for the included dates sub-layout; its widgets are reached through that
   * object's fields, not directly here.
   */
  @NonNull
  public final DaDatesPeriodBinding datesPeriod;

  @NonNull
  public final TextInputEditText filterReceiver;

  @NonNull
  public final RecyclerView recyclerDocTypes;

  @NonNull
  public final RecyclerView recyclerStatuses;

  @NonNull
  public final DaToolbarBinding toolbar;

  private FragmentDaFiltersBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton applyFilters, @NonNull DaDatesPeriodBinding datesPeriod,
      @NonNull TextInputEditText filterReceiver, @NonNull RecyclerView recyclerDocTypes,
      @NonNull RecyclerView recyclerStatuses, @NonNull DaToolbarBinding toolbar) {
    this.rootView = rootView;
    this.applyFilters = applyFilters;
    this.datesPeriod = datesPeriod;
    this.filterReceiver = filterReceiver;
    this.recyclerDocTypes = recyclerDocTypes;
    this.recyclerStatuses = recyclerStatuses;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDaFiltersBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root gets no parent-derived layout params and stays detached until the
    // caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDaFiltersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the layout params here; attaching is done separately below, so that
    // bind receives the inflated root rather than the parent.
    View root = inflater.inflate(R.layout.fragment_da_filters, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDaFiltersBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be named in the exception.
    int id;
    // A failed lookup leaves its id in id and breaks out, so the exception below names exactly the
    // first view that was absent.
    missingId: {
      id = R.id.apply_filters;
      AppCompatButton applyFilters = rootView.findViewById(id);
      if (applyFilters == null) {
        break missingId;
      }

      id = R.id.dates_period;
      View datesPeriod = rootView.findViewById(id);
      if (datesPeriod == null) {
        break missingId;
      }
      // The sub-layout is bound through its own class, which looks up its children inside that
      // sub-view.
      DaDatesPeriodBinding binding_datesPeriod = DaDatesPeriodBinding.bind(datesPeriod);

      id = R.id.filter_receiver;
      TextInputEditText filterReceiver = rootView.findViewById(id);
      if (filterReceiver == null) {
        break missingId;
      }

      id = R.id.recycler_doc_types;
      RecyclerView recyclerDocTypes = rootView.findViewById(id);
      if (recyclerDocTypes == null) {
        break missingId;
      }

      id = R.id.recycler_statuses;
      RecyclerView recyclerStatuses = rootView.findViewById(id);
      if (recyclerStatuses == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }
      DaToolbarBinding binding_toolbar = DaToolbarBinding.bind(toolbar);

      // The root must be a ConstraintLayout; the cast fails with ClassCastException only after
      // every lookup has already succeeded.
      return new FragmentDaFiltersBinding((ConstraintLayout) rootView, applyFilters,
          binding_datesPeriod, filterReceiver, recyclerDocTypes, recyclerStatuses, binding_toolbar);
    }
    // The numeric id is turned into its resource name so the message says which view the layout
    // lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
