package ru.privitro.wrs.tasks;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import ru.privitro.wrs.core.data.CoreTaskDB;
import ru.privitro.wrs.core.net.model.ExecutableTask;
import ru.privitro.wrs.core.net.model.TaskListItem;
import ru.privitro.wrs.core.net.model.Version;
import ru.privitro.wrs.core.net.model.tasks.GoodWithLeftoverResponse;
import ru.privitro.wrs.manualTasks.ManualTaskViewModel;
import ru.privitro.wrs.manualTasks.TaskTypeE;

/**
 * Local database for manual tasks, exemplars and executable tasks.
 */
public class TaskDb
        extends CoreTaskDB
{

    public ManualTaskViewModel getManualTaskById(
            Long id)
    {

        SQLiteDatabase db = getReadableDatabase();
        Cursor c = null;

        try
        {
            c = db.query("manualTask", null,
                         "serverId=?",
                         new String[]{String.valueOf(id)}, null,
                         null, null);
            if (c != null && c.moveToFirst())
            {
                // Integer flag columns become booleans through > 0. Only the first row matching
                // serverId is used, not _id. The periodic column feeds two consecutive boolean
                // arguments.
                ManualTaskViewModel task = new ManualTaskViewModel(c.getLong(c.getColumnIndexOrThrow(
                        "_id")),
                                                                   c.getInt(
                                                                           c.getColumnIndexOrThrow(
                                                                                   "serverId")),
                                                                   c.getInt(c.getColumnIndexOrThrow(
                                                                           "version")),
                                                                   c.getInt(c.getColumnIndexOrThrow(
                                                                           "grouped")) > 0,
                                                                   c.getString(
                                                                           c.getColumnIndexOrThrow(
                                                                                   "name")),
                                                                   c.getString(
                                                                           c.getColumnIndexOrThrow(
                                                                                   "status")),
                                                                   c.getString(
                                                                           c.getColumnIndexOrThrow(
                                                                                   "description")),
                                                                   c.getInt(c.getColumnIndexOrThrow(
                                                                           "authorId")),
                                                                   c.getString(
                                                                           c.getColumnIndexOrThrow(
                                                                                   "authorName")),
                                                                   c.getString(
                                                                           c.getColumnIndexOrThrow(
                                                                                   "executorName")),
                                                                   c.getString(
                                                                           c.getColumnIndexOrThrow(
                                                                                   "observerName")),
                                                                   c.getString(
                                                                           c.getColumnIndexOrThrow(
                                                                                   "escalation")),
                                                                   c.getLong(c.getColumnIndexOrThrow(
                                                                           "createDate")),
                                                                   c.getLong(c.getColumnIndexOrThrow(
                                                                           "closeDate")), null,
                                                                   c.getLong(c.getColumnIndexOrThrow(
                                                                           "deadlineDate")),
                                                                   c.getInt(c.getColumnIndexOrThrow(
                                                                           "totalCount")),
                                                                   c.getInt(c.getColumnIndexOrThrow(
                                                                           "closedCount")),
                                                                   c.getInt(c.getColumnIndexOrThrow(
                                                                           "attachmentsRequired")) >
                                                                           0,
                                                                   c.getString(
                                                                           c.getColumnIndexOrThrow(
                                                                                   "role")),
                                                                   null, null,
                                                                   null, null,
                                                                   null, null,
                                                                   null, null, 0, "", "",
                                                                   c.getString(
                                                                           c.getColumnIndexOrThrow(
                                                                                   "taskType")),
                                                                   false, 0, c.getInt(
                        c.getColumnIndexOrThrow(
                                "periodic")) > 0,
                                                                   c.getInt(c.getColumnIndexOrThrow(
                                                                           "periodic")) > 0, false,
                                                                   false, false,
                                                                   c.getInt(c.getColumnIndexOrThrow(
                                                                           "isGalleryProhibited")) >
                                                                           0,
                                                                   c.getInt(c.getColumnIndexOrThrow(
                                                                           "deadlineByLocalTime")) >
                                                                           0,
                                                                   c.getInt(c.getColumnIndexOrThrow(
                                                                           "overdue")) > 0,
                                                                   c.getInt(c.getColumnIndexOrThrow(
                                                                           "overdueResponseCount")));
                // The schedule is set only for periodic tasks with a non-empty schedule. The
                // periodic close date is set only when closeDate is positive. Otherwise these
                // setters are not called.
                if (c.getInt(c.getColumnIndexOrThrow("periodic")) > 0)
                {
                    String periodicTaskSchedule = c.getString(
                            c.getColumnIndexOrThrow("periodicTaskSchedule"));
                    if (!TextUtils.isEmpty(periodicTaskSchedule))
                    {
                        task.setPeriodicTaskSchedule(periodicTaskSchedule);
                    }
                    if (c.getLong(c.getColumnIndexOrThrow("closeDate")) > 0)
                    {
                        task.setPeriodicTaskCloseDate(
                                c.getLong(c.getColumnIndexOrThrow("closeDate")));
                    }
                }
                return task;
            }
        }
        finally
        {
            if (c != null)
            {
                c.close();
            }
        }
        return null;
    }

    public TaskTypeE getManualTaskType(
            Long manualTaskId)
    {
        SQLiteDatabase db = getReadableDatabase();
        Cursor c = null;

        try
        {
            c = db.query("manualTask",
                         new String[]{"serverId", "taskType"}, "serverId=?",
                         new String[]{String.valueOf(
                                 manualTaskId)}, null,
                         null, null);
            if (c != null && c.moveToFirst())
            {
                // Index 1 is taskType because of the projection order above. The method returns
                // null when no row has this server id.
                return TaskTypeE.fromString(c.getString(1));
            }
        }
        finally
        {
            if (c != null)
            {
                c.close();
            }
        }
        return null;
    }

    public List<Long> getManualTaskIdsBy(TaskTypeE type)
    {
        List<Long> ids = new ArrayList<>();

        SQLiteDatabase db = getReadableDatabase();
        Cursor c = null;
        try
        {
            c = db.query("manualTask",
                         new String[]{"serverId"}, "taskType=?",
                         new String[]{type.toString()}, null,
                         null, null);
            if (c != null && c.moveToFirst())
            {
                while (!c.isAfterLast())
                {
                    ids.add(c.getLong(c.getColumnIndexOrThrow("serverId")));
                    c.moveToNext();
                }
            }
        }
        catch (Exception exc)
        {
            // Any failure is logged and the ids gathered so far are returned. A null type also
            // lands here, since type.toString() runs inside the try.
            Log.e("DB manualTask", "error while select manualTaskIds by TaskType");
            exc.printStackTrace();
        }
        finally
        {
            if (c != null)
            {
                c.close();
            }
        }

        return ids;
    }

    public List<Version> getManualTaskVersions()
    {
        List<Version> versions = new ArrayList<>();

        SQLiteDatabase db = getReadableDatabase();
        Cursor c = null;
        try
        {
            c = db.query("manualTask",
                         new String[]{"serverId", "version", "overdue"}, null,
                         null, null, null, null);
            if (c != null && c.moveToFirst())
            {
                while (!c.isAfterLast())
                {
                    Version version = new Version();
                    // Indexes 0, 1 and 2 follow the projection order serverId, version, overdue,
                    // so reordering the projection means changing them too. An empty table gives
                    // an empty list.
                    version.setId(c.getLong(0));
                    version.setVersion(c.getInt(1));
                    version.setOverdue(c.getInt(2) > 0);
                    versions.add(version);
                    c.moveToNext();
                }
            }
        }
        finally
        {
            if (c != null)
            {
                c.close();
            }
        }
        return versions;
    }

    public List<Version> getExecutableTasksVersions()
    {
        List<Version> versions = new ArrayList<>();

        SQLiteDatabase db = getReadableDatabase();
        Cursor c = null;
        try
        {
            c = db.query("executableTask",
                         new String[]{"serverId", "version", "overdue"}, null,
                         null, null, null, null);
            if (c != null && c.moveToFirst())
            {
                while (!c.isAfterLast())
                {
                    Version version = new Version();
                    // Same column layout as getManualTaskVersions, read from executableTask.
                    version.setId(c.getLong(0));
                    version.setVersion(c.getInt(1));
                    version.setOverdue(c.getInt(2) > 0);
                    versions.add(version);
                    c.moveToNext();
                }
            }
        }
        finally
        {
            if (c != null)
            {
                c.close();
            }
        }
        return versions;
    }

    public Version getOneManualTaskVersion(long manualTaskId)
    {
        SQLiteDatabase db = getReadableDatabase();
        Cursor c = null;
        try
        {
            c = db.query("manualTask",
                         new String[]{"serverId", "version", "overdue"}, "serverId =?",
                         new String[]{String.valueOf(manualTaskId)},
                         null, null,
                         null);
            if (c != null && c.moveToFirst())
            {
                Version version = new Version();
                // The method returns null when no row has this server id.
                version.setId(c.getLong(0));
                version.setVersion(c.getInt(1));
                version.setOverdue(c.getInt(2) > 0);
                return version;
            }
        }
        finally
        {
            if (c != null)
            {
                c.close();
            }
        }
        return null;
    }

    public void deleteFromManualTaskCascade(long manualTaskId)
    {
        // remove manual task cascade including related executable tasks
        SQLiteDatabase db = getWritableDatabase();
        try
        {
            db.beginTransaction();
            // Template instances are found through executableTask rows that point at this parent,
            // so they must be removed before those rows are deleted. If the two steps were
            // swapped, nothing would lead to the instances any more. The two deletes below share
            // one transaction, so they commit together or not at all.
            deleteTemplateInstance(manualTaskId, db);
            db.delete("executableTask",
                      "parentTaskId=?",
                      new String[]{String.valueOf(manualTaskId)});
            db.delete("manualTask", "serverId=?",
                      new String[]{String.valueOf(manualTaskId)});
            // Without this mark, endTransaction rolls back every delete above.
            db.setTransactionSuccessful();
        }
        finally
        {
            db.endTransaction();
        }
    }

    private void deleteTemplateInstance(long manualTaskId, SQLiteDatabase db)
    {
        Cursor cursor = null;

        try
        {
            cursor = db.query("executableTask", new String[]{ "templateInstanceId" }, "parentTaskId = ?", new String[]{ String.valueOf(manualTaskId) }, null, null, null);
            // From the position before the first row, moveToNext lands on the first row, so this
            // acts like moveToFirst.
            if (cursor != null && cursor.moveToNext())
            {
                while (!cursor.isAfterLast())
                {
                    int instanceId = cursor.getInt(cursor.getColumnIndexOrThrow("templateInstanceId"));
                    // Rows whose templateInstanceId reads as 0 are skipped, and no form deletion
                    // runs for them.
                    if (instanceId != 0)
                    {
                        deleteFormInstance(instanceId);
                    }
                    cursor.moveToNext();
                }
            }
        }
        finally
        {
            if (cursor != null)
            {
                cursor.close();
            }
        }
    }

    public void updateSingleManualTaskExemplar(TaskListItem task)
    {
        // Tasks without an exemplar template id are ignored. A single task goes through the same
        // path as a batch.
        if (task == null || task.getExemplarTaskTemplateId() == null)
        {
            return;
        }
        List<TaskListItem> tasks = new ArrayList<>();
        tasks.add(task);
        updateManualTaskExemplars(tasks);
    }

    public void updateManualTaskExemplars(List<TaskListItem> tasks)
    {
        SQLiteDatabase db = getWritableDatabase();

        // A null or empty list changes nothing. Each task is cascade-deleted from manualTask and
        // then upserted into manualTaskExemplars.
        if (tasks == null || tasks.isEmpty())
        {
            return;
        }

        for (TaskListItem manualTask : tasks)
        {

            // This cascade commits in its own transaction before the exemplar upsert begins. A
            // failing upsert therefore does not bring back the removed manualTask row, its
            // executable tasks or their form instances. getId() must not be null here.
            deleteFromManualTaskCascade(manualTask.getId().intValue());

            try
            {
                db.beginTransaction();

                ContentValues cv = new ContentValues();
                cv.put("templateTaskId", manualTask.getExemplarTaskTemplateId());
                cv.put("serverId", manualTask.getId());
                cv.put("version", manualTask.getVersion());
                cv.put("grouped", manualTask.getGrouped());
                cv.put("name", manualTask.getName());
                cv.put("status", manualTask.getStatus());
                cv.put("description", manualTask.getDescription());
                cv.put("authorId", manualTask.getAuthorId());
                cv.put("authorName", manualTask.getAuthorName());
                cv.put("executorName", manualTask.getExecutorName());
                cv.put("observerName", manualTask.getObserverName());
                cv.put("escalation", manualTask.getEscalation());
                cv.put("createDate", manualTask.getCreateDate());
                cv.put("deadlineDate", manualTask.getDeadlineDate());
                cv.put("closeDate", manualTask.getCloseDate());
                cv.put("totalCount", manualTask.getTotalCount());
                cv.put("closedCount", manualTask.getClosedCount());
                cv.put("role", manualTask.getUserRole());
                cv.put("attachmentsRequired", manualTask.getAttachmentsRequired());
                cv.put("attachmentsCount", manualTask.getAttachmentsCount());
                cv.put("taskType", manualTask.getTaskType());

                // update existing exemplar
                int updated = db.update("manualTaskExemplars", cv,
                                        "serverId=?",
                                        new String[]{String.valueOf(manualTask.getId())}
                                       );
                // An update matching no row means the exemplar is new, so the same values are
                // inserted. Each task has its own transaction, so earlier tasks stay committed if
                // a later one fails.
                if (updated == 0)
                {
                    // insert new exemplar
                    db.insert("manualTaskExemplars", null, cv);
                }

                db.setTransactionSuccessful();
            }
            finally
            {
                db.endTransaction();
            }
        }

    }

    public List<Version> getManualTaskExemplarVersions()
    {
        List<Version> versions = new ArrayList<>();

        SQLiteDatabase db = getReadableDatabase();
        Cursor c = null;
        try
        {
            c = db.query("manualTaskExemplars",
                    new String[]{"serverId", "version"}, null,
                    null, null, null, null);
            if (c != null && c.moveToFirst())
            {
                while (!c.isAfterLast())
                {
                    Version version = new Version();
                    // The projection has no overdue column, so overdue is never set on exemplar
                    // versions.
                    version.setId(c.getLong(0));
                    version.setVersion(c.getInt(1));
                    versions.add(version);
                    c.moveToNext();
                }
            }
        }
        finally
        {
            if (c != null)
            {
                c.close();
            }
        }
        return versions;
    }

    public ManualTaskViewModel getManualTaskExemplarById(
            Long id)
    {

        SQLiteDatabase db = getReadableDatabase();
        Cursor c = null;

        try
        {
            c = db.query("manualTaskExemplars", null,
                         "serverId=?",
                         new String[]{String.valueOf(id)}, null,
                         null, null);
            if (c != null && c.moveToFirst())
            {
                // Compared with getManualTaskById, the argument read there from periodic is false
                // here, and the next one comes from the urgent column.
                ManualTaskViewModel task = new ManualTaskViewModel(c.getLong(c.getColumnIndexOrThrow(
                                                                           "_id")),
                                                                   c.getInt(
                                                                           c.getColumnIndexOrThrow(
                                                                                   "serverId")),
                                                                   c.getInt(c.getColumnIndexOrThrow(
                                                                           "version")),
                                                                   c.getInt(c.getColumnIndexOrThrow(
                                                                           "grouped")) > 0,
                                                                   c.getString(
                                                                           c.getColumnIndexOrThrow(
                                                                                   "name")),
                                                                   c.getString(
                                                                           c.getColumnIndexOrThrow(
                                                                                   "status")),
                                                                   c.getString(
                                                                           c.getColumnIndexOrThrow(
                                                                                   "description")),
                                                                   c.getInt(c.getColumnIndexOrThrow(
                                                                           "authorId")),
                                                                   c.getString(
                                                                           c.getColumnIndexOrThrow(
                                                                                   "authorName")),
                                                                   c.getString(
                                                                           c.getColumnIndexOrThrow(
                                                                                   "executorName")),
                                                                   c.getString(
                                                                           c.getColumnIndexOrThrow(
                                                                                   "observerName")),
                                                                   c.getString(
                                                                           c.getColumnIndexOrThrow(
                                                                                   "escalation")),
                                                                   c.getLong(c.getColumnIndexOrThrow(
                                                                           "createDate")),
                                                                   c.getLong(c.getColumnIndexOrThrow(
                                                                           "closeDate")), null,
                                                                   c.getLong(c.getColumnIndexOrThrow(
                                                                           "deadlineDate")),
                                                                   c.getInt(c.getColumnIndexOrThrow(
                                                                           "totalCount")),
                                                                   c.getInt(c.getColumnIndexOrThrow(
                                                                           "closedCount")),
                                                                   c.getInt(c.getColumnIndexOrThrow(
                                                                           "attachmentsRequired")) >
                                                                           0,
                                                                   c.getString(
                                                                           c.getColumnIndexOrThrow(
                                                                                   "role")),
                                                                   null, null,
                                                                   null, null,
                                                                   null, null,
                                                                   null, null, 0, "", "",
                                                                   c.getString(
                                                                           c.getColumnIndexOrThrow(
                                                                                   "taskType")),
                                                                   false, 0, false,
                                                                   c.getInt(c.getColumnIndexOrThrow(
                                                                           "urgent")) > 0,
                                                                   false, false,
                                                                   false,
                                                                   c.getInt(c.getColumnIndexOrThrow(
                                                                           "isGalleryProhibited")) >
                                                                           0,
                                                                   c.getInt(c.getColumnIndexOrThrow(
                                                                           "deadlineByLocalTime")) >
                                                                           0,
                                                                   c.getInt(c.getColumnIndexOrThrow(
                                                                           "overdue")) > 0,
                                                                   c.getInt(c.getColumnIndexOrThrow(
                                                                           "overdueResponseCount")));
                // templateTaskId is read only for exemplar rows.
                task.setTemplateTaskId(c.getLong(c.getColumnIndexOrThrow("templateTaskId")));
                return task;
            }
        }
        finally
        {
            if (c != null)
            {
                c.close();
            }
        }
        return null;
    }

    public void deleteFromManualTaskExemplarsCascade(long manualTaskId)
    {
        // remove manual task exemplars cascade
        SQLiteDatabase db = getWritableDatabase();
        try
        {
            db.beginTransaction();
            // Only the exemplar row is removed here; executableTask rows are not touched.
            db.delete("manualTaskExemplars", "serverId=?",
                      new String[]{String.valueOf(manualTaskId)}
                     );
            db.setTransactionSuccessful();
        }
        finally
        {
            db.endTransaction();
        }
    }

    /**
     * synchronized serialises batch calls on this instance, but direct calls to
     * updateExecutableTaskSingle are not covered. Every child gets the same parentTaskId and
     * isLast and is committed separately. A null or empty list does nothing.
     */
    public synchronized void updateExecutableTask(
            List<ExecutableTask> childTasks,
            long parentTaskId, boolean isLast)
    {

        if (childTasks == null || childTasks.isEmpty())
        {
            return;
        }

        for (ExecutableTask task : childTasks)
        {
            updateExecutableTaskSingle(task, parentTaskId, isLast);
        }
    }

    public void updateGoods(long taskId, List<GoodWithLeftoverResponse> goods) {
        // Goods are tied to taskId and stored through the DAO rather than through this
        // SQLiteDatabase.
        getGoodDao().insertAndUpdateAll(GoodWithLeftoverResponse.getGoodEntityList(taskId, goods));
    }

    public void updateExecutableTaskSingle(
            ExecutableTask task,
            long parentTaskId, boolean isLast)
    {
        SQLiteDatabase db = getWritableDatabase();

        // A null task writes nothing.
        if (task == null)
        {
            return;
        }

        try
        {
            db.beginTransaction();

            ContentValues cv = new ContentValues();
            cv.put("parentTaskId", parentTaskId);
            cv.put("serverId", task.getId());
            cv.put("version", task.getVersion());
            cv.put("status", task.getStatus());
            cv.put("executorId", task.getExecutorId());
            cv.put("executorName", task.getExecutorName());
            cv.put("region", task.getRegion());
            cv.put("division", task.getDivision());
            cv.put("observerId", task.getObserverId());
            cv.put("observerName", task.getObserverName());
            cv.put("startDate", task.getStartDate());
            cv.put("closeDate", task.getCloseDate());
            cv.put("comment", task.getComment());
            // Overdue, and result further down, are put only when non-null. An update then keeps
            // their stored values instead of clearing them.
            if (task.getOverdue() != null)
            {
                cv.put("overdue", task.getOverdue());
            }
            cv.put("attachmentsCount", task.getAttachmentsCount());
            cv.put("minAttachmentsCount", task.getMinAttachmentsCount());
            cv.put("executorsCommentRequired",
                   task.getExecutorsCommentRequired());
            cv.put("canReturnToExecution",
                   task.getCanReturnToExecution());
            cv.put("canClose", task.getCanClose());
            cv.put("templateInstanceId", task.getFormId());
            cv.put("shopName", task.getShopName());
            cv.put("shopId", task.getShopId());
            cv.put("isLast", isLast);
            cv.put("supervisorComment", task.getSupervisorComment());
            cv.put("deadlineDate", task.getDeadlineDate());
            // result is stored with a "%" suffix
            if (task.getFormResult() != null)
            {
                // For example, a form result of 80 is stored as "80%".
                cv.put("result", task.getFormResult() + "%");
            }

            //update existing child task
            int updated = db.update("executableTask", cv,
                                    "serverId=?",
                                    new String[]{String.valueOf(task.getId())}
                                   );
            // Rows are keyed by serverId: a zero update count means no row exists yet, so the same
            // values are inserted.
            if (updated == 0)
            {
                //insert new child task
                db.insert("executableTask", null, cv);
                // Goods are written only when the task row is new. Updating an existing row leaves
                // its goods as they were.
                if (task.getGoods() != null) {
                    updateGoods(task.getId().intValue(), task.getGoods());
                }
            }

            db.setTransactionSuccessful();
        }
        finally
        {
            db.endTransaction();
        }

    }

    public void updateStartOrCloseDate(
            long executiveTaskId, Date originalStarDate, Date originalCloseDate)
    {
        SQLiteDatabase db = getWritableDatabase();

        ContentValues cv = new ContentValues();
        if (originalStarDate != null)
        {
            cv.put("startDate", originalStarDate.getTime());
        }
        if (originalCloseDate != null)
        {
            cv.put("closeDate", originalCloseDate.getTime());
        }

        // When both dates are null cv is empty, and SQLiteDatabase.update rejects empty values
        // with IllegalArgumentException. At least one date must be given. Dates are stored as
        // epoch milliseconds, and a null date leaves its column unchanged.
        db.update("executableTask", cv,
                  "serverId = ?",
                  new String[]{String.valueOf(executiveTaskId)}
                 );

    }

    public void updateChildTaskStatus(long taskId, String newStatus)
    {
        SQLiteDatabase db = getWritableDatabase();
        try
        {
            // A missing task updates no rows and is not reported.
            db.beginTransaction();
            ContentValues cv = new ContentValues();
            cv.put("status", newStatus);
            db.update(
                    "executableTask", cv, "serverId=?", new String[]{String.valueOf(taskId)}
                     );
            db.setTransactionSuccessful();
        }
        finally
        {
            db.endTransaction();
        }
    }

    public void updateExecutableTaskAttachmentsCount(long taskId, int count)
    {
        // count is a delta added to the stored count, except that 0 resets the column. For
        // example, a stored 3 with count 2 stores 5, while count 0 stores 0 whatever was stored
        // before. The stored value is read before the transaction below starts.
        if (count != 0)
        {
            count += getExecutableTaskAttachmentsCount(taskId);
        }

        SQLiteDatabase db = getWritableDatabase();
        try
        {
            db.beginTransaction();
            ContentValues cv = new ContentValues();
            cv.put("attachmentsCount", count);
            db.update("executableTask", cv,
                      "serverId=?",
                      new String[]{String.valueOf(taskId)}
                     );
            db.setTransactionSuccessful();
        }
        finally
        {
            db.endTransaction();
        }
    }

    public void updateFormResult(long taskId, String sum)
    {
        SQLiteDatabase db = getWritableDatabase();

        ContentValues cv = new ContentValues();
        // Unlike updateExecutableTaskSingle, no "%" suffix is added here, so sum is stored exactly
        // as passed.
        cv.put("result", sum);
        db.update(
                "executableTask", cv, "serverId = ?", new String[]{String.valueOf(taskId)}
                 );
    }

    // Clears the form result and removes the task's form instances,
    // unless the task was closed by the system
    public void deleteInstanceByTaskId(long taskId)
    {
        SQLiteDatabase db = getWritableDatabase();

        // A task closed by the system keeps both its form result and its instances.
        if (taskWasClosedBySystem(taskId))
        {
            return;
        }

        // The result is reset first, then each instance loses its questions and answers before the
        // instance itself is deleted. These steps share no transaction, so a failure part way
        // leaves the earlier deletions in place.
        resetFormResult(db, taskId);
        // Instances are found through executable tasks whose parentTaskId equals taskId, not
        // through the row whose serverId is taskId.
        List<Long> instanceIds = getInstancesByTaskId(taskId);
        for (long instanceId : instanceIds)
        {
            deleteQuestionsForm(db, instanceId);
            deleteAnswersByInstance(instanceId);
            deleteTemplateInstanceForm(db, instanceId);
        }
    }

    private List<Long> getInstancesByTaskId(long id)
    {
        List<Long> instanceIds = new ArrayList<>();

        SQLiteDatabase db = getReadableDatabase();
        // Try-with-resources closes the cursor on every path, including the early return. Null
        // instance ids are filtered out in SQL, so only stored ids are collected.
        try (Cursor cursor = db.query("executableTask",
                new String[] { "templateInstanceId" },
                "parentTaskId = ? and templateInstanceId is not null",
                new String[]{String.valueOf(id)}, null,
                null, null))
        {
            if (cursor == null || !cursor.moveToFirst())
            {
                return instanceIds;
            }

            while (!cursor.isAfterLast())
            {
                instanceIds.add(cursor.getLong(cursor.getColumnIndexOrThrow("templateInstanceId")));
                cursor.moveToNext();
            }
        }

        return instanceIds;
    }

}
