package ru.privitro.wrs.tasks;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.text.TextUtils;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import ru.privitro.wrs.core.data.CoreTaskDB;
import ru.privitro.wrs.core.net.model.CommentModel;
import ru.privitro.wrs.core.net.model.TaskListItem;
import ru.privitro.wrs.manualTasks.ManualTaskViewModel;
import ru.privitro.wrs.tasks.event.TaskStatusChangedEvent;

public class TaskDb extends CoreTaskDB {

    /**
     * Each event keeps the queue row's _id as well as the task id, so a sender can delete exactly
     * that entry after sending it.
     */
    public ArrayList<TaskStatusChangedEvent> getAllQueuedStatusChanges() {
        final SQLiteDatabase db = getReadableDatabase();
        final ArrayList<TaskStatusChangedEvent> queuedStatusChanges = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = db.query("status_queue", new String[]{"_id", "taskId", "value", "version"}, null, null, null, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                while (!cursor.isAfterLast()) {
                    // Column positions follow the projection above: 0 is _id, 1 taskId, 2 value, 3
                    // version.
                    queuedStatusChanges.add(new TaskStatusChangedEvent(cursor.getLong(1), TaskState.fromString(cursor.getString(2)), cursor.getInt(3), cursor.getLong(0)));
                    cursor.moveToNext();
                }
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return queuedStatusChanges;
    }

    /**
     * Status changes are appended, so a task can have several queued rows, each with its own _id.
     */
    public void putTaskStatusToQueue(long taskId, int version, String status) {
        final SQLiteDatabase db = getWritableDatabase();
        try {
            db.beginTransaction();
            ContentValues cv = new ContentValues();
            cv.put("taskId", taskId);
            cv.put("version", version);
            cv.put("value", status);
            db.insert("status_queue", null, cv);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    public String getStatusFromQueue(long taskId) {
        final SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = null;
        String statusString = null;
        try {
            // No ordering is requested, so with several rows this returns whichever one the cursor
            // yields first.
            cursor = db.query("status_queue", new String[]{"value"}, "taskId=?",
                    new String[]{String.valueOf(taskId)}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                statusString = cursor.getString(0);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return statusString;
    }

    /**
     * True if at least one status row is queued for the task.
     */
    public boolean haveTaskQueuedUpdates(long taskId) {
        final String status = getStatusFromQueue(taskId);
        if (status != null) {
            return true;
        }
        return false;
    }

    public long getNotSentUpdatesCounter() {
        final SQLiteDatabase db = getReadableDatabase();
        // UNION ALL keeps every row and DISTINCT then folds them per task. Status rows for tasks
        // 5, 5, 7 and comment rows for tasks 7, 9 give a count of 3.
        final SQLiteStatement statement = db.compileStatement("SELECT COUNT (DISTINCT taskId) from (SELECT taskId FROM "
                + "status_queue" + " UNION ALL SELECT taskId FROM " + "comments_queue" + ")");
        long count = statement.simpleQueryForLong();
        return count;
    }

    /**
     * Removes a single queue row by its _id, as carried by TaskStatusChangedEvent.
     */
    public void deleteChangeStatusFromQueue(long id) {
        final SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        db.delete("status_queue", "_id=?", new String[]{String.valueOf(id)});
        db.setTransactionSuccessful();
        db.endTransaction();
    }

    /**
     * Removes every queued status row of the task at once.
     */
    public void deleteChangeStatusFromQueueByTaskId(long taskId) {
        final SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        db.delete("status_queue", "taskId=?", new String[]{String.valueOf(taskId)});
        db.setTransactionSuccessful();
        db.endTransaction();
    }

    public void deleteChangeStatusFromQueueById(long id) {
        final SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        db.delete("status_queue", "_id=?", new String[]{String.valueOf(id)});
        db.setTransactionSuccessful();
        db.endTransaction();
    }

    /**
     * True if either a status change or a comment is still waiting for the task.
     */
    public boolean hasTaskAnyUpdates(long taskId) {
        return haveTaskQueuedUpdates(taskId) || haveTaskQueuedCommentUpdates(taskId);
    }

    /**
     * Yields at most one entry per task, because putTaskCommentToQueue replaces rather than
     * appends.
     */
    public ArrayList<CommentModel> getAllQueuedComments() {
        final SQLiteDatabase db = getReadableDatabase();
        ArrayList<CommentModel> queuedComments = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = db.query("comments_queue", new String[]{"taskId", "version", "comment"}, null, null, null, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                while (!cursor.isAfterLast()) {
                    final CommentModel comment = new CommentModel();
                    // the model id carries the task id
                    comment.setId(cursor.getLong(0));
                    comment.setVersion(cursor.getInt(1));
                    comment.setExecutorComment(cursor.getString(2));
                    queuedComments.add(comment);
                    cursor.moveToNext();
                }
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return queuedComments;
    }

    public void putTaskCommentToQueue(long taskId, int version, String comment) {
        final SQLiteDatabase db = getWritableDatabase();
        try {
            db.beginTransaction();
            ContentValues cv = new ContentValues();
            cv.put("taskId", taskId);
            cv.put("version", version);
            cv.put("comment", comment);
            // The comment queue holds at most one row per task, so a newer comment and version
            // replace the queued ones instead of adding a row.
            if (haveTaskQueuedCommentUpdates(taskId)) {
                db.update("comments_queue", cv, "taskId=?", new String[]{String.valueOf(taskId)});
            } else {
                db.insert("comments_queue", null, cv);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    public String getCommentFromQueue(long taskId) {
        final SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = null;
        String commentString = null;
        try {
            cursor = db.query("comments_queue", new String[]{"comment"}, "taskId=?",
                    new String[]{String.valueOf(taskId)}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                commentString = cursor.getString(0);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return commentString;
    }

    public boolean haveTaskQueuedCommentUpdates(long taskId) {
        final String status = getCommentFromQueue(taskId);
        if (status != null) {
            return true;
        }
        return false;
    }

    /**
     * Removes the task's queued comment. Deleting when none exists affects no rows.
     */
    public void deleteChangeCommentFromQueueByTaskId(long taskId) {
        final SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        db.delete("comments_queue", "taskId=?", new String[]{String.valueOf(taskId)});
        db.setTransactionSuccessful();
        db.endTransaction();
    }

    /**
     * A null queued status means nothing is pending and nothing changes. A queued status equal to
     * the incoming one is dropped for the task. Otherwise the queued value is kept and only its
     * version is moved to the given one.
     */
    public void updateQueuedTaskStatusIfExists(long taskId, int version, String status){
        final String queuedStatus = getStatusFromQueue(taskId);
        if (queuedStatus == null) {
            return;
        } else if (queuedStatus.equals(status)) {
            deleteChangeStatusFromQueueByTaskId(taskId);
            return;
        } else {
            final SQLiteDatabase db = getReadableDatabase();
            try {
                db.beginTransaction();
                ContentValues cv = new ContentValues();
                cv.put("version", version);
                // Every queued row of the task gets the new version, not just one.
                db.update("status_queue", cv,
                        "taskId =? ", new String[]{String.valueOf(taskId)});
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
        }
    }

    /**
     * Duplicates are detected by local path within the same task only. The same file queued for
     * another task gets its own row.
     */
    public void putPhotoToQueue(long taskId, long checklistId, long questionId, String localPhotoPath, int version, long ownerId) {
        final ArrayList<String> photos = getTaskQueuedPhotos(taskId);
        if (photos.contains(localPhotoPath)) {
            return;
        } else {
            final SQLiteDatabase db = getWritableDatabase();

            try {
                db.beginTransaction();
                ContentValues cv = new ContentValues();
                cv.put("taskId", taskId);
                cv.put("checklistId", checklistId);
                cv.put("questionId", questionId);
                cv.put("localPath", localPhotoPath);
                cv.put("version", version);
                cv.put("ownerId", ownerId);
                db.insert("queuedPhotos", null, cv);
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
        }
    }

    // Returns null when the queue is empty
    public Cursor getAllQueuedPhotos() {
        Cursor cursor = null;
        cursor = getReadableDatabase().query(
                "queuedPhotos",
                null,
                null,
                null,
                null,
                null,
                null
        );
        // A non-null result is already positioned on the first row, and the caller must close it.
        if (cursor != null && !cursor.moveToFirst()) {
            cursor.close();
            cursor = null;
        }

        return cursor;
    }

    /**
     * Deletes by the queue row's own _id, not by task id.
     */
    public void deleteFromQueuedTaskPhotos(long localId) {
        final SQLiteDatabase db = getWritableDatabase();
        try {
            db.beginTransaction();
            db.delete(
                    "queuedPhotos",
                    "_id=?",
                    new String[]{String.valueOf(localId)}
            );
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Returns the local paths queued for the task. The list is empty, never null, when none are
     * queued.
     */
    public ArrayList<String> getTaskQueuedPhotos(long taskId){
        final ArrayList<String> photos = new ArrayList<>();
        final SQLiteDatabase db = getReadableDatabase();

        Cursor cursor = null;
        try {
            cursor = db.query(
                    "queuedPhotos",
                    new String[]{"localPath"},
                    "taskId=? ",
                    new String[]{String.valueOf(taskId)},
                    null,
                    null,
                    null
            );

            if (cursor != null && cursor.moveToFirst()) {
                while (!cursor.isAfterLast()){
                    photos.add(cursor.getString(0));
                    cursor.moveToNext();
                }
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return photos;
    }


    /**
     * The caller owns the returned cursor and must close it. It may be empty.
     */
    public Cursor getAllAttachedPhotos(long manualTaskServerId) {
        SQLiteDatabase db = getReadableDatabase();
        return db.query(
                "attachments",
                null,
                "taskId=?",
                new String[]{String.valueOf(manualTaskServerId)},
                null,
                null,
                null);
    }

    /**
     * Only updates: if no manual task has this serverId, nothing is stored.
     */
    public void updateChildLinkManualTask(long serverId, long childLinkedTaskId) {
        final SQLiteDatabase db = getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put("childLinkedTaskId", childLinkedTaskId);
        db.update("manualTask", cv, "serverId = ?", new String[]{String.valueOf(serverId)});
    }

    /**
     * A null item is ignored. Otherwise it goes through the same path as a full list refresh,
     * including the exemplar routing.
     */
    public void updateSingleManualTask(TaskListItem item) {
        if (item == null) {
            return;
        }
        final List<TaskListItem> list = new ArrayList<>();
        list.add(item);
        updateManualTask(list);
    }

    /**
     * Only updates an existing row: an unknown serverId changes nothing.
     */
    public void updateManualTaskStatus(long serverId, String status) {
        final ContentValues cv = new ContentValues();
        cv.put("status", status);
        getWritableDatabase().update("manualTask", cv, "serverId=?", new String[]{String.valueOf(serverId)});
    }

    public void updateManualTask(List<TaskListItem> allManualTasks) {
        final SQLiteDatabase db = getWritableDatabase();
        // A null or empty list writes nothing.
        if (allManualTasks != null && !allManualTasks.isEmpty()) {
            for (TaskListItem taskInfo : allManualTasks) {
                // exemplar tasks of non-executors are stored in a separate table
                if (taskInfo.getExemplarTaskTemplateId() != null && !taskInfo.isCleaning()
                        && !TextUtils.equals(taskInfo.getUserRole(), "executor")) {
                    updateSingleManualTaskExemplar(taskInfo);
                    continue;
                }
                try {
                    db.beginTransaction();
                    final ContentValues cv = new ContentValues();
                    cv.put("serverId", taskInfo.getId());
                    cv.put("version", taskInfo.getVersion());
                    cv.put("grouped", taskInfo.getGrouped());
                    cv.put("name", taskInfo.getName());
                    cv.put("status", taskInfo.getStatus());
                    cv.put("description", taskInfo.getDescription());
                    cv.put("authorId", taskInfo.getAuthorId());
                    cv.put("authorName", taskInfo.getAuthorName());
                    cv.put("executorName", taskInfo.getExecutorName());
                    cv.put("observerName", taskInfo.getObserverName());
                    cv.put("escalation", taskInfo.getEscalation());
                    cv.put("createDate", taskInfo.getCreateDate());
                    cv.put("deadlineDate", taskInfo.getDeadlineDate());
                    cv.put("closeDate", taskInfo.getCloseDate());
                    cv.put("totalCount", taskInfo.getTotalCount());
                    cv.put("closedCount", taskInfo.getClosedCount());
                    cv.put("role", taskInfo.getUserRole());
                    cv.put("attachmentsRequired", taskInfo.getAttachmentsRequired());
                    cv.put("attachmentsCount", taskInfo.getAttachmentsCount());
                    cv.put("taskType", taskInfo.getTaskType());
                    cv.put("periodic", taskInfo.getPeriodic());
                    cv.put("urgent", taskInfo.getUrgent());
                    cv.put("templateInstanceId", taskInfo.getFormId());
                    cv.put("isGalleryProhibited", taskInfo.isGalleryProhibited());
                    cv.put("level", taskInfo.getLevel());
                    cv.put("deadlineByLocalTime", taskInfo.getDeadlineByLocalTime());
                    cv.put("overdue", taskInfo.getOverdue());
                    cv.put("overdueResponseCount", taskInfo.getOverdueResponseCount());
                    // Links are written only when present, so a refresh without them keeps a link
                    // stored earlier, for example by updateChildLinkManualTask.
                    if (taskInfo.getParentTaskId() != null) {
                        cv.put("parentLinkedTaskId", taskInfo.getParentTaskId());
                    }
                    if (taskInfo.getChildTaskId() != null) {
                        cv.put("childLinkedTaskId", taskInfo.getChildTaskId());
                    }
                    // When the task was closed by the system, its instances are removed before the
                    // row is written. A null flag leaves the stored column as it was on update.
                    if (taskInfo.getWasClosedBySystem() != null) {
                        if (taskInfo.getWasClosedBySystem()) {
                            deleteInstanceByTaskId(taskInfo.getId().intValue());
                        }
                        cv.put("wasClosedBySystem", taskInfo.getWasClosedBySystem());
                    }
                    // The schedule is stored only for periodic tasks that carry one. Otherwise an
                    // existing stored schedule is left untouched on update.
                    if (taskInfo.getPeriodic() != null && taskInfo.getPeriodic() && taskInfo.getPeriodicTaskSchedule() != null) {
                        JSONObject json = new JSONObject(taskInfo.getPeriodicTaskSchedule());
                        cv.put("periodicTaskSchedule", json.toString());
                        if (taskInfo.getCloseDate() != null) {
                            cv.put("closeDate", taskInfo.getCloseDate());
                        }
                    }
                    // Upsert keyed by serverId: insert only when the update matched no row. Each
                    // task commits in its own transaction, so a failure on one leaves the tasks
                    // before it saved.
                    int rowsAffected = db.update("manualTask", cv, "serverId=?", new String[]{String.valueOf(taskInfo.getId())});
                    if (rowsAffected == 0) {
                        db.insert("manualTask", null, cv);
                    }
                    db.setTransactionSuccessful();
                } finally {
                    db.endTransaction();
                }
            }
        }
    }

    public void setManualTaskAttachmentsCount(long serverId) {
        final SQLiteDatabase db = getWritableDatabase();
        try {
            db.beginTransaction();
            final ContentValues cv = new ContentValues();
            cv.put("attachmentsCount", 4);
            db.update("manualTask", cv, "serverId=?", new String[]{String.valueOf(serverId)});
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    public int getAllNotClosedManualTasksCount(boolean isRoutedTasks) {
        final SQLiteDatabase db = getReadableDatabase();
        int count = 0;
        final StringBuilder sql = new StringBuilder();
        // Executors see the child task's state: a childTaskStatuses type of 1 reads as CLOSED, 0
        // as IN_PROGRESS, and with no status row the executable task's own status is used. Other
        // roles keep the manual task's status. Both joins are tied to the executor role, so a
        // non-executor task yields exactly one row with null child columns.
        sql.append("SELECT mt.*, et.serverId as childTaskId, et.status as childStatus, cts.type as statusType, ")
                .append("CASE ")
                .append("WHEN (lower(mt.role) = 'executor' AND cts.type = 1) THEN 'CLOSED' ")
                .append("WHEN (lower(mt.role) = 'executor' AND cts.type = 0) THEN 'IN_PROGRESS' ")
                .append("WHEN (lower(mt.role) = 'executor' AND cts.type is null) THEN et.status ")
                .append("ELSE mt.status ")
                .append("END as aggregateStatus ")
                .append("FROM manualTask mt ")
                .append("LEFT OUTER JOIN executableTask et on et.parentTaskId = mt.serverId AND lower(mt.role) is 'executor' ")
                .append("LEFT OUTER JOIN childTaskStatuses cts on cts.childId = et.serverId AND lower(mt.role) is 'executor' ")
                .append("WHERE aggregateStatus is not 'CLOSED' ")
                .append(isRoutedTasks ? "AND mt.taskType is 'ROUTED' " : "AND mt.taskType is not 'ROUTED' ");
        // The result is the number of joined rows, not of distinct manual tasks. An executor task
        // with three executable children, two still open, adds 2.
        Cursor cursor = db.rawQuery(sql.toString(), null);
        try {
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    // With no rows moveToFirst fails and the count stays 0.
                    count = cursor.getCount();
                }
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }

        }
        return count;
    }


    public ManualTaskViewModel getManualWithExecutableTaskById(Long id, Long childTaskId) {
        Cursor cursor = null;
        try {

            SQLiteDatabase db = getReadableDatabase();
            cursor = db.query("manualWithExecutableTasksView",
                    null,
                    "serverId = ? and childTaskId = ?",
                    new String[]{String.valueOf(id), String.valueOf(childTaskId)},
                    null,
                    null,
                    null);
            // Both ids must match a view row, otherwise null is returned. The finally block closes
            // the cursor on every path.
            if (cursor == null || !cursor.moveToFirst()) {
                if (cursor != null) {
                    cursor.close();
                }
                return null;
            }
            ManualTaskViewModel taskExemplarModel = new ManualTaskViewModel(
                    cursor.getLong(cursor.getColumnIndexOrThrow("_id")),
                    cursor.getInt(cursor.getColumnIndexOrThrow("serverId")),
                    cursor.getInt(cursor.getColumnIndexOrThrow("version")),
                    cursor.getInt(cursor.getColumnIndexOrThrow("grouped")) > 0,
                    cursor.getString(cursor.getColumnIndexOrThrow("name")),
                    cursor.getString(cursor.getColumnIndexOrThrow("status")),
                    cursor.getString(cursor.getColumnIndexOrThrow("description")),
                    cursor.getInt(cursor.getColumnIndexOrThrow("authorId")),
                    cursor.getString(cursor.getColumnIndexOrThrow("authorName")),
                    cursor.getString(cursor.getColumnIndexOrThrow("executorName")),
                    cursor.getString(cursor.getColumnIndexOrThrow("observerName")),
                    cursor.getString(cursor.getColumnIndexOrThrow("escalation")),
                    cursor.getLong(cursor.getColumnIndexOrThrow("createDate")),
                    cursor.getLong(cursor.getColumnIndexOrThrow("closeDate")),
                    cursor.getLong(cursor.getColumnIndexOrThrow("childCloseDate")),
                    cursor.getLong(cursor.getColumnIndexOrThrow("deadlineDate")),
                    cursor.getInt(cursor.getColumnIndexOrThrow("totalCount")),
                    cursor.getInt(cursor.getColumnIndexOrThrow("closedCount")),
                    cursor.getInt(cursor.getColumnIndexOrThrow("attachmentsRequired")) > 0,
                    cursor.getString(cursor.getColumnIndexOrThrow("role")),
                    cursor.getLong(cursor.getColumnIndexOrThrow("childTaskId")),
                    cursor.getInt(cursor.getColumnIndexOrThrow("childVersion")),
                    cursor.getString(cursor.getColumnIndexOrThrow("childComment")),
                    cursor.getString(cursor.getColumnIndexOrThrow("childStatus")),
                    cursor.getInt(cursor.getColumnIndexOrThrow("childOverdue")) > 0,
                    cursor.getLong(cursor.getColumnIndexOrThrow("childDeadlineDate")),
                    cursor.getString(cursor.getColumnIndexOrThrow("aggregateStatus")),
                    null,
                    0,
                    "",
                    "",
                    cursor.getString(cursor.getColumnIndexOrThrow("taskType")),
                    false,
                    0,
                    cursor.getInt(cursor.getColumnIndexOrThrow("periodic")) > 0,
                    cursor.getInt(cursor.getColumnIndexOrThrow("urgent")) > 0,
                    false,
                    false,
                    false,
                    cursor.getInt(cursor.getColumnIndexOrThrow("isGalleryProhibited")) > 0,
                    cursor.getInt(cursor.getColumnIndexOrThrow("deadlineByLocalTime")) > 0,
                    cursor.getInt(cursor.getColumnIndexOrThrow("overdue")) > 0,
                    cursor.getInt(cursor.getColumnIndexOrThrow("overdueResponseCount"))
            );
            taskExemplarModel.setTemplateId(cursor.getInt(cursor.getColumnIndexOrThrow("templateInstanceId")));
            taskExemplarModel.setChildTemplateId(cursor.getInt(cursor.getColumnIndexOrThrow("childTemplateInstanceId")));
            taskExemplarModel.setShopName(cursor.getString(cursor.getColumnIndexOrThrow("shopName")));
            taskExemplarModel.setShopId(cursor.getLong(cursor.getColumnIndexOrThrow("shopId")));
            // getInt reads a NULL column as 0, so 0 means the child has no template and the task's
            // own template is loaded.
            taskExemplarModel.setTemplateForm(getTemplateForm(taskExemplarModel.getChildTemplateId() != 0
                    ? taskExemplarModel.getChildTemplateId()
                    : taskExemplarModel.getTemplateId()));
            // A task counts as a child when it has a parent link stored.
            taskExemplarModel.setChildTask(cursor.isNull(cursor.getColumnIndexOrThrow("parentLinkedTaskId")) ? false : true);

            return taskExemplarModel;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }
}
