package ru.privitro.wrs.tasks;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.provider.BaseColumns;
import java.util.ArrayList;
import java.util.Date;

import kotlin.Pair;

import ru.privitro.wrs.core.data.CoreTaskDB;
import ru.privitro.wrs.core.net.model.ExecutableTask;
import ru.privitro.wrs.core.net.model.TaskUpdateBody;
import ru.privitro.wrs.core.net.model.Version;
import ru.privitro.wrs.manualTasks.TaskTypeE;
import ru.privitro.wrs.util.Logger;

public class TaskDb extends CoreTaskDB {

    /**
     * Writers are synchronized on this instance so concurrent queue updates through it run one at
     * a time. The readers below are not synchronized.
     */
    public synchronized boolean removeChildAttachFromQueue(long attId) {
        SQLiteDatabase dbTransaction = getWritableDatabase();
        int updated = 0;
        try {
            dbTransaction.beginTransaction();
            // Deletes by the attachment row's own _id, not by child id, so only that single queued
            // attachment is removed.
            updated = dbTransaction.delete("childTaskAtts", QueuedChildTaskAttsT._id + "=?",
                    new String[]{String.valueOf(attId)});
            dbTransaction.setTransactionSuccessful();
        } finally {
            dbTransaction.endTransaction();
        }
        // True only when a row was actually deleted. An unknown id gives false, not an exception.
        return updated > 0;
    }

    public synchronized boolean addChildCommentToQueue(long childTaskId, int version, String comment) {
        SQLiteDatabase dbTransaction = getWritableDatabase();
        long inserted = 0;
        try {
            dbTransaction.beginTransaction();
            ContentValues values = new ContentValues();
            values.put(QueuedChildTaskCommentsT.childId, childTaskId);
            values.put(QueuedChildTaskCommentsT.version, version);
            values.put(QueuedChildTaskCommentsT.comment, comment);
            // Upsert keyed on childId, so each child task has at most one queued comment through
            // this method and a newer comment replaces the older one.
            inserted = dbTransaction.update("childTaskComments", values,
                    QueuedChildTaskCommentsT.childId + "=?",
                    new String[]{String.valueOf(childTaskId)});
            // update returns the affected row count. insert returns the new row id, or -1 on
            // failure, so the single "> 0" check covers both paths.
            if (inserted == 0) {
                inserted = dbTransaction.insert("childTaskComments", null, values);
            }
            dbTransaction.setTransactionSuccessful();
        } finally {
            dbTransaction.endTransaction();
        }
        return inserted > 0;
    }

    public ArrayList<TaskUpdateBody> getAllQueuedExecutorComments() {
        ArrayList<TaskUpdateBody> allQueuedComments = new ArrayList();
        Cursor cursor = null;
        SQLiteDatabase db = getReadableDatabase();
        try {
            cursor = db.query("childTaskComments", null, null, null, null, null, null);
            // An empty table yields an empty list. Each row becomes one TaskUpdateBody carrying
            // comment, version and child id.
            if (cursor != null && !cursor.moveToFirst()) {
                return allQueuedComments;
            }
            while (!cursor.isAfterLast()) {
                TaskUpdateBody item = new TaskUpdateBody();
                item.setComment(cursor.getString(cursor.getColumnIndexOrThrow(QueuedChildTaskCommentsT.comment)));
                item.setVersion(cursor.getInt(cursor.getColumnIndexOrThrow(QueuedChildTaskCommentsT.version)));
                item.setChildTaskId(cursor.getLong(cursor.getColumnIndexOrThrow(QueuedChildTaskCommentsT.childId)));
                allQueuedComments.add(item);
                cursor.moveToNext();
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return allQueuedComments;
    }

    /**
     * Get all comments for a particular parent task id
     *
     * @param parentTaskId
     * @return {@code ArrayList<TaskUpdateBody>}
     */
    public ArrayList<TaskUpdateBody> getQueuedExecutorCommentsByParentTaskId(long parentTaskId) {
        ArrayList<TaskUpdateBody> childTasks = new ArrayList<>();
        SQLiteDatabase db = getReadableDatabase();
        // Links queued comments to tasks through executableTask.serverId = childId. Only children
        // of the given parent are returned, and children without a queued comment are left out.
        // parentTaskId is a long, so only digits are concatenated into the SQL.
        String query = "SELECT * FROM " + "executableTask" + " et JOIN " + "childTaskComments" + " ctc on et."
                + ExecutableTaskT.serverId + " = ctc." + QueuedChildTaskCommentsT.childId + " "
                + " WHERE " + ExecutableTaskT.parentTaskId + " =  " + parentTaskId;
        Cursor cursor = null;
        try {
            cursor = db.rawQuery(query, null);
            // An empty result returns the empty list without entering the loop.
            if (cursor != null && !cursor.moveToFirst()) {
                return childTasks;
            }
            while (!cursor.isAfterLast()) {
                TaskUpdateBody childTask = new TaskUpdateBody();
                childTask.setComment(cursor.getString(cursor.getColumnIndexOrThrow(QueuedChildTaskCommentsT.comment)));
                childTask.setVersion(cursor.getInt(cursor.getColumnIndexOrThrow(QueuedChildTaskCommentsT.version)));
                childTask.setChildTaskId(cursor.getLong(cursor.getColumnIndexOrThrow(QueuedChildTaskCommentsT.childId)));
                childTasks.add(childTask);
                cursor.moveToNext();
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return childTasks;
    }

    public synchronized boolean removeChildCommentFromQueue(long childTaskId) {
        SQLiteDatabase dbTransaction = getWritableDatabase();
        int updated = 0;
        try {
            dbTransaction.beginTransaction();
            // Removes every queued comment for the child, and returns true if at least one row
            // went.
            updated = dbTransaction.delete("childTaskComments", QueuedChildTaskCommentsT.childId + "=?"
                    , new String[]{String.valueOf(childTaskId)});
            dbTransaction.setTransactionSuccessful();
        } finally {
            dbTransaction.endTransaction();
        }
        return updated > 0;
    }

    /**
     * Add child task status to queue
     *
     * @param childTaskId child task id
     * @param parentId    parent task id
     * @param version     version
     * @param taskType    type of queued status
     */
    public synchronized boolean addChildStatusToQueue(long childTaskId, long parentId, int version, int taskType) {
        // For a routed parent the status is queued for every child of the parent instead of one
        // row, and the version argument is not used. This branch returns true without checking
        // whether any row was written.
        TaskTypeE type = getManualTaskType(parentId);
        if (type != null && type == TaskTypeE.ROUTED) {
            // The routed branch writes nothing when getChildTaskVersionsByParentId returns an
            // empty list, yet the caller still gets true.
            addChildrenStatusToQueue(childTaskId, parentId, taskType);
            return true;
        }
        SQLiteDatabase dbTransaction = getWritableDatabase();
        long inserted = 0;
        try {
            dbTransaction.beginTransaction();
            ContentValues values = new ContentValues();
            values.put(QueuedChildTaskStatusesT.childId, childTaskId);
            values.put(QueuedChildTaskStatusesT.parentId, parentId);
            values.put(QueuedChildTaskStatusesT.version, version);
            values.put(QueuedChildTaskStatusesT.type, taskType);
            // Same upsert as for comments: one queued status per child. A later call replaces
            // version, type and parent of the earlier one.
            inserted = dbTransaction.update("childTaskStatuses", values, QueuedChildTaskStatusesT.childId + "=?", new String[]{String.valueOf(childTaskId)});
            if (inserted == 0) {
                inserted = dbTransaction.insert("childTaskStatuses", null, values);
            }
            dbTransaction.setTransactionSuccessful();
        } finally {
            dbTransaction.endTransaction();
        }
        return inserted > 0;
    }

    /**
     * @param formId form instance identifier
     * @param type kind of queued status
     */
    public void addExecutableTaskToQueueByFormId(long formId, int type) {
        // Nothing is queued when no executable task has this form as its templateInstanceId. If
        // several match, only the first row returned is used.
        Pair<Long, ExecutableTask> execTaskRow = getExecutableTaskByFormId(formId);
        if (execTaskRow != null && execTaskRow.getFirst() != null) {
            // Unlike the other queue writers, this runs without a transaction and is not
            // synchronized, so the upsert and the date update are separate writes.
            SQLiteDatabase dbTransaction = getWritableDatabase();
            ExecutableTask execTask = execTaskRow.getSecond();
            ContentValues values = new ContentValues();
            values.put(QueuedChildTaskStatusesT.childId, execTask.getId());
            values.put(QueuedChildTaskStatusesT.version, execTask.getVersion());
            values.put(QueuedChildTaskStatusesT.parentId, execTaskRow.getFirst());
            values.put(QueuedChildTaskStatusesT.type, type);
            // Same upsert as addChildStatusToQueue, but the parent id comes from the task row
            // rather than from the caller.
            long updated = dbTransaction.update("childTaskStatuses", values, QueuedChildTaskStatusesT.childId + " = ?",
                    new String[]{String.valueOf(execTask.getId())});
            if (updated == 0) {
                dbTransaction.insert("childTaskStatuses", null, values);
            }
            // The id is narrowed to int here, and the current time is passed as the first date
            // with null as the second.
            updateStartOrCloseDate(execTask.getId().intValue(), new Date(), null);
        }
    }

    /**
     * Returns (parentTaskId, task with only id and version filled), or null when no row matches or
     * the query throws.
     */
    public Pair<Long, ExecutableTask> getExecutableTaskByFormId(long formId) {
        Cursor cursor = null;
        Pair<Long, ExecutableTask> execTaskRow = null;
        SQLiteDatabase db = getReadableDatabase();
        try {
            cursor = db.query("executableTask", new String[]{ExecutableTaskT.serverId, ExecutableTaskT.parentTaskId, ExecutableTaskT.version},
                    ExecutableTaskT.templateInstanceId + " = ?", new String[]{String.valueOf(formId)}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                ExecutableTask execTask = new ExecutableTask();
                // serverId is read as an int, so ids beyond the int range come back truncated.
                execTask.setId(cursor.getInt(cursor.getColumnIndexOrThrow(ExecutableTaskT.serverId)));
                execTask.setVersion(cursor.getInt(cursor.getColumnIndexOrThrow(ExecutableTaskT.version)));
                Long parentId = cursor.getLong(cursor.getColumnIndexOrThrow(ExecutableTaskT.parentTaskId));
                execTaskRow = new Pair<>(parentId, execTask);
            }
        } catch (SQLException e) {
            Logger.l("executable task not found");
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return execTaskRow;
    }

    /**
     * @param serverId server id of the executable task
     * @return {@code ExecutableTask}, or null if not found
     */
    public ExecutableTask getExecutableTaskByServerId(long serverId) {
        Cursor cursor = null;
        ExecutableTask execTask = null;
        SQLiteDatabase db = getReadableDatabase();
        try {
            cursor = db.query("executableTask", null,
                    ExecutableTaskT.serverId + " = ?", new String[]{String.valueOf(serverId)}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                execTask = new ExecutableTask();
                execTask.setId(cursor.getInt(cursor.getColumnIndexOrThrow(ExecutableTaskT.serverId)));
                execTask.setVersion(cursor.getInt(cursor.getColumnIndexOrThrow(ExecutableTaskT.version)));
                execTask.setComment(cursor.getString(cursor.getColumnIndexOrThrow(ExecutableTaskT.comment)));
                // The flag is stored as an integer. Only 1 maps to true, and every other value,
                // including 0 and NULL, maps to false.
                execTask.setExecutorsCommentRequired(cursor.getInt(cursor.getColumnIndexOrThrow(ExecutableTaskT.executorsCommentRequired)) == 1);
                execTask.setMinAttachmentsCount(cursor.getInt(cursor.getColumnIndexOrThrow(ExecutableTaskT.minAttachmentsCount)));
                execTask.setAttachmentsCount(cursor.getInt(cursor.getColumnIndexOrThrow(ExecutableTaskT.attachmentsCount)));
            }
        } catch (SQLException e) {
            Logger.l("executable task not found");
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return execTask;
    }

    public synchronized void addChildrenStatusToQueue(long childTaskId, long parentId, int taskType) {
        SQLiteDatabase dbTransaction = getWritableDatabase();
        ArrayList<Version> childTasks = getChildTaskVersionsByParentId(parentId);
        for (Version vChild : childTasks) {
            // Each child is written in its own transaction. If one child fails, the children
            // before it stay committed and the rest are not processed.
            try {
                dbTransaction.beginTransaction();
                ContentValues values = new ContentValues();
                values.put(QueuedChildTaskStatusesT.childId, vChild.getId());
                values.put(QueuedChildTaskStatusesT.version, vChild.getVersion());
                values.put(QueuedChildTaskStatusesT.parentId, parentId);
                values.put(QueuedChildTaskStatusesT.type, taskType);
                // Marks the child the user actually edited with 2 and each sibling with 1,
                // matching the rule on the originallyEdited column. The id is unboxed so the two
                // ids are compared by value.
                values.put(QueuedChildTaskStatusesT.originallyEdited, childTaskId == vChild.getId().longValue() ? 2 : 1);
                // Upsert keyed on childId: an existing queued status for the child is overwritten,
                // including its version and type, and a new row is inserted only when none
                // matched.
                long updated = dbTransaction.update("childTaskStatuses", values,
                        QueuedChildTaskStatusesT.childId + "=?", new String[]{String.valueOf(vChild.getId())});
                if (updated == 0) {
                    dbTransaction.insert("childTaskStatuses", null, values);
                }
                dbTransaction.setTransactionSuccessful();
            } finally {
                dbTransaction.endTransaction();
            }
        }
    }

    public Cursor allQueuedExecutorStatusesWithComments() {
        SQLiteDatabase db = getReadableDatabase();
        // The task's comment is aliased to childComment so it cannot be confused with columns from
        // qct.*. Start and close dates come from the executableTask row. Queued statuses whose
        // child has no executableTask row are dropped by the inner join.
        String query = "SELECT qct.*, et." + ExecutableTaskT.comment + " as " + "childComment" + ", " +
                "et." + ExecutableTaskT.startDate + " as " + ExecutableTaskT.startDate + ", " +
                "et." + ExecutableTaskT.closeDate + " as " + ExecutableTaskT.closeDate +
                " FROM " + "childTaskStatuses" + " qct" +
                " JOIN " + "executableTask" + " et on et." + ExecutableTaskT.serverId + " = qct." + QueuedChildTaskStatusesT.childId;
        Cursor cursor = db.rawQuery(query, null);
        // An empty result is closed and replaced with null. A non-null return is therefore already
        // positioned on its first row, so callers must read before calling moveToNext, and they
        // own closing it.
        if (cursor != null && !cursor.moveToFirst()) {
            cursor.close();
            cursor = null;
        }
        return cursor;
    }

    public Cursor allQueuedExecutorStatusesWithCommentsByParentTaskId(long parentTaskId) {
        SQLiteDatabase db = getReadableDatabase();
        // Same shape as allQueuedExecutorStatusesWithComments, but filtered on the parent id
        // stored in the queue row rather than in executableTask, and without the date columns.
        String query = "SELECT qct.*, et." + ExecutableTaskT.comment + " as " + "childComment" + " " +
                "FROM " + "childTaskStatuses" + " qct " +
                "JOIN " + "executableTask" + " et on et." + ExecutableTaskT.serverId + " = qct." + QueuedChildTaskStatusesT.childId + " " +
                "WHERE qct." + QueuedChildTaskStatusesT.parentId + " = " + parentTaskId;
        Cursor cursor = db.rawQuery(query, null);
        // Null means no queued statuses for this parent. A returned cursor sits on its first row
        // and must be closed by the caller.
        if (cursor != null && !cursor.moveToFirst()) {
            cursor.close();
            cursor = null;
        }
        return cursor;
    }

    public synchronized boolean removeChildStatusFromQueue(long childTaskId) {
        SQLiteDatabase dbTransaction = getWritableDatabase();
        int updated = 0;
        try {
            dbTransaction.beginTransaction();
            // Removes all queued statuses for the child. This covers rows written for siblings of
            // a routed task only when called once per sibling id.
            updated = dbTransaction.delete("childTaskStatuses", QueuedChildTaskStatusesT.childId + "=?",
                    new String[]{String.valueOf(childTaskId)});
            dbTransaction.setTransactionSuccessful();
        } finally {
            dbTransaction.endTransaction();
        }
        return updated > 0;
    }

    /**
     * Changes only the version of an already queued status. If nothing is queued for the child, no
     * row is created and the call has no effect.
     */
    public void updateQueuedStatusVersion(long childTaskId, int version) {
        SQLiteDatabase dbTransaction = getWritableDatabase();
        try {
            dbTransaction.beginTransaction();
            ContentValues values = new ContentValues();
            values.put(QueuedChildTaskStatusesT.version, version);
            dbTransaction.update("childTaskStatuses", values, QueuedChildTaskStatusesT.childId + "=?",
                    new String[]{String.valueOf(childTaskId)});
            dbTransaction.setTransactionSuccessful();
        } finally {
            dbTransaction.endTransaction();
        }
    }

    /**
     * Column names of the childTaskStatuses queue table used by the methods above.
     */
    public static final class QueuedChildTaskStatusesT {
        public static final String _id = "_id";
        public static final String childId = "childId";
        public static final String parentId = "parentId";
        public static final String version = "version";
        public static final String type = "type";
        // 2 - the child task that was edited, 1 - its sibling child tasks
        public static final String originallyEdited = "originallyEdited";
    }

    /**
     * Column names of the childTaskComments queue table. childId acts as the upsert key in
     * addChildCommentToQueue.
     */
    public static final class QueuedChildTaskCommentsT {
        public static final String _id = "_id";
        public static final String childId = "childId";
        public static final String comment = "comment";
        public static final String version = "version";
    }

    /**
     * Column names of the childTaskAtts queue table. Removal is keyed on _id.
     */
    public static final class QueuedChildTaskAttsT {
        public static final String _id = "_id";
        public static final String childId = "childId";
        public static final String path = "path";
        public static final String type = "type";
        public static final String isTempFile = "isTempFile";
    }

    /**
     * TABLE VIEW TEMPLATES FIELDS
     */
    public static final class TaskTemplateFields {
        public static final String id = "id";
        public static final String name = "name";
        public static final String description = "description";
        public static final String minAttachCount = "minAttachCount";
        public static final String commentRequired = "commentRequired";
        public static final String active = "active";
        public static final String notificationType = "notificationType";
        public static final String type = "type";
    }

    /**
     * TABLE FORMS QUEUE FIELDS
     */
    public static final class TemplatesInstanceFormQueueFields implements BaseColumns {
        public static final String state = "state";
        public static final String taskId = "taskId";
    }

    /**
     * TABLE ANSWERS FIELDS
     */
    public static final class AnswersFormFields implements BaseFormsFields {
        public static final String value = "value";
        public static final String resolution = "resolution";
        public static final String questionFormId = "questionFormId";
        public static final String templateInstanceId = "templateInstanceId";
    }

    /**
     * TABLE QUESTIONS FORMS FIELDS
     */
    public static final class QuestionsFormsFields implements BaseFormsFields {
        public static final String pointFormId = "pointFormId";
        public static final String uiType = "uiType";
        public static final String expression = "expression";
        public static final String valueMin = "valueMin";
        public static final String valueMax = "valueMax";
        public static final String visibility = "visibility";
        public static final String required = "required";
        public static final String value = "value";
        public static final String autocalculated = "autocalculated";
    }

    /**
     * TABLE POINTS FORMS FIELDS
     */
    public static final class PointsFormsFields implements BaseFormsFields {
        public static final String templateFormId = "templateFormId";
        public static final String parentId = "parentId";
        public static final String visibility = "visibility";

    }

    /**
     * TABLE GROUP FORM FIELDS
     */
    public static final class GroupFormFields implements BaseFormsFields {
        public static final String templateFormId = "templateFormId";
    }

    /**
     * TABLE TEMPLATES INSTANCE FORMS FIELDS
     */
    public static final class TemplatesInstanceFormFields implements BaseFormsFields {
        public static final String isActual = "isActual";
        public static final String templateId = "templateId";
        public static final String lastChangeIntegrationFileDate = "lastChangeIntegrationFileDate";
        public static final String checkIntegrationFileDate = "checkIntegrationFileDate";
    }

    /**
     * TABLE TEMPLATES FORMS FIELDS
     */
    public static final class TemplatesFormsFields implements BaseFormsFields {
        public static final String enabled = "enabled";
    }

    /**
     * Form field classes share name and orderNum through this interface and inherit _ID and _COUNT
     * from BaseColumns.
     */
    interface BaseFormsFields extends BaseColumns {
        String name = "name";
        String orderNum = "orderNum";
    }

    /**
     * TABLE EXECUTABLE TASK FIELDS
     */
    public static final class ExecutableTaskT {
        public static final String _id = "_id";
        public static final String serverId = "serverId";
        public static final String version = "version";
        public static final String parentTaskId = "parentTaskId";
        public static final String executorId = "executorId";
        public static final String canClose = "canClose";
        public static final String canReturnToExecution = "canReturnToExecution";
        public static final String executorName = "executorName";
        public static final String observerId = "observerId";
        public static final String observerName = "observerName";
        public static final String startDate = "startDate";
        public static final String closeDate = "closeDate";
        public static final String status = "status";
        public static final String attachmentsCount = "attachmentsCount";
        public static final String minAttachmentsCount = "minAttachmentsCount";
        public static final String comment = "comment";
        public static final String executorsCommentRequired = "executorsCommentRequired";
        public static final String overdue = "overdue";
        public static final String division = "division";

        public static final String region = "region";
        /**
         * These names are package-private, so only code in this package can refer to them.
         */
        static final String isLast = "isLast";
        static final String result = "result";
        static final String templateInstanceId = "templateInstanceId";
        static final String shopId = "shopId";
        static final String shopName = "shopName";
        static final String deadlineDate = "deadlineDate";
        static final String supervisorComment = "supervisorComment";
    }

    public static final class TaskManualExemplarT {
        public static final String templateTaskId = "templateTaskId";
    }

    /**
     * The Task fields.
     */
    public static final class TaskManualT {
        public static final String _id = "_id";
        public static final String serverId = "serverId";
        public static final String version = "version";
        public static final String name = "name";
        public static final String taskType = "taskType";
        public static final String description = "description";
        public static final String role = "role";
        public static final String createDate = "createDate";
        public static final String deadlineDate = "deadlineDate";
        public static final String authorName = "authorName";
        public static final String authorId = "authorId";
        public static final String attachmentsCount = "attachmentsCount";
        public static final String executorName = "executorName";
        public static final String status = "status";
        public static final String periodic = "periodic";
        public static final String overdue = "overdue";
        public static final String escalation = "escalation";
        public static final String urgent = "urgent";
        public static final String attachmentsRequired = "attachmentsRequired";
        public static final String deadlineByLocalTime = "deadlineByLocalTime";
        public static final String closeDate = "closeDate";
        public static final String level = "level";
        public static final String overdueResponseCount = "overdueResponseCount";
        public static final String periodicTaskSchedule = "periodicTaskSchedule";
        public static final String grouped = "grouped";
        public static final String observerName = "observerName";
        static final String isGalleryProhibited = "isGalleryProhibited";
        static final String templateInstanceId = "templateInstanceId";
        static final String wasClosedBySystem = "wasClosedBySystem";
        static final String childLinkedTaskId = "childLinkedTaskId";
        static final String parentLinkedTaskId = "parentLinkedTaskId";
        public static final String totalCount = "totalCount";
        public static final String closedCount = "closedCount";

    }

    /**
     * The Task fields.
     */
    public static final class TaskT {
        public static final String _id = "_id";
        public static final String name = "name";
        public static final String version = "version";
        public static final String serverId = "serverId";
        public static final String type = "type";
        public static final String description = "description";
        public static final String deadlineDate = "deadlineDate";
        public static final String priority = "priority";
        public static final String createdDate = "createdDate";
        public static final String authorName = "authorName";
        public static final String authorId = "authorId";
        public static final String status = "status";
        public static final String attachments = "attachments";
        public static final String executorId = "executorId";
        public static final String executorComment = "executorComment";
    }

    /**
     * The Task photos
     */
    public static class QueuedPhotosT {
        public static final String _id = "_id";
        public static final String taskId = "taskId";
        public static final String questionId = "questionId";
        public static final String ownerId = "ownerId";
        public static final String localPath = "localPath";
        public static final String version = "version";
        public static final String checklistId = "checklistId";
    }

    /**
     * The Task comments queue
     */
    public static class CommentsQueueT {
        public static final String _id = "_id";
        public static final String taskId = "taskId";
        public static final String comment = "comment";
        public static final String version = "version";
    }

    /**
     * The Task status queue
     */
    public static class StatusQueueT {
        public static final String _id = "_id";
        public static final String taskId = "taskId";
        public static final String value = "value";
        public static final String version = "version";
    }

    /**
     * The Task coordinates
     */
    public static class CoordinatesT {
        public static final String _id = "_id";
        public static final String taskId = "taskId";
        public static final String lat = "lat";
        public static final String lon = "lon";
    }

    /**
     * The Task auxiliary attachments
     */
    public static class AttachmentsT {
        public static final String _id = "_id";
        public static final String taskId = "taskId";
        public static final String ownerId = "ownerId";
        public static final String localPath = "localPath";
        public static final String type = "type";
        public static final String value = "value";
    }

    /**
     * Task linked objects
     */
    public static class LinkedObjectsT {
        public static final String _id = "_id";
        public static final String taskId = "taskId";
        public static final String name = "name";
        public static final String type = "type";
        public static final String linkobjId = "linkobjId";
    }
}
