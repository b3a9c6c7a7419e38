/*
 * Binds a layout that combines a barcode camera view, an enter button, two step text views, and
 * nested bindings for an included loading screen and toolbar. inflate creates the view tree and
 * delegates to bind. bind resolves six ids in a fixed order and wraps the two included views in
 * their own binding objects. It returns a fully populated binding, or throws a
 * NullPointerException naming the first id it could not find.
 */
package ru.privitro.goodinfo.databinding;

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

import ru.privitro.goodinfo.R;

public final class FragmentScannerBarcodeBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * A DecoratedBarcodeView from the com.journeyapps barcodescanner library, held here only as a
   * typed reference; this class starts no scanning.
   */
  @NonNull
  public final DecoratedBarcodeView barcodeView;

  @NonNull
  public final AppCompatButton enterButton;

  /**
   * Nested binding for the included loading view; its children are reached through that object.
   */
  @NonNull
  public final ViewLoadingScreenBinding loading;

  @NonNull
  public final AppCompatTextView stepOneTextView;

  @NonNull
  public final AppCompatTextView stepTwoTextView;

  @NonNull
  public final ViewMaterialToolbarBinding toolbar;

  /**
   * Private, so instances come only from bind, after each view has been null-checked.
   */
  private FragmentScannerBarcodeBinding(@NonNull FrameLayout rootView,
      @NonNull DecoratedBarcodeView barcodeView, @NonNull AppCompatButton enterButton,
      @NonNull ViewLoadingScreenBinding loading, @NonNull AppCompatTextView stepOneTextView,
      @NonNull AppCompatTextView stepTwoTextView, @NonNull ViewMaterialToolbarBinding toolbar) {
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
  public static FragmentScannerBarcodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentScannerBarcodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lends layout parameters and attachment is manual, so attachToParent true
    // with a null parent throws.
    View root = inflater.inflate(R.layout.fragment_scanner_barcode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentScannerBarcodeBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then holds that view's id for the error message.
    int id;
    missingId: {
      // Checked first, so if the barcode view is missing the error names barcodeView whatever else
      // is also absent.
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
      // The included view is found as a plain View and wrapped by ViewLoadingScreenBinding.bind.
      // An exception thrown there stops bind before the step views and toolbar are checked.
      ViewLoadingScreenBinding binding_loading = ViewLoadingScreenBinding.bind(loading);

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

      id = R.id.toolbar;
      View toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }
      // Same wrapping as loading; this is the last lookup, so reaching the return below means all
      // six ids resolved.
      ViewMaterialToolbarBinding binding_toolbar = ViewMaterialToolbarBinding.bind(toolbar);

      // The root is cast to FrameLayout rather than looked up, so another root type raises
      // ClassCastException instead of the missing-view error.
      return new FragmentScannerBarcodeBinding((FrameLayout) rootView, barcodeView, enterButton,
          binding_loading, stepOneTextView, stepTwoTextView, binding_toolbar);
    }
    // id still holds the failed lookup; for example, a missing stepTwoTextView, with the three
    // earlier ids present, gives a message ending in that id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
