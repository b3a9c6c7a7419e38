/*
 * Wraps the view tree of the sup_fragment_step_timesheet layout in a holder whose public fields
 * reach its two buttons, its scroll view and four nested timesheet holders. Callers either inflate
 * the layout through one of the two inflate overloads or pass an already inflated view to bind,
 * and both routes end in bind. bind looks up each required child by id, wraps the four nested
 * roots with SupViewTimesheetBinding.bind, and builds the holder through the private constructor.
 * A missing child ends the search with a NullPointerException naming that id, so a holder is never
 * returned with a field left unset.
 */
package ru.privitro.wrs.supplies.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;

import ru.privitro.wrs.supplies.R;

/**
 * Every field is final and set once in the private constructor, so a holder stays tied to the one
 * view tree it was built from; a newly inflated tree needs a new bind call.
 */
public final class SupFragmentStepTimesheetBinding implements ViewBinding {
  /**
   * Root of the inflated layout; bind casts the passed view to FrameLayout, so a root of any other
   * type fails there with ClassCastException.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatButton btnNext;

  @NonNull
  public final AppCompatButton btnSetTime;

  @NonNull
  public final ScrollView svTimesheets;

  /**
   * Each timesheet field is a nested holder rather than a view; reach the nested children through
   * its fields and its own root through its getRoot.
   */
  @NonNull
  public final SupViewTimesheetBinding vDateTimeArrive;

  @NonNull
  public final SupViewTimesheetBinding vDateTimeDeparture;

  @NonNull
  public final SupViewTimesheetBinding vDateTimeEndUnloading;

  @NonNull
  public final SupViewTimesheetBinding vDateTimeStartUnloading;

  private SupFragmentStepTimesheetBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatButton btnNext, @NonNull AppCompatButton btnSetTime,
      @NonNull ScrollView svTimesheets, @NonNull SupViewTimesheetBinding vDateTimeArrive,
      @NonNull SupViewTimesheetBinding vDateTimeDeparture,
      @NonNull SupViewTimesheetBinding vDateTimeEndUnloading,
      @NonNull SupViewTimesheetBinding vDateTimeStartUnloading) {
    this.rootView = rootView;
    this.btnNext = btnNext;
    this.btnSetTime = btnSetTime;
    this.svTimesheets = svTimesheets;
    this.vDateTimeArrive = vDateTimeArrive;
    this.vDateTimeDeparture = vDateTimeDeparture;
    this.vDateTimeEndUnloading = vDateTimeEndUnloading;
    this.vDateTimeStartUnloading = vDateTimeStartUnloading;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SupFragmentStepTimesheetBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root gets no layout params from a container; use the
    // three-argument form when the view will be placed in one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SupFragmentStepTimesheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false even when attachToParent is true, so the parent still supplies
    // layout params, then attaches explicitly below; when attachToParent is true, parent must be
    // non-null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.sup_fragment_step_timesheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SupFragmentStepTimesheetBinding bind(@NonNull View rootView) {
    // Always holds the id of the lookup being tried, so after a break it names the view that was
    // missing.
    int id;
    // The labeled block lets any failed lookup jump straight to the error path after it; reaching
    // the return inside means all seven lookups succeeded.
    missingId: {
      id = R.id.btnNext;
      AppCompatButton btnNext = rootView.findViewById(id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.btnSetTime;
      AppCompatButton btnSetTime = rootView.findViewById(id);
      if (btnSetTime == null) {
        break missingId;
      }

      id = R.id.svTimesheets;
      ScrollView svTimesheets = rootView.findViewById(id);
      if (svTimesheets == null) {
        break missingId;
      }

      // Each nested timesheet view is found as a plain View and handed to
      // SupViewTimesheetBinding.bind, which does its own lookups within that subtree.
      id = R.id.vDateTimeArrive;
      View vDateTimeArrive = rootView.findViewById(id);
      if (vDateTimeArrive == null) {
        break missingId;
      }
      SupViewTimesheetBinding binding_vDateTimeArrive = SupViewTimesheetBinding.bind(vDateTimeArrive);

      id = R.id.vDateTimeDeparture;
      View vDateTimeDeparture = rootView.findViewById(id);
      if (vDateTimeDeparture == null) {
        break missingId;
      }
      SupViewTimesheetBinding binding_vDateTimeDeparture = SupViewTimesheetBinding.bind(vDateTimeDeparture);

      id = R.id.vDateTimeEndUnloading;
      View vDateTimeEndUnloading = rootView.findViewById(id);
      if (vDateTimeEndUnloading == null) {
        break missingId;
      }
      SupViewTimesheetBinding binding_vDateTimeEndUnloading = SupViewTimesheetBinding.bind(vDateTimeEndUnloading);

      id = R.id.vDateTimeStartUnloading;
      View vDateTimeStartUnloading = rootView.findViewById(id);
      if (vDateTimeStartUnloading == null) {
        break missingId;
      }
      SupViewTimesheetBinding binding_vDateTimeStartUnloading = SupViewTimesheetBinding.bind(vDateTimeStartUnloading);

      // The cast repeats the assumption that the layout root is a FrameLayout.
      return new SupFragmentStepTimesheetBinding((FrameLayout) rootView, btnNext, btnSetTime,
          svTimesheets, binding_vDateTimeArrive, binding_vDateTimeDeparture,
          binding_vDateTimeEndUnloading, binding_vDateTimeStartUnloading);
    }
    // getResourceName turns the numeric id into its full resource name for the message, for
    // example a name ending in id/btnNext when the first lookup fails.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
