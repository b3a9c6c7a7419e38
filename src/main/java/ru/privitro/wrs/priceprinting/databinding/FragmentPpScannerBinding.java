/*
 * Holds typed references to the views of the fragment_pp_scanner layout: a coordinator root with
 * an app bar, a barcode camera view with its viewfinder overlay, a bottom linear container, title,
 * description and manual-input texts, a manual-input button, a progress bar, and a plain view
 * named vCameraCenter. inflate builds the layout and hands its root to bind. bind resolves ten IDs
 * in order, wrapping the app bar in its own binding, and throws on the first one it cannot find.
 * The binding only stores these views and never starts or stops the camera.
 */
package ru.privitro.wrs.priceprinting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.journeyapps.barcodescanner.BarcodeView;
import com.journeyapps.barcodescanner.ViewfinderView;

import ru.privitro.wrs.priceprinting.R;

public final class FragmentPpScannerBinding implements ViewBinding {
  /**
   * Private and exposed through getRoot; its CoordinatorLayout type matches the cast in bind.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Nested binding, so the toolbar is reached as appBar.materialToolbar.
   */
  @NonNull
  public final ViewPpAppBarBinding appBar;

  /**
   * The barcode library's preview widget, held by reference only; this class never starts or
   * pauses it.
   */
  @NonNull
  public final BarcodeView barcodeView;

  @NonNull
  public final MaterialButton btnManualInput;

  @NonNull
  public final LinearLayout llBottom;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvManualInput;

  @NonNull
  public final TextView tvTitle;

  /**
   * Declared as a plain View, so the lookup succeeds whatever view type carries this ID in the
   * layout.
   */
  @NonNull
  public final View vCameraCenter;

  @NonNull
  public final ViewfinderView viewFinder;

  /**
   * Private; instances are created only by bind, after every lookup has succeeded.
   */
  private FragmentPpScannerBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ViewPpAppBarBinding appBar, @NonNull BarcodeView barcodeView,
      @NonNull MaterialButton btnManualInput, @NonNull LinearLayout llBottom,
      @NonNull ProgressBar progressBar, @NonNull TextView tvDescription,
      @NonNull TextView tvManualInput, @NonNull TextView tvTitle, @NonNull View vCameraCenter,
      @NonNull ViewfinderView viewFinder) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.barcodeView = barcodeView;
    this.btnManualInput = btnManualInput;
    this.llBottom = llBottom;
    this.progressBar = progressBar;
    this.tvDescription = tvDescription;
    this.tvManualInput = tvManualInput;
    this.tvTitle = tvTitle;
    this.vCameraCenter = vCameraCenter;
    this.viewFinder = viewFinder;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Without a parent, no container supplies layout params for the root, and nothing is attached.
   */
  @NonNull
  public static FragmentPpScannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPpScannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the layout root itself for bind's cast. The
    // parent is used only for layout params, and attaching happens explicitly below.
    View root = inflater.inflate(R.layout.fragment_pp_scanner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPpScannerBinding bind(@NonNull View rootView) {
    int id;
    // Each ID is written to id before it is searched, so breaking out of this block leaves the
    // missing ID there for the message built after it.
    missingId: {
      id = R.id.appBar;
      View appBar = rootView.findViewById(id);
      if (appBar == null) {
        break missingId;
      }
      // A toolbar missing inside the app bar throws from ViewPpAppBarBinding.bind and names
      // materialToolbar; barcodeView and every later view are then never looked up.
      ViewPpAppBarBinding binding_appBar = ViewPpAppBarBinding.bind(appBar);

      id = R.id.barcodeView;
      BarcodeView barcodeView = rootView.findViewById(id);
      if (barcodeView == null) {
        break missingId;
      }

      id = R.id.btnManualInput;
      MaterialButton btnManualInput = rootView.findViewById(id);
      if (btnManualInput == null) {
        break missingId;
      }

      id = R.id.llBottom;
      LinearLayout llBottom = rootView.findViewById(id);
      if (llBottom == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.tvDescription;
      TextView tvDescription = rootView.findViewById(id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tvManualInput;
      TextView tvManualInput = rootView.findViewById(id);
      if (tvManualInput == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.vCameraCenter;
      View vCameraCenter = rootView.findViewById(id);
      if (vCameraCenter == null) {
        break missingId;
      }

      id = R.id.viewFinder;
      ViewfinderView viewFinder = rootView.findViewById(id);
      if (viewFinder == null) {
        break missingId;
      }

      // Reached only after all ten lookups succeed. A root that is not a CoordinatorLayout fails
      // here with ClassCastException.
      return new FragmentPpScannerBinding((CoordinatorLayout) rootView, binding_appBar, barcodeView,
          btnManualInput, llBottom, progressBar, tvDescription, tvManualInput, tvTitle,
          vCameraCenter, viewFinder);
    }
    // Converts the failing ID to its resource name. A missing viewFinder, for example, gives a
    // message ending in id/viewFinder.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
