/*
 * Provides the data-binding model for one task. The constructor derives a TaskState from the raw
 * status text, and that state drives the localized status label and the isClosable, isEditable and
 * isChangesEnabled flags. The edit and close click handlers first queue any changed comment in
 * TaskDb. They then write the new status locally, queue it and post a SendCommentsQueueEvent
 * carrying the current comment.
 */
package ru.privitro.wrs.tasks;

import android.text.TextWatcher;
import android.view.View;

import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

import ru.privitro.wrs.core.net.model.CommentModel;
import ru.privitro.wrs.event.ShowSnack;
import ru.privitro.wrs.lib.BR;
import ru.privitro.wrs.lib.R;
import ru.privitro.wrs.tasks.event.SendCommentsQueueEvent;
import ru.privitro.wrs.tasks.event.TaskSelected;

public class TaskViewModel extends BaseObservable {

    public long id;
    public String description;
    public String authorName;
    public String deadlineDate;
    public String createdDate;
    public String status;
    public int version;
    public String name;
    @Bindable
    public String executorComment;
    public String type;
    public long executorId;
    public boolean hasQueuedUpdates = false;
    public boolean hasConflicts = false;
    public boolean hasAttachments = false;
    public boolean urgent = false;
    /**
     * Derived only in the constructor; it is null when status matches no TaskState, and then
     * getStatus returns null and isClosable, isEditable and isChangesEnabled are all false.
     */
    private TaskState taskState;
    /**
     * Holds the comment as it was at construction, with null stored as "", so
     * saveCommentBeforeChangeStatus can tell whether it was edited.
     */
    private String initialComment = "";
    public int serverId;

    /**
     * Each keystroke is passed to setCommentAtomic, which stores the text without
     * notifyPropertyChanged.
     */
    public TextWatcher onCommentChanged = new SimpleTextWatcher() {

        @Override
        public void onTextChanged(String text) {
            setCommentAtomic(text);
        }
    };

    public TaskViewModel(long id, int serverId, String status, int version, String name,
                         String description, String authorName, String createdDate, String deadlineDate, String type,
                         String executorComment, long executorId, boolean urgent) {
        this.id = id;
        this.serverId = serverId;
        this.status = status;
        this.version = version;
        this.name = name;
        this.description = description;
        this.authorName = authorName;
        this.createdDate = createdDate;
        this.deadlineDate = deadlineDate;
        this.type = type;
        this.executorComment = executorComment;
        this.executorId = executorId;
        this.urgent = urgent;
        this.taskState = TaskState.fromString(status);
        this.initialComment = executorComment == null ? "" : executorComment;
    }

    @Bindable
    public String getDescription() {
        return description;
    }

    @Bindable
    public String getAuthorName() {
        return authorName;
    }

    @Bindable
    public String getDeadlineDate() {
        return deadlineDate;
    }

    @Bindable
    public String getCreatedDate() {
        return createdDate;
    }

    @Bindable
    public String getStatus() {
        // Returns the localized label of the derived state, not the raw status field.
        return taskState == null ? null : taskState.getStateText();
    }

    @Bindable
    public int getVersion() {
        return version;
    }

    @Bindable
    public String getName() {
        return name;
    }

    @SuppressWarnings("unused")
    public void setCreatedDate() {
    }

    @SuppressWarnings("unused")
    public void setDeadlineDate() {
    }

    @Bindable
    public String getType() {
        return this.type;
    }

    @Bindable
    public String getTemplateName() {
        // Each call queries TaskDb, using serverId widened to long.
        return TaskDb.getInstance().getLinkedObjectsTemplateName((long) this.serverId);
    }

    @SuppressWarnings("unused")
    public void setVersion(int version) {
        this.version = version;
        notifyPropertyChanged(BR.version);
    }

    @SuppressWarnings("unused")
    public void setName(String name) {
        this.name = name;
        notifyPropertyChanged(BR.name);
    }

    @SuppressWarnings("unused")
    public void setDescription(String description) {
        this.description = description;
        notifyPropertyChanged(BR.description);
    }

    @SuppressWarnings("unused")
    public void setType(String type) {
        this.type = type;
        notifyPropertyChanged(BR.type);
    }

    @SuppressWarnings("unused")
    public void setStatus(String status) {
        this.status = status;
        notifyPropertyChanged(BR.status);
    }

    @SuppressWarnings("unused")
    public void setAuthorName(String authorName) {
        this.authorName = authorName;
        notifyPropertyChanged(BR.authorName);
    }

    @SuppressWarnings("unused")
    public boolean isClosable() {
        // OPEN and IN_PROGRESS tasks can be closed, but only OPEN tasks count as editable.
        return taskState == TaskState.OPEN || taskState == TaskState.IN_PROGRESS;
    }

    @SuppressWarnings("unused")
    public boolean isEditable() {
        return taskState == TaskState.OPEN;
    }

    @SuppressWarnings("unused")
    public void infoClick(View v) {
        // The event carries serverId, not the local id.
        EventBus.getDefault().post(new TaskSelected(this.getServerId()));
    }

    @SuppressWarnings("unused")
    public void editClick(View v) {
        // The comment is queued before the status change, then the task moves to IN_PROGRESS.
        saveCommentBeforeChangeStatus();
        saveStatus(TaskState.IN_PROGRESS.toString());
    }

    @SuppressWarnings("unused")
    public void closeClick(View v) {
        // A blank comment blocks closing: "  " trims to empty, so only the snack is posted and
        // nothing is saved.
        if (this.executorComment == null
                || this.executorComment.trim().isEmpty()) {
            EventBus.getDefault().post(new ShowSnack(R.string.new_task_fill_comment));
            return;
        }

        saveCommentBeforeChangeStatus();
        saveStatus(TaskState.CLOSED.toString());
    }

    /**
     * Writes the status locally, then queues it together with the current version. The posted
     * event carries a single CommentModel built from serverId, version and the current comment.
     */
    private void saveStatus(String status) {
        TaskDb.getInstance().updateTaskStatus(this.serverId, status);
        TaskDb.getInstance().putTaskStatusToQueue(this.serverId, this.version, status);

        ArrayList<CommentModel> models = new ArrayList<>();
        CommentModel model = new CommentModel();
        model.setId(this.serverId);
        model.setVersion(this.version);
        model.setExecutorComment(this.executorComment);
        models.add(model);
        EventBus.getDefault().post(new SendCommentsQueueEvent(models));
    }

    @SuppressWarnings("unused")
    public void conflictClick(View v) {
    }

    @Bindable
    public String getExecutorComment() {
        return executorComment;
    }

    private void setCommentAtomic(String comment) {
        this.executorComment = comment;
    }

    @SuppressWarnings("unused")
    public void setExecutorComment(String comment) {
        this.executorComment = comment;
        notifyPropertyChanged(BR.executorComment);
    }

    /**
     * Synchronized, so notifyChange calls on the same instance run one at a time.
     */
    @Override
    public synchronized void notifyChange() {
        super.notifyChange();
    }

    @Override
    public void notifyPropertyChanged(int field) {
        super.notifyPropertyChanged(field);
    }

    @SuppressWarnings("unused")
    public int getServerId() {
        return serverId;
    }

    @SuppressWarnings("unused")
    public long getExecutorId() {
        return executorId;
    }

    @SuppressWarnings("unused")
    public void setServerId(int serverId) {
        this.serverId = serverId;
    }

    @SuppressWarnings("unused")
    public void setHasQueuedUpdates(boolean hasQueuedUpdates) {
        this.hasQueuedUpdates = hasQueuedUpdates;
    }

    public boolean isQueuedUpdates() {
        return hasQueuedUpdates;
    }

    public boolean isHasConflicts() {
        return hasConflicts;
    }

    public void setHasConflicts(boolean hasConflicts) {
        this.hasConflicts = hasConflicts;
    }

    public boolean isHasAttachments() {
        return hasAttachments;
    }

    @SuppressWarnings("unused")
    public void setHasAttachments(boolean hasAttachments) {
        this.hasAttachments = hasAttachments;
    }

    public boolean isChangesEnabled() {
        // For example, an IN_PROGRESS task with hasConflicts set gives false.
        return isClosable() && !isHasConflicts();
    }

    private void saveCommentBeforeChangeStatus() {
        // The comparison treats null as "", so an initial null and a current "" count as
        // unchanged. In that case any queued comment change is removed and the flag is recomputed
        // from the remaining queued updates.
        TaskDb db = TaskDb.getInstance();
        // если коммент не изменился в текущей сессии
        if (this.initialComment.equals(this.getExecutorComment() == null ? "" : this.getExecutorComment())) {
            // обновляем информацию о ведущихся неотправленных изменениях из бд
            db.deleteChangeCommentFromQueueByTaskId(this.serverId);
            this.setHasQueuedUpdates(db.hasTaskAnyUpdates(this.serverId));
        } else {
            this.setHasQueuedUpdates(true); // отображаем показатель что в очереди есть и точка

            // The edited comment is queued with the current version.
            db.putTaskCommentToQueue(this.serverId, this.version, this.executorComment);
        }
        // Refreshes every bound property, including the queued-update indicator.
        this.notifyChange();
    }
}
