/*
 * Binds the fragment_wog_good_info layout, rooted in a CoordinatorLayout, to typed fields for its
 * nested app bar, buttons, dividers, ConstraintLayout groups, progress bar and text views. Both
 * inflate overloads inflate the layout and pass the root to bind. bind looks up every required
 * view by ID in a fixed order and builds the object only after all lookups succeed. If a view is
 * absent, bind stops at the first missing one and throws a NullPointerException naming its
 * resource.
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

import ru.privitro.wrs.writingoffgoods.R;

public final class FragmentWogGoodInfoBinding implements ViewBinding {
  /**
   * Layout root, returned by getRoot; private, so callers reach it only through that method.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Held as a binding rather than a plain View, so the app bar's own child views are reachable as
   * fields; built by ViewWogAppBarBinding.bind from the view with ID appBar.
   */
  @NonNull
  public final ViewWogAppBarBinding appBar;

  @NonNull
  public final MaterialButton btnRetry;

  @NonNull
  public final MaterialButton btnWriteOff;

  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final View dividerCount;

  @NonNull
  public final View dividerLocalCode;

  @NonNull
  public final View dividerName;

  /**
   * This field and the five Group fields after it are ConstraintLayout helpers: setting a group's
   * visibility applies it to every view the group references, so a whole set of views is shown or
   * hidden with one call.
   */
  @NonNull
  public final Group groupCount;

  @NonNull
  public final Group groupError;

  @NonNull
  public final Group groupLocalCode;

  @NonNull
  public final Group groupMain;

  @NonNull
  public final Group groupName;

  @NonNull
  public final Group groupPrice;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView tvCount;

  @NonNull
  public final TextView tvError;

  @NonNull
  public final TextView tvLabelCount;

  @NonNull
  public final TextView tvLabelLocalCode;

  @NonNull
  public final TextView tvLabelName;

  @NonNull
  public final TextView tvLabelPrice;

  @NonNull
  public final TextView tvLocalCode;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvPrice;

  /**
   * Private, so instances come only from bind, which passes an argument here only after checking
   * it is non-null.
   */
  private FragmentWogGoodInfoBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ViewWogAppBarBinding appBar, @NonNull MaterialButton btnRetry,
      @NonNull MaterialButton btnWriteOff, @NonNull ConstraintLayout constraintLayout,
      @NonNull View dividerCount, @NonNull View dividerLocalCode, @NonNull View dividerName,
      @NonNull Group groupCount, @NonNull Group groupError, @NonNull Group groupLocalCode,
      @NonNull Group groupMain, @NonNull Group groupName, @NonNull Group groupPrice,
      @NonNull ProgressBar progressBar, @NonNull TextView tvCount, @NonNull TextView tvError,
      @NonNull TextView tvLabelCount, @NonNull TextView tvLabelLocalCode,
      @NonNull TextView tvLabelName, @NonNull TextView tvLabelPrice, @NonNull TextView tvLocalCode,
      @NonNull TextView tvName, @NonNull TextView tvPrice) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.btnRetry = btnRetry;
    this.btnWriteOff = btnWriteOff;
    this.constraintLayout = constraintLayout;
    this.dividerCount = dividerCount;
    this.dividerLocalCode = dividerLocalCode;
    this.dividerName = dividerName;
    this.groupCount = groupCount;
    this.groupError = groupError;
    this.groupLocalCode = groupLocalCode;
    this.groupMain = groupMain;
    this.groupName = groupName;
    this.groupPrice = groupPrice;
    this.progressBar = progressBar;
    this.tvCount = tvCount;
    this.tvError = tvError;
    this.tvLabelCount = tvLabelCount;
    this.tvLabelLocalCode = tvLabelLocalCode;
    this.tvLabelName = tvLabelName;
    this.tvLabelPrice = tvLabelPrice;
    this.tvLocalCode = tvLocalCode;
    this.tvName = tvName;
    this.tvPrice = tvPrice;
  }

  /**
   * Narrows the View return type of ViewBinding.getRoot to CoordinatorLayout, so callers get the
   * concrete root type without a cast.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWogGoodInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWogGoodInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false because LayoutInflater would otherwise return parent instead
    // of the layout root; when attachToParent is true the root is added with addView before
    // binding.
    View root = inflater.inflate(R.layout.fragment_wog_good_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWogGoodInfoBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each failed lookup breaks out of this labelled block with id still holding the ID that was
    // not found, and the code after the block turns that ID into the error message.
    missingId: {
      id = R.id.appBar;
      // Looked up as a plain View, because its children are bound separately by
      // ViewWogAppBarBinding.bind on the next step.
      View appBar = rootView.findViewById(id);
      if (appBar == null) {
        break missingId;
      }
      // Any exception thrown by ViewWogAppBarBinding.bind passes up from here, before any later
      // view in this layout is checked.
      ViewWogAppBarBinding binding_appBar = ViewWogAppBarBinding.bind(appBar);

      id = R.id.btnRetry;
      // Each cast assumes the view with that ID has the stated class; a view of another class
      // throws ClassCastException instead of the missing-ID error.
      MaterialButton btnRetry = (MaterialButton) rootView.findViewById(id);
      if (btnRetry == null) {
        break missingId;
      }

      id = R.id.btnWriteOff;
      MaterialButton btnWriteOff = (MaterialButton) rootView.findViewById(id);
      if (btnWriteOff == null) {
        break missingId;
      }

      id = R.id.constraintLayout;
      ConstraintLayout constraintLayout = (ConstraintLayout) rootView.findViewById(id);
      if (constraintLayout == null) {
        break missingId;
      }

      id = R.id.dividerCount;
      // Dividers are held as plain View, so no cast is made and a view of any class with this ID
      // is accepted.
      View dividerCount = rootView.findViewById(id);
      if (dividerCount == null) {
        break missingId;
      }

      id = R.id.dividerLocalCode;
      View dividerLocalCode = rootView.findViewById(id);
      if (dividerLocalCode == null) {
        break missingId;
      }

      id = R.id.dividerName;
      View dividerName = rootView.findViewById(id);
      if (dividerName == null) {
        break missingId;
      }

      id = R.id.groupCount;
      Group groupCount = (Group) rootView.findViewById(id);
      if (groupCount == null) {
        break missingId;
      }

      id = R.id.groupError;
      Group groupError = (Group) rootView.findViewById(id);
      if (groupError == null) {
        break missingId;
      }

      id = R.id.groupLocalCode;
      Group groupLocalCode = (Group) rootView.findViewById(id);
      if (groupLocalCode == null) {
        break missingId;
      }

      id = R.id.groupMain;
      Group groupMain = (Group) rootView.findViewById(id);
      if (groupMain == null) {
        break missingId;
      }

      id = R.id.groupName;
      Group groupName = (Group) rootView.findViewById(id);
      if (groupName == null) {
        break missingId;
      }

      id = R.id.groupPrice;
      Group groupPrice = (Group) rootView.findViewById(id);
      if (groupPrice == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = (ProgressBar) rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.tvCount;
      TextView tvCount = (TextView) rootView.findViewById(id);
      if (tvCount == null) {
        break missingId;
      }

      id = R.id.tvError;
      TextView tvError = (TextView) rootView.findViewById(id);
      if (tvError == null) {
        break missingId;
      }

      id = R.id.tvLabelCount;
      TextView tvLabelCount = (TextView) rootView.findViewById(id);
      if (tvLabelCount == null) {
        break missingId;
      }

      id = R.id.tvLabelLocalCode;
      TextView tvLabelLocalCode = (TextView) rootView.findViewById(id);
      if (tvLabelLocalCode == null) {
        break missingId;
      }

      id = R.id.tvLabelName;
      TextView tvLabelName = (TextView) rootView.findViewById(id);
      if (tvLabelName == null) {
        break missingId;
      }

      id = R.id.tvLabelPrice;
      TextView tvLabelPrice = (TextView) rootView.findViewById(id);
      if (tvLabelPrice == null) {
        break missingId;
      }

      id = R.id.tvLocalCode;
      TextView tvLocalCode = (TextView) rootView.findViewById(id);
      if (tvLocalCode == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = (TextView) rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvPrice;
      TextView tvPrice = (TextView) rootView.findViewById(id);
      if (tvPrice == null) {
        break missingId;
      }

      // Reached only after all 23 lookups return non-null; the root is also cast to
      // CoordinatorLayout, so binding a root of another type fails here even when every child was
      // found.
      return new FragmentWogGoodInfoBinding((CoordinatorLayout) rootView, binding_appBar,
          btnRetry, btnWriteOff, constraintLayout, dividerCount, dividerLocalCode, dividerName,
          groupCount, groupError, groupLocalCode, groupMain, groupName, groupPrice, progressBar,
          tvCount, tvError, tvLabelCount, tvLabelLocalCode, tvLabelName, tvLabelPrice, tvLocalCode,
          tvName, tvPrice);
    }
    // The block exits at its first null, so id names only the first missing view; for example, if
    // only tvPrice is absent, getResourceName yields a name ending in "id/tvPrice".
    String missingId = rootView.getResources().getResourceName(id);
    // Only one missing view is reported per call, so adding it to the layout can reveal another
    // missing view that comes later in the lookup order.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
