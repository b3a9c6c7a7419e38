/*
 * Holds a typed reference to the RecyclerView under rvReasons in ug_fragment_unsold_reasons, whose
 * root is a LinearLayout. inflate builds the layout and bind checks the one id, throwing a
 * NullPointerException with its resource name when it is missing.
 */
package ru.privitro.wrs.unsoldgoods.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import ru.privitro.wrs.unsoldgoods.R;

/**
 * Binding for ug_fragment_unsold_reasons: the views the code finds by id.
 */
public final class UgFragmentUnsoldReasonsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvReasons;

  private UgFragmentUnsoldReasonsBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView rvReasons) {
    this.rootView = rootView;
    this.rvReasons = rvReasons;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UgFragmentUnsoldReasonsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UgFragmentUnsoldReasonsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only supplies layout params here; the root is added to it afterwards
    // when attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.ug_fragment_unsold_reasons, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UgFragmentUnsoldReasonsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.rvReasons;
      RecyclerView rvReasons = rootView.findViewById(id);
      if (rvReasons == null) {
        break missingId;
      }

      // A root that is not a LinearLayout fails this cast.
      return new UgFragmentUnsoldReasonsBinding((LinearLayout) rootView, rvReasons);
    }
    // Reached only when rvReasons was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
