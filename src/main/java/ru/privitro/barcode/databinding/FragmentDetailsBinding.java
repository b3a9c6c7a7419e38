/*
 * Gives typed access to the fragment_details layout under a ConstraintLayout root: a RecyclerView,
 * a SwipeRefreshLayout, a nested toolbar binding and eight TextViews. inflate produces an
 * unattached tree and adds it to the parent only when asked. bind then resolves the eleven ids in
 * the same order as the fields, stopping at the first absent one with a NullPointerException that
 * names it.
 */
package ru.privitro.barcode.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import ru.privitro.barcode.R;

public final class FragmentDetailsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView attributesRecycler;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  /**
   * Nested binding produced by ViewToolbarBinding.bind over the view at R.id.toolbar; it is
   * resolved third, between the swipe layout and the text views.
   */
  @NonNull
  public final ViewToolbarBinding toolbar;

  @NonNull
  public final TextView tvBarcode;

  @NonNull
  public final TextView tvBarcodeTitle;

  @NonNull
  public final TextView tvCategory;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvDateTitle;

  @NonNull
  public final TextView tvLocalcode;

  @NonNull
  public final TextView tvLocalcodeTitle;

  @NonNull
  public final TextView tvName;

  /**
   * Private, so instances come only from bind, which passes in only views it has already found
   * non-null.
   */
  private FragmentDetailsBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView attributesRecycler, @NonNull SwipeRefreshLayout refreshLayout,
      @NonNull ViewToolbarBinding toolbar, @NonNull TextView tvBarcode,
      @NonNull TextView tvBarcodeTitle, @NonNull TextView tvCategory, @NonNull TextView tvDate,
      @NonNull TextView tvDateTitle, @NonNull TextView tvLocalcode,
      @NonNull TextView tvLocalcodeTitle, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.attributesRecycler = attributesRecycler;
    this.refreshLayout = refreshLayout;
    this.toolbar = toolbar;
    this.tvBarcode = tvBarcode;
    this.tvBarcodeTitle = tvBarcodeTitle;
    this.tvCategory = tvCategory;
    this.tvDate = tvDate;
    this.tvDateTitle = tvDateTitle;
    this.tvLocalcode = tvLocalcode;
    this.tvLocalcodeTitle = tvLocalcodeTitle;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attaching, which leaves the caller to place
    // getRoot() in a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed at false; the attachToParent flag only controls the addView below,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDetailsBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id for the error message below.
    int id;
    missingId: {
      id = R.id.attributesRecycler;
      RecyclerView attributesRecycler = (RecyclerView) rootView.findViewById(id);
      if (attributesRecycler == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      SwipeRefreshLayout refreshLayout = (SwipeRefreshLayout) rootView.findViewById(id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }
      // The toolbar subtree is bound before the text views are looked up, so whatever
      // ViewToolbarBinding.bind does with it runs before those eight ids are checked.
      ViewToolbarBinding binding_toolbar = ViewToolbarBinding.bind(toolbar);

      id = R.id.tvBarcode;
      TextView tvBarcode = (TextView) rootView.findViewById(id);
      if (tvBarcode == null) {
        break missingId;
      }

      id = R.id.tvBarcodeTitle;
      TextView tvBarcodeTitle = (TextView) rootView.findViewById(id);
      if (tvBarcodeTitle == null) {
        break missingId;
      }

      id = R.id.tvCategory;
      TextView tvCategory = (TextView) rootView.findViewById(id);
      if (tvCategory == null) {
        break missingId;
      }

      id = R.id.tvDate;
      TextView tvDate = (TextView) rootView.findViewById(id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tvDateTitle;
      TextView tvDateTitle = (TextView) rootView.findViewById(id);
      if (tvDateTitle == null) {
        break missingId;
      }

      id = R.id.tvLocalcode;
      TextView tvLocalcode = (TextView) rootView.findViewById(id);
      if (tvLocalcode == null) {
        break missingId;
      }

      id = R.id.tvLocalcodeTitle;
      TextView tvLocalcodeTitle = (TextView) rootView.findViewById(id);
      if (tvLocalcodeTitle == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = (TextView) rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      // The root cast assumes fragment_details has a ConstraintLayout at its top; the twelve
      // values are passed in constructor order.
      return new FragmentDetailsBinding((ConstraintLayout) rootView, attributesRecycler,
          refreshLayout, binding_toolbar, tvBarcode, tvBarcodeTitle, tvCategory, tvDate, tvDateTitle,
          tvLocalcode, tvLocalcodeTitle, tvName);
    }
    // getResourceName yields the package:type/entry form, e.g.
    // ru.privitro.barcode:id/tvName for a missing tvName.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
