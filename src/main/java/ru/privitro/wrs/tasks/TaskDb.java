package ru.privitro.wrs.tasks;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.io.File;

import ru.privitro.wrs.core.data.CoreTaskDB;
import ru.privitro.wrs.core.net.model.Attachments;
import ru.privitro.wrs.core.net.model.Coordinates;
import ru.privitro.wrs.core.net.model.LinkedObjects;

/**
 * SQLite store for routed tasks and the queues around them, plus the schema strings for manual,
 * executable and form-template tables. Child rows refer to a task by its server id (taskId =
 * task.serverId), not by the local _id.
 */
public class TaskDb extends CoreTaskDB {

    static Context context;
    private static TaskDb instance = null;

    /**
     * Columns declared "string" get NUMERIC affinity in SQLite, so a text value that looks like a
     * number is stored as a number.
     */
    static final String sqlCreateTask = "create table task (_id INTEGER PRIMARY KEY AUTOINCREMENT, serverId integer, status string, " +
            "version integer, name string, description string, authorId integer, authorName string, priority integer, " +
            "createdDate string, deadlineDate string, type string, executorComment string, executorId integer )";

    static final String sqlCreateAttachments = "create table attachments (" +
            "_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
            "ownerId integer," +
            "taskId integer, " +
            "type string, " +
            "value string," +
            " localPath string )";

    static final String sqlCreateCommentsQueue = "create table comments_queue (" +
            "_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
            "taskId integer, " +
            "version integer, " +
            "comment string" +
            " )";

    static final String sqlCreateStatusQueue = "create table status_queue (" +
            "_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
            "taskId integer, " +
            "version integer, " +
            "value string" +
            " )";

    static final String sqlCreateQueuedPhotosTable = "create table queuedPhotos (" +
            "_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
            "taskId integer, " +
            "checklistId integer, " +
            "questionId integer," +
            "localPath string, " +
            "version integer, " +
            "ownerId integer )";

    static final String sqlCreateLinkedObjects = "create table linkedObjects (" +
            "_id INTEGER PRIMARY KEY AUTOINCREMENT," +
            " linkobjId integer, " +
            "taskId integer, " +
            "type string, " +
            "name string )";

    static final String sqlCreateCoordinates = "create table coordinates (" +
            "_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
            "taskId integer, " +
            "lat real, " +
            "lon real " +
            ")";

    /**
     * Dates here are integers, while the task table keeps them as strings. Flags with default 0
     * read as 0 when an insert omits them.
     */
    static final String sqlCreateManualTask = "create table manualTask (_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
            "serverId integer, " +
            "version integer, " +
            "grouped integer, " +
            "name string, " +
            "status string, " +
            "description string, " +
            "authorId integer, " +
            "authorName string, " +
            "executorName string, " +
            "observerName string, " +
            "escalation string, " +
            "createDate integer, " +
            "deadlineDate integer, " +
            "totalCount integer, " +
            "closedCount integer, " +
            "attachmentsRequired integer, " +
            "role string, " +
            "attachmentsCount integer, " +
            "taskType TEXT, " +
            "periodic integer, " +
            "urgent integer, " +
            "periodicTaskSchedule TEXT, " +
            "closeDate integer, " +
            "level string, " +
            "templateInstanceId integer, " +
            "parentLinkedTaskId integer, " +
            "childLinkedTaskId integer, " +
            "wasClosedBySystem integer default 0, " +
            "isGalleryProhibited integer default 0, " +
            "deadlineByLocalTime integer default 0, " +
            "overdue integer default 0, " +
            "overdueResponseCount integer default 0 " +
            ")";

    static final String sqlCreateManualTaskExemplars = "create table manualTaskExemplars (_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
            "templateTaskId integer, " +
            "serverId integer, " +
            "version integer, " +
            "grouped integer, " +
            "name string, " +
            "status string, " +
            "description string, " +
            "authorId integer, " +
            "authorName string, " +
            "executorName string, " +
            "observerName string, " +
            "escalation string, " +
            "createDate integer, " +
            "deadlineDate integer, " +
            "totalCount integer, " +
            "closedCount integer, " +
            "attachmentsRequired integer, " +
            "role string, " +
            "attachmentsCount integer, " +
            "taskType TEXT, " +
            "closeDate integer " +
            ")";

    static final String sqlCreateQueuedChildAttsTable = "create table childTaskAtts (" +
            "_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
            "childId integer, " +
            "path string, " +
            "type integer, " +
            "isTempFile integer )";

    static final String sqlCreateQueuedChildCommentsTable = "create table childTaskComments (" +
            "_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
            "childId integer, " +
            "version integer, " +
            "comment string )";

    static final String sqlCreateQueuedChildStatusesTable = "create table childTaskStatuses (" +
            "_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
            "childId integer, " +
            "parentId integer, " +
            "version integer, " +
            "type integer, " +
            "originallyEdited integer )";

    static final String sqlDropTasks = "drop table if exists task";
    static final String sqlDropAttachments = "drop table if exists attachments";
    static final String sqlDropCommentsQueue = "drop table if exists comments_queue";
    static final String sqlDropStatusQueue = "drop table if exists status_queue";
    static final String sqlDropQueuedPhotosTable = "drop table if exists queuedPhotos";
    static final String sqlDropLinkedObjects = "drop table if exists linkedObjects";
    static final String sqlDropCoordinates = "drop table if exists coordinates";
    static final String sqlDropManualTasks = "drop table if exists manualTask";
    static final String sqlDropManualTasksExemplars = "drop table if exists manualTaskExemplars";
    static final String sqlDropExecutableTasks = "drop table if exists executableTask";
    static final String sqlDropQueuedChildAttsTable = "drop table if exists childTaskAtts";
    static final String sqlDropQueuedChildCommentsTable = "drop table if exists childTaskComments";
    static final String sqlDropQueuedChildStatusesTable = "drop table if exists childTaskStatuses";

    public static final String linkedObjectsTable = "linkedObjects";
    public static final String coordinatesTable = "coordinates";
    public static final String commentsQueueTable = "comments_queue";
    public static final String statusQueueTable = "status_queue";
    public static final String queuedPhotosTable = "queuedPhotos";
    public static final String attachmentsTable = "attachments";
    public static final String taskTable = "task";
    public static final String manualTaskTable = "manualTask";
    public static final String manualTaskExemplarsTable = "manualTaskExemplars";
    public static final String queuedChildTaskAttachments = "childTaskAtts";
    public static final String queuedChildTaskComments = "childTaskComments";
    public static final String queuedChildTaskStatuses = "childTaskStatuses";

    public static final String executableTaskTable = "executableTask";
    /**
     * isLast defaults to 1 when an insert leaves it out.
     */
    static final String sqlCreateExecutableManualTask = "create table executableTask (" +
            "_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
            "parentTaskId integer, " +
            "serverId integer, " +
            "version integer, " +
            "status string, " +
            "executorId integer, " +
            "executorName string, " +
            "region string, " +
            "division string, " +
            "observerId integer, " +
            "observerName string, " +
            "startDate integer, " +
            "closeDate integer, " +
            "comment string, " +
            "overdue integer, " +
            "attachmentsCount integer, " +
            "executorsCommentRequired integer, " +
            "minAttachmentsCount integer, " +
            "canReturnToExecution integer, " +
            "canClose integer, " +
            "templateInstanceId integer, " +
            "shopName text, " +
            "shopId integer, " +
            "isLast integer default 1, " +
            "result text, " +
            "supervisorComment text, " +
            "deadlineDate integer)";

    private static final String taskTemplatesTable = "taskTemplate";
    private static final String createTaskTemplatesTable = "create table taskTemplate(" +
            "id integer primary key, " +
            "name text, " +
            "description text, " +
            "type text, " +
            "minAttachCount integer, " +
            "commentRequired integer, " +
            "notificationType text, " +
            "active integer )";
    private static final String dropTaskTemplateTable = "drop table if exists taskTemplate";

    private static final String templatesFormTable = "templatesForm";
    private static final String createTemplatesFormsTable = " create table templatesForm(" +
            "_id integer primary key, " +
            "name text, " +
            "enabled integer default 1)";
    private static final String dropTemplatesFormsTable = "drop table if exists templatesForm";

    private static final String groupsFormTable = "groupsFormTable";
    /**
     * ON DELETE CASCADE only acts when foreign key enforcement is turned on for the connection.
     */
    private static final String createGroupsFormTable = "create table groupsFormTable(" +
            "_id integer primary key, " +
            "templateFormId integer, " +
            "name text, " +
            "foreign key (templateFormId) references templatesForm(_id) on delete cascade)";
    private static final String dropGroupsFormTable = "drop table if exists groupsFormTable";

    private static final String pointsFormTable = "pointsForm";
    /**
     * The key is (_id, templateFormId), so the same point _id may appear once under each template
     * form.
     */
    private static final String createPointsFormsTable = "create table pointsForm(" +
            "_id integer, " +
            "parentId integer, " +
            "templateFormId integer, " +
            "name text, " +
            "orderNum integer, " +
            "primary key (_id, templateFormId), " +
            "foreign key (templateFormId) references templatesForm(_id) on delete cascade, " +
            "foreign key (parentId) references groupsFormTable(_id) on delete cascade)";
    private static final String dropPointsFormsTable = "drop table if exists pointsForm";

    private static final String questionsFormTable = "questionsForm";
    private static final String createQuestionsFormsTable = "create table questionsForm(" +
            "_id integer primary key, " +
            "pointFormId integer, " +
            "name text, " +
            "uiType text, " +
            "required integer, " +
            "expression text, " +
            "value text, " +
            "valueMin real, " +
            "valueMax real, " +
            "visibility text, " +
            "autocalculated integer, " +
            "orderNum integer, " +
            "foreign key (pointFormId) references pointsForm(_id) on delete cascade)";
    private static final String dropQuestionsFormsTable = "drop table if exists questionsForm";

    private static final String templatesInstanceFormTable = "templatesInstanceFormTable";
    private static final String createTemplatesInstanceFormsTable = "create table templatesInstanceFormTable(" +
            "_id integer primary key, " +
            "templateId integer, " +
            "lastChangeIntegrationFileDate integer, " +
            "checkIntegrationFileDate integer, " +
            "isActual integer default 1, " +
            "foreign key (templateId) references templatesForm(_id) on delete cascade)";
    private static final String droTemplatesInstanceFormsTable = "drop table if exists templatesInstanceFormTable";

    private static final String templatesInstanceFormQueueTable = "templatesInstanceFormQueue";
    /**
     * state defaults to 0 for newly queued rows.
     */
    private static final String createTemplatesInstanceFormQueueTable = "create table templatesInstanceFormQueue(" +
            "_id integer primary key, " +
            "taskId integer, " +
            "state integer default 0)";
    private static final String dropTemplatesInstanceFormQueueTable = "drop table if exists templatesInstanceFormQueue";

    private static final String answersFormTable = "answersForm";
    private static final String createAnswersFormTable = "create table answersForm(" +
            "_id integer primary key, " +
            "questionFormId integer, " +
            "templateInstanceId integer, " +
            "value text, " +
            "resolution text, " +
            "foreign key (questionFormId) references questionsForm(_id) on delete cascade, " +
            "foreign key (templateInstanceId) references templatesInstanceFormTable(_id) on delete cascade)";
    private static final String dropAnswersFormTable = "drop table if exists answersForm";

    /**
     * Rows whose role is not 'executor', including a NULL role (IS NOT treats NULL as a value),
     * are grouped to one row per manual task. Its child columns come from an arbitrary child row
     * of the group, queuedAttsCount counts queued attachments across all children, and overdueSum
     * totals child overdue flags. Executor rows are not grouped, so there is one row per child.
     * Their queued count is a subquery, so rows repeated by the attachment join are identical and
     * UNION folds them into one. Queued status type 1 maps to 'CLOSED', 0 to 'IN_PROGRESS', no
     * queued status to the child's own status, and any other type to the manual task's status.
     */
    private static final String manualWithExecutableTasksView = "manualWithExecutableTasksView";
    // Manual tasks joined with their executable child tasks and queued changes; executor rows use the queued status
    private static final String createManualWithExecutableTasksView = "CREATE VIEW IF NOT EXISTS manualWithExecutableTasksView AS SELECT mt.*, et.serverId as childTaskId, ctc.comment as qComment, et.version as childVersion, et.comment as childComment, et.status as childStatus, et.overdue as childOverdue, cts.type as statusType, et.deadlineDate as childDeadlineDate, et.attachmentsCount as childAttsCount, count(cta.path) as queuedAttsCount, et.region as region, et.division as division, et.canReturnToExecution as canReturnToExecution, et.canClose canClose, et.executorsCommentRequired as exCommentRequired, et.minAttachmentsCount as minAttsCount, mt.status as aggregateStatus, sum(et.overdue) as overdueSum, et.closeDate as childCloseDate, et.templateInstanceId as childTemplateInstanceId, et.shopName, et.shopId, et.result as result, et.supervisorComment as supervisorComment FROM manualTask mt LEFT OUTER JOIN executableTask et on et.parentTaskId = mt.serverId LEFT OUTER JOIN childTaskComments ctc on ctc.childId = et.serverId LEFT OUTER JOIN childTaskStatuses cts on cts.childId = et.serverId LEFT OUTER JOIN childTaskAtts cta on cta.childId = et.serverId WHERE lower(mt.role) is not 'executor' GROUP BY mt.serverId  UNION SELECT mt.*, et.serverId as childTaskId, ctc.comment as qComment, et.version as childVersion, et.comment as childComment, et.status as childStatus, et.overdue as childOverdue, cts.type as statusType, et.deadlineDate as childDeadlineDate, et.attachmentsCount as childAttsCount,  (select count(path) from childTaskAtts where childId = et.serverId) as queuedAttsCount, et.region as region, et.division as division, et.canReturnToExecution as canReturnToExecution, et.canClose canClose, et.executorsCommentRequired as exCommentRequired, et.minAttachmentsCount as minAttsCount, CASE WHEN (cts.type = 1) THEN 'CLOSED' WHEN (cts.type = 0) THEN 'IN_PROGRESS' WHEN (cts.type is null) THEN et.status ELSE mt.status END as aggregateStatus, et.overdue as overdueSum, et.closeDate as childCloseDate, et.templateInstanceId as childTemplateInstanceId, et.shopName, et.shopId, et.result as result, et.supervisorComment as supervisorComment FROM manualTask mt LEFT OUTER JOIN executableTask et on et.parentTaskId = mt.serverId LEFT OUTER JOIN childTaskComments ctc on ctc.childId = et.serverId LEFT OUTER JOIN childTaskStatuses cts on cts.childId = et.serverId LEFT OUTER JOIN childTaskAtts cta on cta.childId = et.serverId WHERE lower(mt.role) is 'executor' ";
    private static final String dropManualWithExecutableTasksView = "drop view if exists manualWithExecutableTasksView";

    private TaskDb(Context context) {
        super(context);
        // Only the application context is kept in the static field, so no activity outlives its
        // screen through this class.
        TaskDb.context = context.getApplicationContext();
    }
    
    /**
     * Returns null until getInstance(Context) has run at least once.
     */
    public static TaskDb getInstance() {
        return instance;
    }

    /**
     * Synchronized so two first callers cannot build two helpers. The context passed on later
     * calls is ignored once the instance exists.
     */
    public static synchronized TaskDb getInstance(Context context) {
        if (instance == null) {
            instance = new TaskDb(context);
        }
        return instance;
    }

    /**
     * No-op when a row with the same taskId and value exists. localPath stays NULL, so an IMAGE
     * row is listed by getAttachmentsToDownload until updateAttachmentLocalPath fills it.
     */
    public void insertTaskAttachment(Attachments a, long parentTaskId) {
        if (isTaskAttachmentExists(parentTaskId, a.getValue())) {
            return;
        }

        SQLiteDatabase db = getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put("taskId", parentTaskId);
        cv.put("ownerId", a.getOwnerId());
        cv.put("type", a.getType());
        cv.put("value", a.getValue());

        db.insert(attachmentsTable, null, cv);
    }

    public boolean isTaskAttachmentExists(long parentTaskId, String url) {
        SQLiteDatabase db = getReadableDatabase();
        Cursor cAtt = null;
        try {
            // A null url cannot be bound as a selection argument, and the query throws
            // IllegalArgumentException.
            cAtt = db.query(
                    attachmentsTable,
                    new String[]{"_id"},
                    "( taskId=? and value=? )",
                    new String[]{String.valueOf(parentTaskId), url},
                    null, null, null);

            // moveToFirst is false on an empty cursor, so this is true exactly when a row matches.
            return cAtt.moveToFirst() && cAtt.getCount() > 0;

        } finally {
            if (cAtt != null) {
                cAtt.close();
            }
        }
    }

    /**
     * Like insertTaskAttachment but records the local file, so the row is never queued for
     * download. When the row already exists, its old localPath is kept.
     */
    public void insertTaskAttachmentFull(Attachments a, long parentTaskId, String localPath) {
        if (isTaskAttachmentExists(parentTaskId, a.getValue())) {
            return;
        }

        SQLiteDatabase db = getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put("taskId", parentTaskId);
        cv.put("ownerId", a.getOwnerId());
        cv.put("type", a.getType());
        cv.put("value", a.getValue());
        cv.put("localPath", localPath);
        db.insert(attachmentsTable, null, cv);
    }

    /**
     * IMAGE attachments with no local file yet. Returns null instead of an empty cursor. A
     * non-null cursor is already on its first row, and the caller must close it.
     */
    public Cursor getAttachmentsToDownload() {
        SQLiteDatabase db = getReadableDatabase();
        Cursor c = db.query(attachmentsTable,
                new String[]{"ownerId", "taskId", "value"},
                "( type=? and localPath IS NULL )",
                new String[]{"IMAGE"}, null, null, null);

        if (c != null) {
            if (!c.moveToFirst()) {
                c.close();
                c = null;
            }
        }
        return c;
    }

    /**
     * At most one row, since _id is the primary key. Returns null when the id is unknown,
     * otherwise a cursor on that row for the caller to close.
     */
    public Cursor getAttachmentsUrls(long attachmentId) {
        SQLiteDatabase db = getReadableDatabase();
        Cursor c = db.query(attachmentsTable,
                new String[]{"localPath", "value", "ownerId"},
                "_id = ?",
                new String[]{String.valueOf(attachmentId)}, null, null, null);

        if (c != null) {
            if (!c.moveToFirst()) {
                c.close();
                c = null;
            }
        }
        return c;
    }

    /**
     * Updates every row with this taskId and value. The insert methods skip duplicates, so
     * normally that is one row.
     */
    public synchronized void updateAttachmentLocalPath(String valueValue, long parentTaskId, String localPath) {
        SQLiteDatabase db = getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put("localPath", localPath);
        db.update(attachmentsTable,
                cv,
                "( taskId=? and value=? )",
                new String[]{String.valueOf(parentTaskId), valueValue});
    }

    /**
     * True only when a row with this _id was actually removed.
     */
    public boolean deleteAttachmentById(long id) {
        boolean result = false;

        final SQLiteDatabase db = getWritableDatabase();
        int count = 0;
        try {
            db.beginTransaction();

            count = db.delete(attachmentsTable,
                    "_id=?",
                    new String[]{String.valueOf(id)});

            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }

        if (count > 0) result = true;

        return result;
    }

    /**
     * Reads manualTask rather than the task table, and returns only rows whose taskType is
     * 'ROUTED'. Grouped by _id so each task appears once with its join counts. The caller closes
     * the cursor.
     */
    public Cursor getAllTasks(boolean onlyOpen) {
        SQLiteDatabase db = getReadableDatabase();

        StringBuilder sql = new StringBuilder();
        sql.append("SELECT t.*, ");
        sql.append("count(a._id) as acnt, ");
        sql.append("count(qp._id) as qpcnt, ");
        sql.append("count(sq._id) as sqcnt, ");
        sql.append("count(cq._id) as cqcnt ");
        sql.append("FROM ");
        sql.append(manualTaskTable + " t ");
        sql.append("LEFT JOIN " + attachmentsTable + " a on a.taskId = t.serverId ");
        sql.append("LEFT JOIN " + queuedPhotosTable + " qp on qp.taskId = t.serverId ");
        sql.append("LEFT JOIN " + statusQueueTable + " sq on sq.taskId = t.serverId ");
        sql.append("LEFT JOIN " + commentsQueueTable + " cq on cq.taskId = t.serverId ");

        if (onlyOpen) {
            // A NULL status is dropped here too, because != against NULL yields NULL rather than
            // true.
            sql.append("WHERE t.status != 'CLOSED' AND ");
        } else {
            sql.append("WHERE ");
        }
        // IS compares NULL as a value, so a NULL taskType simply does not match.
        sql.append("t.taskType is 'ROUTED' ");
        sql.append("GROUP BY ");
        sql.append("t._id ");
        sql.append("ORDER BY t._id ASC");

        Cursor c = db.rawQuery(sql.toString(), null);
        return c;
    }

    /**
     * Upsert keyed by serverId. Returns true only when an existing row was updated; a fresh insert
     * returns false. Every write below shares one transaction, so a failure leaves no partial
     * task.
     */
    public boolean updateTask(ru.privitro.wrs.core.net.model.Task task) {
        boolean result = false;
        SQLiteDatabase db = getWritableDatabase();
        int updated = 0;
        try {
            db.beginTransaction();

            ContentValues cv = new ContentValues();
            cv.put("serverId", task.getId());
            cv.put("status", task.getStatus());
            cv.put("version", task.getVersion());
            cv.put("name", task.getName());
            cv.put("description", task.getDescription());
            cv.put("authorId", task.getAuthorId());
            cv.put("authorName", task.getAuthorName());
            cv.put("priority", task.getPriority());
            cv.put("createdDate", task.getCreatedDate());
            cv.put("deadlineDate", task.getDeadlineDate());
            cv.put("type", task.getType());
            cv.put("executorComment", task.getExecutorComment());
            cv.put("executorId", task.getExecutorId());

            updated = db.update(taskTable,
                    cv,
                    "serverId=?",
                    new String[]{String.valueOf(task.getId())});
            // Nothing matched the serverId, so the task is new locally. If several rows shared the
            // serverId, all of them were updated.
            if (updated == 0) {
                db.insert(taskTable, null, cv);
            }

            // A null list leaves the stored linked objects as they are. An empty list deletes them
            // all and inserts none. Coordinates below follow the same rule.
            if (task.getLinkedObjects() != null) {
                db.delete(linkedObjectsTable,
                        "taskId=?",
                        new String[]{String.valueOf(task.getId())});

                for (LinkedObjects lo : task.getLinkedObjects()) {
                    cv = new ContentValues();
                    cv.put("taskId", task.getId());
                    cv.put("type", lo.getType());
                    cv.put("name", lo.getName());
                    cv.put("linkobjId", lo.getId());

                    db.insert(linkedObjectsTable,
                            null,
                            cv
                    );
                }
            }

            if (task.getCoordinates() != null) {
                db.delete(coordinatesTable,
                        "taskId=?",
                        new String[]{String.valueOf(task.getId())});

                for (Coordinates c : task.getCoordinates()) {
                    cv = new ContentValues();
                    cv.put("taskId", task.getId());
                    cv.put("lat", c.getLat());
                    cv.put("lon", c.getLon());

                    db.insert(coordinatesTable,
                            null,
                            cv
                    );
                }
            }

            // Attachments are only ever added here, never replaced or removed. A server attachment
            // already stored under the same taskId and value is skipped.
            if (task.getAttachments() != null) {
                for (Attachments a : task.getAttachments()) {
                    insertTaskAttachment(a, task.getId());
                }
            }


            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }

        if (updated > 0) result = true;
        return result;
    }

    public void deleteFromTaskCascade(long serverTaskId) {
        final SQLiteDatabase writableDatabase = getWritableDatabase();
        try {
            writableDatabase.beginTransaction();

            // Files go first because their paths are read from the attachment rows deleted next.
            // Deleted files are not restored if the transaction rolls back.
            removeTaskFiles(serverTaskId);

            writableDatabase.delete(attachmentsTable, "taskId=?", new String[]{String.valueOf(serverTaskId)});
            writableDatabase.delete(commentsQueueTable, "taskId=?", new String[]{String.valueOf(serverTaskId)});
            writableDatabase.delete(statusQueueTable, "taskId=?", new String[]{String.valueOf(serverTaskId)});
            writableDatabase.delete(queuedPhotosTable, "taskId=?", new String[]{String.valueOf(serverTaskId)});
            writableDatabase.delete(coordinatesTable, "taskId=?", new String[]{String.valueOf(serverTaskId)});
            writableDatabase.delete(linkedObjectsTable, "taskId=?", new String[]{String.valueOf(serverTaskId)});

            // The task row is removed last, after every table keyed by its server id.
            writableDatabase.delete(taskTable, "serverId=?", new String[]{String.valueOf(serverTaskId)});

            writableDatabase.setTransactionSuccessful();
        } finally {
            writableDatabase.endTransaction();
        }
    }

    /**
     * Deletes the local files of a task's attachments. Rows are left in place. Null paths and
     * paths outside "taskphotos" are skipped, and a failed delete is only logged.
     */
    public void removeTaskFiles(long taskId) {
        SQLiteDatabase db = getReadableDatabase();

        Cursor c = null;
        try {
            c = db.query(TaskDb.attachmentsTable, new String[]{"taskId", "localPath"},
                    "taskId =? ",
                    new String[]{String.valueOf(taskId)}, null, null, null);

            if (c != null) {
                if (c.moveToFirst()) {
                    while (!c.isAfterLast()) {
                        // Column 1 is localPath, following the projection {"taskId", "localPath"}.
                        String path = c.getString(1);
                        // only files stored in the task photos directory are removed
                        if (path != null && path.contains("taskphotos")) {
                            File tmpFile = new File(path);
                            if (tmpFile.delete()) {
                                Log.e("DB delete photo file", "path -> " + path);
                            } else {
                                Log.e("DB can't delete file", "path -> " + path);
                            }
                        }
                        c.moveToNext();
                    }
                }
            }
        } finally {
            if (c != null) c.close();
        }
    }

    /**
     * Only the task row is deleted inside the transaction. The queue cleanup runs after the
     * commit. Attachments, coordinates and linked objects for the id are kept.
     */
    public void deleteTaskById(long id) {
        final SQLiteDatabase db = getWritableDatabase();
        try {
            db.beginTransaction();
            db.delete(taskTable, "serverId=?", new String[]{String.valueOf(id)});
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }

        deleteChangeCommentFromQueueByTaskId(id);
        deleteChangeStatusFromQueueById(id);
    }

    /**
     * Rows with a NULL status are not returned, since != NULL is never true. The caller closes the
     * cursor.
     */
    public Cursor getNotClosedTasks() {
        SQLiteDatabase db = getReadableDatabase();
        Cursor c = db.query(taskTable, null, "status !=? ", new String[]{"CLOSED"}, null, null, "_id ASC");
        return c;
    }

    /**
     * Returns the linkobjId of a CHECKLIST linked object, or -1 when there is none. Without ORDER
     * BY, which one comes back is unspecified when several exist. A null taskId becomes the text
     * "null", matches nothing and gives -1.
     */
    public long getLinkedObjectsChecklistId(Long taskId) {
        SQLiteDatabase db = getReadableDatabase();
        Cursor c = null;
        try {
            c = db.query(linkedObjectsTable, new String[]{"linkobjId"},
                    "( taskId=? and type=? )",
                    new String[]{String.valueOf(taskId), "CHECKLIST"},
                    null, null, null);
            if (c != null) {
                if (c.moveToNext()) {
                    Log.e("DB CHECKLIST", String.valueOf(c.getLong(0)));
                    return c.getLong(0);
                }
            }
        } finally {
            if (c != null) c.close();
        }
        return -1;
    }
}
