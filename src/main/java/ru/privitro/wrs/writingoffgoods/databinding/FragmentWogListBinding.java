/*
 * Binds the fragment_wog_list layout, rooted in a CoordinatorLayout, to typed fields for its
 * nested app bar, two buttons, a RecyclerView, a guideline and an image, text and group named for
 * the empty list. Both inflate overloads pass the inflated root to bind. bind resolves nine IDs in
 * a fixed order, binds the app bar through ViewWogAppBarBinding.bind, and constructs the binding
 * only when every view is found. A missing view ends the search with a NullPointerException naming
 * it.
 */
package ru.privitro.wrs.writingoffgoods.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;

import ru.privitro.wrs.writingoffgoods.R;

public final class FragmentWogListBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ViewWogAppBarBinding appBar;

  @NonNull
  public final MaterialButton btnAddGoods;

  @NonNull
  public final MaterialButton btnSendToSap;

  @NonNull
  public final ConstraintLayout constraintLayout;

  /**
   * A ConstraintLayout Group: changing its visibility changes that of every view it references.
   */
  @NonNull
  public final Group groupEmptyList;

  /**
   * A Guideline is an invisible ConstraintLayout anchor for other views' constraints; moving it
   * with setGuidelineBegin, setGuidelineEnd or setGuidelinePercent moves the views constrained to
   * it.
   */
  @NonNull
  public final Guideline guidelineBottom;

  @NonNull
  public final ImageView ivEmptyList;

  /**
   * Only the view is exposed and no adapter is set here, so rows appear only after the caller
   * assigns one.
   */
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView tvEmptyList;

  private FragmentWogListBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ViewWogAppBarBinding appBar, @NonNull MaterialButton btnAddGoods,
      @NonNull MaterialButton btnSendToSap, @NonNull ConstraintLayout constraintLayout,
      @NonNull Group groupEmptyList, @NonNull Guideline guidelineBottom,
      @NonNull ImageView ivEmptyList, @NonNull RecyclerView recyclerView,
      @NonNull TextView tvEmptyList) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.btnAddGoods = btnAddGoods;
    this.btnSendToSap = btnSendToSap;
    this.constraintLayout = constraintLayout;
    this.groupEmptyList = groupEmptyList;
    this.guidelineBottom = guidelineBottom;
    this.ivEmptyList = ivEmptyList;
    this.recyclerView = recyclerView;
    this.tvEmptyList = tvEmptyList;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWogListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWogListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the layout root, not parent, comes back; when attachToParent
    // is true the root is added with addView before bind runs.
    View root = inflater.inflate(R.layout.fragment_wog_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWogListBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.appBar;
      View appBar = rootView.findViewById(id);
      if (appBar == null) {
        break missingId;
      }
      // Any exception from ViewWogAppBarBinding.bind passes up from here, before the other eight
      // views are looked up.
      ViewWogAppBarBinding binding_appBar = ViewWogAppBarBinding.bind(appBar);

      id = R.id.btnAddGoods;
      MaterialButton btnAddGoods = (MaterialButton) rootView.findViewById(id);
      if (btnAddGoods == null) {
        break missingId;
      }

      id = R.id.btnSendToSap;
      MaterialButton btnSendToSap = (MaterialButton) rootView.findViewById(id);
      if (btnSendToSap == null) {
        break missingId;
      }

      id = R.id.constraintLayout;
      ConstraintLayout constraintLayout = (ConstraintLayout) rootView.findViewById(id);
      if (constraintLayout == null) {
        break missingId;
      }

      id = R.id.groupEmptyList;
      Group groupEmptyList = (Group) rootView.findViewById(id);
      if (groupEmptyList == null) {
        break missingId;
      }

      id = R.id.guidelineBottom;
      // The view with ID guidelineBottom must be a Guideline; any other class throws
      // ClassCastException rather than the missing-ID error.
      Guideline guidelineBottom = (Guideline) rootView.findViewById(id);
      if (guidelineBottom == null) {
        break missingId;
      }

      id = R.id.ivEmptyList;
      ImageView ivEmptyList = (ImageView) rootView.findViewById(id);
      if (ivEmptyList == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = (RecyclerView) rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tvEmptyList;
      TextView tvEmptyList = (TextView) rootView.findViewById(id);
      if (tvEmptyList == null) {
        break missingId;
      }

      // Reached only when all nine lookups are non-null; the root must also be a CoordinatorLayout
      // for the cast to succeed.
      return new FragmentWogListBinding((CoordinatorLayout) rootView, binding_appBar, btnAddGoods,
          btnSendToSap, constraintLayout, groupEmptyList, guidelineBottom, ivEmptyList,
          recyclerView, tvEmptyList);
    }
    // id holds the first ID not found; for example, if recyclerView and tvEmptyList are both
    // absent, the message names recyclerView, because it is looked up first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
