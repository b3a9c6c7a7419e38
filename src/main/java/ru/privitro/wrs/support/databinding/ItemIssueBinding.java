/*
 * Binds the item_issue layout, under a ConstraintLayout root, to a status chip, a layout barrier,
 * an icon and four text views. inflate creates the tree and passes its root to bind. bind resolves
 * the seven children in declared order and builds the binding only when all of them exist.
 * Otherwise it throws, naming the first id it could not find.
 */
package ru.privitro.wrs.support.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.chip.Chip;
import com.google.android.material.textview.MaterialTextView;

import ru.privitro.wrs.support.R;

public final class ItemIssueBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Chip chipStatus;

  /**
   * A Barrier is a ConstraintLayout helper that places constraints along the edge of the views it
   * references and draws nothing itself. It is still a required view here, so removing it from the
   * layout makes bind throw.
   */
  @NonNull
  public final Barrier issueBarrier;

  @NonNull
  public final AppCompatImageView ivIcon;

  @NonNull
  public final MaterialTextView tvDate;

  @NonNull
  public final MaterialTextView tvIssueKey;

  @NonNull
  public final MaterialTextView tvReporter;

  @NonNull
  public final MaterialTextView tvTitle;

  /**
   * Fields are final and set only here, behind a private constructor, so instances come solely
   * from bind.
   */
  private ItemIssueBinding(@NonNull ConstraintLayout rootView, @NonNull Chip chipStatus,
      @NonNull Barrier issueBarrier, @NonNull AppCompatImageView ivIcon,
      @NonNull MaterialTextView tvDate, @NonNull MaterialTextView tvIssueKey,
      @NonNull MaterialTextView tvReporter, @NonNull MaterialTextView tvTitle) {
    this.rootView = rootView;
    this.chipStatus = chipStatus;
    this.issueBarrier = issueBarrier;
    this.ivIcon = ivIcon;
    this.tvDate = tvDate;
    this.tvIssueKey = tvIssueKey;
    this.tvReporter = tvReporter;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemIssueBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemIssueBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The inflater is never asked to attach. Passing a parent without attaching lets the root pick
    // up layout params for that parent, and when attachToParent is true, the manual addView needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.item_issue, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemIssueBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error message.
    int id;
    missingId: {
      // id is updated before each lookup, so a break names the view just tried. With chipStatus
      // present but issueBarrier missing, the message names issueBarrier.
      id = R.id.chipStatus;
      Chip chipStatus = (Chip) rootView.findViewById(id);
      if (chipStatus == null) {
        break missingId;
      }

      id = R.id.issueBarrier;
      Barrier issueBarrier = (Barrier) rootView.findViewById(id);
      if (issueBarrier == null) {
        break missingId;
      }

      id = R.id.ivIcon;
      AppCompatImageView ivIcon = (AppCompatImageView) rootView.findViewById(id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.tvDate;
      MaterialTextView tvDate = (MaterialTextView) rootView.findViewById(id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tvIssueKey;
      MaterialTextView tvIssueKey = (MaterialTextView) rootView.findViewById(id);
      if (tvIssueKey == null) {
        break missingId;
      }

      id = R.id.tvReporter;
      MaterialTextView tvReporter = (MaterialTextView) rootView.findViewById(id);
      if (tvReporter == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      MaterialTextView tvTitle = (MaterialTextView) rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // All seven lookups succeeded to get here; the cast expects the layout's top element to be a
      // ConstraintLayout.
      return new ItemIssueBinding((ConstraintLayout) rootView, chipStatus, issueBarrier, ivIcon,
          tvDate, tvIssueKey, tvReporter, tvTitle);
    }
    // The resource name has the form package:id/entry, for example package:id/tvTitle when the
    // title view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
