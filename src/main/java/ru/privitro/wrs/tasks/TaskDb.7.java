package ru.privitro.wrs.tasks;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;
import java.util.ArrayList;
import java.util.List;

import ru.privitro.wrs.core.data.CoreTaskDB;
import ru.privitro.wrs.core.net.model.forms.TemplateForm;
import ru.privitro.wrs.manualTasks.ManualTaskViewModel;
import ru.privitro.wrs.manualTasks.RoleE;
import ru.privitro.wrs.manualTasks.TaskFilterHelper;

/**
 * Task queries over the shared task database. Every cursor is closed in finally, even when reading
 * a row throws.
 */
public class TaskDb extends CoreTaskDB {

    private static final String RESULT = "result";

    private void deleteTemplateInstanceForm(SQLiteDatabase db, long serverId) {
        // The server id is matched against the _id column.
        db.delete("templatesInstanceFormTable", "_id = ?", new String[]{String.valueOf(serverId)});
    }

    private boolean taskWasClosedBySystem(long serverId){
        SQLiteDatabase db = getReadableDatabase();
        boolean ret = false;
        Cursor cursor = null;
        try {
            // Returns false when no manual task has this server id.
            cursor = db.query("manualTask", new String[]{"wasClosedBySystem"}, "serverId = ?", new String[]{String.valueOf(serverId)}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                ret = cursor.getInt(cursor.getColumnIndexOrThrow("wasClosedBySystem")) > 0;
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return ret;
    }

    private void resetFormResult(SQLiteDatabase db, long taskId) {
        ContentValues cv = new ContentValues();
        cv.put(RESULT, "");
        // Every executable task under this parent gets an empty-string result, not NULL.
        db.update("executableTask", cv, "parentTaskId = ?", new String[]{String.valueOf(taskId)});
    }

    private void deleteQuestionsForm(SQLiteDatabase db, long instanceId) {
        // Removes the question forms referenced by this instance's answers; the answersForm rows
        // themselves are left in place.
        db.delete("questionsForm", "_id in (select questionFormId from answersForm where templateInstanceId = ?)", new String[]{String.valueOf(instanceId)});
    }

    public boolean getIsExecutableTaskClosedById(Long taskId) {
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = null;
        boolean taskStatus = false;
        try {
            cursor = db.query("executableTask", null, "serverId=?", new String[]{String.valueOf(taskId)}, null, null, null);
            if ((cursor != null) && (cursor.moveToFirst())) {
                String status = cursor.getString(cursor.getColumnIndexOrThrow("status"));
                // This is a substring test, so any status text containing "CLOSED" counts as
                // closed; null or no row gives false.
                if ((status != null) && (status.contains("CLOSED")))
                    taskStatus = true;
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return taskStatus;
    }

    public int getExecutableTaskAttachmentsCount(Long taskId){
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = null;
        int atachmentsCount = 0;
        try {
            cursor = db.query("executableTask", null, "serverId=?", new String[]{String.valueOf(taskId)}, null, null, null);
            if ((cursor != null) && (cursor.moveToFirst())) {
                // 0 when the task is missing or the column is null.
                atachmentsCount = cursor.getInt(cursor.getColumnIndexOrThrow("attachmentsCount"));
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return atachmentsCount;
    }

    public boolean getIsExecutableTaskClosedLocallyById(Long taskId){
        StringBuilder sb = new StringBuilder();
        sb.append("SELECT CASE ");
        sb.append("WHEN (cts.type = 1) THEN 'CLOSED' ");
        sb.append("WHEN (cts.type = 0) THEN 'IN_PROGRESS' ");
        sb.append("WHEN (cts.type is null) THEN et.status ");
        sb.append("END as aggregatedStatus ");
        sb.append("FROM executableTask et ");
        // This is an inner join, so a task with no childTaskStatuses row returns no row and the
        // method answers false. The "type is null" branch only applies when such a row exists with
        // a null type.
        sb.append("JOIN childTaskStatuses cts on cts.childId = et.serverId ");
        sb.append("where et.serverId = ");
        sb.append(taskId);

        Log.d("Valo", sb.toString());
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = null;
        boolean taskStatus = false;
        try {
            cursor = db.rawQuery(sb.toString(), null);
            if ((cursor != null) && (cursor.moveToFirst())) {
                String status = cursor.getString(cursor.getColumnIndexOrThrow("aggregatedStatus"));
                if ((status != null) && (status.contains("CLOSED")))
                    taskStatus = true;
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return taskStatus;
    }

    public RoleE getRoleByFormId(int id) {
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = null;
        try {
            // The "?" sits inside the join condition, not in a WHERE clause, and the selection
            // args still bind to it. Rows are grouped per manual task, and only the first group's
            // role is read. A role text with no matching RoleE constant makes valueOf throw
            // IllegalArgumentException.
            cursor = db.query("manualTask mt join executableTask et on (et.parentTaskId = mt.serverId and et.templateInstanceId = ?)", new String[]{"role"},
                    null, new String[]{String.valueOf(id)}, "mt.serverId", null, null);
            if ((cursor != null) && (cursor.moveToFirst())) {
                String role = cursor.getString(cursor.getColumnIndexOrThrow("role"));
                if (TextUtils.isEmpty(role)) return null;
                else {
                    // The stored role is upper-cased before lookup, so any letter case matches a
                    // constant.
                    return RoleE.valueOf(role.toUpperCase());
                }
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    public ArrayList<ManualTaskViewModel> getAllManualWithExecutableTasks(String roles, String statuses, String taskType, boolean onlyOverdue, String filter, List<String> level, TaskFilterHelper taskFilterHelper, Boolean ROUTED_TASKS, boolean is_search, boolean periodic, boolean urgent, String byExecutor, String byAuthor, String byObserver, Integer count, Integer offset) {

        ArrayList<ManualTaskViewModel> manualTaskViewModels = new ArrayList<>();
        StringBuilder selection = new StringBuilder();
        // values bound to the "?" placeholders of the selection, in order
        List<String> selectionArgs = new ArrayList<>();
        boolean isStandaloneLevelOverdueCondition = false;

        // roles, statuses and taskType are pasted into IN (...) as given, so callers pass ready
        // quoted, comma-separated lists. Roles are compared with lower(role), so their entries
        // must be lowercase.
        selection.append(roles.isEmpty() ? "" : "lower(role) in (" + roles + ") ");
        if (!statuses.isEmpty() || onlyOverdue) {
            selection.append(selection.length() > 0 ? " AND " : "");
            selection.append("(");
            if (!statuses.isEmpty()) {
                selection.append("aggregateStatus in (");
                selection.append(statuses);
                selection.append(") ");
                // The flag only records that a status clause was written, so the overdue test
                // needs AND. With statuses "'OPEN'" and onlyOverdue this gives "(aggregateStatus
                // in ('OPEN')  AND overdue = 1)".
                isStandaloneLevelOverdueCondition = true;
            }
            if (onlyOverdue) {
                if (isStandaloneLevelOverdueCondition)
                    selection.append(" AND ");
                selection.append("overdue");
                selection.append(" = ");
                selection.append("1");
            }
            selection.append(")");
        }
        if (level != null && level.size() > 0) {
            selection.append(selection.length() > 0 ? " AND " : "");
            StringBuilder levelFilter = new StringBuilder();
            for (int i = 0; i < level.size(); i++) {
                levelFilter.append("?");
                selectionArgs.add(String.valueOf(level.get(i)));
                if (i < level.size() - 1) {
                    levelFilter.append(",");
                }

            }
            selection.append("(level in (");
            selection.append(levelFilter.toString());
            // Rows with a null level always pass the level filter.
            selection.append(") or level is null) ");

        }
        if (!taskType.isEmpty()) {
            selection.append(selection.length() > 0 ? " AND " : "");
            selection.append("taskType IN (" + taskType + ") ");
        }
        if (ROUTED_TASKS != null) {
            if (ROUTED_TASKS) {
                selection.append(selection.length() > 0 ? " AND " : "");
                // IS is null-safe equality in SQLite, so "is not 'ROUTED'" also keeps rows whose
                // taskType is null.
                selection.append("taskType is 'ROUTED' ");
            } else {
                selection.append(selection.length() > 0 ? " AND " : "");
                selection.append("taskType is not 'ROUTED' ");
            }
        }
        if (periodic) {
            selection.append(selection.length() > 0 ? " AND " : "");
            selection.append("periodic is not null ");
            selection.append("and periodic = 1");
        }
        if (urgent) {
            selection.append(selection.length() > 0 ? " AND " : "");
            selection.append("urgent is not null ");
            selection.append("and urgent = 1");
        }
        // filter is used in one of two ways: as text matched against the search column, or, when
        // is_search is set, as a server id (see below).
        if (!filter.isEmpty() && !is_search) {
            selection.append(selection.length() > 0 ? " AND " : "");
            selection.append("search like '%' || ? || '%' ");
            selectionArgs.add(filter);
        }

        if (taskFilterHelper != null) {
            if (taskFilterHelper.createdFrom != null) {
                selection.append(selection.length() > 0 ? " AND " : "");
                selection.append("createDate >= ");
                // Bounds are written as raw numbers and must use the same units as the stored date
                // columns.
                selection.append(String.valueOf(taskFilterHelper.createdFrom));
            }
            if (taskFilterHelper.createdTo != null) {
                selection.append(selection.length() > 0 ? " AND " : "");
                selection.append("createDate <= ");
                selection.append(String.valueOf(taskFilterHelper.createdTo));
            }
            if (taskFilterHelper.deadlineFrom != null) {
                selection.append(selection.length() > 0 ? " AND " : "");
                selection.append("deadlineDate >= ");
                selection.append(String.valueOf(taskFilterHelper.deadlineFrom));
            }
            if (taskFilterHelper.deadlineTo != null) {
                selection.append(selection.length() > 0 ? " AND " : "");
                selection.append("deadlineDate <= ");
                selection.append(String.valueOf(taskFilterHelper.deadlineTo));
            }
            if (taskFilterHelper.grouped != null) {
                selection.append(selection.length() > 0 ? " AND " : "");
                selection.append("grouped = ");
                selection.append(taskFilterHelper.grouped ? "1" : "0");
            }
        }
        if (is_search && !TextUtils.isEmpty(filter)) {
            selection.append(selection.length() > 0 ? " AND " : "");
            // Non-numeric text casts to 0 in SQLite, so such a filter matches no ordinary server
            // id.
            selection.append("serverId = CAST(? AS INTEGER)");
            selectionArgs.add(filter);
        }

        if (byExecutor != null && !byExecutor.isEmpty()) {
            selection.append(selection.length() > 0 ? " AND " : "");
            selection.append("executorName LIKE ('%' || ? || '%')");
            selectionArgs.add(byExecutor);
        }
        if (byAuthor != null && !byAuthor.isEmpty()) {
            selection.append(selection.length() > 0 ? " AND " : "");
            selection.append("authorName LIKE ('%' || ? || '%')");
            selectionArgs.add(byAuthor);
        }
        if (byObserver != null && !byObserver.isEmpty()) {
            selection.append(selection.length() > 0 ? " AND " : "");
            selection.append("observerName LIKE ('%' || ? || '%')");
            selectionArgs.add(byObserver);
        }

        StringBuilder query = new StringBuilder();
        query.append("SELECT *, ");
        // The search column exists only when filter is non-empty, and the text-search condition
        // below is added under the same test. For the executor role the child task id comes first,
        // otherwise the server id. In SQLite, || with any NULL part yields NULL, so such a row
        // never matches the LIKE.
        query.append(filter.isEmpty() ? "" : "(case when (lower(role) = 'executor') then childTaskId else serverId end || name || authorName || executorName) as search, ");
        // Open and in-progress tasks sort first (0), then urgent before non-urgent, then the
        // earliest deadline.
        query.append("CASE");
        query.append("   WHEN aggregateStatus = 'OPEN' or aggregateStatus = 'IN_PROGRESS' THEN 0");
        query.append("   ELSE 1 ");
        query.append("END as sortOrder ");
        query.append("FROM ");
        query.append("manualWithExecutableTasksView");
        query.append(" WHERE ");
        query.append(selection.toString());
        query.append(" ORDER BY sortOrder, urgent DESC, deadlineDate ASC");
        // SQLite "LIMIT a,b" means offset a, count b; paging applies only when both are non-null,
        // otherwise all rows are returned.
        if (count != null && offset != null) {
            query.append(" limit ");
            query.append(offset);
            query.append(",");
            query.append(count);
        }
        Log.d("Valo", query.toString());
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = null;
        try {
            cursor = db.rawQuery(query.toString(), selectionArgs.toArray(new String[0]));
            if ((cursor != null) && (cursor.moveToFirst())) {
                while (!cursor.isAfterLast()) {
                    // This overdue flag is passed in the urgentLevel position; it is not the
                    // urgent column.
                    boolean urgentLevel = cursor.getLong(cursor.getColumnIndexOrThrow("overdue")) > 0;

                    // getInt/getLong return 0 for NULL, so every "> 0" turns a null column into
                    // false. Every name read here must be a column of the view, or
                    // getColumnIndexOrThrow throws.
                    ManualTaskViewModel manualTask = new ManualTaskViewModel(cursor.getLong(cursor.getColumnIndexOrThrow("_id")),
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
                            cursor.getInt(cursor.getColumnIndexOrThrow("attachmentsRequired")) > 0, //0 or null - false, else true
                            cursor.getString(cursor.getColumnIndexOrThrow("role")),
                            cursor.getLong(cursor.getColumnIndexOrThrow("childTaskId")),
                            cursor.getInt(cursor.getColumnIndexOrThrow("childVersion")),
                            cursor.getString(cursor.getColumnIndexOrThrow("childComment")),
                            cursor.getString(cursor.getColumnIndexOrThrow("childStatus")),
                            cursor.getInt(cursor.getColumnIndexOrThrow("childOverdue")) > 0,
                            cursor.getLong(cursor.getColumnIndexOrThrow("childDeadlineDate")),
                            cursor.getString(cursor.getColumnIndexOrThrow("aggregateStatus")),
                            cursor.getString(cursor.getColumnIndexOrThrow("qComment")),
                            cursor.getInt(cursor.getColumnIndexOrThrow("attachmentsCount")),
                            cursor.getString(cursor.getColumnIndexOrThrow("region")),
                            cursor.getString(cursor.getColumnIndexOrThrow("division")),
                            cursor.getString(cursor.getColumnIndexOrThrow("taskType")),
                            cursor.getInt(cursor.getColumnIndexOrThrow("exCommentRequired")) > 0,
                            cursor.getInt(cursor.getColumnIndexOrThrow("minAttsCount")),
                            cursor.getInt(cursor.getColumnIndexOrThrow("periodic")) > 0,
                            cursor.getInt(cursor.getColumnIndexOrThrow("urgent")) > 0,
                            urgentLevel,
                            cursor.getInt(cursor.getColumnIndexOrThrow("canClose")) > 0,
                            cursor.getInt(cursor.getColumnIndexOrThrow("canReturnToExecution")) > 0,
                            cursor.getInt(cursor.getColumnIndexOrThrow("isGalleryProhibited")) > 0,
                            cursor.getInt(cursor.getColumnIndexOrThrow("deadlineByLocalTime")) > 0,
                            cursor.getInt(cursor.getColumnIndexOrThrow("overdue")) > 0,
                            cursor.getInt(cursor.getColumnIndexOrThrow("overdueResponseCount"))
                    );

                    manualTask.setHasQueuedChanges(!cursor.isNull(cursor.getColumnIndexOrThrow("qComment")) || //если хоть что-то сохранилось в очереди, то ставим флаг изменений
                            !cursor.isNull(cursor.getColumnIndexOrThrow("statusType")));

                    // The executor's count is the child's attachments plus queued ones, e.g. 2
                    // stored + 1 queued = 3.
                    manualTask.setExecutorAttachmentsCounter(cursor.getInt(cursor.getColumnIndexOrThrow("childAttsCount"))
                            + cursor.getInt(cursor.getColumnIndexOrThrow("queuedAttsCount"))
                    );
                    manualTask.setTemplateId(cursor.getInt(cursor.getColumnIndexOrThrow("templateInstanceId"))); // результаты форм главные и дочерние
                    manualTask.setChildTemplateId(cursor.getInt(cursor.getColumnIndexOrThrow("childTemplateInstanceId")));
                    manualTask.setShopName(cursor.getString(cursor.getColumnIndexOrThrow("shopName")));
                    manualTask.setShopId(cursor.getLong(cursor.getColumnIndexOrThrow("shopId")));

                    // Executors see the child instance form; every other role sees the parent's
                    // form.
                    int templateId = RoleE.EXECUTOR.getRoleText().equals(manualTask.getRole()) ? manualTask.getChildTemplateId() : manualTask.getTemplateId();
                    TemplateForm form = getTemplateForm(templateId);
                    manualTask.setTemplateForm(form);

                    manualTask.setResult(cursor.getString(cursor.getColumnIndexOrThrow("result")));
                    manualTask.setSupervisorComment(cursor.getString(cursor.getColumnIndexOrThrow("supervisorComment")));

                    // Both checks use the child template id whatever the role.
                    manualTask.setFormInQueue(isFormInstanceInUpdatingQueue(manualTask.getChildTemplateId()));
                    manualTask.setActualFileDate(isActualTemplateInstance(manualTask.getChildTemplateId()));
                    manualTask.setWasClosedBySystem(cursor.getInt(cursor.getColumnIndexOrThrow("wasClosedBySystem")) > 0);
                    if (form != null) {
                        manualTask.setIntegrationFileDate(form.getLastChangeIntegrationFileDate());
                    }

                    // Id searches skip linked-task resolution, which costs up to two extra lookups
                    // per row.
                    if (!is_search) {
                        addLinkedTask(cursor, manualTask);
                    }
                    manualTaskViewModels.add(manualTask);
                    cursor.moveToNext();
                }
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return manualTaskViewModels;
    }

    private void addLinkedTask(Cursor cursor, ManualTaskViewModel manualTask) {
        String manualTaskName = null;
        // The parent's name is kept only when there is no child link.
        if (!cursor.isNull(cursor.getColumnIndexOrThrow("parentLinkedTaskId"))){
            manualTask.setParentManualTaskId(cursor.getLong(cursor.getColumnIndexOrThrow("parentLinkedTaskId")));
            ManualTaskViewModel manualTaskModel = getManualTaskById(manualTask.getParentManualTaskId());
            if (manualTaskModel != null)
                manualTaskName = manualTaskModel.getName();
        }
        // a child link takes precedence over the parent link, even when the child task is not found
        if (!cursor.isNull(cursor.getColumnIndexOrThrow("childLinkedTaskId"))){
            manualTask.setChildManualTaskId(cursor.getLong(cursor.getColumnIndexOrThrow("childLinkedTaskId")));
            ManualTaskViewModel manualTaskModel = getManualTaskById(manualTask.getChildManualTaskId());
            manualTaskName = manualTaskModel != null ? manualTaskModel.getName() : null;
        }
        // An empty or missing name leaves the linked task name unset, while the linked ids stay
        // set.
        if (!TextUtils.isEmpty(manualTaskName))
            manualTask.setLinkedTaskName(manualTaskName);
    }

}
