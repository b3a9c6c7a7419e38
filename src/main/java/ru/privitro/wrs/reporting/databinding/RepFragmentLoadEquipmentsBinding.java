/*
 * Gives typed access to the five child views of the rep_fragment_load_equipments layout, whose
 * root is a ConstraintLayout. Either inflate overload builds the views and passes the root to
 * bind. bind checks each child by id before anything is constructed, so a returned binding never
 * holds a null field. A layout without one of these ids makes bind throw instead of returning.
 */
package ru.privitro.wrs.reporting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import ru.privitro.wrs.reporting.R;

public final class RepFragmentLoadEquipmentsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnRetryLoadEquipment;

  @NonNull
  public final ProgressBar pbLoadingEquipment;

  @NonNull
  public final TextView tvEquipment;

  @NonNull
  public final TextView tvEquipmentTitle;

  @NonNull
  public final TextView tvErrorLoadEquipment;

  private RepFragmentLoadEquipmentsBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnRetryLoadEquipment, @NonNull ProgressBar pbLoadingEquipment,
      @NonNull TextView tvEquipment, @NonNull TextView tvEquipmentTitle,
      @NonNull TextView tvErrorLoadEquipment) {
    this.rootView = rootView;
    this.btnRetryLoadEquipment = btnRetryLoadEquipment;
    this.pbLoadingEquipment = pbLoadingEquipment;
    this.tvEquipment = tvEquipment;
    this.tvEquipmentTitle = tvEquipmentTitle;
    this.tvErrorLoadEquipment = tvErrorLoadEquipment;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RepFragmentLoadEquipmentsBinding inflate(@NonNull LayoutInflater inflater) {
    // This overload leaves the root unattached and without parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RepFragmentLoadEquipmentsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Because attachToRoot is false, the inflater returns the layout root rather than the parent,
    // and bind depends on that. Any attaching happens on the next lines.
    View root = inflater.inflate(R.layout.rep_fragment_load_equipments, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RepFragmentLoadEquipmentsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // The ids are checked in declaration order and the search stops at the first absent one. For
    // example, a layout lacking both tvEquipment and tvErrorLoadEquipment reports only
    // tvEquipment.
    missingId: {
      id = R.id.btnRetryLoadEquipment;
      Button btnRetryLoadEquipment = rootView.findViewById(id);
      if (btnRetryLoadEquipment == null) {
        break missingId;
      }

      id = R.id.pbLoadingEquipment;
      ProgressBar pbLoadingEquipment = rootView.findViewById(id);
      if (pbLoadingEquipment == null) {
        break missingId;
      }

      id = R.id.tvEquipment;
      TextView tvEquipment = rootView.findViewById(id);
      if (tvEquipment == null) {
        break missingId;
      }

      id = R.id.tvEquipmentTitle;
      TextView tvEquipmentTitle = rootView.findViewById(id);
      if (tvEquipmentTitle == null) {
        break missingId;
      }

      id = R.id.tvErrorLoadEquipment;
      TextView tvErrorLoadEquipment = rootView.findViewById(id);
      if (tvErrorLoadEquipment == null) {
        break missingId;
      }

      // The cast ties this binding to a ConstraintLayout root, and a root of any other type throws
      // ClassCastException here.
      return new RepFragmentLoadEquipmentsBinding((ConstraintLayout) rootView,
          btnRetryLoadEquipment, pbLoadingEquipment, tvEquipment, tvEquipmentTitle,
          tvErrorLoadEquipment);
    }
    // id keeps the last value assigned before the break, which is the id of the first view not
    // found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
