/*
 * Holds one manual task as the current user sees it and exposes it to Android data binding. The
 * long constructor copies stored columns, takes the task state from the aggregate status when
 * there is one, maps the role and type strings to enums, and settles the attachment minimum. The
 * @Bindable getters turn these fields into text, colors and visibility flags, mostly keyed on
 * roleE, taskState and taskTypeE. Click handlers check input locally and then post events on the
 * default EventBus. Form tasks load their TemplateForm from TaskDb when needed; closing one checks
 * answers and computes the result on an io thread, while recount tasks first save goods through
 * RecountGoodsRepo.
 */
package ru.privitro.wrs.manualTasks;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;

import com.afollestad.materialdialogs.MaterialDialog;

import de.greenrobot.event.EventBus;

import io.reactivex.Single;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.net.UnknownHostException;
import java.util.Date;
import java.util.List;

import kotlin.Pair;
import kotlin.jvm.functions.Function0;

import lombok.Getter;
import lombok.Setter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.HttpException;

import ru.privitro.wrs.WrsApp;
import ru.privitro.wrs.core.data.CoreTaskDB;
import ru.privitro.wrs.core.data.daoTask.good.GoodDaoImpl;
import ru.privitro.wrs.core.model.task.GoodsFilled;
import ru.privitro.wrs.core.net.State;
import ru.privitro.wrs.core.net.model.StartManualFormTask;
import ru.privitro.wrs.core.net.model.TaskUpdateBody;
import ru.privitro.wrs.core.net.model.forms.AnswerForm;
import ru.privitro.wrs.core.net.model.forms.PointForm;
import ru.privitro.wrs.core.net.model.forms.ResolutionBody;
import ru.privitro.wrs.core.net.model.forms.TemplateForm;
import ru.privitro.wrs.data.SystemPropertyRepo;
import ru.privitro.wrs.event.AttachmentsGalleryEvent;
import ru.privitro.wrs.event.GoToGroup;
import ru.privitro.wrs.event.ShowAlert;
import ru.privitro.wrs.event.ShowSnack;
import ru.privitro.wrs.lib.BR;
import ru.privitro.wrs.lib.R;
import ru.privitro.wrs.manualTasks.event.AddExecutorAttachEvent;
import ru.privitro.wrs.manualTasks.event.CloseManualTask;
import ru.privitro.wrs.manualTasks.event.DeadlineEditManualTask;
import ru.privitro.wrs.manualTasks.event.DeleteTaskEvent;
import ru.privitro.wrs.manualTasks.event.ExportToExcel;
import ru.privitro.wrs.manualTasks.event.FormInQueueEvent;
import ru.privitro.wrs.manualTasks.event.GoToAttachmentsGallery;
import ru.privitro.wrs.manualTasks.event.GoToChildList;
import ru.privitro.wrs.manualTasks.event.GoToExemplarsList;
import ru.privitro.wrs.manualTasks.event.ManualTaskSelected;
import ru.privitro.wrs.manualTasks.event.ShowEquipments;
import ru.privitro.wrs.manualTasks.event.ShowMetersDataEvent;
import ru.privitro.wrs.manualTasks.event.ShowProgress;
import ru.privitro.wrs.manualTasks.event.ShowRecountGoods;
import ru.privitro.wrs.manualTasks.event.ShowUnsoldGoods;
import ru.privitro.wrs.manualTasks.event.StartManualTask;
import ru.privitro.wrs.manualTasks.event.StopTaskEvent;
import ru.privitro.wrs.manualTasks.event.UpdateManualTaskComment;
import ru.privitro.wrs.manualTasks.event.WarningSapNotAcceptDataEvent;
import ru.privitro.wrs.manualTasks.tasks.UpdateFormsDataWorker;
import ru.privitro.wrs.net.IRestApi;
import ru.privitro.wrs.net.wrs.net.RestApiClient;
import ru.privitro.wrs.repository.RecountGoodsRepo;
import ru.privitro.wrs.tasks.TaskDb;
import ru.privitro.wrs.tasks.TaskState;
import ru.privitro.wrs.tasks.event.SendAnswersFormEvent;
import ru.privitro.wrs.tasks.event.StartTemplateForm;
import ru.privitro.wrs.tasks.event.TaskSelected;
import ru.privitro.wrs.util.DateUtil;
import ru.privitro.wrs.util.DialogUtilKt;
import ru.privitro.wrs.util.Logger;
import ru.privitro.wrs.util.StringsUtil;
import ru.privitro.wrs.util.exception.GoodsEmptyListException;
import ru.privitro.wrs.util.exception.RecountResponseClosedException;
import ru.privitro.wrs.util.exception.SapNotAcceptDataException;
import ru.privitro.wrs.util.localization.LocalizationUtil;

public class ManualTaskViewModel extends BaseObservable {
    public Long _id = null;
    private Integer version = null;
    /**
     * Used as the task's key in equals and in most posted events, and shown as the task number
     * unless an executor has a child task id.
     */
    public Integer serverId = null;
    private String name = "";
    /**
     * Raw status string; the constructor parses it into taskState only when aggregateStatus is
     * empty, and isStopable and setTemplateTaskId parse it again.
     */
    private String status = "";
    private String description = "";
    private Integer authorId = null;
    private String authorName = "";
    private String executorName = "";
    private String observerName = "";
    private String escalation = "";
    private String role = "";
    private String aggregateStatus = "";
    /**
     * When non-null, the constructor uses this instead of the childComment argument.
     */
    public String qComment = "";
    private String region = "";
    private String division = "";

    private boolean executorAttachments;
    /**
     * A non-zero childTemplateId takes priority over templateId in every template lookup below, so
     * zero acts as "not set".
     */
    private int templateId;
    private int childTemplateId;
    private Long templateTaskCloseDate = null;//дата завершения шаблона задачи для составной или регулярной задачи
    private boolean periodic;
    private boolean urgent;
    /**
     * Parsed schedule read by getSchedule through the keys daysToCompleteExemplar,
     * creationStartDate, creationEndDate and period (type, daysOfWeek, dayOfMonth).
     */
    private JSONObject periodicTaskSchedule = null;
    /**
     * Set to true only by setTemplateTaskId; it stops executionStatusClick from opening the child
     * list and is passed on in ManualTaskSelected.
     */
    private boolean isExemplar;
    /**
     * Stays null until a setPosition overload runs, and is forwarded unchanged in start, close,
     * comment, queue and attachment events.
     */
    private Integer position  = null;
    /**
     * Date of the template's integration file; setTemplateForm and isShowIntegrationDate refresh
     * it from the template, and closeTask loads it from TaskDb when it is still null.
     */
    private Date integrationFileDate;

    public int executorTotalAttachmentsCounter = 0;//общее число вложений исполнителя
    /**
     * startClick and closeClick do nothing while this is null, and executorAttsAddClick needs it
     * too.
     */
    public Long childTaskId = null;
    private Integer childVersion = null;
    /**
     * Editable comment sent in every TaskUpdateBody; initialComment keeps its value from
     * construction time.
     */
    public String childComment = "";
    private String childStatus = null;
    private Boolean childOverdue = null; //отражает просрочку у исполнителя
    private boolean attachmentsRequired;
    private boolean executorCommentRequired = true;
    /**
     * The number of attachments validateAttachments compares executorTotalAttachmentsCounter
     * against before a close is allowed.
     */
    private Integer minExAttachmentsCount = null;
    private Long deadlineDate  = null; //дедлайн работы исполнителей по заданию
    private Long childDeadlineDate  = null; //дедлайн дочерней задачи исполнителя
    /**
     * Snapshot that saveCommentBeforeChangeStatus compares with the current comment to decide
     * whether an update event is needed.
     */
    private String initialComment = "";
    private boolean hasQueuedChanges = false;
    /**
     * Set by validateAttachments when a close fails for lack of attachments.
     */
    public boolean wasAttemptToCLose = false;

    /**
     * Stays null unless set elsewhere; while it is null, isAnsweredAllRequiredQuestions() checks
     * the answers in the template again on each call.
     */
    private Boolean isAnsweredAllRequiredQuestions;
    /**
     * Form result text; setResult turns null into "", and isShowResult shows it only for finished
     * form tasks.
     */
    private String result = "";
    /**
     * Defaults to true; while false, starting or opening a form first shows the out-of-date dialog
     * from showAlertActualFileDate.
     */
    private boolean actualFileDate = true;

    public TaskTypeE taskTypeE;//используемый тип задачи
    private TaskState taskState;//актуальное состояние задачи (из аггрегатора, если он задан)
    private TaskState childTaskState;//состояние дочерней задачи
    private RoleE roleE; //роль пользователя в задаче
    private boolean wasClosedBySystem;

    private Long childCloseDate;
    private Integer closedCount;
    private Long createDate;
    /**
     * Loaded from TaskDb when first needed by the answer check, getResolutions and closeTask, or
     * set directly through setTemplateForm.
     */
    private TemplateForm templateForm;
    private Long closeDate;

    /**
     * Number of child tasks; a value above one enables getDetails for executors and the overdue
     * counter for other roles.
     */
    private Integer totalCount;
    private int attachmentsCount;
    private boolean isGalleryProhibited;

    private String shopName;
    private long shopId;
    /**
     * Drives the status stroke color and is recomputed by updateOverdue; the separate overdue
     * field below drives the deadline color and the overdue counter.
     */
    private boolean isOverdue;
    private boolean canClose;
    /**
     * Consulted by isCanStart only for routed cleaning tasks.
     */
    private boolean canReturnToExecution;
    /**
     * When true, an executor sees the child deadline in local time instead of deadlineDate in
     * Moscow time.
     */
    private boolean deadlineByLocalTime;
    private boolean overdue;
    private int overdueResponseCount;

    /**
     * Takes the template (child template id first) from the field or TaskDb, reloads its groups
     * with all points on every call, and checks only the first group's points. It returns false
     * when there is no template, the group list is null or empty, or the first group is null.
     */
    private boolean isAnsweredAllRequiredQuestions() {
        if (templateForm == null) {
            templateForm = TaskDb.getInstance().getTemplateForm(childTemplateId == 0 ? templateId : childTemplateId);
        }
        if (isAnsweredAllRequiredQuestions == null) {
            if (templateForm != null) {
                // Groups are replaced here even if already loaded, unlike getResolutions, which
                // loads them only when missing.
                templateForm.setGroups(TaskDb.getInstance().getGroupsFormWithAllPoints(templateForm.getId(),
                        childTemplateId == 0 ? templateId : childTemplateId));
                List<PointForm> groupForms = templateForm.getGroups();
                if (groupForms != null && groupForms.size() != 0 && groupForms.get(0) != null) {
                    return isAnsweredAllRequiredQuestions(groupForms.get(0).getPoints());
                }
            }
        }
        return false;
    }

    /**
     * Returns true only when the list is non-empty and every point is non-null with a non-empty
     * resolution. For example, resolutions "a", "", "b" stop the loop at the second point and give
     * false. It also loads questions into points that have none, which changes the shared
     * templateForm.
     */
    private boolean isAnsweredAllRequiredQuestions(List<PointForm> points) {
        //проверка того, что на все пункты формы есть ответ
        boolean isAnsweredAll = false;
        if (points == null || points.size() == 0){
            return false;
        }
        for (PointForm point : points) {
            if (point != null) {
                // Questions are loaded per point from TaskDb under the same template id fallback
                // as the template itself.
                if(point.getQuestions() == null || point.getQuestions().size() == 0) {
                    point.setQuestions(TaskDb.getInstance().getQuestionsForm(point.getId(),
                            childTemplateId == 0 ? templateId : childTemplateId));
                }
                if (!StringsUtil.isEmpty(point.getResolution())) {
                    isAnsweredAll = true;
                } else {
                    isAnsweredAll = false;
                    break;
                }
            } else {
                isAnsweredAll = false;
                break;
            }
        }
        return isAnsweredAll;
    }

    public Boolean getGrouped() {
        return grouped;
    }

    public void setGrouped(Boolean grouped) {
        this.grouped = grouped;
    }

    public Integer getAuthorId() {
        return authorId;
    }

    public void setAuthorId(Integer authorId) {
        this.authorId = authorId;
    }

    public String getEscalation() {
        return escalation;
    }

    public void setEscalation(String escalation) {
        this.escalation = escalation;
    }

    public Long getCreateDate() {
        return createDate;
    }

    public void setCreateDate(Long createDate) {
        this.createDate = createDate;
    }


    public Long getChildCloseDate() {
        return childCloseDate;
    }

    public void setChildCloseDate(Long childCloseDate) {
        this.childCloseDate = childCloseDate;
    }

    public Integer getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(Integer totalCount) {
        this.totalCount = totalCount;
    }

    /**
     * Null until set by the constructor or setGrouped.
     */
    private Boolean grouped = null;

    public Long get_id() {
        return _id;
    }

    public void set_id(Long _id) {
        this._id = _id;
    }

    /**
     * Equal only when both serverIds and both childTaskIds are non-null and match. For example,
     * 5/10 against 5/10 gives true, 5/10 against 6/10 returns false at once, and 5/null against
     * 5/null gives false because isEqual keeps its initial value.
     */
    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof ManualTaskViewModel)) {
            return false;
        }
        boolean isEqual = false;
        ManualTaskViewModel item = (ManualTaskViewModel) obj;
        if (serverId != null && item.serverId != null) {
            if (serverId.intValue() != item.serverId.intValue()) {
                return false;
            }
            if (childTaskId != null && item.childTaskId != null) {
                isEqual = childTaskId.longValue() == item.childTaskId.longValue();
            }
        }
        return isEqual;
    }

    public ManualTaskViewModel(){
        position = null;
    }

    /**
     * Besides copying arguments, derives taskState, childTaskState, roleE and taskTypeE, replaces
     * null region, division and flags with defaults, and raises the attachment minimum when
     * attachments are required.
     */
    public ManualTaskViewModel(Long _id,
                               Integer serverId,
                               Integer version,
                               Boolean grouped,
                               String name,
                               String status,
                               String description,
                               Integer authorId,
                               String authorName,
                               String executorName,
                               String observerName,
                               String escalation,
                               Long createDate,
                               Long closeDate,
                               Long childCloseDate,
                               Long deadlineDate,
                               Integer totalCount,
                               Integer closedCount,
                               boolean attachmentsRequired,
                               String role,
                               Long childTaskId,
                               Integer childVersion,
                               String childComment,
                               String childStatus,
                               Boolean childOverdue,
                               Long childDeadlineDate,
                               String aggregateStatus,
                               String qComment,
                               int attachmentsCount,
                               String region,
                               String division,
                               String commonTaskType,
                               Boolean executorCommentRequired,
                               Integer minExAttachCount,
                               Boolean periodic,
                               Boolean urgent,
                               boolean isOverdue,
                               boolean canClose,
                               boolean canReturnToExecution,
                               boolean isGalleryProhibited,
                               boolean deadlineByLocalTime,
                               boolean overdue,
                               int overdueResponseCount) {
        this._id = _id;
        this.serverId = serverId;
        this.version = version;
        this.grouped = grouped;
        this.name = name;
        this.status = status;
        this.description = description;
        this.authorId = authorId;
        this.authorName = authorName;
        this.executorName = executorName;
        this.observerName = observerName;
        this.escalation = escalation;
        this.createDate = createDate;
        this.closeDate = closeDate;
        this.childCloseDate = childCloseDate;
        this.deadlineDate = deadlineDate;
        this.totalCount = totalCount;
        this.closedCount = closedCount;
        this.role = role;
        this.attachmentsCount = attachmentsCount;
        // Empty strings keep getDetails from printing "null" when region or division is missing.
        this.region = region == null ? "" : region;
        this.division = division == null ? "" : division;
        this.childTaskId = childTaskId;
        this.childVersion = childVersion;
        this.childComment = qComment != null ? qComment : childComment;
        this.childStatus = childStatus;
        this.childOverdue = childOverdue;
        this.aggregateStatus = aggregateStatus;
        // A non-empty aggregate status overrides the task's own status, so the whole view reflects
        // the aggregated state.
        this.taskState = !TextUtils.isEmpty(aggregateStatus) ?
                TaskState.fromString(aggregateStatus) : TaskState.fromString(status);
        this.childTaskState = TaskState.fromString(childStatus);
        this.roleE = RoleE.fromString(role);
        // A missing setting means a comment is required, which validateComment then enforces on
        // close.
        this.executorCommentRequired = executorCommentRequired == null ? true : executorCommentRequired;
        this.taskTypeE = TaskTypeE.fromString(commonTaskType);

        //если вложения обязательны, а минимум не задан, требуется хотя бы одно вложение
        if (minExAttachCount == 0 && attachmentsRequired) {
            this.minExAttachmentsCount = 1;
        } else {
            this.minExAttachmentsCount = minExAttachCount;
        }
        // Null flags count as false so the primitive fields always have a value.
        this.periodic = periodic == null ? false : periodic;
        this.urgent = urgent == null ? false : urgent;

        // Attachments count as required whenever the minimum is positive, even if the flag was
        // false; for example, false with a minimum of 2 gives true.
        this.attachmentsRequired = attachmentsRequired || this.minExAttachmentsCount > 0;

        // Taken after the qComment preference above, so the snapshot matches the comment actually
        // shown.
        this.initialComment = this.childComment != null ? this.childComment : "";
        this.isOverdue = isOverdue;
        this.canClose = canClose;
        this.canReturnToExecution = canReturnToExecution;
        this.isGalleryProhibited = isGalleryProhibited;
        this.deadlineByLocalTime = deadlineByLocalTime;

        this.childDeadlineDate = childDeadlineDate;
        this.overdue = overdue;
        this.overdueResponseCount = overdueResponseCount;
    }

    @Bindable
    public String getAuthorName() {
        return authorName;
    }

    @Bindable
    public boolean isPeriodic() {
        return periodic;
    }

    @Bindable
    public boolean isUrgent() {
        return urgent;
    }

    /**
     * Cleaning tasks show the quiz label and periodic tasks the periodic label instead of a date.
     * Otherwise an executor with a local-time deadline gets childDeadlineDate in local time,
     * everyone else gets deadlineDate in Moscow time, and a null or zero value gives "".
     */
    @Bindable
    public String getDeadlineDate() {
        if (isCleaning()) {
            return LocalizationUtil.Companion.getLocalizedString(R.string.quiz);
        } else if (periodic) {
            return LocalizationUtil.Companion.getLocalizedString(R.string.periodic_task);
        } else {
            if (deadlineByLocalTime && (roleE == RoleE.EXECUTOR)) {
                if (childDeadlineDate == null || childDeadlineDate == 0) {
                    return "";
                } else {
                    return DateUtil.getLocalStringDateTime(childDeadlineDate);
                }
            } else {
                if (deadlineDate == null || deadlineDate == 0) {
                    return "";
                } else {
                    return DateUtil.getStringDateTimeByMoscowTimezone(deadlineDate);
                }
            }
        }
    }

    @Bindable
    public int getDeadlineDateColor() {
        // Red only when the task is overdue and the viewer is not the executor, or is the executor
        // with childOverdue set. For example, overdue with an executor whose childOverdue is false
        // stays black.
        return ContextCompat.getColor(WrsApp.appContext, (overdue && (roleE != RoleE.EXECUTOR || childOverdue)) ? R.color.error_color : ru.privitro.barcode.R.color.black);
    }

    @Bindable
    public String getOverdueResponseCount() {
        return String.valueOf(overdueResponseCount);
    }

    @Bindable
    public boolean isShowOverdueCount() {
        // The overdue counter appears only for non-executors on overdue local-time tasks that have
        // more than one child task.
        return overdue && roleE != RoleE.EXECUTOR && deadlineByLocalTime && totalCount > 1;
    }

    @Bindable
    public String getCloseDate() {
        // Formats templateTaskCloseDate, which is filled by setPeriodicTaskCloseDate or
        // setTemplateTaskCloseDate, not closeDate.
        return templateTaskCloseDate == null ?
                "" : DateUtil.getStringDate(templateTaskCloseDate, null);
    }

    @Bindable
    public boolean isFinished() {
        return taskState != null ? taskState == TaskState.CLOSED : false;
    }

    @Bindable
    public String getFinishDate() {
        // A date appears only once the task is closed; executors see their child's close date and
        // other roles the task's close date.
        if (isFinished()) {
            if (roleE == RoleE.EXECUTOR) {
                return childCloseDate == null ? "" : DateUtil.getStringDate(childCloseDate, null);
            } else {
                return closeDate == null ? "" : DateUtil.getStringDate(closeDate, null);
            }
        } else {
            return "";
        }
    }

    @Bindable
    public String getCreatedDate() {
        return createDate == null ?
                "" : DateUtil.getStringDate(createDate, null);
    }

    @Bindable
    public String getDescription() {
        return description;
    }

    @Bindable
    public int getVersion() {
        return version;
    }

    @Bindable
    public String getName() {
        // Prefixes the shown id with two spaces before the name; for example, an executor with
        // child id 812 and name "Check" gets "№812  Check".
        return "№" + getShowId() + "  " + (name == null ? "" : name);
    }

    public void setName(String name) {
        this.name = name;
        // The only setter here that notifies data binding, so a bound name view refreshes without
        // a full notifyChange.
        notifyPropertyChanged(BR.name);
    }

    @Bindable
    public String getDetails() {
        // задачи с количеством под-заданий больше единицы и заданием исполнителя
        if (roleE == RoleE.EXECUTOR && totalCount > 1 && childTaskId != null) {
            return LocalizationUtil.Companion.getLocalizedString(R.string.child_tasks_reg) +
                    ": " +
                    region +
                    "\n" +
                    LocalizationUtil.Companion.getLocalizedString(R.string.child_tasks_div) +
                    ": " +
                    division;
        }
        return "";
    }

    @Bindable
    public String getExecutorName() {
        return executorName;
    }

    public void setExecutorName(String executorName) {
        this.executorName = executorName;
    }

    @Bindable
    public String getObserverName() {
        return observerName;
    }

    @Bindable
    public String getStatus() {
        // Reads taskState rather than status, so setStatus alone does not change the shown text.
        return taskState == null ? "" : taskState.getStateText();
    }

    public void setStatus(String status) {
        this.status = status;
    }

    @Bindable
    public boolean getStatusVisible() {
        return  !TextUtils.isEmpty(getStatus());
    }

    @Bindable
    public String getRole() {
        return roleE == null ? "" : roleE.getRoleText();
    }

    public void setRole(String role) {
        this.role = role;
    }

    @Bindable
    public String getClosedCount() {
        // Yields text such as "3/5"; either count missing gives "".
        if (closedCount == null || totalCount == null) {
            return "";
        }
        return closedCount + "/" + totalCount;
    }


    @Bindable
    public boolean isFormTask() {
        return taskTypeE != null ? taskTypeE == TaskTypeE.FORMS : false;
    }

    @Bindable
    public String getShopName() {
        return shopName != null ? shopName : "";
    }

    @Bindable
    public boolean isShowShopName() {
        // Authors never see the shop name; other roles see it when it is non-empty.
        return roleE != RoleE.AUTHOR ? (shopName != null && !shopName.isEmpty()) : false;
    }

    @Bindable
    public boolean isShowResult() {
        return isFormTask() && isFinished() && !TextUtils.isEmpty(result);
    }

    @Bindable
    public boolean isShowIntegrationDate() {
        // Refreshes integrationFileDate from the loaded template as a side effect, so the date
        // shown later follows the template.
        if (templateForm != null) {
            integrationFileDate = templateForm.getLastChangeIntegrationFileDate();
        }
        return integrationFileDate != null;
    }

    @Bindable
    public int getIntegrationDateColor() {
        // With a template check date, red means the file changed after that check and green means
        // it did not; without one, actualFileDate alone picks the color.
        if (templateForm != null && templateForm.getCheckIntegrationFileDate() != null) {
            return templateForm.getLastChangeIntegrationFileDate().getTime() >
                    templateForm.getCheckIntegrationFileDate().getTime() ?
                    getColor(R.color.error_color) :
                    getColor(R.color.success_color);
        } else {
            return isActualFileDate() ?
                    getColor(R.color.success_color) :
                    getColor(R.color.error_color);
        }
    }

    @Bindable
    public boolean isActualFileDate() {
        return actualFileDate;
    }

    public void setActualFileDate(boolean actualFileDate) {
        this.actualFileDate = actualFileDate;
    }

    @Bindable
    public String getIntegrationFileDate() {
        return integrationFileDate != null ?
                DateUtil.getStringDate(integrationFileDate.getTime(), null) : "";
    }

    public void setIntegrationFileDate(Date integrationFileDate) {
        this.integrationFileDate = integrationFileDate;
    }

    @Bindable
    public boolean isShowDownloadFormBtn() {
        // The download button is offered to the executor of an open form task unless a template is
        // loaded and its file date is current.
        return isFormTask() && taskState == TaskState.OPEN &&
                isExecutor() &&
                !(templateForm != null && isActualFileDate());
    }

    @Bindable
    public String getResult() {
        return result;
    }

    @Bindable
    public boolean isExecutor() {
        return roleE != null ? roleE == RoleE.EXECUTOR : false;
    }

    @Bindable
    public boolean isRouted() {
        return taskTypeE == TaskTypeE.ROUTED;
    }

    @Bindable
    public boolean isAuthor() {
        return roleE != null ? roleE == RoleE.AUTHOR : false;
    }


    @Bindable
    public boolean isCanStart() {
        // Open tasks other than cleaning forms can start only while OPEN; the recount, unsold
        // goods, equipment, meter and price tag printing types below stay startable while OPEN or
        // IN_PROGRESS.
        boolean isOpenForm = (taskState != null ?
                ((taskState == TaskState.OPEN) && !isCleaningForm()) : false);
        boolean isRecountActive = (taskTypeE == TaskTypeE.MANUAL_RECOUNT ||
                taskTypeE == TaskTypeE.AUTO_RECOUNT) &&
                (taskState == TaskState.OPEN || taskState == TaskState.IN_PROGRESS);
        boolean isUnsoldActive = taskTypeE == TaskTypeE.UNSOLD_GOODS &&
                (taskState == TaskState.OPEN || taskState == TaskState.IN_PROGRESS);
        boolean equipmentActive = taskTypeE == TaskTypeE.EQUIPMENT &&
                (taskState == TaskState.OPEN || taskState == TaskState.IN_PROGRESS);
        boolean isMeterActive = isMeter() & (taskState == TaskState.OPEN || taskState == TaskState.IN_PROGRESS);
        boolean isPrintActive = isPrintPrice() & (taskState == TaskState.OPEN || taskState == TaskState.IN_PROGRESS);

        // A routed cleaning task also needs canReturnToExecution on top of the open check.
        if (isCleaningForm() && taskTypeE != null && taskTypeE == TaskTypeE.ROUTED) {
            return canReturnToExecution && isOpenForm;
        } else return isOpenForm ||
                isRecountActive ||
                isUnsoldActive ||
                equipmentActive ||
                isMeterActive ||
                isPrintActive;
    }


    @Bindable
    public boolean isCanClose() {
        // Closing needs a known, not yet closed state and excludes the types that have their own
        // flows: unsold goods, equipment, meter, cleaning and price tag printing.
        return (taskState != null && taskState != TaskState.CLOSED)
                && (taskTypeE != TaskTypeE.UNSOLD_GOODS)
                && (taskTypeE != TaskTypeE.EQUIPMENT)
                && (!isMeter())
                && (!isCleaningForm())
                && !isPrintPrice();
    }

    @Bindable
    public boolean isCanAddAttachments() {
        return taskState != null && taskState != TaskState.CLOSED;
    }

    public void setCanClose(boolean canClose) {
        this.canClose = canClose;
    }

    @Bindable
    public boolean isClosed() {
        return taskState != null ? taskState == TaskState.CLOSED : false;
    }

    @Bindable
    public boolean isProgress() {
        return taskState != null ? taskState == TaskState.IN_PROGRESS : false;
    }

    @Bindable
    public boolean isAuthorAttachmentsExist() {
        return attachmentsCount > 0;
    }

    @Bindable
    public boolean isShouldShowRequiredAttsLabel() {
        return isExecutor() && attachmentsRequired;
    }

    @Bindable
    public String getMinAttachmentsText() {
        // Fills the localized counter text with the added and required counts, for example 1 and
        // 3.
        return LocalizationUtil.getLocalizedString(R.string.attachments_added, executorTotalAttachmentsCounter, minExAttachmentsCount);
    }

    @Bindable
    public boolean isExecutorAttachmentsExist() {
        return executorTotalAttachmentsCounter > 0;
    }

    @Bindable
    public int getStatusStrokeColor() {
        // Colors are checked in priority order, so an overdue closed task gets the missed color,
        // not the closed one.
        if (isOverdue) {
            return getColor(R.color.color_wrs_tag_missed);
        } else if (isClosed()) {
            return getColor(R.color.color_wrs_tag_closed);
        } else if (isProgress()) {
            return getColor(R.color.color_wrs_tag_progress);
        } else if (isUrgent()) {
            return getColor(R.color.color_urgent);
        } else {
            return getColor(R.color.question_transparent);
        }
    }

    @Bindable
    public boolean isExemplar() {
        return isExemplar;
    }

    @Bindable
    public boolean isCommentVisible() {
        // Meter and cleaning tasks never show the comment. An executor sees it unless the task is
        // closed with an empty comment, an author only when it is non-empty, and any other role
        // never.
        return !isMeter() &&
                !isCleaning() &&
                ((!isExecutor() || taskState != TaskState.CLOSED || !TextUtils.isEmpty(childComment)) &&
                        (isExecutor() || roleE == RoleE.AUTHOR && !TextUtils.isEmpty(childComment)));
    }

    /**
     * Returns a string resource id: the form label for the data-entry types, the print label for
     * price tags, and the execute label otherwise.
     */
    public int textStartButton() {
        if (taskTypeE == TaskTypeE.MANUAL_RECOUNT ||
                taskTypeE == TaskTypeE.AUTO_RECOUNT ||
                taskTypeE == TaskTypeE.UNSOLD_GOODS ||
                taskTypeE == TaskTypeE.EQUIPMENT ||
                taskTypeE == TaskTypeE.METER) {
            return R.string.word_form_complete;
        }

        if (taskTypeE == TaskTypeE.PRINT_PRICE_TAGS) {
            return R.string.word_to_print;
        }

        return R.string.manual_task_execute;

    }

    /**
     * Recount tasks label the finish button with their send text; every other type uses the plain
     * finish word.
     */
    public int textFinishButton() {
        if (taskTypeE == TaskTypeE.MANUAL_RECOUNT ||
                taskTypeE == TaskTypeE.AUTO_RECOUNT) {
            return R.string.send_to_sap;
        } else {
            return R.string.word_finish;
        }
    }

    private int getColor(int colorId) {
        return ContextCompat.getColor(WrsApp.appContext, colorId);
    }

    public void startClick(View v) {
        // No start is possible without the child task id and version, because both go into the
        // update body.
        if (childTaskId == null || childVersion == null) {
            return;
        }
        // checkFormInQueue shows a snack when a form download is queued, and the start is then
        // skipped.
        if (!checkFormInQueue()) {
            if (!isActualFileDate()) {
                // An out-of-date integration file first opens a dialog whose confirm button calls
                // startClick() and whose other button queues a form update.
                showAlertActualFileDate(v, this::startClick);
            } else {
                startClick();
            }
        }
    }

    /**
     * Sends the child version, the current comment and the current time as the start date. It
     * returns Void so it can serve as a Function0 for the dialog.
     */
    private Void startClick() {
        TaskUpdateBody body = new TaskUpdateBody();
        body.setVersion(getChildVersion());
        body.setComment(getChildComment());
        body.setStartDate(new Date());
        EventBus.getDefault().post(new StartManualTask(body,
                childTaskId, serverId, position, getShowId(), taskState, taskTypeE, shopId));
        return null;
    }

    public void closeClick(View v) {
        if (childTaskId == null || childVersion == null) {
            return;
        }
        // Checks run in this order and the first failure stops the close: comment, attachments,
        // form queue, then the goods fill check for recount tasks.
        if (!validateComment()) return;
        if (!validateAttachments(v)) return;
        if (checkFormInQueue()) return;

        if (taskTypeE == TaskTypeE.MANUAL_RECOUNT || taskTypeE == TaskTypeE.AUTO_RECOUNT) {
            GoodDaoImpl goodDao = new GoodDaoImpl(CoreTaskDB.getInstance(WrsApp.appContext));
            final GoodsFilled info = goodDao.getInfoGoodsFilled(childTaskId);
            // Any unfilled goods raise a confirmation first; for example, 8 filled of 10 shows the
            // warning, and confirming runs closeTask.
            if (info.filled != info.total) {
                showWarningGoodsFilled(v.getContext(), info, this::closeTask);
                return;
            }
        }

        closeTask();
    }

    /**
     * Only the positive button runs the action; cancel just dismisses the dialog.
     */
    private void showWarningGoodsFilled(Context context, GoodsFilled info, Function0<Void> action) {
        new MaterialDialog.Builder(context)
                .title(R.string.attention)
                .content(context.getString(R.string.goods_filled, info.filled, info.total))
                .positiveText(R.string.word_yes)
                .onPositive((dialog, which) -> action.invoke())
                .negativeText(ru.privitro.wrs.R.string.cancel_button_label)
                .show();
    }

    public Void closeTask() {
        TaskUpdateBody body = new TaskUpdateBody();
        body.setVersion(getChildVersion());
        body.setComment(getChildComment());
        body.setFinishDate(new Date());

        // Built before the type switch because all three branches end in this close event, either
        // posted directly or carried inside another event.
        final CloseManualTask closeTask = new CloseManualTask(body, childTaskId, serverId, position, getShowId(), taskTypeE);
        if (integrationFileDate == null) {
            // Looked up by childTemplateId alone, without the templateId fallback used elsewhere.
            integrationFileDate = TaskDb.getInstance().getLastChangeIntegrationFileDate(childTemplateId);
        }

        if (taskTypeE == TaskTypeE.FORMS) {
            // The answer check and result computation read TaskDb, so they run on the io scheduler
            // and the resulting event is posted on the main thread.
            EventBus.getDefault().post(new ShowProgress(true));
            Single.create((SingleOnSubscribe<Boolean>) emitter -> emitter.onSuccess(isAnsweredAllRequiredQuestions()))
                    .map(isAnsweredAllRequiredQuestions -> {
                        if (isAnsweredAllRequiredQuestions) {
                            Pair<List<AnswerForm>, List<ResolutionBody>> results = getResolutions();
                            List<AnswerForm> answers = results.getFirst();
                            List<ResolutionBody> resolutions = results.getSecond();
                            // The template is reloaded before the result is calculated, with the
                            // same templateId fallback as elsewhere.
                            templateForm = TaskDb.getInstance().getTemplateForm(childTemplateId == 0 ? templateId : childTemplateId);
                            // The computed result is also stored in TaskDb for the child task, so
                            // later views can show it without recomputing.
                            result = FormTasksUtil.calculateFormResult(templateForm, resolutions);
                            TaskDb.getInstance().updateFormResult(childTaskId, result);
                            // The close event travels inside SendAnswersFormEvent with the answers
                            // and resolutions, so it is not posted directly from this branch.
                            return new SendAnswersFormEvent(childTemplateId, integrationFileDate, answers, resolutions, closeTask);
                        } else {
                            // A placeholder with a null close event marks unanswered questions;
                            // the subscriber tells the cases apart through getEvent().
                            return new SendAnswersFormEvent(0L, null, null, null, null);
                        }

                    })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(event -> {
                                // On success the progress indicator is not hidden here; only the
                                // failure paths post ShowProgress(false).
                                if (event.getEvent() != null) {
                                    EventBus.getDefault().post(event);
                                } else {
                                    EventBus.getDefault().post(new ShowProgress(false));
                                    EventBus.getDefault().post(new ShowSnack(R.string.not_answered_required_questions));
                                }
                            },
                            throwable -> {
                                EventBus.getDefault().post(new ShowProgress(false));
                                EventBus.getDefault().post(new ShowSnack(R.string.answers_not_sent));
                            });
        } else if (taskTypeE == TaskTypeE.MANUAL_RECOUNT || taskTypeE == TaskTypeE.AUTO_RECOUNT) {
            IRestApi restInterface = RestApiClient.getApiInterface();
            CoreTaskDB db = CoreTaskDB.getInstance(WrsApp.appContext);
            // Without an API interface nothing is posted, not even the progress indicator.
            if (restInterface != null) {
                EventBus.getDefault().post(new ShowProgress(true));
                RecountGoodsRepo repo = new RecountGoodsRepo(restInterface, db);
                repo.saveGoods(childTaskId)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(response -> {
                            EventBus.getDefault().post(new ShowProgress(false));
                            // The close event goes out only after the goods were saved
                            // successfully.
                            EventBus.getDefault().post(closeTask);
                        }, throwable -> {
                            EventBus.getDefault().post(new ShowProgress(false));
                            int msg;
                            // This exception gets its own warning event instead of a snack
                            // message.
                            if (throwable instanceof SapNotAcceptDataException) {
                                EventBus.getDefault().post(new WarningSapNotAcceptDataEvent());
                            } else {
                                // The first matching exception type picks the snack text; both
                                // goods-related exceptions carry their own message resource id.
                                if (throwable instanceof GoodsEmptyListException) {
                                    msg = ((GoodsEmptyListException) throwable).messageResId;
                                } else if (throwable instanceof RecountResponseClosedException) {
                                    msg = ((RecountResponseClosedException) throwable).messageResId;
                                } else if (throwable instanceof UnknownHostException) {
                                    msg = R.string.network_error_msg;
                                } else if (throwable instanceof HttpException) {
                                    msg = ru.privitro.wrs.R.string.common_error;
                                } else {
                                    msg = R.string.unknown_error;
                                }
                                EventBus.getDefault().post(new ShowSnack(msg));
                            }
                        });
            }
            return null;
        } else {
            // All remaining task types close without any extra saving step.
            EventBus.getDefault().post(closeTask);
        }
        return null;
    }

    public void setServerId(int id) {
        this.serverId = id;
    }

    @Bindable
    public String getChildComment() {
        return childComment == null ? "" : childComment;
    }

    public void setChildComment(String childComment) {
        this.childComment = childComment;
    }

    @Bindable
    public boolean isChangesEnabled() {
        // Only an executor may edit, and only while the state is known and not closed.
        return roleE != null ? (roleE == RoleE.EXECUTOR && taskState != null && taskState != TaskState.CLOSED) : false;
    }

    @Bindable
    public boolean isScheduleNeeded() {
        return (roleE != null ? roleE == RoleE.AUTHOR && periodic : false);
    }

    @Bindable
    public int getByLocalTimeText() {
        // Non-executors see the local-time label when a deadline exists. Without local time, any
        // set deadline gets the Moscow label; a null or zero deadline gets the empty string.
        if (deadlineByLocalTime) {
            if (roleE != RoleE.EXECUTOR && deadlineDate != null && deadlineDate != 0) {
                return R.string.by_local_time;
            } else {
                return R.string.empty;
            }
        } else {
            if (deadlineDate == null || deadlineDate == 0) {
                return R.string.empty;
            }
            return R.string.by_moscow;
        }
    }

    @Bindable
    public boolean isStopable() {
        // Uses the raw status rather than taskState, and excludes routed tasks, child tasks and
        // non-authors.
        return taskTypeE != TaskTypeE.ROUTED && roleE == RoleE.AUTHOR && !TextUtils.isEmpty(status) && TaskState.fromString(status) != TaskState.CLOSED && !isChildTask;
    }

    @Bindable
    public boolean isDeadlineEditingEnabled() {
        // A missing or false system property disables deadline editing; when it is true only the
        // author of an open, non-periodic task may edit.
        Boolean flag = SystemPropertyRepo.INSTANCE.getBooleanProperty("tasks.manual.enableDeadlineDateControl.forAuthor");
        if (flag == null) {
            return false;
        } else if (flag) {
            return taskState != TaskState.CLOSED && !periodic && roleE != null && roleE == RoleE.AUTHOR;
        } else {
            return false;
        }
    }

    @Bindable
    public String getRemoveBtnText() {
        // Matches stopClick: periodic tasks show the finish word and post StopTaskEvent, the rest
        // show delete and post DeleteTaskEvent.
        if (isScheduleNeeded()) {
            return LocalizationUtil.Companion.getLocalizedString(R.string.word_finish);
        } else {
            return LocalizationUtil.Companion.getLocalizedString(R.string.delete);
        }
    }

    @Bindable
    public String getSchedule() {
        StringBuilder builder = new StringBuilder();
        // Non-periodic tasks or a missing schedule give "". A JSONException is printed and the
        // text built so far is still returned.
        if (periodic && periodicTaskSchedule != null) {
            try {
                builder.append(LocalizationUtil.getLocalizedString(
                        R.string.days_for_executing, periodicTaskSchedule.get("daysToCompleteExemplar")));
                builder.append("\n");
                builder.append(LocalizationUtil.getLocalizedString(R.string.start_creating_exemplars,
                        DateUtil.getStringDate(periodicTaskSchedule.getLong("creationStartDate"), null)));
                builder.append("\n");
                builder.append(LocalizationUtil.getLocalizedString(R.string.finish_creating_exemplars,
                        DateUtil.getStringDate(periodicTaskSchedule.getLong("creationEndDate"), null)));
                builder.append("\n");

                builder.append(LocalizationUtil.getLocalizedString(R.string.schedule));
                PeriodE period = PeriodE.fromString(
                        periodicTaskSchedule.getJSONObject("period").get("type").toString() );
                builder.append(period.getPeriodText());
                if ( period == PeriodE.WEEKLY) {
                    builder.append(" (");
                    StringBuilder daysText = new StringBuilder();
                    JSONArray days = periodicTaskSchedule.getJSONObject("period").getJSONArray("daysOfWeek");
                    // Each day entry adds its localized short name and a comma, for example
                    // "MONDAY", "FRIDAY" give "Mon,Fri," before trimming.
                    for (int i = 0; i < days.length(); i++){
                        String day = days.getString(i);
                        if (day.contains("MONDAY")){
                            daysText.append(LocalizationUtil.Companion.getLocalizedString(R.string.new_task_periodical_mon));
                            daysText.append(",");
                        }
                        if (day.contains("TUESDAY")){
                            daysText.append(LocalizationUtil.Companion.getLocalizedString(R.string.new_task_periodical_tue));
                            daysText.append(",");
                        }
                        if (day.contains("WEDNESDAY")){
                            daysText.append(LocalizationUtil.Companion.getLocalizedString(R.string.new_task_periodical_wed));
                            daysText.append(",");
                        }
                        if (day.contains("THURSDAY")){
                            daysText.append(LocalizationUtil.Companion.getLocalizedString(R.string.new_task_periodical_thu));
                            daysText.append(",");
                        }
                        if (day.contains("FRIDAY")){
                            daysText.append(LocalizationUtil.Companion.getLocalizedString(R.string.new_task_periodical_fri));
                            daysText.append(",");
                        }
                        if (day.contains("SATURDAY")){
                            daysText.append(LocalizationUtil.Companion.getLocalizedString(R.string.new_task_periodical_st));
                            daysText.append(",");
                        }
                        if (day.contains("SUNDAY")){
                            daysText.append(LocalizationUtil.Companion.getLocalizedString(R.string.new_task_periodical_sun));
                            daysText.append(",");
                        }
                    }

                    if (daysText.length() > 0) {
                        // Drops the trailing comma so the weekly list reads "(Mon,Fri)".
                        daysText.setLength(daysText.length() - 1);
                    }

                    builder.append(daysText.toString());
                    builder.append(")");
                } else if (period == PeriodE.MONTHLY) {
                    builder.append(", ");
                    // Monthly schedules append ", " and the raw dayOfMonth value.
                    builder.append(periodicTaskSchedule.getJSONObject("period").get("dayOfMonth"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return builder.toString();
        }
        return "";
    }

    @Bindable
    public boolean getQueued() {
        return hasQueuedChanges;
    }

    @Bindable
    public boolean isCleaning() {
        return taskTypeE != null ? taskTypeE == TaskTypeE.CLEANING : false;
    }

    @Bindable
    public boolean isShowForm() {
        // Cleaning tasks always show the form; other tasks need a non-closed state and either a
        // loaded template or a non-zero template id.
        return isCleaning() ||
                (taskState != TaskState.CLOSED) && (templateForm != null || templateId != 0 || childTemplateId != 0);
    }

    @Bindable
    public boolean isShowClosed() {
        // Closed tasks offer the closed view only to executors, and only for template-based or
        // data-entry task types.
        return isExecutor() && taskState == TaskState.CLOSED && (
                (templateForm != null || templateId != 0 || childTemplateId != 0) ||
                        (taskTypeE == TaskTypeE.MANUAL_RECOUNT || taskTypeE == TaskTypeE.AUTO_RECOUNT) ||
                        taskTypeE == TaskTypeE.UNSOLD_GOODS ||
                        taskTypeE == TaskTypeE.EQUIPMENT ||
                        taskTypeE == TaskTypeE.METER
        );
    }

    public Long getDeadlineDateNumber() {
        return deadlineDate;
    }

    private long getShowId() {
        // Executors with a child task see the child id; everyone else sees serverId.
        return roleE == RoleE.EXECUTOR && childTaskId != null ?
                childTaskId :
                serverId;
    }

    public boolean isFinishedForm() {
        return isFormTask() && isFinished();
    }

    public void updateResult() {
        // Computes the result only for finished form tasks without one yet, and stores it in
        // TaskDb and in the field.
        if (isFormTask() && isFinished() && getResult().isEmpty()) {
            List<ResolutionBody> resolutions = getResolutions().getSecond();
            // getResolutions may leave templateForm null when TaskDb has no template, and then
            // nothing is computed.
            if (templateForm != null) {
                String result = FormTasksUtil.calculateFormResult(templateForm, resolutions);
                TaskDb.getInstance().updateFormResult(childTaskId, result);
                setResult(result);
            }
        }
    }

    public void setResult(String result) {
        this.result = result != null ? result : "";
    }

    /**
     * Lombok generates the accessors for these link fields; linkedTaskName gets only a setter
     * because its getter is written below.
     */
    @Getter
    @Setter
    private Long parentManualTaskId;
    @Getter
    @Setter
    private Long childManualTaskId;
    @Setter
    private String linkedTaskName;

    @Bindable
    public boolean isLinkedTask() {
        // A link is shown only when one of the ids exists and a name has been set.
        return (parentManualTaskId != null || childManualTaskId != null) && !TextUtils.isEmpty(linkedTaskName);
    }

    @Bindable
    public String getLinkedTaskName() {
        return linkedTaskName;
    }

    @Bindable
    public String getLinkedTaskTypeName() {
        // When both ids are set, the parent label wins, as in linkedTaskClick.
        if (parentManualTaskId != null) {
            return LocalizationUtil.getLocalizedString(R.string.parent_task);
        } else if (childManualTaskId != null) {
            return LocalizationUtil.getLocalizedString(R.string.child_task);
        } else {
            return "";
        }
    }

    public void linkedTaskClick(View view) {
        // Opens the parent when known, otherwise the child, in the creatable tasks group.
        EventBus.getDefault().post(new GoToGroup(
                State.CREATABLE_TASKS,
                parentManualTaskId != null ? parentManualTaskId : childManualTaskId));
    }

    /**
     * Read by isStopable, so child tasks can never be stopped or deleted from here.
     */
    private boolean isChildTask;

    public boolean isChildTask() {
        return isChildTask;
    }

    public void setChildTask(boolean val) {
        isChildTask = val;
    }

    private String supervisorComment;

    @Bindable
    public String getSupervisorComment() {
        return supervisorComment;
    }

    public void setSupervisorComment(String supervisorComment) {
        this.supervisorComment = supervisorComment;
    }

    public Boolean getAnsweredAllRequiredQuestions() {
        return isAnsweredAllRequiredQuestions;
    }

    @Bindable
    public boolean isSupervisorCommentVisible() {
        return !TextUtils.isEmpty(supervisorComment) && isExecutor();
    }

    public void onUpdateFormData(View view) {
        // Only when a form is queued and the worker is running is the user told to wait. Otherwise
        // the form instance is queued in TaskDb, the list is told which position is queued, and
        // the download worker starts.
        if (isFormInQueue && UpdateFormsDataWorker.Companion.isWorkInProgress(view.getContext())) {
            EventBus.getDefault().post(new ShowSnack(
                    LocalizationUtil.getLocalizedString(R.string.download_form_collection_process, childTaskId)));
        } else {
            TaskDb.getInstance().addFormInstanceToQueue(childTemplateId, childTaskId, null);
            EventBus.getDefault().post(new FormInQueueEvent(true, position, null));
            UpdateFormsDataWorker.Companion.startWorker(view.getContext(), childTaskId, childTemplateId, position);
        }
    }

    private boolean isFormInQueue;

    /**
     * Same test as isCleaning; kept private for the flag getters.
     */
    private boolean isCleaningForm() {
        return taskTypeE != null ? taskTypeE == TaskTypeE.CLEANING : false;
    }

    private boolean isMeter() {
        return taskTypeE != null ? taskTypeE == TaskTypeE.METER : false;
    }

    private boolean isPrintPrice() {
        return taskTypeE != null ? taskTypeE == TaskTypeE.PRINT_PRICE_TAGS : false;
    }

    private void saveCommentBeforeChangeStatus() {
        // если комментарий изменился, публикуем событие его обновления
        if (!initialComment.equals(getChildComment())) {
            TaskUpdateBody body = new TaskUpdateBody();
            body.setVersion(getChildVersion());
            body.setComment(getChildComment());
            Logger.l("updating comment from Model");
            EventBus.getDefault().post(new UpdateManualTaskComment(body, childTaskId, serverId, getPosition()));
        }
    }

    public void updateOverdue() {
        // Compares the deadline in epoch milliseconds with the current time, so any deadline
        // before now counts as overdue.
        isOverdue = deadlineDate < (new Date()).getTime();
    }

    public String commentHint(){
        // Non-executors of routed tasks see the hint for the executors' comment; everyone else
        // sees the general comment hint.
        return isRouted() && !isExecutor() ?
                LocalizationUtil.getLocalizedString(R.string.child_tasks_ex_comment) :
                LocalizationUtil.getLocalizedString(R.string.task_comment);
    }

    public void executionStatusClick(View v) {
        if (roleE == null) {
            return;
        }
        // Periodic tasks open their exemplar list; other tasks open the child list unless they are
        // exemplars, in which case nothing happens.
        if (periodic) {
            EventBus.getDefault().post(new GoToExemplarsList(serverId));
        } else {
            if (!isExemplar) {
                EventBus.getDefault().post(new GoToChildList(serverId, name, roleE.toString()));
            }
        }
    }

    public void exportToExcelClick(View v) {
        EventBus.getDefault().post(new ExportToExcel(serverId));
    }

    public void infoClick(View view) {
        // A routed task opens as one task of the task table.
        if (isRouted()) {
            EventBus.getDefault().post(new TaskSelected(serverId));
            return;
        }
        // The child id and exemplar flag go with the server id so the detail screen can find the
        // executor's part.
        EventBus.getDefault().post(new ManualTaskSelected(serverId, childTaskId, isExemplar));
    }

    public void onQuestionsClick(View view) {
        // Data-entry types open their own screens, passing whether the task is closed so they can
        // be read-only.
        if (taskTypeE == TaskTypeE.MANUAL_RECOUNT || taskTypeE == TaskTypeE.AUTO_RECOUNT) {
            EventBus.getDefault().post(new ShowRecountGoods(shopId, childTaskId, taskTypeE == TaskTypeE.MANUAL_RECOUNT, taskState == TaskState.CLOSED));
        } else if (taskTypeE == TaskTypeE.UNSOLD_GOODS) {
            EventBus.getDefault().post(new ShowUnsoldGoods(shopId, childTaskId, serverId, taskState == TaskState.CLOSED, false));
        } else if (taskTypeE == TaskTypeE.EQUIPMENT) {
            EventBus.getDefault().post(new ShowEquipments(shopId, childTaskId, serverId, taskState == TaskState.CLOSED, false));
        } else if (taskTypeE == TaskTypeE.METER) {
            EventBus.getDefault().post(new ShowMetersDataEvent(shopId, serverId, childTaskId, taskState == TaskState.CLOSED));
        } else if (isCleaning()) {
                EventBus.getDefault().post(new StartManualFormTask(serverId, position));
        } else if (!checkFormInQueue() && !isActualFileDate() && taskState == TaskState.OPEN) {
            showAlertActualFileDate(view, this::startTemplateForm);
        } else if (!isFormInQueue) {
            startTemplateForm();
        }
    }

    private void showAlertActualFileDate(View view, Function0<Void> action) {
        // The positive button continues with the given action; the negative one queues a form data
        // update through onUpdateFormData.
        DialogUtilKt.getSimpleNotificationDialogBuilder(view.getContext(), LocalizationUtil.getLocalizedString(R.string.form_collection_was_out_of_date),
                view.getContext().getString(R.string.cont), (dialog, which) -> action.invoke())
                .negativeText(R.string.update_integration_file_date)
                .onNegative((dialog, which) -> onUpdateFormData(view))
                .build()
                .show();
    }

    /**
     * Shows the busy message itself when it returns true, so callers only need to stop.
     */
    private boolean checkFormInQueue() {
        if (isFormInQueue) {
            EventBus.getDefault().post(new ShowSnack(
                    LocalizationUtil.getLocalizedString(R.string.download_form_collection_process, childTaskId)));
        }
        return isFormInQueue;
    }

    private Void startTemplateForm() {
        // Opens the form in edit mode unless the task is closed.
        EventBus.getDefault().post(new StartTemplateForm(childTemplateId == 0 ? templateId : childTemplateId,
                taskState != TaskState.CLOSED,
                position));
        return null;
    }

    /**
     * Makes sure the template and its groups are loaded from TaskDb before FormTasksUtil builds
     * the answer and resolution lists.
     */
    private Pair<List<AnswerForm>, List<ResolutionBody>> getResolutions() {
        if (templateForm == null) {
            templateForm = TaskDb.getInstance().getTemplateForm(childTemplateId == 0 ? templateId : childTemplateId);
        }
        // Unlike the answer check, existing groups are kept here and loaded only when the list is
        // null or empty.
        if (templateForm != null && (templateForm.getGroups() == null || templateForm.getGroups().size() == 0)) {
            templateForm.setGroups(TaskDb.getInstance().getGroupsFormWithAllPoints(templateForm.getId(),
                    childTemplateId == 0 ? templateId : childTemplateId));
        }
        return FormTasksUtil.getResolutions(templateForm, childTemplateId, templateId);
    }

    public void attachmentsClick(View v) {
        EventBus.getDefault().post(new GoToAttachmentsGallery(0, serverId));
    }

    public void executorAttsClick(View v) {
        EventBus.getDefault().post(new AttachmentsGalleryEvent(3, childTaskId, getPosition(), serverId));
    }

    public void executorAttsAddClick(View v) {
        // Nothing happens without a child task; photo report tasks and the gallery ban are passed
        // on so the picker can adapt.
        if (childTaskId == null) return;
        boolean isPhotoReport = (taskTypeE != null ? taskTypeE == TaskTypeE.PHOTO_REPORT : false);
        EventBus.getDefault().post(new AddExecutorAttachEvent(getClass().getSimpleName(), childTaskId, getPosition(), serverId, isPhotoReport, isGalleryProhibited));
    }

    /**
     * Returns display text such as "№42", not the numeric id; the numeric field is public.
     */
    public String getServerId() {
        return "№" + serverId;
    }

    public void setServerId(Integer serverId) {
        this.serverId = serverId;
    }

    public void stopClick(View v) {
        // Only authors can act; periodic tasks are stopped and others deleted, as getRemoveBtnText
        // labels it.
        if (roleE != null && roleE == RoleE.AUTHOR) {
            Object event = periodic ? new StopTaskEvent() : new DeleteTaskEvent();
            EventBus.getDefault().post(event);
        }
    }

    public void moveDeadlineClick(View v) {
        EventBus.getDefault().post(new DeadlineEditManualTask());
    }

    public String getqComment() {
        return qComment;
    }

    public void setqComment(String qComment) {
        this.qComment = qComment;
    }

    public Integer getChildVersion() {
        return childVersion;
    }

    public void setPosition(int pos) {
        this.position = pos;
    }

    /**
     * Writes the same counter as setExecutorTotalAttachmentsCounter.
     */
    public void setExecutorAttachmentsCounter(int cnt) {
        executorTotalAttachmentsCounter = cnt;
    }

    public void setPeriodicTaskSchedule(String scheduleString) {
        try {
            // Invalid JSON is printed and the previous schedule is kept.
            periodicTaskSchedule = new JSONObject(scheduleString);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void setTemplateTaskId(long tid) {
        // Marks the task as an exemplar and parses taskState from the raw status again, replacing
        // any state taken from the aggregate status.
        isExemplar = true;
        taskState = TaskState.fromString(status);
    }

    public void setPeriodicTaskCloseDate(long deadline) {
        templateTaskCloseDate = deadline;
    }

    public void setTaskDeadline(long deadline) {
        deadlineDate = deadline;
    }

    public Integer getPosition() {
        return position;
    }

    public void setPosition(Integer position) {
        this.position = position;
    }

    public int getTemplateId() {
        return templateId;
    }

    public void setTemplateId(int templateId) {
        this.templateId = templateId;
    }

    public int getChildTemplateId() {
        return childTemplateId;
    }

    public void setChildTemplateId(int childTemplateId) {
        this.childTemplateId = childTemplateId;
    }

    public TemplateForm getTemplateForm() {
        return templateForm;
    }

    public void setTemplateForm(TemplateForm templateForm) {
        // Also refreshes integrationFileDate from the new template, so the date shown matches it.
        this.templateForm = templateForm;
        if (templateForm != null) {
            integrationFileDate = templateForm.getLastChangeIntegrationFileDate();
        }
    }

    public boolean isAttachmentsRequired() {
        return attachmentsRequired;
    }

    public void setAttachmentsRequired(boolean attachmentsRequired) {
        this.attachmentsRequired = attachmentsRequired;
    }

    public String getAggregateStatus() {
        return aggregateStatus;
    }

    public void setAggregateStatus(String aggregateStatus) {
        this.aggregateStatus = aggregateStatus;
    }

    public int getAttachmentsCount() {
        return attachmentsCount;
    }

    public void setAttachmentsCount(int attachmentsCount) {
        this.attachmentsCount = attachmentsCount;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public String getDivision() {
        return division;
    }

    public void setDivision(String division) {
        this.division = division;
    }

    public boolean isExecutorAttachments() {
        return executorAttachments;
    }

    public void setExecutorAttachments(boolean executorAttachments) {
        this.executorAttachments = executorAttachments;
    }

    public Long getTemplateTaskCloseDate() {
        return templateTaskCloseDate;
    }

    public void setTemplateTaskCloseDate(Long templateTaskCloseDate) {
        this.templateTaskCloseDate = templateTaskCloseDate;
    }

    public int getExecutorTotalAttachmentsCounter() {
        return executorTotalAttachmentsCounter;
    }

    public void setExecutorTotalAttachmentsCounter(int executorTotalAttachmentsCounter) {
        this.executorTotalAttachmentsCounter = executorTotalAttachmentsCounter;
    }

    public Long getChildTaskId() {
        return childTaskId;
    }

    public void setChildTaskId(Long childTaskId) {
        this.childTaskId = childTaskId;
    }

    public String getChildStatus() {
        return childStatus;
    }

    public void setChildStatus(String childStatus) {
        this.childStatus = childStatus;
    }

    public TaskState getTaskState() {
        return taskState;
    }

    public void setTaskState(TaskState taskState) {
        this.taskState = taskState;
    }

    public TaskState getChildTaskState() {
        return childTaskState;
    }

    public void setChildTaskState(TaskState childTaskState) {
        this.childTaskState = childTaskState;
    }

    public RoleE getRoleE() {
        return roleE;
    }

    public void setRoleE(RoleE roleE) {
        this.roleE = roleE;
    }

    public TaskTypeE getTaskTypeE() {
        return taskTypeE;
    }

    public void setTaskTypeE(TaskTypeE taskTypeE) {
        this.taskTypeE = taskTypeE;
    }

    public boolean isExecutorCommentRequired() {
        return executorCommentRequired;
    }

    public void setExecutorCommentRequired(boolean executorCommentRequired) {
        this.executorCommentRequired = executorCommentRequired;
    }

    public Integer getMinExAttachmentsCount() {
        return minExAttachmentsCount;
    }

    public void setMinExAttachmentsCount(Integer minExAttachmentsCount) {
        this.minExAttachmentsCount = minExAttachmentsCount;
    }

    public JSONObject getPeriodicTaskSchedule() {
        return periodicTaskSchedule;
    }

    public void setPeriodicTaskSchedule(JSONObject periodicTaskSchedule) {
        this.periodicTaskSchedule = periodicTaskSchedule;
    }

    private boolean validateComment() {
        // Form tasks never need a comment; for the others, a required comment must contain more
        // than whitespace, so "  " fails.
        if (taskTypeE != TaskTypeE.FORMS && executorCommentRequired
                && (childComment == null || childComment.trim().isEmpty())) {
            EventBus.getDefault().post(new ShowAlert(R.string.new_task_fill_comment));
            return false;
        }
        return true;
    }

    private boolean validateAttachments(View view) {
        // For example, 1 attachment against a minimum of 3 shows the alert, marks the failed close
        // attempt and calls notifyChange so every bound view refreshes.
        if (executorTotalAttachmentsCounter < minExAttachmentsCount) {
            EventBus.getDefault().post(new ShowAlert(
                    LocalizationUtil.getLocalizedString(R.string.new_task_req_n_attachments, minExAttachmentsCount)));
            wasAttemptToCLose = true;
            notifyChange();
            return false;
        }
        return true;
    }

    public boolean isOverdue() {
        return isOverdue;
    }

    public void setOverdue(boolean overdue) {
        isOverdue = overdue;
    }

    public String getInitialComment() {
        return initialComment;
    }

    public void setInitialComment(String initialComment) {
        this.initialComment = initialComment;
    }

    public boolean isHasQueuedChanges() {
        return hasQueuedChanges;
    }

    public void setHasQueuedChanges(boolean hasQueuedChanges) {
        this.hasQueuedChanges = hasQueuedChanges;
    }

    public boolean isWasAttemptToCLose() {
        return wasAttemptToCLose;
    }

    public void setWasAttemptToCLose(boolean wasAttemptToCLose) {
        this.wasAttemptToCLose = wasAttemptToCLose;
    }

    public boolean isCanReturnToExecution() {
        return canReturnToExecution;
    }

    public void setCanReturnToExecution(boolean canReturnToExecution) {
        this.canReturnToExecution = canReturnToExecution;
    }

    public boolean isFormInQueue() {
        return isFormInQueue;
    }

    public void setFormInQueue(boolean formInQueue) {
        isFormInQueue = formInQueue;
    }

    public boolean isWasClosedBySystem() {
        return wasClosedBySystem;
    }

    public void setWasClosedBySystem(boolean wasClosedBySystem) {
        this.wasClosedBySystem = wasClosedBySystem;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public long getShopId() {
        return shopId;
    }

    public void setShopId(long shopId) {
        this.shopId = shopId;
    }
}
