/*
 * Gives typed access to the refresh button of the empty-state layout, whose root is a
 * LinearLayout. bind searches for that one button and throws with its resource name if it is
 * absent.
 */
package ru.privitro.wrs.acceptanceacts.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;

import ru.privitro.wrs.acceptanceacts.R;

public final class IncludeEmptyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton emptyRefreshButton;

  private IncludeEmptyBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton emptyRefreshButton) {
    this.rootView = rootView;
    this.emptyRefreshButton = emptyRefreshButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the root itself returns; with attachToParent true, parent must be
    // non-null and receives the root.
    View root = inflater.inflate(R.layout.include_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeEmptyBinding bind(@NonNull View rootView) {
    int id;
    // With only one lookup, a break always means the refresh button was missing.
    missingId: {
      id = R.id.emptyRefreshButton;
      MaterialButton emptyRefreshButton = rootView.findViewById(id);
      if (emptyRefreshButton == null) {
        break missingId;
      }

      // Requires the root to be a LinearLayout; another type raises ClassCastException.
      return new IncludeEmptyBinding((LinearLayout) rootView, emptyRefreshButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
