/*
 * Data-binding view model for one child task of a parent task. The constructor stores the server
 * fields and maps the status string to a TaskState and the parent role name to a RoleE, and the
 * @Bindable getters derive labels, colors and visibility flags from them. Click handlers only post
 * EventBus events (open a form, goods list, equipment, meters, attachments or a return request)
 * for other components to act on. Task type, template id, supervisor comment and result arrive
 * later through setters, and the flags read them at call time, so call the setters before binding
 * or follow them with notifyChange.
 */
package ru.privitro.wrs.manualTasks;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;

import com.afollestad.materialdialogs.MaterialDialog;

import de.greenrobot.event.EventBus;

import java.util.Date;

import ru.privitro.wrs.WrsApp;
import ru.privitro.wrs.core.net.model.ChildTaskReturnBody;
import ru.privitro.wrs.core.net.model.forms.TemplateForm;
import ru.privitro.wrs.data.SystemPropertyRepo;
import ru.privitro.wrs.lib.BR;
import ru.privitro.wrs.lib.R;
import ru.privitro.wrs.manualTasks.event.GoToAttachmentsGallery;
import ru.privitro.wrs.manualTasks.event.ReturnChildTaskEvent;
import ru.privitro.wrs.manualTasks.event.ShowEquipments;
import ru.privitro.wrs.manualTasks.event.ShowMetersDataEvent;
import ru.privitro.wrs.manualTasks.event.ShowRecountGoods;
import ru.privitro.wrs.manualTasks.event.ShowUnsoldGoods;
import ru.privitro.wrs.tasks.TaskDb;
import ru.privitro.wrs.tasks.TaskState;
import ru.privitro.wrs.tasks.event.StartTemplateForm;
import ru.privitro.wrs.ui.view.localization.LocalizedEditText;
import ru.privitro.wrs.ui.view.localization.LocalizedTextInputLayout;
import ru.privitro.wrs.util.DateUtil;
import ru.privitro.wrs.util.Logger;
import ru.privitro.wrs.util.localization.LocalizationUtil;

public class ChildTaskViewModel extends BaseObservable {

    private Long _id = null;//первичный ключ задачи в мобильном приложении
    /**
     * Id of the parent task, passed to the unsold-goods, equipment and meter events.
     */
    private Long parenTaskId = null;
    /**
     * Server-side task id; it is the id used in every posted event and in the "№" label, so a null
     * value shows as "№null".
     */
    public Integer serverId = null;
    /**
     * Copied into the return request body by returnClick.
     */
    private Integer version = null;
    private String status = "";
    private Integer executorId = null;
    private String executorName = "";
    private String region = "";
    private String division = "";
    private Integer observerId = null;
    private String observerName = "";
    public String comment = "";
    public Boolean overdue = false;
    /**
     * Null is treated as having no attachments by isAttachments.
     */
    public Integer attachmentsCount = null;
    private Integer minAttachmentsCount = null;
    private String supervisorComment;
    private boolean hasQueuedUpdates = false;
    /**
     * Null when the role name does not map; a null role makes isReturnable and every open-button
     * flag false.
     */
    private RoleE parentRoleE = null;
    /**
     * Not set by the constructor; until setTaskTypeE is called every task-type check below returns
     * false.
     */
    private TaskTypeE taskTypeE;
    private boolean executorsCommentRequired = true;
    /**
     * Consulted only for the OBSERVER role in isReturnable; an AUTHOR can return a closed task
     * regardless.
     */
    private boolean canReturnToExecution = false;
    private boolean canClose = false;
    /**
     * Starts true until setLast changes it.
     */
    private boolean isLast = true;

    private Long startDate;
    private Long closeDate;
    private int shopId;
    private String shopName;
    private Long deadlineDate;

    /**
     * Kept non-null: it starts empty and setResult turns null into an empty string.
     */
    private String result = "";

    DateUtil dateUtil;
    private TaskState taskState;
    /**
     * Zero means the task has no template form; that disables toTemplate and the result line and
     * is required for isReturnable.
     */
    private int templateId;

    public ChildTaskViewModel(
            Long _id,
            Long parenTaskId,
            Integer serverId,
            Integer version,
            String status,
            Integer executorId,
            String executorName,
            String region,
            String division,
            Integer observerId,
            String observerName,
            Long startDate,
            Long closeDate,
            String executorComment,
            Boolean overdue,
            Integer attachmentsCount,
            String parentRoleName,
            boolean hasQueuedUpdates,
            Integer minAttachmentsCount,
            boolean executorsCommentRequired,
            boolean canReturnToExecution,
            boolean canClose,
            int shopId,
            String shopName,
            Long deadlineDate
                              ) {
        this._id = _id;
        this.parenTaskId = parenTaskId;
        this.serverId = serverId;
        this.version = version;
        this.status = status;
        this.executorId = executorId;
        this.executorName = executorName;
        this.region = region;
        this.division = division;
        this.observerId = observerId;
        this.observerName = observerName;
        this.startDate = startDate;
        this.closeDate = closeDate;
        this.comment = executorComment;
        this.overdue = overdue;
        this.attachmentsCount = attachmentsCount;
        this.hasQueuedUpdates = hasQueuedUpdates;
        // A missing minimum is stored as 0 rather than null.
        this.minAttachmentsCount = minAttachmentsCount != null ? minAttachmentsCount : 0;
        this.executorsCommentRequired = executorsCommentRequired;
        this.canReturnToExecution = canReturnToExecution;
        this.canClose = canClose;
        this.shopId = shopId;
        this.shopName = shopName;
        this.deadlineDate = deadlineDate;
        parentRoleE = RoleE.fromString(parentRoleName);
        dateUtil = new DateUtil();
        // Status text is parsed once here; later getters compare the TaskState, not the raw
        // string.
        this.taskState = TaskState.fromString(status);
    }

    @Bindable
    public String getCloseDate() {
        Logger.l("closeDate -> " + closeDate);
        // Both null and 0 count as no close date, so an unset timestamp shows an empty string
        // instead of the epoch date.
        return closeDate != null && closeDate != 0
                ? DateUtil.getStringDate(closeDate, null)
                : "";
    }

    @Bindable
    public String getStringId() {
        return "№" + serverId;
    }

    @Bindable
    public String getDivision() {
        return division;
    }

    @Bindable
    public String getRegion() {
        return region;
    }

    @Bindable
    public String getExecutorName() {
        return executorName;
    }

    @Bindable
    public String getExecutorComment() {
        return comment;
    }

    @Bindable
    public String getExecutorCommentClever() {
        if (!TextUtils.isEmpty(comment)) {
            // The format pads 0 to 65 digits, and replacing each '0' with a space gives 65 spaces;
            // for comment "ok" the result is 65 spaces followed by "ok". An empty or null comment
            // is returned as is.
            return String.format("%065d", 0).replace('0', ' ').concat(comment);// отступ вручную
        } else {
            return comment;
        }
    }

    @Bindable
    public String getStatus() {
        return taskState == null ? "" : taskState.getStateText();
    }

    @Bindable
    public boolean isInProgress() {
        return taskState != null && taskState == TaskState.IN_PROGRESS;
    }

    @Bindable
    public boolean isFinished() {
        return taskState != null && taskState == TaskState.CLOSED;
    }

    @Bindable
    public boolean isOverdue() {
        // Unboxing guard: a null overdue flag reads as not overdue.
        return overdue != null && overdue;
    }

    @Bindable
    public boolean isCommentExists() {
        // A comment made only of whitespace counts as absent.
        return comment != null && !comment.trim().isEmpty();
    }

    @Bindable
    public boolean isAttachments() {
        return attachmentsCount != null
                ? attachmentsCount > 0
                : false;
    }

    @Bindable
    public String getSupervisorComment() {
        return supervisorComment;
    }

    @Bindable
    public String getSupervisorCommentWithSpace() {
        return " " + supervisorComment;
    }

    public void setSupervisorComment(String supervisorComment) {
        this.supervisorComment = supervisorComment;
    }

    public void setTaskTypeE(TaskTypeE taskTypeE) {
        this.taskTypeE = taskTypeE;
    }

    @Bindable
    public boolean isSupervisorCommentExists() {
        return !TextUtils.isEmpty(supervisorComment);
    }

    @Bindable
    public boolean isReturnable() {
        // Returning needs a known parent role, no template, and a type that is neither recount nor
        // meter. Then an AUTHOR may return any closed task and an OBSERVER only a closed one with
        // canReturnToExecution; every other role or state gives false. Example: OBSERVER,
        // templateId 0, EQUIPMENT, CLOSED, canReturnToExecution false gives false.
        if (parentRoleE != null
                && templateId == 0
                && !isRecountTaskType() && !isMeterTaskType()) {
            if (parentRoleE == RoleE.AUTHOR) {
                return taskState != null && taskState == TaskState.CLOSED;
            } else if (parentRoleE == RoleE.OBSERVER && canReturnToExecution) {
                return taskState != null && taskState == TaskState.CLOSED;
            }
        }
        return false;
    }

    @Bindable
    public boolean isQueued() {
        return hasQueuedUpdates;
    }

    @Bindable
    public int getStatusStrokeColor() {
        // Checks run in priority order, so an overdue task gets the negative stroke even when it
        // is also closed or in progress.
        if (isOverdue()) {
            return getColor(R.color.question_negative);
        } else if (isFinished()) {
            return getColor(R.color.question_positive);
        } else if (isInProgress()) {
            return getColor(R.color.status_send);
        }
        return getColor(R.color.question_transparent);
    }

    @Bindable
    public int getStatusTextColor() {
        // Any state that is neither closed nor in progress, including a null state, gets the "new"
        // tag color.
        if (isFinished()) {
            return getColor(R.color.color_wrs_tag_closed);
        } else if (isInProgress()) {
            return getColor(R.color.color_wrs_tag_progress);
        } else {
            return getColor(R.color.color_wrs_tag_new);
        }
    }

    @Bindable
    public boolean isShowResult() {
        // The result line appears only for template tasks that are closed and have a non-empty
        // result.
        return templateId != 0 && isFinished() && !TextUtils.isEmpty(result);
    }

    @Bindable
    public boolean isShowOpenButton() {
        return isShowOpenUnsoldTask() || isShowOpenRecountTask() || isShowOpenEquipmentTask() || isShowOpenMeterTask();
    }

    @Bindable
    public boolean isShowDeadline() {
        return deadlineDate != null && deadlineDate != 0;
    }

    @Bindable
    public String getDeadlineDate() {
        return isShowDeadline() ? DateUtil.getLocalStringDateTime(deadlineDate) : "";
    }

    @Bindable
    public int getDeadlineDateColor() {
        Date dateNow = new Date();
        // The isShowDeadline check comes first so a null deadlineDate is never unboxed in the
        // comparison; a deadline earlier than now turns the date red, otherwise it is black.
        int i = (isShowDeadline() && dateNow.getTime() > deadlineDate) ? R.color.error_color : ru.privitro.barcode.R.color.black;
        return ContextCompat.getColor(WrsApp.appContext, i);
    }

    @Bindable
    public String getShopName() {
        return shopName != null ? shopName : "";
    }

    @Bindable
    public boolean isShowShopName() {
        return shopName != null && !shopName.isEmpty();
    }

    public boolean isShowOpenUnsoldTask() {
        // Each open flag requires the AUTHOR or OBSERVER parent role and the matching task type.
        return (parentRoleE == RoleE.AUTHOR || parentRoleE == RoleE.OBSERVER) && isUnsoldGoodsTaskType();
    }

    public boolean isShowOpenEquipmentTask() {
        return (parentRoleE == RoleE.AUTHOR || parentRoleE == RoleE.OBSERVER) && taskTypeE == TaskTypeE.EQUIPMENT;
    }

    public boolean isShowOpenRecountTask() {
        return (parentRoleE == RoleE.AUTHOR || parentRoleE == RoleE.OBSERVER) && isRecountTaskType();
    }

    public boolean isShowOpenMeterTask() {
        // Meter data is opened only once the task is closed, unlike the other task types.
        var close = isMeterTaskType() && taskState != null && taskState == TaskState.CLOSED;
        return (parentRoleE == RoleE.AUTHOR || parentRoleE == RoleE.OBSERVER) && close;
    }

    public void toTemplate(View view) {
        // Posts only for template tasks that are closed; any other tap does nothing.
        if (templateId != 0) {
            if (isFinished()) {
                EventBus.getDefault().post(new StartTemplateForm(templateId, false, 0));
            }
        }
    }

    public void openTaskClicked(View view) {
        // Dispatches on the task type, and each helper rechecks its show flag, so a tap by a role
        // without the open button posts nothing. An unknown or null type posts nothing either.
        if (isRecountTaskType()) {
            openRecountTask();
        } else if (isUnsoldGoodsTaskType()) {
            openUnsoldGoods();
        } else if (isEquipmentTaskType()) {
            openEquipment();
        } else if (isMeterTaskType()) {
            openMeterTask();
        }
    }

    private void openRecountTask() {
        if (isShowOpenRecountTask()) {
            // The third argument is true only for the manual recount variant.
            EventBus.getDefault().post(new ShowRecountGoods(shopId, serverId, taskTypeE == TaskTypeE.MANUAL_RECOUNT, true));
        }
    }

    private void openUnsoldGoods() {
        if (isShowOpenUnsoldTask()) {
            EventBus.getDefault().post(new ShowUnsoldGoods(shopId, serverId, parenTaskId, true, true));
        }
    }

    private void openEquipment() {
        if (isShowOpenEquipmentTask()) {
            EventBus.getDefault().post(new ShowEquipments(shopId, serverId, parenTaskId, true, true));
        }
    }

    private void openMeterTask() {
        if (isShowOpenMeterTask()) {
            // The meter event takes parenTaskId before serverId, the reverse of the unsold-goods
            // and equipment events.
            EventBus.getDefault().post(new ShowMetersDataEvent(shopId, parenTaskId, serverId, true));
        }
    }

    public void attachmentsClick(View view) {
        EventBus.getDefault().post(new GoToAttachmentsGallery(1, serverId));
    }

    public void returnClick(View view) {
        ChildTaskReturnBody body = new ChildTaskReturnBody();
        // The body carries the current version even when it is posted without a dialog.
        body.setVersion(version);

        // The property works in three states: null sends the return right away with no comment,
        // and any value opens the comment dialog. True makes a comment mandatory, while false lets
        // it be left empty.
        var needComment = SystemPropertyRepo.INSTANCE.getBooleanProperty("tasks.manual.supervisor.comment.need");

        if (needComment != null) {
            //return dialog
            LayoutInflater layoutInflater = LayoutInflater.from(view.getContext());
            LocalizedTextInputLayout layoutComment = (LocalizedTextInputLayout) layoutInflater.inflate(R.layout.layout_comment, null);
            LocalizedEditText editText = layoutComment.findViewById(R.id.userComment);
            // Pre-fills the previous supervisor comment and selects it, so typing replaces it
            // instead of appending.
            if (isSupervisorCommentExists()) {
                editText.setHtmlText(supervisorComment);
                editText.setSelectAllOnFocus(true);
            }

            editText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    // Any edit clears the "required" error set by the positive button.
                    layoutComment.setError(null);
                }
            });

            // autoDismiss is off so that a positive tap with a missing required comment keeps the
            // dialog open with the error; both buttons therefore dismiss it explicitly.
            MaterialDialog dialog = new MaterialDialog.Builder(view.getContext())
                    .title(LocalizationUtil.getLocalizedString(R.string.checklist_comment_dialog_title))
                    .customView(layoutComment, false)
                    .autoDismiss(false)
                    .positiveText(LocalizationUtil.getLocalizedString(R.string.child_tasks_return))
                    .negativeText(LocalizationUtil.getLocalizedString(ru.privitro.wrs.R.string.cancel_button_label))
                    .onNegative((dialog1, which) -> dialog1.dismiss())
                    .onPositive((dialog1, which) -> {
                        // needComment is unboxed here; it cannot be null because this branch runs
                        // only for a non-null property.
                        if(needComment && TextUtils.isEmpty(editText.getText())){
                            layoutComment.setLocError(R.string.required_comment);
                        } else {
                            // With an optional comment left blank, the body gets the empty text,
                            // not null.
                            body.setSupervisorComment(editText.getText() != null ? editText.getText().toString() : null);
                            EventBus.getDefault().post(new ReturnChildTaskEvent(serverId, body));
                            dialog1.dismiss();
                        }
                    })
                    .build();

            // Requests the soft keyboard as soon as the dialog opens; the window exists once
            // build() has returned.
            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);

            dialog.show();
        } else {
            EventBus.getDefault().post(new ReturnChildTaskEvent(serverId, body));
        }
    }

    @Override
    public synchronized void notifyChange() {
        super.notifyChange();
        notifyPropertyChanged(BR._all);
    }

    @Override
    public void notifyPropertyChanged(int fieldId) {
        super.notifyPropertyChanged(fieldId);
    }

    private int getColor(int colorId) {
        // Resolves colors through the application context, so it works without a view or activity.
        return ContextCompat.getColor(WrsApp.appContext, colorId);
    }

    public int getTemplateId() {
        return templateId;
    }

    public void setTemplateId(int templateId) {
        this.templateId = templateId;
    }

    public boolean isLast() {
        return isLast;
    }

    public void setLast(boolean last) {
        isLast = last;
    }

    @Bindable
    public String getResult() {
        // Returns an empty string whenever isShowResult is false, even if a result is stored.
        return isShowResult() ? result : "";
    }

    public void setResult(@Nullable String result) {
        this.result = result != null ? result : "";
    }

    /**
     * Loads the template form by templateId and computes the result from the second element of the
     * resolutions pair. It does this only if no result is stored yet, so a value from setResult or
     * an earlier call is kept. It does not notify bindings, so callers refresh with notifyChange.
     */
    public void updateResult() {
        TemplateForm template = TaskDb.getInstance().getTemplateForm(templateId);
        if (template != null && TextUtils.isEmpty(result)) {
            var uuids = FormTasksUtil.getResolutions(template, templateId, 0).getSecond();
            this.result = FormTasksUtil.calculateFormResult(template, uuids);
        }
    }

    private boolean isUnsoldGoodsTaskType() {
        return taskTypeE != null && taskTypeE == TaskTypeE.UNSOLD_GOODS;
    }

    private boolean isRecountTaskType() {
        // Both recount variants count as recount: they share the open handler and both block
        // returning.
        return taskTypeE != null && (taskTypeE == TaskTypeE.MANUAL_RECOUNT || taskTypeE == TaskTypeE.AUTO_RECOUNT);
    }

    private boolean isEquipmentTaskType() {
        return taskTypeE != null && taskTypeE == TaskTypeE.EQUIPMENT;
    }

    private boolean isMeterTaskType() {
        return taskTypeE != null && taskTypeE == TaskTypeE.METER;
    }
}
