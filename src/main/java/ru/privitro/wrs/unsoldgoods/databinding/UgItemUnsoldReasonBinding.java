/*
 * Binds the unsold-reason item layout, whose FrameLayout root also serves as flRoot, and exposes
 * its single text view. Both inflate overloads end in bind, which needs only one lookup and so
 * throws directly instead of using a labeled block.
 */
package ru.privitro.wrs.unsoldgoods.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ru.privitro.wrs.unsoldgoods.R;

public final class UgItemUnsoldReasonBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout flRoot;

  @NonNull
  public final TextView tvReasonName;

  private UgItemUnsoldReasonBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout flRoot,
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
  public static UgItemUnsoldReasonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UgItemUnsoldReasonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the item root; with attachToParent true,
    // parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.ug_item_unsold_reason, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UgItemUnsoldReasonBinding bind(@NonNull View rootView) {
    // flRoot is the root itself, cast rather than looked up, so flRoot and rootView refer to the
    // same view; a root that is not a FrameLayout throws ClassCastException here, before
    // tvReasonName is checked.
    FrameLayout flRoot = (FrameLayout) rootView;

    int id = R.id.tvReasonName;
    TextView tvReasonName = rootView.findViewById(id);
    if (tvReasonName == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new UgItemUnsoldReasonBinding((FrameLayout) rootView, flRoot, tvReasonName);
  }
}
