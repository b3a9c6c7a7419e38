/*
 * Resolves each view of the fragment_create_da layout once and keeps it in a final field, so
 * callers reach each widget without repeated lookups. The static inflate overloads build the view
 * tree from the layout resource and pass its root to bind. bind looks up each required view by id,
 * wraps the four included sub-layouts in their own binding objects, and hands everything to the
 * private constructor. After that the object holds only unchanging references, and getRoot returns
 * the ConstraintLayout to display.
 */
package ru.privitro.wrs.documentapplications.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import ru.privitro.wrs.documentapplications.R;

public final class FragmentCreateDaBinding implements ViewBinding {
  /**
   * Private and reachable only through getRoot; typed as ConstraintLayout because bind casts the
   * root to that class.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextInputEditText appComment;

  /**
   * Holds a nested binding rather than a View, so the counter's widgets are reached through that
   * object's own fields.
   */
  @NonNull
  public final DaViewCounterBinding appCreateQuantity;

  @NonNull
  public final RadioGroup appCreateReceiveTypes;

  @NonNull
  public final LinearLayout appDistributionCenterGroup;

  @NonNull
  public final LinearLayout appPostalAddressGroup;

  @NonNull
  public final AutoCompleteTextView appSelectDistributionCenter;

  @NonNull
  public final AutoCompleteTextView appSelectDocType;

  @NonNull
  public final AutoCompleteTextView appSelectEmployee;

  @NonNull
  public final TextInputLayout appSelectEmployeeLayout;

  @NonNull
  public final AutoCompleteTextView appSelectPostalAddress;

  @NonNull
  public final AutoCompleteTextView appSelectPurpose;

  @NonNull
  public final MaterialButton btnRetry;

  @NonNull
  public final AppCompatButton btnSend;

  @NonNull
  public final ScrollView container;

  @NonNull
  public final DaDatesPeriodBinding datesPeriod;

  @NonNull
  public final LinearLayout errorLayout;

  @NonNull
  public final TextView errorMessage;

  @NonNull
  public final LinearLayout periodSelector;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final DaToolbarBinding toolbar;

  @NonNull
  public final DaYearsPeriodBinding yearsPeriod;

  /**
   * Private, so every instance comes from bind, which passes only views it has already found to be
   * non-null.
   */
  private FragmentCreateDaBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextInputEditText appComment, @NonNull DaViewCounterBinding appCreateQuantity,
      @NonNull RadioGroup appCreateReceiveTypes, @NonNull LinearLayout appDistributionCenterGroup,
      @NonNull LinearLayout appPostalAddressGroup,
      @NonNull AutoCompleteTextView appSelectDistributionCenter,
      @NonNull AutoCompleteTextView appSelectDocType,
      @NonNull AutoCompleteTextView appSelectEmployee,
      @NonNull TextInputLayout appSelectEmployeeLayout,
      @NonNull AutoCompleteTextView appSelectPostalAddress,
      @NonNull AutoCompleteTextView appSelectPurpose, @NonNull MaterialButton btnRetry,
      @NonNull AppCompatButton btnSend, @NonNull ScrollView container,
      @NonNull DaDatesPeriodBinding datesPeriod, @NonNull LinearLayout errorLayout,
      @NonNull TextView errorMessage, @NonNull LinearLayout periodSelector,
      @NonNull ProgressBar progress, @NonNull DaToolbarBinding toolbar,
      @NonNull DaYearsPeriodBinding yearsPeriod) {
    this.rootView = rootView;
    this.appComment = appComment;
    this.appCreateQuantity = appCreateQuantity;
    this.appCreateReceiveTypes = appCreateReceiveTypes;
    this.appDistributionCenterGroup = appDistributionCenterGroup;
    this.appPostalAddressGroup = appPostalAddressGroup;
    this.appSelectDistributionCenter = appSelectDistributionCenter;
    this.appSelectDocType = appSelectDocType;
    this.appSelectEmployee = appSelectEmployee;
    this.appSelectEmployeeLayout = appSelectEmployeeLayout;
    this.appSelectPostalAddress = appSelectPostalAddress;
    this.appSelectPurpose = appSelectPurpose;
    this.btnRetry = btnRetry;
    this.btnSend = btnSend;
    this.container = container;
    this.datesPeriod = datesPeriod;
    this.errorLayout = errorLayout;
    this.errorMessage = errorMessage;
    this.periodSelector = periodSelector;
    this.progress = progress;
    this.toolbar = toolbar;
    this.yearsPeriod = yearsPeriod;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCreateDaBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no parent-derived layout params and is not
    // attached; the caller must add getRoot to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCreateDaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so LayoutInflater can build layout params that fit the parent's
    // type. Attaching stays false here and is done below, because inflate with attaching returns
    // the parent, and bind needs the inflated layout root.
    View root = inflater.inflate(R.layout.fragment_create_da, parent, false);
    // When attachToParent is true the parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCreateDaBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be named in the exception.
    int id;
    // Every failed lookup breaks out of this labeled block with id still holding the id that
    // failed. The block's last statement returns, so only a missing view reaches the code after
    // it.
    missingId: {
      id = R.id.app_comment;
      // findViewById searches rootView and all its descendants and returns the first match, so an
      // id used twice yields whichever is met first. A view with this id but of another class
      // fails with ClassCastException at the assignment.
      TextInputEditText appComment = rootView.findViewById(id);
      if (appComment == null) {
        break missingId;
      }

      id = R.id.app_create_quantity;
      View appCreateQuantity = rootView.findViewById(id);
      if (appCreateQuantity == null) {
        break missingId;
      }
      // Included layouts are fetched as plain View and then wrapped by their own binding's bind,
      // which resolves their children relative to that sub-view, not to rootView.
      DaViewCounterBinding binding_appCreateQuantity = DaViewCounterBinding.bind(appCreateQuantity);

      id = R.id.app_create_receive_types;
      RadioGroup appCreateReceiveTypes = rootView.findViewById(id);
      if (appCreateReceiveTypes == null) {
        break missingId;
      }

      id = R.id.app_distribution_center_group;
      LinearLayout appDistributionCenterGroup = rootView.findViewById(id);
      if (appDistributionCenterGroup == null) {
        break missingId;
      }

      id = R.id.app_postal_address_group;
      LinearLayout appPostalAddressGroup = rootView.findViewById(id);
      if (appPostalAddressGroup == null) {
        break missingId;
      }

      id = R.id.app_select_distribution_center;
      AutoCompleteTextView appSelectDistributionCenter = rootView.findViewById(id);
      if (appSelectDistributionCenter == null) {
        break missingId;
      }

      id = R.id.app_select_doc_type;
      AutoCompleteTextView appSelectDocType = rootView.findViewById(id);
      if (appSelectDocType == null) {
        break missingId;
      }

      id = R.id.app_select_employee;
      AutoCompleteTextView appSelectEmployee = rootView.findViewById(id);
      if (appSelectEmployee == null) {
        break missingId;
      }

      id = R.id.app_select_employee_layout;
      TextInputLayout appSelectEmployeeLayout = rootView.findViewById(id);
      if (appSelectEmployeeLayout == null) {
        break missingId;
      }

      id = R.id.app_select_postal_address;
      AutoCompleteTextView appSelectPostalAddress = rootView.findViewById(id);
      if (appSelectPostalAddress == null) {
        break missingId;
      }

      id = R.id.app_select_purpose;
      AutoCompleteTextView appSelectPurpose = rootView.findViewById(id);
      if (appSelectPurpose == null) {
        break missingId;
      }

      id = R.id.btn_retry;
      MaterialButton btnRetry = rootView.findViewById(id);
      if (btnRetry == null) {
        break missingId;
      }

      id = R.id.btn_send;
      AppCompatButton btnSend = rootView.findViewById(id);
      if (btnSend == null) {
        break missingId;
      }

      id = R.id.container;
      ScrollView container = rootView.findViewById(id);
      if (container == null) {
        break missingId;
      }

      id = R.id.dates_period;
      View datesPeriod = rootView.findViewById(id);
      if (datesPeriod == null) {
        break missingId;
      }
      // The dates sub-layout gets its own binding the same way, so its inner ids only need to be
      // unique within that sub-view.
      DaDatesPeriodBinding binding_datesPeriod = DaDatesPeriodBinding.bind(datesPeriod);

      id = R.id.error_layout;
      LinearLayout errorLayout = rootView.findViewById(id);
      if (errorLayout == null) {
        break missingId;
      }

      id = R.id.error_message;
      TextView errorMessage = rootView.findViewById(id);
      if (errorMessage == null) {
        break missingId;
      }

      id = R.id.period_selector;
      LinearLayout periodSelector = rootView.findViewById(id);
      if (periodSelector == null) {
        break missingId;
      }

      // The progress bar uses the platform id android.R.id.progress rather than the app's R, so
      // the layout must declare it with that id.
      id = android.R.id.progress;
      ProgressBar progress = rootView.findViewById(id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }
      DaToolbarBinding binding_toolbar = DaToolbarBinding.bind(toolbar);

      id = R.id.years_period;
      View yearsPeriod = rootView.findViewById(id);
      if (yearsPeriod == null) {
        break missingId;
      }
      DaYearsPeriodBinding binding_yearsPeriod = DaYearsPeriodBinding.bind(yearsPeriod);

      // The cast to ConstraintLayout runs only after all lookups succeed. A root of another class
      // therefore fails with ClassCastException, not with the missing-view exception.
      return new FragmentCreateDaBinding((ConstraintLayout) rootView, appComment,
          binding_appCreateQuantity, appCreateReceiveTypes, appDistributionCenterGroup,
          appPostalAddressGroup, appSelectDistributionCenter, appSelectDocType, appSelectEmployee,
          appSelectEmployeeLayout, appSelectPostalAddress, appSelectPurpose, btnRetry, btnSend,
          container, binding_datesPeriod, errorLayout, errorMessage, periodSelector, progress,
          binding_toolbar, binding_yearsPeriod);
    }
    // getResourceName turns the numeric id into its full "package:type/entry" name. A layout
    // without btn_send is then reported by that resource name rather than by a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
