/*
 * Gives typed access to the views of the item_act_info_task layout: six TextViews and one
 * MaterialButton, under a LinearLayout root. Both inflate overloads end in bind. bind resolves the
 * seven children by id in the order shown, stops at the first one that is absent and reports it,
 * and otherwise passes all of them to the private constructor, so every field of an instance is
 * non-null.
 */
package ru.privitro.wrs.acceptanceacts.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;

import ru.privitro.wrs.acceptanceacts.R;

public final class ItemActInfoTaskBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView taskComment;

  @NonNull
  public final TextView taskDeadline;

  @NonNull
  public final TextView taskInspection;

  @NonNull
  public final TextView taskName;

  @NonNull
  public final MaterialButton taskPhotoButton;

  @NonNull
  public final TextView taskStandardAndFact;

  @NonNull
  public final TextView taskVariation;

  /**
   * Reached only from bind, after all seven lookups have returned non-null views.
   */
  private ItemActInfoTaskBinding(@NonNull LinearLayout rootView, @NonNull TextView taskComment,
      @NonNull TextView taskDeadline, @NonNull TextView taskInspection, @NonNull TextView taskName,
      @NonNull MaterialButton taskPhotoButton, @NonNull TextView taskStandardAndFact,
      @NonNull TextView taskVariation) {
    this.rootView = rootView;
    this.taskComment = taskComment;
    this.taskDeadline = taskDeadline;
    this.taskInspection = taskInspection;
    this.taskName = taskName;
    this.taskPhotoButton = taskPhotoButton;
    this.taskStandardAndFact = taskStandardAndFact;
    this.taskVariation = taskVariation;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemActInfoTaskBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemActInfoTaskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout parameters here. The actual attach is done by
    // addView below, which needs a non-null parent if attachToParent is true.
    View root = inflater.inflate(R.layout.item_act_info_task, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemActInfoTaskBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the most recent lookup target. Breaking out of this block therefore leaves
    // the id of the missing view for the message below.
    missingId: {
      id = R.id.taskComment;
      TextView taskComment = rootView.findViewById(id);
      if (taskComment == null) {
        break missingId;
      }

      id = R.id.taskDeadline;
      TextView taskDeadline = rootView.findViewById(id);
      if (taskDeadline == null) {
        break missingId;
      }

      id = R.id.taskInspection;
      TextView taskInspection = rootView.findViewById(id);
      if (taskInspection == null) {
        break missingId;
      }

      id = R.id.taskName;
      TextView taskName = rootView.findViewById(id);
      if (taskName == null) {
        break missingId;
      }

      id = R.id.taskPhotoButton;
      // findViewById returns a type inferred from this assignment. If a view with this id exists
      // but is not a MaterialButton, the assignment throws ClassCastException instead of taking
      // the null branch.
      MaterialButton taskPhotoButton = rootView.findViewById(id);
      if (taskPhotoButton == null) {
        break missingId;
      }

      id = R.id.taskStandardAndFact;
      TextView taskStandardAndFact = rootView.findViewById(id);
      if (taskStandardAndFact == null) {
        break missingId;
      }

      id = R.id.taskVariation;
      TextView taskVariation = rootView.findViewById(id);
      if (taskVariation == null) {
        break missingId;
      }

      // Casting the root assumes the layout's top element is a LinearLayout. This runs only after
      // all seven children have been found.
      return new ItemActInfoTaskBinding((LinearLayout) rootView, taskComment, taskDeadline,
          taskInspection, taskName, taskPhotoButton, taskStandardAndFact, taskVariation);
    }
    // Builds the failure message from the resource name. For example, a missing deadline view
    // gives "Missing required view with ID: package:id/taskDeadline".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
