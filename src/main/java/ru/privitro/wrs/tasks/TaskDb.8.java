package ru.privitro.wrs.tasks;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import java.util.ArrayList;
import java.util.Date;

import ru.privitro.wrs.core.data.CoreTaskDB;
import ru.privitro.wrs.core.net.model.Version;
import ru.privitro.wrs.core.net.model.forms.TemplateForm;
import ru.privitro.wrs.data.formCollectionData.FormState;
import ru.privitro.wrs.data.forms.TemplateInstanceFormQueue;
import ru.privitro.wrs.data.forms.TemplateInstanceFormQueueMapper;
import ru.privitro.wrs.manualTasks.ChildFilterHelper;
import ru.privitro.wrs.manualTasks.ChildTaskViewModel;
import ru.privitro.wrs.manualTasks.ManualTaskViewModel;
import ru.privitro.wrs.tasks.mappers.TemplateFormMapper;
import ru.privitro.wrs.tasks.mappers.TemplateInstanceFormMapper;
import ru.privitro.wrs.util.Logger;

public class TaskDb extends CoreTaskDB {

    /**
     * Returns null unless a row matches both ids. The join only attaches an executable task when
     * the manual task's role is executor, so for other roles et.serverId is NULL and the WHERE
     * drops the row.
     */
    public ManualTaskViewModel getManualWithExecutableTask(long mainTaskId, long taskId) {
        StringBuilder query = new StringBuilder("SELECT mt.*, et.serverId as childTaskId, ctc.comment as qComment, ");
        query.append("et.version as childVersion, et.comment as childComment, et.status as childStatus, et.overdue as childOverdue, cts.type as statusType, et.deadlineDate as childDeadlineDate, ");
        // count() with no GROUP BY makes SQLite return a single row. The plain columns come from
        // one of the joined rows, and only non-null attachment paths are counted.
        query.append("et.attachmentsCount as childAttsCount, count(cta.path) as queuedAttsCount, ");
        query.append("et.region as region, et.division as division, ");
        query.append("et.canReturnToExecution as canReturnToExecution, et.canClose canClose, ");
        query.append("et.executorsCommentRequired as exCommentRequired, et.minAttachmentsCount as minAttsCount, et.result, ");
        // An executor sees the queued child status first: type 1 shows CLOSED and type 0 shows
        // IN_PROGRESS. With nothing queued the child's own status is used. Any other queued type
        // falls to mt.status.
        query.append("CASE ");
        query.append("WHEN (lower(mt.role) = 'executor' AND cts.type = 1) THEN 'CLOSED' ");
        query.append("WHEN (lower(mt.role) = 'executor' AND cts.type = 0) THEN 'IN_PROGRESS' ");
        query.append("WHEN (lower(mt.role) = 'executor' AND cts.type is null) THEN et.status ");
        query.append("ELSE mt.status ");
        query.append("END as aggregateStatus, ");
        query.append("et.closeDate as childCloseDate, ");
        query.append("et.templateInstanceId as childTemplateInstanceId, ");
        query.append("et.shopName, et.shopId, et.supervisorComment ");
        query.append("FROM manualTask mt ");
        query.append("LEFT OUTER JOIN executableTask et on et.parentTaskId = mt.serverId ");
        query.append("AND lower(mt.role) = 'executor' ");
        query.append("LEFT OUTER JOIN childTaskComments ctc on ctc.childId = et.serverId ");
        query.append("LEFT OUTER JOIN childTaskStatuses cts on cts.childId = et.serverId ");
        query.append("LEFT OUTER JOIN childTaskAtts cta on cta.childId = et.serverId ");
        query.append("WHERE mt.serverId  = ").append(mainTaskId).append(" AND et.serverId = ").append(taskId);

        ManualTaskViewModel manualTask = null;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = null;
        try {
            cursor = db.rawQuery(query.toString(), null);
            // Only the first row is read.
            if (cursor != null && cursor.moveToFirst()) {

                // Names without an alias, such as _id, serverId, version, attachmentsCount,
                // taskType and overdue, come from mt.*. The executable task's matching columns are
                // only read through their child aliases.
                Long _id = cursor.getLong(cursor.getColumnIndexOrThrow("_id"));
                Integer serverId = cursor.getInt(cursor.getColumnIndexOrThrow("serverId"));
                Integer version = cursor.getInt(cursor.getColumnIndexOrThrow("version"));
                boolean grouped = cursor.getInt(cursor.getColumnIndexOrThrow("grouped")) > 0;
                String name = cursor.getString(cursor.getColumnIndexOrThrow("name"));
                String status = cursor.getString(cursor.getColumnIndexOrThrow("status"));
                String description = cursor.getString(cursor.getColumnIndexOrThrow("description"));
                Integer authorId = cursor.getInt(cursor.getColumnIndexOrThrow("authorId"));
                String authorName = cursor.getString(cursor.getColumnIndexOrThrow("authorName"));
                String executorName = cursor.getString(cursor.getColumnIndexOrThrow("executorName"));
                String observerName = cursor.getString(cursor.getColumnIndexOrThrow("observerName"));
                String escalation = cursor.getString(cursor.getColumnIndexOrThrow("escalation"));
                Long createDate = cursor.getLong(cursor.getColumnIndexOrThrow("createDate"));
                Long closeDate = cursor.getLong(cursor.getColumnIndexOrThrow("closeDate"));
                // A NULL date column comes back as 0 from getLong.
                Long childCloseDate = cursor.getLong(cursor.getColumnIndexOrThrow("childCloseDate"));
                Long deadlineDate = cursor.getLong(cursor.getColumnIndexOrThrow("deadlineDate"));
                //check does it really needed
                Integer totalCount = cursor.getInt(cursor.getColumnIndexOrThrow("totalCount"));
                Integer closedCount = cursor.getInt(cursor.getColumnIndexOrThrow("closedCount"));
                boolean attRequired = cursor.getInt(cursor.getColumnIndexOrThrow("attachmentsRequired")) > 0;
                String role = cursor.getString(cursor.getColumnIndexOrThrow("role"));
                Long subTaskId = cursor.getLong(cursor.getColumnIndexOrThrow("childTaskId"));
                Integer subTaskVersion = cursor.getInt(cursor.getColumnIndexOrThrow("childVersion"));
                String subTaskComment = cursor.getString(cursor.getColumnIndexOrThrow("childComment"));
                String subTaskStatus = cursor.getString(cursor.getColumnIndexOrThrow("childStatus"));
                boolean subTaskOverdue = cursor.getInt(cursor.getColumnIndexOrThrow("childOverdue")) > 0;
                Long subTaskDeadlineDate = cursor.getLong(cursor.getColumnIndexOrThrow("childDeadlineDate"));
                String aggregateStatus = cursor.getString(cursor.getColumnIndexOrThrow("aggregateStatus"));
                String queuedComment = cursor.getString(cursor.getColumnIndexOrThrow("qComment"));
                int subTaskAttsCounter = cursor.getInt(cursor.getColumnIndexOrThrow("attachmentsCount"));
                String subTaskRegion = cursor.getString(cursor.getColumnIndexOrThrow("region"));
                String subTaskDivision = cursor.getString(cursor.getColumnIndexOrThrow("division"));
                String subType = cursor.getString(cursor.getColumnIndexOrThrow("taskType"));
                boolean subTaskExecutorCommentRequired = cursor.getInt(cursor.getColumnIndexOrThrow("exCommentRequired")) > 0;
                int subTaskMinAttachmentCount = cursor.getInt(cursor.getColumnIndexOrThrow("minAttsCount"));
                boolean subTaskIsPeriodic = cursor.getInt(cursor.getColumnIndexOrThrow("periodic")) > 0;
                boolean subTaskIsUrgent = cursor.getInt(cursor.getColumnIndexOrThrow("urgent")) > 0;
                // This view always builds the task with closed set to false.
                boolean closed = false;
                boolean canClose = cursor.getInt(cursor.getColumnIndexOrThrow("canClose")) > 0;
                boolean returnToExecution = cursor.getInt(cursor.getColumnIndexOrThrow("canReturnToExecution")) > 0;
                boolean isGalleryProhibited = cursor.getInt(cursor.getColumnIndexOrThrow("isGalleryProhibited")) > 0;
                boolean deadlineByLocalTime = cursor.getInt(cursor.getColumnIndexOrThrow("deadlineByLocalTime")) > 0;
                boolean overdue = cursor.getInt(cursor.getColumnIndexOrThrow("overdue")) > 0;
                int overdueResponseCount = cursor.getInt(cursor.getColumnIndexOrThrow("overdueResponseCount"));


                manualTask = new ManualTaskViewModel(_id, serverId, version, grouped, name, status, description, authorId, authorName, executorName, observerName, escalation, createDate, closeDate, childCloseDate, deadlineDate,
                        totalCount, closedCount, attRequired, role, subTaskId, subTaskVersion, subTaskComment, subTaskStatus, subTaskOverdue, subTaskDeadlineDate, aggregateStatus, queuedComment,
                        subTaskAttsCounter, subTaskRegion, subTaskDivision, subType, subTaskExecutorCommentRequired, subTaskMinAttachmentCount, subTaskIsPeriodic, subTaskIsUrgent, closed, canClose,
                        returnToExecution, isGalleryProhibited, deadlineByLocalTime, overdue, overdueResponseCount);
                // Queued changes mean a queued comment or a queued status. Queued attachments
                // alone do not set this flag.
                boolean hasQueued = ((!cursor.isNull(cursor.getColumnIndexOrThrow("qComment"))) || !cursor.isNull(cursor.getColumnIndexOrThrow("statusType")));
                manualTask.setHasQueuedChanges(hasQueued);
                int queuedAttachmentsCounter = cursor.getInt(cursor.getColumnIndexOrThrow("queuedAttsCount"));
                // The shown count adds server-side and queued attachments, e.g. 3 on the server
                // plus 2 queued gives 5.
                int attachmentsCount = cursor.getInt(cursor.getColumnIndexOrThrow("childAttsCount")) + queuedAttachmentsCounter;
                manualTask.setExecutorAttachmentsCounter(attachmentsCount);
                manualTask.setTemplateId(cursor.getInt(cursor.getColumnIndexOrThrow("templateInstanceId")));
                manualTask.setChildTemplateId(cursor.getInt(cursor.getColumnIndexOrThrow("childTemplateInstanceId")));
                manualTask.setShopName(cursor.getString(cursor.getColumnIndexOrThrow("shopName")));
                manualTask.setShopId(cursor.getLong(cursor.getColumnIndexOrThrow("shopId")));
                // The child's template instance wins. A 0, which is also what a NULL column reads
                // as, falls back to the manual task's template instance.
                TemplateForm form = this.getTemplateForm(manualTask.getChildTemplateId() != 0 ? manualTask.getChildTemplateId() : manualTask.getTemplateId());
                manualTask.setTemplateForm(form);
                manualTask.setResult(cursor.getString(cursor.getColumnIndexOrThrow("result")));
                manualTask.setSupervisorComment(cursor.getString(cursor.getColumnIndexOrThrow("supervisorComment")));
                boolean isFormInQueue = this.isFormInstanceInUpdatingQueue(manualTask.getChildTemplateId());
                manualTask.setFormInQueue(isFormInQueue);
                if(form!=null) manualTask.setIntegrationFileDate(form.getLastChangeIntegrationFileDate());
                boolean isActual = this.isActualTemplateInstance(manualTask.getChildTemplateId());
                manualTask.setActualFileDate(isActual);


            }
            // This runs only when a task was built, while the cursor is still open.
            if (cursor != null && manualTask!= null) addLinkedTask(cursor, manualTask);
        } finally {
            if (cursor!= null){
                cursor.close();
            }
        }
        return manualTask;
    }

    /**
     * The aggregateStatuses text goes into the SQL as it is, so callers pass ready quoted literals
     * separated by commas, such as 'CLOSED','IN_PROGRESS'. An empty string drops the status
     * filter. search must not be null, because isEmpty is called on it. filter may be null.
     */
    public ArrayList<ChildTaskViewModel> getChildTasksByParentIdFiltered(long manualTaskId, String aggregateStatuses, ChildFilterHelper filter, String search, boolean overdueOnly, String subTypeNamesPattern) {
        ArrayList<ChildTaskViewModel> result = new ArrayList<>();
        StringBuilder query =  new StringBuilder("SELECT ");
        // The search column is only selected when there is search text. In SQLite, || gives NULL
        // if any part is NULL, so a row with a null division, region or executorName never matches
        // a search.
        query.append(search.isEmpty() ? "" : "(serverId || division || region || executorName) as search, ");
        query.append("et._id, et.parentTaskId, et.serverId, et.version, et.executorId, et.executorName, et.region, et.division, et.observerId, ");
        query.append("et.observerName, et.startDate, et.closeDate, et.comment, et.overdue, et.attachmentsCount, ");
        query.append("et.minAttachmentsCount, et.executorsCommentRequired, ");
        query.append("et.canReturnToExecution, et.canClose, et.result, et.shopId, et.shopName, et.deadlineDate, ");
        query.append("cts.type, cts.originallyEdited, ");
        query.append("case ");
        // AND binds tighter than OR, so this reads as (type not null AND type = 2) OR type = 0.
        // Queued types 0 and 2 both show IN_PROGRESS.
        query.append("when cts.type is not null AND cts.type = 2 OR cts.type = 0 then 'IN_PROGRESS' ");
        query.append("when cts.type is not null AND cts.type = 1 then 'CLOSED' ");
        query.append("else et.status ");
        query.append("end ");
        query.append("as aggregatedStatus, ");
        query.append("case ");
        query.append("when cts.type is not null then 1 ");
        query.append("else 0 ");
        query.append("end ");
        query.append("as hasQueued, ");
        query.append("et.templateInstanceId, ");
        query.append("et.isLast, ");
        query.append("et.supervisorComment ");
        query.append("from executableTask et ");
        query.append("LEFT OUTER JOIN childTaskStatuses cts on cts.childId = et.serverId ");
        // SQLite lets WHERE refer to the result alias aggregatedStatus. The status list and
        // overdue filter are added before the search placeholder.
        query.append(" WHERE parentTaskId = ").append(String.valueOf(manualTaskId)).append(aggregateStatuses.isEmpty() ? "" : " AND aggregatedStatus in (" + aggregateStatuses + ") ").append(overdueOnly ? " AND overdue = 1" : "");
        // the search text is passed as a bound argument
        query.append(search.isEmpty() ? "" : " AND search like ?");
        // The % signs make this a substring match. LIKE is case-insensitive for ASCII here, and
        // any % or _ the user types also act as wildcards.
        String[] args = search.isEmpty() ? null : new String[]{"%" + search + "%"};
        // Both date bounds are strict, so a closeDate equal to closedFrom or closedTo is left out.
        // Either bound may be null on its own.
        query.append(filter!= null && filter.closedFrom!= null ?" AND closeDate > "+filter.closedFrom.toString():"");
        query.append(filter!= null && filter.closedTo!= null ?" AND closeDate < "+filter.closedTo.toString():"");
        // The search text is bound, so it does not appear in this logged SQL.
        Logger.l("childTasks -> " + query.toString());
        Cursor cursor = null;
        SQLiteDatabase db = this.getReadableDatabase();
        try {
            cursor = db.rawQuery(query.toString(), args);
            if (cursor != null && cursor.moveToFirst()) {
                while (!cursor.isAfterLast()) {
                    ChildTaskViewModel tempTask = new ChildTaskViewModel(cursor.getLong(cursor.getColumnIndexOrThrow("_id")),
                            cursor.getLong(cursor.getColumnIndexOrThrow("parentTaskId")),
                            cursor.getInt(cursor.getColumnIndexOrThrow("serverId")),
                            cursor.getInt(cursor.getColumnIndexOrThrow("version")),
                            cursor.getString(cursor.getColumnIndexOrThrow("aggregatedStatus")),
                            cursor.getInt(cursor.getColumnIndexOrThrow("executorId")),
                            cursor.getString(cursor.getColumnIndexOrThrow("executorName")),
                            cursor.getString(cursor.getColumnIndexOrThrow("region")),
                            cursor.getString(cursor.getColumnIndexOrThrow("division")),
                            cursor.getInt(cursor.getColumnIndexOrThrow("observerId")),
                            cursor.getString(cursor.getColumnIndexOrThrow("observerName")),
                            cursor.getLong(cursor.getColumnIndexOrThrow("startDate")),
                            cursor.getLong(cursor.getColumnIndexOrThrow("closeDate")),
                            cursor.getString(cursor.getColumnIndexOrThrow("comment")),
                            cursor.getInt(cursor.getColumnIndexOrThrow("overdue"))>0,
                            cursor.getInt(cursor.getColumnIndexOrThrow("attachmentsCount")),
                            subTypeNamesPattern,
                            cursor.getInt(cursor.getColumnIndexOrThrow("hasQueued"))>0,
                            cursor.getInt(cursor.getColumnIndexOrThrow("minAttachmentsCount")),
                            cursor.getInt(cursor.getColumnIndexOrThrow("executorsCommentRequired"))>0,
                            cursor.getInt(cursor.getColumnIndexOrThrow("canReturnToExecution"))>0,
                            cursor.getInt(cursor.getColumnIndexOrThrow("canClose"))>0,
                            cursor.getInt(cursor.getColumnIndexOrThrow("shopId")),
                            cursor.getString(cursor.getColumnIndexOrThrow("shopName")),
                            cursor.getLong(cursor.getColumnIndexOrThrow("deadlineDate")));

                    tempTask.setTemplateId(cursor.getInt(cursor.getColumnIndexOrThrow("templateInstanceId")));
                        // Only the exact value 1 counts as last.
                        tempTask.setLast(cursor.getInt(cursor.getColumnIndexOrThrow("isLast"))==1);
                    tempTask.setResult(cursor.getString(cursor.getColumnIndexOrThrow("result")));
                    tempTask.setSupervisorComment(cursor.getString(cursor.getColumnIndexOrThrow("supervisorComment")));
                    // This lookup runs once for every row, although all rows share the same
                    // parentTaskId.
                    tempTask.setTaskTypeE(getManualTaskType(cursor.getLong(cursor.getColumnIndexOrThrow("parentTaskId"))));
                    result.add(tempTask);
                    cursor.moveToNext();
                }
            }
        } finally {
            if (cursor != null){
                cursor.close();
            }
        }
        return result;
    }

    /**
     * Returns an empty list when the parent has no children.
     */
    public ArrayList<Version> getChildTaskVersionsByParentId(Long parentTaskId) {
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = null;
        ArrayList<Version> result = new ArrayList<>();
        try {
            cursor = db.query("executableTask", new String[]{"serverId", "version", "overdue"}, "parentTaskId =? ", new String[]{String.valueOf(parentTaskId)}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                while (!cursor.isAfterLast()) {
                    Version version =  new Version();
                    version.setId(cursor.getLong(0));
                    version.setVersion(cursor.getInt(1));
                    version.setOverdue(cursor.getInt(2) > 0);
                    result.add(version);
                    cursor.moveToNext();
                }
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return result;
    }

    /**
     * Returns null when no child has this serverId. If several rows match, the last one read wins.
     */
    public Long getParentIdByChildId(long childId) {
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = null;

        Long result = null;
        try {
            cursor = db.query("executableTask", new String[]{"parentTaskId"}, "serverId=? ", new String[]{String.valueOf(childId)}, null, null, null, null);

            if (cursor != null && cursor.moveToFirst()) {
                while (!cursor.isAfterLast()) {
                    result = cursor.getLong(0);
                    cursor.moveToNext();
                }
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return result;
    }


    /**
     * Every template whose _id is not in ids is disabled. SQLite accepts an empty IN list, so an
     * empty array disables all templates.
     */
    public void disableTemplates(int[] ids) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < ids.length; i++) {
            sb.append(ids[i]);
            if (i + 1 < ids.length) {
                sb.append(", ");
            }
        }
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("enabled", false);
        db.update("templatesForm", values, "_id not in (" + sb.toString() + ")", null);
    }

    /**
     * Questions with no answers are removed first, so that points whose last question just went
     * are removed by the second delete. Only the second delete's SQLException is caught and
     * logged.
     */
    private void clearPointsWithoutQuestions() {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete("questionsForm", "_id not in (select questionFormId from answersForm)", null);
        try{
        db.delete("pointsForm", "_id not in (select pointFormId from questionsForm)", null);
        } catch (SQLException e){
            Logger.l(e);
        }
    }

    private void deleteAnswersByInstance(final long instanceId) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete("answersForm", "templateInstanceId = ?", new String[]{String.valueOf(instanceId)});
        clearPointsWithoutQuestions();
    }

    /**
     * longForQuery throws an SQLException when no row exists. templateId then stays 0 and the form
     * is inserted instead of updated. A null form returns 0 and writes nothing.
     */
    public int insertTemplateForm(final TemplateForm form) {
        int templateId = 0;
        if (form != null) {
            SQLiteDatabase db = this.getWritableDatabase();
            ContentValues values = TemplateFormMapper.getContentValues(form);
            try {
                templateId = (int) DatabaseUtils.longForQuery(db, "select _id from templatesForm where _id = ?", new String[]{String.valueOf(form.getId())});
            } catch (final SQLException e) {
                Logger.l("template not found");
            }
            if (templateId != 0) {
                db.update("templatesForm", values, "_id = ?", new String[]{String.valueOf(templateId)});
            } else {
                templateId = (int) db.insert("templatesForm", null, values);
            }
            // Groups are written with the id found or just inserted. After a failed insert that id
            // is -1.
            insertGroupsForm(form.getGroups(), templateId);
        }
        return templateId;
    }

    /**
     * Update if a row with this id exists, otherwise insert. A missing row makes the select throw,
     * which skips the update and goes to the insert.
     */
    public void insertTemplateInstance(int templateId, long id, Date integrationFileDate, Date lastChange) {
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            DatabaseUtils.longForQuery(db, "select _id from templatesInstanceFormTable where _id = ?", new String[]{String.valueOf(id)});
            db.update("templatesInstanceFormTable", TemplateInstanceFormMapper.getContentValues(templateId, id, integrationFileDate, lastChange, true), "_id = ?", new String[]{String.valueOf(id)});
        } catch (final SQLException e) {
            db.insert("templatesInstanceFormTable", null, TemplateInstanceFormMapper.getContentValues(templateId, id, integrationFileDate, lastChange, true));
        }
    }

    /**
     * The deletes run without a transaction, so a row already deleted stays deleted if a later
     * step fails. Errors are logged and not rethrown.
     */
    public void deleteFormInstance(int templateInstanceId) {
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            db.delete("templatesInstanceFormTable",
                    "_id = ?", new String[]{String.valueOf(templateInstanceId)});
            deleteAnswersByInstance(templateInstanceId);
            clearPointsWithoutQuestions();
        } catch (SQLException e) {
            Logger.l(e);
        }
    }

    /**
     * Does nothing when taskId is null. An existing queue entry is left as it is, and its state is
     * not overwritten. A null state leaves the state column out of the insert.
     */
    public void addFormInstanceToQueue(long formInstanceId, Long taskId, FormState state) {
        if(taskId == null) return;
        SQLiteDatabase db = this.getReadableDatabase();
        ContentValues values = new ContentValues();
        values.put("_id", formInstanceId);
        values.put("taskId", taskId);
        if (state != null) values.put("state", state.getState());
        try {
            DatabaseUtils.longForQuery(db, "select _id from templatesInstanceFormQueue where _id = ?", new String[]{String.valueOf(formInstanceId)});
        } catch (final SQLException e) {
            db.insert("templatesInstanceFormQueue", null, values);
        }
    }

    /**
     * state must not be null. If no queue row has this id, nothing changes.
     */
    public void updateStateFormInstance(long formInstanceId, FormState state) {
        ContentValues values = new ContentValues();
        values.put("state", state.getState());
        getWritableDatabase().update("templatesInstanceFormQueue", values, "_id = ?", new String[]{String.valueOf(formInstanceId)});
    }

    /**
     * Returns the first queued form for the task, or null when none exists or the query fails.
     * Try-with-resources closes the cursor.
     */
    public TemplateInstanceFormQueue getTemplateInstanceFormQueue(long taskId) {
        TemplateInstanceFormQueue formInstanceQueue = null;
        try (Cursor cursor = getReadableDatabase().query(
                "templatesInstanceFormQueue",
                null,
                "taskId = ?",
                new String[]{String.valueOf(taskId)},
                null, null, null);
        ) {
            if (cursor != null && cursor.moveToFirst()) {

                formInstanceQueue = TemplateInstanceFormQueueMapper.getTemplateInstanceFormQueue(cursor);
            }
        } catch (SQLiteException e) {
            Logger.l(e);
        }
        return formInstanceQueue;
    }

}
