/*
 * Wraps the view tree of R.layout.fragment_wog_scanner in typed fields, among them a
 * DecoratedBarcodeView and a nested binding for the app bar subtree. The inflate overloads build
 * the tree and pass its root to bind. bind looks up each required child by id and wraps the app
 * bar view in its own binding. It then returns a complete instance or throws on the first missing
 * id. The root is a CoordinatorLayout, and constraintLayout is an ordinary child found by id like
 * the others.
 */
package ru.privitro.wrs.writingoffgoods.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;

import ru.privitro.wrs.writingoffgoods.R;

public final class FragmentWogScannerBinding implements ViewBinding {
  /**
   * Typed as CoordinatorLayout because bind casts the root to that class.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Holds the binding that bind builds from the view found under R.id.appBar, not that view
   * itself.
   */
  @NonNull
  public final ViewWogAppBarBinding appBar;

  @NonNull
  public final DecoratedBarcodeView barcodeView;

  @NonNull
  public final MaterialButton btnInputManually;

  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final Group groupMain;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView tvLabelFirst;

  @NonNull
  public final TextView tvLabelSecond;

  private FragmentWogScannerBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ViewWogAppBarBinding appBar, @NonNull DecoratedBarcodeView barcodeView,
      @NonNull MaterialButton btnInputManually, @NonNull ConstraintLayout constraintLayout,
      @NonNull Group groupMain, @NonNull ProgressBar progressBar, @NonNull TextView tvLabelFirst,
      @NonNull TextView tvLabelSecond) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.barcodeView = barcodeView;
    this.btnInputManually = btnInputManually;
    this.constraintLayout = constraintLayout;
    this.groupMain = groupMain;
    this.progressBar = progressBar;
    this.tvLabelFirst = tvLabelFirst;
    this.tvLabelSecond = tvLabelSecond;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWogScannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWogScannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here, so the inflater only uses parent to make layout parameters;
    // adding to the parent is done separately below.
    View root = inflater.inflate(R.layout.fragment_wog_scanner, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWogScannerBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    // Each failed lookup breaks out of the labelled block with id still set to the failing id. If
    // both barcodeView and tvLabelSecond are missing, the message names barcodeView, because it is
    // checked first.
    missingId: {
      id = R.id.appBar;
      View appBar = rootView.findViewById(id);
      if (appBar == null) {
        break missingId;
      }
      // The nested bind runs before the remaining lookups, so an exception thrown from it ends
      // binding before barcodeView and the later ids are checked.
      ViewWogAppBarBinding binding_appBar = ViewWogAppBarBinding.bind(appBar);

      id = R.id.barcodeView;
      DecoratedBarcodeView barcodeView = rootView.findViewById(id);
      if (barcodeView == null) {
        break missingId;
      }

      id = R.id.btnInputManually;
      MaterialButton btnInputManually = rootView.findViewById(id);
      if (btnInputManually == null) {
        break missingId;
      }

      id = R.id.constraintLayout;
      ConstraintLayout constraintLayout = rootView.findViewById(id);
      if (constraintLayout == null) {
        break missingId;
      }

      id = R.id.groupMain;
      Group groupMain = rootView.findViewById(id);
      if (groupMain == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.tvLabelFirst;
      TextView tvLabelFirst = rootView.findViewById(id);
      if (tvLabelFirst == null) {
        break missingId;
      }

      id = R.id.tvLabelSecond;
      TextView tvLabelSecond = rootView.findViewById(id);
      if (tvLabelSecond == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; the cast throws ClassCastException if the layout
      // root is not a CoordinatorLayout.
      return new FragmentWogScannerBinding((CoordinatorLayout) rootView, binding_appBar,
          barcodeView, btnInputManually, constraintLayout, groupMain, progressBar, tvLabelFirst,
          tvLabelSecond);
    }
    // getResourceName converts the numeric id into its readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
