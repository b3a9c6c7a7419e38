/*
 * Inflates the fragment_scan_items layout, or wraps one already built, and holds a reject control,
 * a barcode camera view and viewfinder from com.journeyapps.barcodescanner, step and success
 * images, four text views, a camera-centre marker and the included toolbar's binding. bind checks
 * eleven ids under a ConstraintLayout root in declaration order and only then calls the private
 * constructor; the first absent id becomes a NullPointerException carrying its resource name.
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

public final class FragmentScanItemsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Declared as TextView, so the layout may use a TextView or any subclass of it, such as a
   * Button, for this id.
   */
  @NonNull
  public final TextView btnReject;

  @NonNull
  public final BarcodeView bvScanBox;

  @NonNull
  public final ImageView ivStep;

  @NonNull
  public final ImageView ivSuccess;

  @NonNull
  public final ToolbarBinding toolbar;

  @NonNull
  public final TextView tvCheckedLabel;

  @NonNull
  public final TextView tvScanTitle;

  @NonNull
  public final TextView tvStepCount;

  @NonNull
  public final TextView tvVerifiedCount;

  @NonNull
  public final View vCameraCenter;

  @NonNull
  public final ViewfinderView viewFinder;

  private FragmentScanItemsBinding(@NonNull ConstraintLayout rootView, @NonNull TextView btnReject,
      @NonNull BarcodeView bvScanBox, @NonNull ImageView ivStep, @NonNull ImageView ivSuccess,
      @NonNull ToolbarBinding toolbar, @NonNull TextView tvCheckedLabel,
      @NonNull TextView tvScanTitle, @NonNull TextView tvStepCount,
      @NonNull TextView tvVerifiedCount, @NonNull View vCameraCenter,
      @NonNull ViewfinderView viewFinder) {
    this.rootView = rootView;
    this.btnReject = btnReject;
    this.bvScanBox = bvScanBox;
    this.ivStep = ivStep;
    this.ivSuccess = ivSuccess;
    this.toolbar = toolbar;
    this.tvCheckedLabel = tvCheckedLabel;
    this.tvScanTitle = tvScanTitle;
    this.tvStepCount = tvStepCount;
    this.tvVerifiedCount = tvVerifiedCount;
    this.vCameraCenter = vCameraCenter;
    this.viewFinder = viewFinder;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentScanItemsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToRoot stays false so the parent only shapes layout parameters; addView then attaches
   * when asked, and throws a NullPointerException on a null parent.
   */
  @NonNull
  public static FragmentScanItemsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_scan_items, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentScanItemsBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Eleven lookups in a fixed order decide what is reported: with tvStepCount and viewFinder
    // both missing, the first seven pass, the eighth breaks with id at R.id.tvStepCount, and
    // viewFinder is never searched.
    missingId: {
      id = R.id.btnReject;
      TextView btnReject = rootView.findViewById(id);
      if (btnReject == null) {
        break missingId;
      }

      id = R.id.bvScanBox;
      BarcodeView bvScanBox = rootView.findViewById(id);
      if (bvScanBox == null) {
        break missingId;
      }

      id = R.id.ivStep;
      // The assignment casts the found view to ImageView, so a different view type with this id
      // throws ClassCastException instead of taking the missing-id path.
      ImageView ivStep = rootView.findViewById(id);
      if (ivStep == null) {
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
      // The toolbar's include is wrapped immediately, before the text-view lookups that follow.
      ToolbarBinding binding_toolbar = ToolbarBinding.bind(toolbar);

      id = R.id.tvCheckedLabel;
      TextView tvCheckedLabel = rootView.findViewById(id);
      if (tvCheckedLabel == null) {
        break missingId;
      }

      id = R.id.tvScanTitle;
      TextView tvScanTitle = rootView.findViewById(id);
      if (tvScanTitle == null) {
        break missingId;
      }

      id = R.id.tvStepCount;
      TextView tvStepCount = rootView.findViewById(id);
      if (tvStepCount == null) {
        break missingId;
      }

      id = R.id.tvVerifiedCount;
      TextView tvVerifiedCount = rootView.findViewById(id);
      if (tvVerifiedCount == null) {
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

      // The root is cast to ConstraintLayout only here, after all lookups succeed, and throws
      // ClassCastException for any other type.
      return new FragmentScanItemsBinding((ConstraintLayout) rootView, btnReject, bvScanBox, ivStep,
          ivSuccess, binding_toolbar, tvCheckedLabel, tvScanTitle, tvStepCount, tvVerifiedCount,
          vCameraCenter, viewFinder);
    }
    // Reached only by a break, with id still holding the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
