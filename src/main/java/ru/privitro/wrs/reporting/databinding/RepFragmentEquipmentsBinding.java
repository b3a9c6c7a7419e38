/*
 * Holds direct references to the views of the rep_fragment_equipments layout, whose root is a
 * FrameLayout. Both inflate overloads build the view tree and pass it to bind. bind finds each of
 * the eight children by id, and it is the only caller of the private constructor, so every
 * instance has all eight set. A missing child ends binding with a NullPointerException naming its
 * id, and the object keeps no state beyond these references.
 */
package ru.privitro.wrs.reporting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import ru.privitro.wrs.reporting.R;

public final class RepFragmentEquipmentsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button btnRetryLoad;

  @NonNull
  public final AppCompatButton btnSendToSap;

  @NonNull
  public final ProgressBar pbLoading;

  @NonNull
  public final RecyclerView rvEquipments;

  @NonNull
  public final TextView tvError;

  @NonNull
  public final TextView tvFilledCount;

  @NonNull
  public final LinearLayout vLoadOnlineEquipments;

  @NonNull
  public final FrameLayout vLoading;

  private RepFragmentEquipmentsBinding(@NonNull FrameLayout rootView, @NonNull Button btnRetryLoad,
      @NonNull AppCompatButton btnSendToSap, @NonNull ProgressBar pbLoading,
      @NonNull RecyclerView rvEquipments, @NonNull TextView tvError,
      @NonNull TextView tvFilledCount, @NonNull LinearLayout vLoadOnlineEquipments,
      @NonNull FrameLayout vLoading) {
    this.rootView = rootView;
    this.btnRetryLoad = btnRetryLoad;
    this.btnSendToSap = btnSendToSap;
    this.pbLoading = pbLoading;
    this.rvEquipments = rvEquipments;
    this.tvError = tvError;
    this.tvFilledCount = tvFilledCount;
    this.vLoadOnlineEquipments = vLoadOnlineEquipments;
    this.vLoading = vLoading;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RepFragmentEquipmentsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is left detached for the
    // caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RepFragmentEquipmentsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only so the inflater can build layout params for the root. Attachment is
    // false here and done by hand below, so inflate returns the root itself and that is what bind
    // receives.
    View root = inflater.inflate(R.layout.rep_fragment_equipments, parent, false);
    // If attachToParent is true, parent must be non-null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RepFragmentEquipmentsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // The lookups run in this fixed order, and the first null exits the block with id still
    // holding that view's id. Only the first gap is reported: if tvError is absent, id is
    // R.id.tvError and tvFilledCount onward are never searched.
    missingId: {
      id = R.id.btnRetryLoad;
      Button btnRetryLoad = rootView.findViewById(id);
      if (btnRetryLoad == null) {
        break missingId;
      }

      id = R.id.btnSendToSap;
      AppCompatButton btnSendToSap = rootView.findViewById(id);
      if (btnSendToSap == null) {
        break missingId;
      }

      id = R.id.pbLoading;
      ProgressBar pbLoading = rootView.findViewById(id);
      if (pbLoading == null) {
        break missingId;
      }

      id = R.id.rvEquipments;
      RecyclerView rvEquipments = rootView.findViewById(id);
      if (rvEquipments == null) {
        break missingId;
      }

      id = R.id.tvError;
      TextView tvError = rootView.findViewById(id);
      if (tvError == null) {
        break missingId;
      }

      id = R.id.tvFilledCount;
      TextView tvFilledCount = rootView.findViewById(id);
      if (tvFilledCount == null) {
        break missingId;
      }

      id = R.id.vLoadOnlineEquipments;
      LinearLayout vLoadOnlineEquipments = rootView.findViewById(id);
      if (vLoadOnlineEquipments == null) {
        break missingId;
      }

      id = R.id.vLoading;
      FrameLayout vLoading = rootView.findViewById(id);
      if (vLoading == null) {
        break missingId;
      }

      // The root passed in must itself be a FrameLayout, or this cast throws ClassCastException
      // even when every child was found.
      return new RepFragmentEquipmentsBinding((FrameLayout) rootView, btnRetryLoad, btnSendToSap,
          pbLoading, rvEquipments, tvError, tvFilledCount, vLoadOnlineEquipments, vLoading);
    }
    // This is reached only by a break, and getResourceName turns the numeric id into its full
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
