/*
 * Holds the summary field layout: its root ConstraintLayout, a status Chip, and two text views for
 * the issue key and the title. Either inflate overload funnels into bind, which resolves the three
 * children in a fixed order and throws for the first one absent. A returned object therefore
 * always has every field set.
 */
package ru.privitro.wrs.support.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.chip.Chip;
import com.google.android.material.textview.MaterialTextView;

import ru.privitro.wrs.support.R;

@SuppressWarnings("ALL")
public final class ViewFieldSummaryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Chip chipStatus;

  @NonNull
  public final MaterialTextView tvIssueKey;

  @NonNull
  public final MaterialTextView tvTitle;

  private ViewFieldSummaryBinding(@NonNull ConstraintLayout rootView, @NonNull Chip chipStatus,
      @NonNull MaterialTextView tvIssueKey, @NonNull MaterialTextView tvTitle) {
    this.rootView = rootView;
    this.chipStatus = chipStatus;
    this.tvIssueKey = tvIssueKey;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewFieldSummaryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewFieldSummaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent without attaching lets the inflater build the root's layout params from that
    // container, while the caller decides whether to add it.
    View root = inflater.inflate(R.layout.view_field_summary, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewFieldSummaryBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.chipStatus;
      // findViewById is generic, so a view with this ID that is not a Chip throws
      // ClassCastException here instead of yielding null.
      Chip chipStatus = rootView.findViewById(id);
      if (chipStatus == null) {
        break missingId;
      }

      id = R.id.tvIssueKey;
      MaterialTextView tvIssueKey = rootView.findViewById(id);
      if (tvIssueKey == null) {
        break missingId;
      }

      // tvTitle is checked last, so a layout missing both tvIssueKey and tvTitle reports
      // tvIssueKey.
      id = R.id.tvTitle;
      MaterialTextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      return new ViewFieldSummaryBinding((ConstraintLayout) rootView, chipStatus, tvIssueKey,
          tvTitle);
    }
    // getResourceName turns the numeric ID into its full package, type and entry name, so the
    // message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
