/*
 * Binds the car-information step, a ScrollView root holding a save button, two EditTexts and seven
 * TextViews. inflate creates the layout and bind resolves all ten children by id in the order the
 * fields are declared. The binding is built only when every lookup succeeds; the first missing
 * view aborts the rest and bind throws a NullPointerException carrying that view's resource name.
 * Callers then read and write these views through the public final fields.
 */
package ru.privitro.wrs.supplies.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;

import ru.privitro.wrs.supplies.R;

public final class SupFragmentStepCarInfoBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final AppCompatButton btnSave;

  @NonNull
  public final EditText etCarNumber;

  @NonNull
  public final EditText etDriverName;

  @NonNull
  public final TextView tvCarInfoLabel;

  @NonNull
  public final TextView tvCarNumberLabel;

  @NonNull
  public final TextView tvDriverName;

  @NonNull
  public final TextView tvInvoiceCount;

  @NonNull
  public final TextView tvInvoiceNumbers;

  @NonNull
  public final TextView tvSupplyCount;

  @NonNull
  public final TextView tvSupplyNumbers;

  private SupFragmentStepCarInfoBinding(@NonNull ScrollView rootView,
      @NonNull AppCompatButton btnSave, @NonNull EditText etCarNumber,
      @NonNull EditText etDriverName, @NonNull TextView tvCarInfoLabel,
      @NonNull TextView tvCarNumberLabel, @NonNull TextView tvDriverName,
      @NonNull TextView tvInvoiceCount, @NonNull TextView tvInvoiceNumbers,
      @NonNull TextView tvSupplyCount, @NonNull TextView tvSupplyNumbers) {
    this.rootView = rootView;
    this.btnSave = btnSave;
    this.etCarNumber = etCarNumber;
    this.etDriverName = etDriverName;
    this.tvCarInfoLabel = tvCarInfoLabel;
    this.tvCarNumberLabel = tvCarNumberLabel;
    this.tvDriverName = tvDriverName;
    this.tvInvoiceCount = tvInvoiceCount;
    this.tvInvoiceNumbers = tvInvoiceNumbers;
    this.tvSupplyCount = tvSupplyCount;
    this.tvSupplyNumbers = tvSupplyNumbers;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static SupFragmentStepCarInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SupFragmentStepCarInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving parent with attach false lets the root take layout params from parent; attachToParent
    // then decides below whether it is added, and a true value needs a non-null parent.
    View root = inflater.inflate(R.layout.sup_fragment_step_car_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SupFragmentStepCarInfoBinding bind(@NonNull View rootView) {
    // Holds the id of the view being looked up; reported if that view is missing.
    int id;
    // id is set before each findViewById, so a break leaves it on the failing view; for example,
    // if tvInvoiceCount is absent the checks stop there, the message names that resource, and the
    // last three lookups never run.
    missingId: {
      id = R.id.btnSave;
      AppCompatButton btnSave = rootView.findViewById(id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.etCarNumber;
      EditText etCarNumber = rootView.findViewById(id);
      if (etCarNumber == null) {
        break missingId;
      }

      id = R.id.etDriverName;
      EditText etDriverName = rootView.findViewById(id);
      if (etDriverName == null) {
        break missingId;
      }

      id = R.id.tvCarInfoLabel;
      TextView tvCarInfoLabel = rootView.findViewById(id);
      if (tvCarInfoLabel == null) {
        break missingId;
      }

      id = R.id.tvCarNumberLabel;
      TextView tvCarNumberLabel = rootView.findViewById(id);
      if (tvCarNumberLabel == null) {
        break missingId;
      }

      id = R.id.tvDriverName;
      TextView tvDriverName = rootView.findViewById(id);
      if (tvDriverName == null) {
        break missingId;
      }

      id = R.id.tvInvoiceCount;
      TextView tvInvoiceCount = rootView.findViewById(id);
      if (tvInvoiceCount == null) {
        break missingId;
      }

      id = R.id.tvInvoiceNumbers;
      TextView tvInvoiceNumbers = rootView.findViewById(id);
      if (tvInvoiceNumbers == null) {
        break missingId;
      }

      id = R.id.tvSupplyCount;
      TextView tvSupplyCount = rootView.findViewById(id);
      if (tvSupplyCount == null) {
        break missingId;
      }

      // This is the last lookup; passing it means all ten children exist and the constructor
      // receives only non-null views.
      id = R.id.tvSupplyNumbers;
      TextView tvSupplyNumbers = rootView.findViewById(id);
      if (tvSupplyNumbers == null) {
        break missingId;
      }

      // The root is cast, so a layout whose root is not a ScrollView throws ClassCastException
      // instead of the missing-view error.
      return new SupFragmentStepCarInfoBinding((ScrollView) rootView, btnSave, etCarNumber,
          etDriverName, tvCarInfoLabel, tvCarNumberLabel, tvDriverName, tvInvoiceCount,
          tvInvoiceNumbers, tvSupplyCount, tvSupplyNumbers);
    }
    // getResourceName gives the package:type/entry name of the failing id so the message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
