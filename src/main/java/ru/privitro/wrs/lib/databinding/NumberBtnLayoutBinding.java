/*
 * Binds the number_btn_layout layout. Its LinearLayout root is exposed both as the root and as
 * numLayout, and numText is the one child looked up by ID. inflate builds the tree and bind
 * validates it, throwing when numText is missing.
 */
package ru.privitro.wrs.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ru.privitro.wrs.lib.R;
import ru.privitro.wrs.ui.view.localization.LocalizedTextView;

public final class NumberBtnLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as rootView: the root view itself fills this role, so no lookup backs it.
   */
  @NonNull
  public final LinearLayout numLayout;

  @NonNull
  public final LocalizedTextView numText;

  private NumberBtnLayoutBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout numLayout,
      @NonNull LocalizedTextView numText) {
    this.rootView = rootView;
    this.numLayout = numLayout;
    this.numText = numText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NumberBtnLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NumberBtnLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only, and passing false keeps the new root as the return
    // value; attachment happens via addView below.
    View root = inflater.inflate(R.layout.number_btn_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NumberBtnLayoutBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by its resource name.
    int id;
    missingId: {
      // The cast happens before any lookup, so a root of another type throws ClassCastException
      // even when numText exists.
      LinearLayout numLayout = (LinearLayout) rootView;


      // This is the only ID that can fail, so when the block is left early, id always equals
      // R.id.numText.
      id = R.id.numText;
      LocalizedTextView numText = rootView.findViewById(id);
      if (numText == null) {
        break missingId;
      }

      return new NumberBtnLayoutBinding((LinearLayout) rootView, numLayout, numText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
