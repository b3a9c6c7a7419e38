/*
 * Holds typed references to the views of the barcode-scanner recount layout, so callers do not
 * repeat findViewById lookups. Both inflate overloads build the view tree and pass it to bind.
 * bind finds each required child by id and wraps the nested loading include in its own
 * RgLayoutLoadingBinding. If any child is absent, bind stops at the first missing id and throws a
 * NullPointerException that names it.
 */
package ru.privitro.wrs.recountgoods.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.journeyapps.barcodescanner.DecoratedBarcodeView;

import ru.privitro.wrs.recountgoods.R;

public final class RgFragmentBarcodeScannerRecountBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final DecoratedBarcodeView barcodeView;

  @NonNull
  public final AppCompatButton enterButton;

  /**
   * A binding for the included loading layout, built from the view found under R.id.loading rather
   * than kept as a plain View.
   */
  @NonNull
  public final RgLayoutLoadingBinding loading;

  @NonNull
  public final AppCompatTextView stepOneTextView;

  @NonNull
  public final AppCompatTextView stepTwoTextView;

  private RgFragmentBarcodeScannerRecountBinding(@NonNull FrameLayout rootView,
      @NonNull DecoratedBarcodeView barcodeView, @NonNull AppCompatButton enterButton,
      @NonNull RgLayoutLoadingBinding loading, @NonNull AppCompatTextView stepOneTextView,
      @NonNull AppCompatTextView stepTwoTextView) {
    this.rootView = rootView;
    this.barcodeView = barcodeView;
    this.enterButton = enterButton;
    this.loading = loading;
    this.stepOneTextView = stepOneTextView;
    this.stepTwoTextView = stepTwoTextView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RgFragmentBarcodeScannerRecountBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With a null parent, the root's own layout_ attributes have no container to be resolved
    // against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RgFragmentBarcodeScannerRecountBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can create matching layout parameters; attaching
    // is done by hand below. A null parent with attachToParent true therefore fails at addView.
    View root = inflater.inflate(R.layout.rg_fragment_barcode_scanner_recount, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RgFragmentBarcodeScannerRecountBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching, so when a break leaves this labeled block, id
    // still holds the id that was not found. For example, if the enter button is absent, id equals
    // R.id.enterButton when the message is built.
    missingId: {
      id = R.id.barcodeView;
      DecoratedBarcodeView barcodeView = rootView.findViewById(id);
      if (barcodeView == null) {
        break missingId;
      }

      id = R.id.enterButton;
      AppCompatButton enterButton = rootView.findViewById(id);
      if (enterButton == null) {
        break missingId;
      }

      id = R.id.loading;
      View loading = rootView.findViewById(id);
      if (loading == null) {
        break missingId;
      }
      // The child binding is created before the remaining lookups, so a failure inside the
      // included layout surfaces from RgLayoutLoadingBinding.bind before the step text views are
      // checked.
      RgLayoutLoadingBinding binding_loading = RgLayoutLoadingBinding.bind(loading);

      id = R.id.stepOneTextView;
      AppCompatTextView stepOneTextView = rootView.findViewById(id);
      if (stepOneTextView == null) {
        break missingId;
      }

      id = R.id.stepTwoTextView;
      AppCompatTextView stepTwoTextView = rootView.findViewById(id);
      if (stepTwoTextView == null) {
        break missingId;
      }

      // This cast assumes the layout's top element is a FrameLayout; any other root type raises
      // ClassCastException here.
      return new RgFragmentBarcodeScannerRecountBinding((FrameLayout) rootView, barcodeView,
          enterButton, binding_loading, stepOneTextView, stepTwoTextView);
    }
    // Converts the failed id into its full resource name, such as package:id/entry, so the
    // exception identifies which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
