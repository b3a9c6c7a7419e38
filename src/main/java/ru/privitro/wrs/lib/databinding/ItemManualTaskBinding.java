/*
 * Abstract binding for item_manual_task that exposes its child views as public final fields and
 * carries one bindable ManualTaskViewModel. A subclass supplies the views through the constructor
 * and implements setTask, while getTask only returns the stored model. All inflate and bind
 * overloads route to the data binding library with R.layout.item_manual_task. They use
 * DataBindingUtil's default component when none is passed.
 */
package ru.privitro.wrs.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import ru.privitro.wrs.lib.R;
import ru.privitro.wrs.manualTasks.ManualTaskViewModel;
import ru.privitro.wrs.ui.view.localization.LocalizedButton;
import ru.privitro.wrs.ui.view.localization.LocalizedEditText;
import ru.privitro.wrs.ui.view.localization.LocalizedTextInputLayout;
import ru.privitro.wrs.ui.view.localization.LocalizedTextView;

public abstract class ItemManualTaskBinding extends ViewDataBinding {
  /**
   * The view fields are listed alphabetically by name and each is set exactly once in the
   * constructor; none is reassigned later.
   */
  @NonNull
  public final AppCompatImageView appCompatImageView;

  @NonNull
  public final CardView card;

  /**
   * Typed as a plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View categoryStatusColorView;

  @NonNull
  public final LinearLayout closeDateLayout;

  @NonNull
  public final LocalizedTextView closedCount;

  @NonNull
  public final LocalizedTextView comment;

  @NonNull
  public final LocalizedEditText editComment;

  @NonNull
  public final LocalizedButton exportToExcel;

  @NonNull
  public final LocalizedButton formCollectionUpdateBtn;

  @NonNull
  public final ImageView imageView3;

  @NonNull
  public final LocalizedTextInputLayout inputLayoutSupervisorComment;

  /**
   * This field and resultView are plain TextView, unlike most text fields here, which are
   * LocalizedTextView.
   */
  @NonNull
  public final TextView integrationDateView;

  @NonNull
  public final LinearLayout linearLayout2;

  @NonNull
  public final LinearLayout linearLayout3;

  @NonNull
  public final LinearLayout linearLayout4;

  @NonNull
  public final LocalizedTextView linkedTaskName;

  @NonNull
  public final LocalizedTextView localizedTextView;

  /**
   * Typed as LinearLayout, so callers get LinearLayout methods whatever the field's name.
   */
  @NonNull
  public final LinearLayout relativeLayout2;

  @NonNull
  public final TextView resultView;

  @NonNull
  public final LocalizedTextView shopNameView;

  /**
   * statusLayout is the one RelativeLayout container; the other layout fields are LinearLayout.
   */
  @NonNull
  public final RelativeLayout statusLayout;

  @NonNull
  public final LocalizedEditText supervisorComment;

  @NonNull
  public final ImageView taskAttachments;

  @NonNull
  public final LocalizedTextView taskByLocalTime;

  @NonNull
  public final LocalizedButton taskClose;

  @NonNull
  public final LocalizedTextView taskCloseDate;

  @NonNull
  public final LocalizedButton taskClosedOpen;

  @NonNull
  public final LocalizedTextView taskCreatedDate;

  @NonNull
  public final LocalizedTextView taskDeadline;

  @NonNull
  public final LocalizedTextView taskDescription;

  @NonNull
  public final LocalizedTextView taskDetails;

  @NonNull
  public final LocalizedButton taskExecuteStatus;

  @NonNull
  public final ImageView taskInfo;

  @NonNull
  public final LinearLayout taskLL;

  @NonNull
  public final LocalizedTextView taskName;

  @NonNull
  public final LocalizedButton taskOpen;

  @NonNull
  public final LocalizedTextView taskOverdue;

  @NonNull
  public final LocalizedTextView taskOverdueLabel;

  @NonNull
  public final LocalizedButton taskQuestions;

  @NonNull
  public final LocalizedTextView taskStatus;

  @NonNull
  public final LocalizedTextView textView2;

  @NonNull
  public final LocalizedTextView textView3;

  @NonNull
  public final LocalizedTextView textView6;

  @Bindable
  protected ManualTaskViewModel mTask;

  /**
   * Parameters follow the same alphabetical order as the fields, and many share a type
   * (LocalizedTextView, LocalizedButton, LinearLayout). A subclass that swaps two same-typed
   * arguments still compiles but wires the wrong view to a field, so the call must stay in step
   * with this list.
   */
  protected ItemManualTaskBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView appCompatImageView, CardView card, View categoryStatusColorView,
      LinearLayout closeDateLayout, LocalizedTextView closedCount, LocalizedTextView comment,
      LocalizedEditText editComment, LocalizedButton exportToExcel,
      LocalizedButton formCollectionUpdateBtn, ImageView imageView3,
      LocalizedTextInputLayout inputLayoutSupervisorComment, TextView integrationDateView,
      LinearLayout linearLayout2, LinearLayout linearLayout3, LinearLayout linearLayout4,
      LocalizedTextView linkedTaskName, LocalizedTextView localizedTextView,
      LinearLayout relativeLayout2, TextView resultView, LocalizedTextView shopNameView,
      RelativeLayout statusLayout, LocalizedEditText supervisorComment, ImageView taskAttachments,
      LocalizedTextView taskByLocalTime, LocalizedButton taskClose, LocalizedTextView taskCloseDate,
      LocalizedButton taskClosedOpen, LocalizedTextView taskCreatedDate,
      LocalizedTextView taskDeadline, LocalizedTextView taskDescription,
      LocalizedTextView taskDetails, LocalizedButton taskExecuteStatus, ImageView taskInfo,
      LinearLayout taskLL, LocalizedTextView taskName, LocalizedButton taskOpen,
      LocalizedTextView taskOverdue, LocalizedTextView taskOverdueLabel,
      LocalizedButton taskQuestions, LocalizedTextView taskStatus, LocalizedTextView textView2,
      LocalizedTextView textView3, LocalizedTextView textView6) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appCompatImageView = appCompatImageView;
    this.card = card;
    this.categoryStatusColorView = categoryStatusColorView;
    this.closeDateLayout = closeDateLayout;
    this.closedCount = closedCount;
    this.comment = comment;
    this.editComment = editComment;
    this.exportToExcel = exportToExcel;
    this.formCollectionUpdateBtn = formCollectionUpdateBtn;
    this.imageView3 = imageView3;
    this.inputLayoutSupervisorComment = inputLayoutSupervisorComment;
    this.integrationDateView = integrationDateView;
    this.linearLayout2 = linearLayout2;
    this.linearLayout3 = linearLayout3;
    this.linearLayout4 = linearLayout4;
    this.linkedTaskName = linkedTaskName;
    this.localizedTextView = localizedTextView;
    this.relativeLayout2 = relativeLayout2;
    this.resultView = resultView;
    this.shopNameView = shopNameView;
    this.statusLayout = statusLayout;
    this.supervisorComment = supervisorComment;
    this.taskAttachments = taskAttachments;
    this.taskByLocalTime = taskByLocalTime;
    this.taskClose = taskClose;
    this.taskCloseDate = taskCloseDate;
    this.taskClosedOpen = taskClosedOpen;
    this.taskCreatedDate = taskCreatedDate;
    this.taskDeadline = taskDeadline;
    this.taskDescription = taskDescription;
    this.taskDetails = taskDetails;
    this.taskExecuteStatus = taskExecuteStatus;
    this.taskInfo = taskInfo;
    this.taskLL = taskLL;
    this.taskName = taskName;
    this.taskOpen = taskOpen;
    this.taskOverdue = taskOverdue;
    this.taskOverdueLabel = taskOverdueLabel;
    this.taskQuestions = taskQuestions;
    this.taskStatus = taskStatus;
    this.textView2 = textView2;
    this.textView3 = textView3;
    this.textView6 = textView6;
  }

  /**
   * Left abstract so the subclass decides how a new task is stored and when the views rebind;
   * getTask reads only mTask.
   */
  public abstract void setTask(@Nullable ManualTaskViewModel task);

  @Nullable
  public ManualTaskViewModel getTask() {
    return mTask;
  }

  @NonNull
  public static ItemManualTaskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component; root supplies layout parameters, and attachToRoot decides
    // whether the new view is added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemManualTaskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemManualTaskBinding>inflateInternal(inflater, R.layout.item_manual_task, root, attachToRoot, component);
  }

  @NonNull
  public static ItemManualTaskBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemManualTaskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Builds without a parent and without attaching, so the caller places the root view itself.
    return ViewDataBinding.<ItemManualTaskBinding>inflateInternal(inflater, R.layout.item_manual_task, null, false, component);
  }

  public static ItemManualTaskBinding bind(@NonNull View view) {
    // Same as the two-argument bind with DataBindingUtil's default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemManualTaskBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the library's result to this type, so the view is expected to come from
    // item_manual_task.
    return (ItemManualTaskBinding)bind(component, view, R.layout.item_manual_task);
  }
}
