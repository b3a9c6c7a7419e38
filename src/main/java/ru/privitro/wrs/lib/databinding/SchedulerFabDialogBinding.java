/*
 * Binds scheduler_fab_dialog, a LinearLayout root with three LinearLayout children (checklistLl,
 * taskLl, templateTaskLl) and a LocalizedTextView questionTV. inflate builds the tree; bind
 * resolves checklist_ll, questionTV, task_ll and template_task_ll in that order, leaves at the
 * first one missing and reports it by resource name. The binding exposes each child as a public
 * final field, none of them null.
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

public final class SchedulerFabDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout checklistLl;

  @NonNull
  public final LocalizedTextView questionTV;

  @NonNull
  public final LinearLayout taskLl;

  @NonNull
  public final LinearLayout templateTaskLl;

  private SchedulerFabDialogBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout checklistLl, @NonNull LocalizedTextView questionTV,
      @NonNull LinearLayout taskLl, @NonNull LinearLayout templateTaskLl) {
    this.rootView = rootView;
    this.checklistLl = checklistLl;
    this.questionTV = questionTV;
    this.taskLl = taskLl;
    this.templateTaskLl = templateTaskLl;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SchedulerFabDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SchedulerFabDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is given only for layout params. addView performs the attach when attachToParent is
    // true, so bind still receives the new root.
    View root = inflater.inflate(R.layout.scheduler_fab_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SchedulerFabDialogBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.checklist_ll;
      // The view found must be a LinearLayout; a view of another type under this ID throws
      // ClassCastException at this assignment.
      LinearLayout checklistLl = rootView.findViewById(id);
      if (checklistLl == null) {
        break missingId;
      }

      id = R.id.questionTV;
      LocalizedTextView questionTV = rootView.findViewById(id);
      if (questionTV == null) {
        break missingId;
      }

      id = R.id.task_ll;
      LinearLayout taskLl = rootView.findViewById(id);
      if (taskLl == null) {
        break missingId;
      }

      // This is the last lookup. For example, if only template_task_ll is absent, the three prior
      // checks pass and the error names it.
      id = R.id.template_task_ll;
      LinearLayout templateTaskLl = rootView.findViewById(id);
      if (templateTaskLl == null) {
        break missingId;
      }

      // The root must itself be a LinearLayout for this cast to succeed.
      return new SchedulerFabDialogBinding((LinearLayout) rootView, checklistLl, questionTV, taskLl,
          templateTaskLl);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
