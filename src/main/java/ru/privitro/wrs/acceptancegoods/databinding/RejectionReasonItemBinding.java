/*
 * Binds the rejection_reason_item layout, a FrameLayout root around a single reason text view.
 * bind first casts the root into flRoot, then finds tvReasonName by ID and builds the binding.
 * inflate creates the view and passes it to bind.
 */
package ru.privitro.wrs.acceptancegoods.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ru.privitro.wrs.acceptancegoods.R;

public final class RejectionReasonItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Refers to the same FrameLayout as rootView; it is the root itself, not a child found by ID.
   */
  @NonNull
  public final FrameLayout flRoot;

  @NonNull
  public final TextView tvReasonName;

  private RejectionReasonItemBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout flRoot,
      @NonNull TextView tvReasonName) {
    this.rootView = rootView;
    this.flRoot = flRoot;
    this.tvReasonName = tvReasonName;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RejectionReasonItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RejectionReasonItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A true attachToParent needs a non-null parent, or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.rejection_reason_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RejectionReasonItemBinding bind(@NonNull View rootView) {
    // The cast comes before the lookup, so a root that is not a FrameLayout throws
    // ClassCastException even when the text view exists.
    FrameLayout flRoot = (FrameLayout) rootView;

    // The lookup breaks out to the error below when its view is missing.
    int id;
    missingId: {
      id = R.id.tvReasonName;
      TextView tvReasonName = rootView.findViewById(id);
      if (tvReasonName == null) {
        break missingId;
      }

      return new RejectionReasonItemBinding((FrameLayout) rootView, flRoot, tvReasonName);
    }
    // tvReasonName is the only lookup that can break, so the message always names that ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
