/*
 * Inflates the fragment_scan_boxes layout, or wraps one already built, and holds a barcode camera
 * view and viewfinder from the com.journeyapps.barcodescanner library, a success image, two text
 * views, a camera-centre marker view and the included toolbar's binding. bind looks up seven ids
 * under a ConstraintLayout root in declaration order, wraps the toolbar in ToolbarBinding, and
 * constructs the instance only when none is absent; otherwise it throws a NullPointerException
 * naming the first missing id.
 */
package ru.privitro.wrs.acceptancegoods.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.journeyapps.barcodescanner.BarcodeView;
import com.journeyapps.barcodescanner.ViewfinderView;

import ru.privitro.wrs.acceptancegoods.R;

public final class FragmentScanBoxesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BarcodeView bvScanBox;

  @NonNull
  public final ImageView ivSuccess;

  @NonNull
  public final ToolbarBinding toolbar;

  @NonNull
  public final TextView tvScanBoxSubTitle;

  @NonNull
  public final TextView tvScanBoxTitle;

  /**
   * Typed as plain View, so a view of any kind carrying this id satisfies bind.
   */
  @NonNull
  public final View vCameraCenter;

  @NonNull
  public final ViewfinderView viewFinder;

  private FragmentScanBoxesBinding(@NonNull ConstraintLayout rootView,
      @NonNull BarcodeView bvScanBox, @NonNull ImageView ivSuccess,
      @NonNull ToolbarBinding toolbar, @NonNull TextView tvScanBoxSubTitle,
      @NonNull TextView tvScanBoxTitle, @NonNull View vCameraCenter,
      @NonNull ViewfinderView viewFinder) {
    this.rootView = rootView;
    this.bvScanBox = bvScanBox;
    this.ivSuccess = ivSuccess;
    this.toolbar = toolbar;
    this.tvScanBoxSubTitle = tvScanBoxSubTitle;
    this.tvScanBoxTitle = tvScanBoxTitle;
    this.vCameraCenter = vCameraCenter;
    this.viewFinder = viewFinder;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentScanBoxesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent supplies layout parameters only; attaching happens through addView, which needs a
   * non-null parent when attachToParent is true.
   */
  @NonNull
  public static FragmentScanBoxesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_scan_boxes, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentScanBoxesBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // If both ivSuccess and viewFinder are absent, bvScanBox passes, the second check breaks with
    // id at R.id.ivSuccess, and the remaining lookups are skipped.
    missingId: {
      id = R.id.bvScanBox;
      BarcodeView bvScanBox = rootView.findViewById(id);
      if (bvScanBox == null) {
        break missingId;
      }

      id = R.id.ivSuccess;
      ImageView ivSuccess = rootView.findViewById(id);
      if (ivSuccess == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }
      // Built right after its view is found, before the four later lookups run.
      ToolbarBinding binding_toolbar = ToolbarBinding.bind(toolbar);

      id = R.id.tvScanBoxSubTitle;
      TextView tvScanBoxSubTitle = rootView.findViewById(id);
      if (tvScanBoxSubTitle == null) {
        break missingId;
      }

      id = R.id.tvScanBoxTitle;
      TextView tvScanBoxTitle = rootView.findViewById(id);
      if (tvScanBoxTitle == null) {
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

      // Requires the root to be a ConstraintLayout; another type throws ClassCastException here.
      return new FragmentScanBoxesBinding((ConstraintLayout) rootView, bvScanBox, ivSuccess,
          binding_toolbar, tvScanBoxSubTitle, tvScanBoxTitle, vCameraCenter, viewFinder);
    }
    // getResourceName maps the saved id to its package:id/entry name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
