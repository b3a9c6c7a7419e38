package ru.privitro.barcode.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import ru.privitro.barcode.R;

/**
 * View binding class for the {@code R.layout.fragment_barcode_input} file.
 */
public final class FragmentBarcodeInputBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button btnGetData;

  @NonNull
  public final TextInputEditText etInput;

  @NonNull
  public final TextInputLayout inputLayout;

  @NonNull
  public final ViewLoadingBinding loading;

  @NonNull
  public final RadioButton rbBarcode;

  @NonNull
  public final RadioButton rbLocalCode;

  @NonNull
  public final ViewToolbarBinding toolbar;

  private FragmentBarcodeInputBinding(@NonNull FrameLayout rootView, @NonNull Button btnGetData,
      @NonNull TextInputEditText etInput, @NonNull TextInputLayout inputLayout,
      @NonNull ViewLoadingBinding loading, @NonNull RadioButton rbBarcode,
      @NonNull RadioButton rbLocalCode, @NonNull ViewToolbarBinding toolbar) {
    this.rootView = rootView;
    this.btnGetData = btnGetData;
    this.etInput = etInput;
    this.inputLayout = inputLayout;
    this.loading = loading;
    this.rbBarcode = rbBarcode;
    this.rbLocalCode = rbLocalCode;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBarcodeInputBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBarcodeInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_barcode_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBarcodeInputBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btnGetData;
      Button btnGetData = (Button) rootView.findViewById(id);
      if (btnGetData == null) {
        break missingId;
      }

      id = R.id.etInput;
      TextInputEditText etInput = (TextInputEditText) rootView.findViewById(id);
      if (etInput == null) {
        break missingId;
      }

      id = R.id.inputLayout;
      TextInputLayout inputLayout = (TextInputLayout) rootView.findViewById(id);
      if (inputLayout == null) {
        break missingId;
      }

      id = R.id.loading;
      View loading = rootView.findViewById(id);
      if (loading == null) {
        break missingId;
      }
      ViewLoadingBinding binding_loading = ViewLoadingBinding.bind(loading);

      id = R.id.rbBarcode;
      RadioButton rbBarcode = (RadioButton) rootView.findViewById(id);
      if (rbBarcode == null) {
        break missingId;
      }

      id = R.id.rbLocalCode;
      RadioButton rbLocalCode = (RadioButton) rootView.findViewById(id);
      if (rbLocalCode == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }
      ViewToolbarBinding binding_toolbar = ViewToolbarBinding.bind(toolbar);

      return new FragmentBarcodeInputBinding((FrameLayout) rootView, btnGetData, etInput,
          inputLayout, binding_loading, rbBarcode, rbLocalCode, binding_toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
