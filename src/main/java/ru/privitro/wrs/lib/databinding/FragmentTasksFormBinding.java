/*
 * Holds typed references to the views of fragment_tasks_form under a RelativeLayout root. inflate
 * inflates the layout and passes the result to bind. bind can also be called on a root that
 * already exists. bind looks up 16 child views by id and returns a new instance only when all of
 * them are found. Otherwise it throws with the resource name of the first missing id. All fields
 * are final and are set once in the private constructor.
 */
package ru.privitro.wrs.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import ru.privitro.wrs.lib.R;
import ru.privitro.wrs.ui.view.localization.LocalizedButton;
import ru.privitro.wrs.ui.view.localization.LocalizedTextView;

public final class FragmentTasksFormBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout bottom;

  @NonNull
  public final CardView card;

  @NonNull
  public final LinearLayout formContainer;

  @NonNull
  public final LinearLayout linearLayout3;

  /**
   * Declared as a LinearLayout, and bind looks it up with that type.
   */
  @NonNull
  public final LinearLayout relativeLayout2;

  @NonNull
  public final LocalizedButton taskClose;

  @NonNull
  public final LocalizedTextView taskCreatedDate;

  @NonNull
  public final LocalizedTextView taskDeadline;

  @NonNull
  public final LocalizedTextView taskDeadlineTitle;

  @NonNull
  public final LocalizedTextView taskDescription;

  @NonNull
  public final LocalizedTextView taskDetails;

  @NonNull
  public final LocalizedButton taskFinish;

  @NonNull
  public final LocalizedTextView taskName;

  @NonNull
  public final LocalizedButton taskSave;

  @NonNull
  public final LocalizedTextView taskStatus;

  @NonNull
  public final LocalizedTextView taskStatusTitle;

  private FragmentTasksFormBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout bottom,
      @NonNull CardView card, @NonNull LinearLayout formContainer,
      @NonNull LinearLayout linearLayout3, @NonNull LinearLayout relativeLayout2,
      @NonNull LocalizedButton taskClose, @NonNull LocalizedTextView taskCreatedDate,
      @NonNull LocalizedTextView taskDeadline, @NonNull LocalizedTextView taskDeadlineTitle,
      @NonNull LocalizedTextView taskDescription, @NonNull LocalizedTextView taskDetails,
      @NonNull LocalizedButton taskFinish, @NonNull LocalizedTextView taskName,
      @NonNull LocalizedButton taskSave, @NonNull LocalizedTextView taskStatus,
      @NonNull LocalizedTextView taskStatusTitle) {
    this.rootView = rootView;
    this.bottom = bottom;
    this.card = card;
    this.formContainer = formContainer;
    this.linearLayout3 = linearLayout3;
    this.relativeLayout2 = relativeLayout2;
    this.taskClose = taskClose;
    this.taskCreatedDate = taskCreatedDate;
    this.taskDeadline = taskDeadline;
    this.taskDeadlineTitle = taskDeadlineTitle;
    this.taskDescription = taskDescription;
    this.taskDetails = taskDetails;
    this.taskFinish = taskFinish;
    this.taskName = taskName;
    this.taskSave = taskSave;
    this.taskStatus = taskStatus;
    this.taskStatusTitle = taskStatusTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTasksFormBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the caller must add getRoot() to a view
    // tree.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTasksFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so inflate returns the layout's own root rather than the
    // parent; a non-null parent still supplies layout params.
    View root = inflater.inflate(R.layout.fragment_tasks_form, parent, false);
    if (attachToParent) {
      // attachToParent set to true requires a non-null parent, because addView is called on it.
      parent.addView(root);
    }
    // Every path goes through bind, so a layout that is missing a required id fails here.
    return bind(root);
  }

  @NonNull
  public static FragmentTasksFormBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by its id.
    int id;
    // Each lookup first stores its id. A null result breaks out of the labeled block, skipping the
    // return, and id still names the view that was not found.
    missingId: {
      id = R.id.bottom;
      // findViewById searches rootView and all of its descendants.
      LinearLayout bottom = rootView.findViewById(R.id.bottom);
      if (bottom == null) {
        break missingId;
      }

      id = R.id.card;
      CardView card = rootView.findViewById(R.id.card);
      if (card == null) {
        break missingId;
      }

      id = R.id.form_container;
      LinearLayout formContainer = rootView.findViewById(R.id.form_container);
      if (formContainer == null) {
        break missingId;
      }

      id = R.id.linearLayout3;
      LinearLayout linearLayout3 = rootView.findViewById(R.id.linearLayout3);
      if (linearLayout3 == null) {
        break missingId;
      }

      id = R.id.relativeLayout2;
      LinearLayout relativeLayout2 = rootView.findViewById(R.id.relativeLayout2);
      if (relativeLayout2 == null) {
        break missingId;
      }

      id = R.id.taskClose;
      LocalizedButton taskClose = rootView.findViewById(R.id.taskClose);
      if (taskClose == null) {
        break missingId;
      }

      id = R.id.taskCreatedDate;
      LocalizedTextView taskCreatedDate = rootView.findViewById(R.id.taskCreatedDate);
      if (taskCreatedDate == null) {
        break missingId;
      }

      id = R.id.taskDeadline;
      LocalizedTextView taskDeadline = rootView.findViewById(R.id.taskDeadline);
      if (taskDeadline == null) {
        break missingId;
      }

      id = R.id.taskDeadlineTitle;
      LocalizedTextView taskDeadlineTitle = rootView.findViewById(R.id.taskDeadlineTitle);
      if (taskDeadlineTitle == null) {
        break missingId;
      }

      id = R.id.taskDescription;
      LocalizedTextView taskDescription = rootView.findViewById(R.id.taskDescription);
      if (taskDescription == null) {
        break missingId;
      }

      id = R.id.taskDetails;
      LocalizedTextView taskDetails = rootView.findViewById(R.id.taskDetails);
      if (taskDetails == null) {
        break missingId;
      }

      id = R.id.taskFinish;
      LocalizedButton taskFinish = rootView.findViewById(R.id.taskFinish);
      if (taskFinish == null) {
        break missingId;
      }

      id = R.id.taskName;
      LocalizedTextView taskName = rootView.findViewById(R.id.taskName);
      if (taskName == null) {
        break missingId;
      }

      id = R.id.taskSave;
      LocalizedButton taskSave = rootView.findViewById(R.id.taskSave);
      if (taskSave == null) {
        break missingId;
      }

      id = R.id.taskStatus;
      LocalizedTextView taskStatus = rootView.findViewById(R.id.taskStatus);
      if (taskStatus == null) {
        break missingId;
      }

      id = R.id.taskStatusTitle;
      LocalizedTextView taskStatusTitle = rootView.findViewById(R.id.taskStatusTitle);
      if (taskStatusTitle == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a RelativeLayout.
      return new FragmentTasksFormBinding((RelativeLayout) rootView, bottom, card, formContainer,
          linearLayout3, relativeLayout2, taskClose, taskCreatedDate, taskDeadline,
          taskDeadlineTitle, taskDescription, taskDetails, taskFinish, taskName, taskSave,
          taskStatus, taskStatusTitle);
    }
    // getResourceName returns the full package:type/entry name, which makes the message easier to
    // read than a raw int.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
