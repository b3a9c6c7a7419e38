/*
 * Defines the data-binding contract for the item_child_task layout. It holds final references to
 * nineteen views of that layout and a ChildTaskViewModel variable named task, and offers static
 * factories that inflate or bind the layout through ViewDataBinding. A subclass passes the views
 * to the constructor and implements setTask with the binding logic, and callers obtain instances
 * from inflate or bind.
 */
package ru.privitro.wrs.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import ru.privitro.wrs.lib.R;
import ru.privitro.wrs.manualTasks.ChildTaskViewModel;
import ru.privitro.wrs.ui.view.localization.LocalizedEditText;
import ru.privitro.wrs.ui.view.localization.LocalizedTextInputLayout;
import ru.privitro.wrs.ui.view.localization.LocalizedTextView;

public abstract class ItemChildTaskBinding extends ViewDataBinding {
  @NonNull
  public final CardView card;

  @NonNull
  public final View categoryStatusColorView;

  @NonNull
  public final LocalizedTextView divTV;

  @NonNull
  public final LocalizedTextView exComment;

  @NonNull
  public final LocalizedTextView exTV;

  @NonNull
  public final LinearLayout finishDateLayout;

  @NonNull
  public final LocalizedTextInputLayout inputLayoutSupervisorComment;

  @NonNull
  public final LinearLayout notSentLL;

  @NonNull
  public final LocalizedTextView regTV;

  @NonNull
  public final LinearLayout relativeLayout2;

  @NonNull
  public final TextView resultView;

  @NonNull
  public final LocalizedTextView shopTV;

  @NonNull
  public final LocalizedEditText supervisorComment;

  @NonNull
  public final ImageView taskAttachments;

  @NonNull
  public final LinearLayout taskLL;

  @NonNull
  public final LocalizedTextView taskStatus;

  @NonNull
  public final LocalizedTextView textView2;

  @NonNull
  public final LocalizedTextView textView3;

  @NonNull
  public final LocalizedTextView tvDeadlineDate;

  /**
   * The task given to setTask. getTask returns it unchanged, so it stays null until a task is
   * stored here.
   */
  @Bindable
  protected ChildTaskViewModel mTask;

  /**
   * The parameters follow the fields in name order. Each view is stored once in its final field
   * and never reassigned, and _localFieldCount tells ViewDataBinding how many observable objects
   * the subclass tracks.
   */
  protected ItemChildTaskBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CardView card, View categoryStatusColorView, LocalizedTextView divTV, LocalizedTextView exComment,
      LocalizedTextView exTV, LinearLayout finishDateLayout,
      LocalizedTextInputLayout inputLayoutSupervisorComment, LinearLayout notSentLL,
      LocalizedTextView regTV, LinearLayout relativeLayout2, TextView resultView, LocalizedTextView shopTV,
      LocalizedEditText supervisorComment, ImageView taskAttachments, LinearLayout taskLL,
      LocalizedTextView taskStatus, LocalizedTextView textView2, LocalizedTextView textView3,
      LocalizedTextView tvDeadlineDate) {
    super(_bindingComponent, _root, _localFieldCount);
    this.card = card;
    this.categoryStatusColorView = categoryStatusColorView;
    this.divTV = divTV;
    this.exComment = exComment;
    this.exTV = exTV;
    this.finishDateLayout = finishDateLayout;
    this.inputLayoutSupervisorComment = inputLayoutSupervisorComment;
    this.notSentLL = notSentLL;
    this.regTV = regTV;
    this.relativeLayout2 = relativeLayout2;
    this.resultView = resultView;
    this.shopTV = shopTV;
    this.supervisorComment = supervisorComment;
    this.taskAttachments = taskAttachments;
    this.taskLL = taskLL;
    this.taskStatus = taskStatus;
    this.textView2 = textView2;
    this.textView3 = textView3;
    this.tvDeadlineDate = tvDeadlineDate;
  }

  /**
   * Implemented by the subclass. getTask only returns mTask, so it reflects a new task only if the
   * implementation stores it there.
   */
  public abstract void setTask(@Nullable ChildTaskViewModel task);

  @Nullable
  public ChildTaskViewModel getTask() {
    return mTask;
  }

  /**
   * Delegates to the four-argument overload, using the default binding component.
   */
  @NonNull
  public static ItemChildTaskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates R.layout.item_child_task under root. attachToRoot decides whether the new view is
   * added to root, and component is passed to inflateInternal as given.
   */
  @NonNull
  @Deprecated
  public static ItemChildTaskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemChildTaskBinding>inflateInternal(inflater, R.layout.item_child_task, root, attachToRoot, component);
  }

  @NonNull
  public static ItemChildTaskBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * With no parent, the layout's root gets no layout params from a container and is not attached.
   */
  @NonNull
  @Deprecated
  public static ItemChildTaskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemChildTaskBinding>inflateInternal(inflater, R.layout.item_child_task, null, false, component);
  }

  /**
   * Wraps an item_child_task view that is already inflated. ViewDataBinding.bind works from the
   * layout id, and the result is cast to this type.
   */
  @NonNull
  public static ItemChildTaskBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemChildTaskBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemChildTaskBinding)bind(component, view, R.layout.item_child_task);
  }
}
