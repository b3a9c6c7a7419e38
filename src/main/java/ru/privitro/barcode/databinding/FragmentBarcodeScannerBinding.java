/*
 * Holds typed references to the views of the fragment_barcode_scanner layout, whose root is a
 * FrameLayout. Either inflate overload loads the layout and passes the resulting tree to bind.
 * bind looks up each required id in a fixed order, wraps the loading and toolbar subtrees in their
 * own bindings, and builds the instance. Any absent id ends in a NullPointerException that names
 * that id. Every field is final, so once built the references stay tied to the tree in which they
 * were found.
 */
package ru.privitro.barcode.databinding;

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

import ru.privitro.barcode.R;

public final class FragmentBarcodeScannerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final DecoratedBarcodeView barcodeView;

  @NonNull
  public final AppCompatButton enterButton;

  /**
   * Not a view but a binding that ViewLoadingBinding.bind builds over the view found at
   * R.id.loading, so the loading views are reached through it.
   */
  @NonNull
  public final ViewLoadingBinding loading;

  @NonNull
  public final AppCompatTextView stepOneTextView;

  @NonNull
  public final AppCompatTextView stepTwoTextView;

  /**
   * Likewise a nested binding, built by ViewToolbarBinding.bind from the view at R.id.toolbar.
   */
  @NonNull
  public final ViewToolbarBinding toolbar;

  private FragmentBarcodeScannerBinding(@NonNull FrameLayout rootView,
      @NonNull DecoratedBarcodeView barcodeView, @NonNull AppCompatButton enterButton,
      @NonNull ViewLoadingBinding loading, @NonNull AppCompatTextView stepOneTextView,
      @NonNull AppCompatTextView stepTwoTextView, @NonNull ViewToolbarBinding toolbar) {
    this.rootView = rootView;
    this.barcodeView = barcodeView;
    this.enterButton = enterButton;
    this.loading = loading;
    this.stepOneTextView = stepOneTextView;
    this.stepTwoTextView = stepTwoTextView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBarcodeScannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBarcodeScannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can produce layout params suited to it; attaching
    // is always left to the addView below, so attachToParent true with a null parent fails there
    // with a NullPointerException.
    View root = inflater.inflate(R.layout.fragment_barcode_scanner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBarcodeScannerBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id for the error message below.
    int id;
    missingId: {
      id = R.id.barcodeView;
      // Each cast assumes the view under this id has the declared type; a view of another type
      // throws ClassCastException instead of the missing-view error.
      DecoratedBarcodeView barcodeView = (DecoratedBarcodeView) rootView.findViewById(id);
      if (barcodeView == null) {
        break missingId;
      }

      id = R.id.enterButton;
      AppCompatButton enterButton = (AppCompatButton) rootView.findViewById(id);
      if (enterButton == null) {
        break missingId;
      }

      id = R.id.loading;
      View loading = rootView.findViewById(id);
      if (loading == null) {
        break missingId;
      }
      ViewLoadingBinding binding_loading = ViewLoadingBinding.bind(loading);

      id = R.id.stepOneTextView;
      AppCompatTextView stepOneTextView = (AppCompatTextView) rootView.findViewById(id);
      if (stepOneTextView == null) {
        break missingId;
      }

      id = R.id.stepTwoTextView;
      AppCompatTextView stepTwoTextView = (AppCompatTextView) rootView.findViewById(id);
      if (stepTwoTextView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }
      ViewToolbarBinding binding_toolbar = ViewToolbarBinding.bind(toolbar);

      // Reached only when every lookup succeeded; the root cast requires the inflated layout's top
      // view to be a FrameLayout.
      return new FragmentBarcodeScannerBinding((FrameLayout) rootView, barcodeView, enterButton,
          binding_loading, stepOneTextView, stepTwoTextView, binding_toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
