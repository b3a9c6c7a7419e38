/*
 * Holds typed references to the views of ug_fragment_unsold_goods: two Buttons, a ProgressBar, a
 * RecyclerView, two TextViews and two plain Views under a FrameLayout root. inflate builds the
 * layout from that resource and passes it to bind, which checks the eight ids in a fixed order and
 * builds the binding only once all are found. The first absent id ends the checks and is reported
 * by its resource name in a NullPointerException.
 */
package ru.privitro.wrs.unsoldgoods.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import ru.privitro.wrs.unsoldgoods.R;

/**
 * Binding for ug_fragment_unsold_goods: the views the code finds by id.
 */
public final class UgFragmentUnsoldGoodsBinding implements ViewBinding {
  /**
   * Returned by getRoot; the cast in bind requires the layout's root to be a FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button btnSendToSap;

  @NonNull
  public final Button btnRetryLoadOnlineGoods;

  @NonNull
  public final ProgressBar pbLoadingOnlineGoods;

  @NonNull
  public final RecyclerView rvUnsoldGoods;

  @NonNull
  public final TextView tvErrorLoadOnlineGoods;

  @NonNull
  public final TextView tvFilledCount;

  /**
   * Typed as plain View, so any view class under this id passes the lookup; the same holds for
   * vLoading.
   */
  @NonNull
  public final View vLoadOnlineGoods;

  @NonNull
  public final View vLoading;

  /**
   * Only bind calls this, and only after every lookup returned a non-null view, which is what
   * backs the NonNull marks.
   */
  private UgFragmentUnsoldGoodsBinding(@NonNull FrameLayout rootView, @NonNull Button btnSendToSap, @NonNull Button btnRetryLoadOnlineGoods, @NonNull ProgressBar pbLoadingOnlineGoods, @NonNull RecyclerView rvUnsoldGoods, @NonNull TextView tvErrorLoadOnlineGoods, @NonNull TextView tvFilledCount, @NonNull View vLoadOnlineGoods, @NonNull View vLoading) {
    this.rootView = rootView;
    this.btnSendToSap = btnSendToSap;
    this.btnRetryLoadOnlineGoods = btnRetryLoadOnlineGoods;
    this.pbLoadingOnlineGoods = pbLoadingOnlineGoods;
    this.rvUnsoldGoods = rvUnsoldGoods;
    this.tvErrorLoadOnlineGoods = tvErrorLoadOnlineGoods;
    this.tvFilledCount = tvFilledCount;
    this.vLoadOnlineGoods = vLoadOnlineGoods;
    this.vLoading = vLoading;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UgFragmentUnsoldGoodsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root takes no layout params from a parent and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UgFragmentUnsoldGoodsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is false here so the parent only supplies layout params; the root is added
    // afterwards when asked, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.ug_fragment_unsold_goods, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UgFragmentUnsoldGoodsBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching, so on a break id names the first missing view;
    // if only tvFilledCount is absent, the first five lookups pass and the message names
    // tvFilledCount's resource.
    missingId: {
      id = R.id.btnSendToSap;
      Button btnSendToSap = rootView.findViewById(id);
      if (btnSendToSap == null) {
        break missingId;
      }

      id = R.id.btnRetryLoadOnlineGoods;
      Button btnRetryLoadOnlineGoods = rootView.findViewById(id);
      if (btnRetryLoadOnlineGoods == null) {
        break missingId;
      }

      id = R.id.pbLoadingOnlineGoods;
      ProgressBar pbLoadingOnlineGoods = rootView.findViewById(id);
      if (pbLoadingOnlineGoods == null) {
        break missingId;
      }

      id = R.id.rvUnsoldGoods;
      RecyclerView rvUnsoldGoods = rootView.findViewById(id);
      if (rvUnsoldGoods == null) {
        break missingId;
      }

      id = R.id.tvErrorLoadOnlineGoods;
      TextView tvErrorLoadOnlineGoods = rootView.findViewById(id);
      if (tvErrorLoadOnlineGoods == null) {
        break missingId;
      }

      id = R.id.tvFilledCount;
      TextView tvFilledCount = rootView.findViewById(id);
      if (tvFilledCount == null) {
        break missingId;
      }

      id = R.id.vLoadOnlineGoods;
      View vLoadOnlineGoods = rootView.findViewById(id);
      if (vLoadOnlineGoods == null) {
        break missingId;
      }

      id = R.id.vLoading;
      View vLoading = rootView.findViewById(id);
      if (vLoading == null) {
        break missingId;
      }

      return new UgFragmentUnsoldGoodsBinding((FrameLayout) rootView, btnSendToSap, btnRetryLoadOnlineGoods, pbLoadingOnlineGoods, rvUnsoldGoods, tvErrorLoadOnlineGoods, tvFilledCount, vLoadOnlineGoods, vLoading);
    }
    // getResourceName turns the numeric id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
