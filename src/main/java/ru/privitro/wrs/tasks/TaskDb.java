/*
 * Stores the app's task data in one SQLite database. It holds routed tasks with their attachments,
 * coordinates and linked objects; manual tasks with their executable child tasks and periodic
 * exemplars; form templates with their groups, points, questions, answers and instances; and task
 * templates. Changes made on the device wait in queue tables (task statuses, comments and photos,
 * plus child attachments, comments and statuses) until callers read and delete them.
 * getInstance(Context) builds the single instance, and getInstance() returns it, or null before
 * that first call. createAll builds the schema on a fresh install, onUpgrade runs a chain of steps
 * that each call the next, and onDowngrade and recreate drop and rebuild everything. Reads join
 * these tables, often through manualWithExecutableTasksView, into view models and version lists
 * for syncing.
 */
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
import android.database.SQLException;
import ru.privitro.wrs.core.model.task.GoodEntity;
import ru.privitro.wrs.util.Logger;
import android.database.sqlite.SQLiteStatement;
import android.text.TextUtils;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONObject;
import ru.privitro.wrs.core.net.model.CommentModel;
import ru.privitro.wrs.core.net.model.TaskListItem;
import ru.privitro.wrs.manualTasks.ManualTaskViewModel;
import ru.privitro.wrs.tasks.event.TaskStatusChangedEvent;
import java.util.Date;
import ru.privitro.wrs.core.net.model.ExecutableTask;
import ru.privitro.wrs.core.net.model.Version;
import ru.privitro.wrs.core.net.model.tasks.GoodWithLeftoverResponse;
import ru.privitro.wrs.manualTasks.TaskTypeE;
import ru.privitro.wrs.core.net.model.forms.TemplateForm;
import ru.privitro.wrs.manualTasks.RoleE;
import ru.privitro.wrs.manualTasks.TaskFilterHelper;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteException;
import ru.privitro.wrs.data.formCollectionData.FormState;
import ru.privitro.wrs.data.forms.TemplateInstanceFormQueue;
import ru.privitro.wrs.data.forms.TemplateInstanceFormQueueMapper;
import ru.privitro.wrs.manualTasks.ChildFilterHelper;
import ru.privitro.wrs.manualTasks.ChildTaskViewModel;
import ru.privitro.wrs.tasks.mappers.TemplateFormMapper;
import ru.privitro.wrs.tasks.mappers.TemplateInstanceFormMapper;
import android.provider.BaseColumns;
import java.util.Calendar;
import kotlin.Pair;
import ru.privitro.wrs.core.net.model.forms.AnswerForm;
import ru.privitro.wrs.core.net.model.forms.PointForm;
import ru.privitro.wrs.core.net.model.forms.QuestionForm;
import ru.privitro.wrs.core.net.model.tasks.TaskTemplate;
import ru.privitro.wrs.tasks.mappers.AnswerFormMapper;
import ru.privitro.wrs.tasks.mappers.GroupFormMapper;
import ru.privitro.wrs.tasks.mappers.PointFormMapper;
import ru.privitro.wrs.tasks.mappers.QuestionFormMapper;
import ru.privitro.wrs.tasks.mappers.TaskTemplateMapper;
import ru.privitro.wrs.util.StringsUtil;
import ru.privitro.wrs.core.net.model.TaskUpdateBody;

/**
 * Methods not declared here, such as getWritableDatabase, getReadableDatabase and getGoodDao, come
 * from CoreTaskDB. Every method fetches its database through those calls instead of keeping one in
 * a field. Because of that, calls made inside another method's transaction use the same database
 * object and become part of that transaction.
 */
public class TaskDb extends CoreTaskDB {
    /**
     * Holds the application context taken in the constructor, not the context the caller passed.
     * The static field therefore keeps no activity alive. It is assigned only when the single
     * instance is created.
     */
    static Context context;
    /**
     * Stays null until getInstance(Context) runs once. Code that calls getInstance() earlier gets
     * null and must handle it.
     */
    private static TaskDb instance = null;

    /**
     * Schema of routed tasks. _id is the local autoincrement key, while serverId is the value that
     * attachments, queues, coordinates and linked objects store in their taskId column. status is
     * text, and queries compare it with 'CLOSED'.
     */
    static final String sqlCreateTask = "create table task (_id INTEGER PRIMARY KEY AUTOINCREMENT, serverId integer, status string, " +
            "version integer, name string, description string, authorId integer, authorName string, priority integer, " +
            "createdDate string, deadlineDate string, type string, executorComment string, executorId integer )";

    /**
     * taskId holds the owning task's serverId, and value holds the remote address that
     * isTaskAttachmentExists treats as the duplicate key. localPath stays NULL until a download is
     * recorded, and getAttachmentsToDownload picks IMAGE rows by that NULL.
     */
    static final String sqlCreateAttachments = "create table attachments (" +
            "_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
            "ownerId integer," +
            "taskId integer, " +
            "type string, " +
            "value string," +
            " localPath string )";

    /**
     * Pending executor comments for routed tasks. putTaskCommentToQueue updates an existing row
     * for the task instead of inserting, so each task normally has at most one row.
     */
    static final String sqlCreateCommentsQueue = "create table comments_queue (" +
            "_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
            "taskId integer, " +
            "version integer, " +
            "comment string" +
            " )";

    /**
     * Pending status changes for routed tasks. putTaskStatusToQueue always inserts, so a task can
     * collect several rows. getStatusFromQueue reads only the first one the query returns.
     */
    static final String sqlCreateStatusQueue = "create table status_queue (" +
            "_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
            "taskId integer, " +
            "version integer, " +
            "value string" +
            " )";

    /**
     * Photos waiting for upload. putPhotoToQueue skips a path that is already queued for the same
     * task. checklistId and questionId are kept with each photo for the upload.
     */
    static final String sqlCreateQueuedPhotosTable = "create table queuedPhotos (" +
            "_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
            "taskId integer, " +
            "checklistId integer, " +
            "questionId integer," +
            "localPath string, " +
            "version integer, " +
            "ownerId integer )";

    /**
     * Objects linked to a routed task. type holds text such as CHECKLIST, QUESTION or TEMPLATE,
     * which the lookup methods below filter on. updateTask deletes and rewrites all rows of a task
     * whenever it receives a list.
     */
    static final String sqlCreateLinkedObjects = "create table linkedObjects (" +
            "_id INTEGER PRIMARY KEY AUTOINCREMENT," +
            " linkobjId integer, " +
            "taskId integer, " +
            "type string, " +
            "name string )";

    /**
     * Latitude and longitude pairs of a routed task. updateTask replaces the whole set whenever
     * its list is not null.
     */
    static final String sqlCreateCoordinates = "create table coordinates (" +
            "_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
            "taskId integer, " +
            "lat real, " +
            "lon real " +
            ")";

    /**
     * Manual tasks keyed by serverId. Flag columns are integers that the readers turn into
     * booleans through "> 0", so NULL and 0 both read as false. role is compared
     * case-insensitively with 'executor' to decide whether the view joins child tasks one row per
     * child. Dates are epoch-millisecond integers.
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

    /**
     * Exemplars created from a periodic template task. templateTaskId groups them, and
     * getManualTaskExemplars reads them by that column ordered by deadlineDate.
     */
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

    /**
     * Attachment files an executor queued for a child task. The view and the counting queries join
     * childId against executableTask.serverId. isTempFile is stored as 0 or 1 from the boolean
     * given to addChildAttachToQueue.
     */
    static final String sqlCreateQueuedChildAttsTable = "create table childTaskAtts (" +
            "_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
            "childId integer, " +
            "path string, " +
            "type integer, " +
            "isTempFile integer )";

    /**
     * Pending executor comments per child task. addChildCommentToQueue keeps one row per childId
     * by updating before it inserts.
     */
    static final String sqlCreateQueuedChildCommentsTable = "create table childTaskComments (" +
            "_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
            "childId integer, " +
            "version integer, " +
            "comment string )";

    /**
     * Pending child status changes. The view and child queries map type 1 to CLOSED and 0 to
     * IN_PROGRESS, and the child list also maps 2 to IN_PROGRESS. originallyEdited is set by
     * addChildrenStatusToQueue.
     */
    static final String sqlCreateQueuedChildStatusesTable = "create table childTaskStatuses (" +
            "_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
            "childId integer, " +
            "parentId integer, " +
            "version integer, " +
            "type integer, " +
            "originallyEdited integer )";

    /**
     * Each drop statement uses "if exists" so that it succeeds on a database where the table was
     * never created.
     */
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

    /**
     * Table names that the methods below pass to query, insert, update and delete. Many methods
     * spell the same names as literals, so a rename must change both.
     */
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

    /**
     * Name of the table that holds the child tasks of manual tasks.
     */
    public static final String executableTaskTable = "executableTask";
    /**
     * Child tasks of manual tasks. parentTaskId holds the manual task's serverId, and
     * templateInstanceId points at a form instance. isLast defaults to 1, so rows written before
     * updateExecutableTaskSingle sets it read as last. result is written with a "%" suffix by
     * updateExecutableTaskSingle.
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

    /**
     * Task templates fetched from the server.
     */
    private static final String taskTemplatesTable = "taskTemplate";
    /**
     * Here id is the plain primary key taken from the server, not an autoincrement.
     * insertTaskTemplate looks rows up by it before choosing update or insert. getTaskTemplates
     * returns only rows with active = 1.
     */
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

    /**
     * Form templates.
     */
    private static final String templatesFormTable = "templatesForm";
    /**
     * enabled defaults to 1. disableTemplates sets it to 0 for every template missing from the
     * given id list, and getActiveTemplatesForm reads only enabled rows.
     */
    private static final String createTemplatesFormsTable = " create table templatesForm(" +
            "_id integer primary key, " +
            "name text, " +
            "enabled integer default 1)";
    private static final String dropTemplatesFormsTable = "drop table if exists templatesForm";

    /**
     * Groups of a form template. insertGroupsForm stores them from PointForm objects.
     */
    private static final String groupsFormTable = "groupsFormTable";
    /**
     * The cascade clause takes effect only when SQLite foreign key enforcement is on for the
     * connection. Without it, removing a template leaves its groups in place.
     */
    private static final String createGroupsFormTable = "create table groupsFormTable(" +
            "_id integer primary key, " +
            "templateFormId integer, " +
            "name text, " +
            "foreign key (templateFormId) references templatesForm(_id) on delete cascade)";
    private static final String dropGroupsFormTable = "drop table if exists groupsFormTable";

    /**
     * Points (items) of a form, each belonging to a group.
     */
    private static final String pointsFormTable = "pointsForm";
    /**
     * The key pairs the point id with its template, so one point id can be stored once per
     * template. Because _id is not a rowid alias here, insertPointsForm reads the stored _id back
     * through rowid after an insert.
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

    /**
     * Questions of a form point.
     */
    private static final String questionsFormTable = "questionsForm";
    /**
     * orderNum sets the order in which getResolution and getQuestionsForm read the questions of a
     * point. valueMin and valueMax are stored as real numbers.
     */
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

    /**
     * Filled-in form instances.
     */
    private static final String templatesInstanceFormTable = "templatesInstanceFormTable";
    /**
     * The two integration dates are epoch milliseconds. isActual defaults to 1, and
     * updateIsActualTemplateInstance is what turns it off when the stored change date is older
     * than the threshold it checks.
     */
    private static final String createTemplatesInstanceFormsTable = "create table templatesInstanceFormTable(" +
            "_id integer primary key, " +
            "templateId integer, " +
            "lastChangeIntegrationFileDate integer, " +
            "checkIntegrationFileDate integer, " +
            "isActual integer default 1, " +
            "foreign key (templateId) references templatesForm(_id) on delete cascade)";
    private static final String droTemplatesInstanceFormsTable = "drop table if exists templatesInstanceFormTable";

    /**
     * Form instances waiting to be sent.
     */
    private static final String templatesInstanceFormQueueTable = "templatesInstanceFormQueue";
    /**
     * _id is the form instance id itself, not a separate counter. A row with state 0 counts as
     * waiting: isFormInstanceInUpdatingQueue tests for it, and clearFormTemplatesInstanceQueue
     * removes only such rows.
     */
    private static final String createTemplatesInstanceFormQueueTable = "create table templatesInstanceFormQueue(" +
            "_id integer primary key, " +
            "taskId integer, " +
            "state integer default 0)";
    private static final String dropTemplatesInstanceFormQueueTable = "drop table if exists templatesInstanceFormQueue";

    /**
     * Answers given in form instances.
     */
    private static final String answersFormTable = "answersForm";
    /**
     * insertAnswerForm keeps one answer per pair of question and instance by looking that pair up
     * before it inserts.
     */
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
     * Name of the view that combines manual tasks, their child tasks and queued child changes.
     * getAllManualWithExecutableTasks and getManualWithExecutableTaskById query it.
     */
    private static final String manualWithExecutableTasksView = "manualWithExecutableTasksView";
    // Manual tasks joined with their executable child tasks and queued changes; executor rows use the queued status
    private static final String createManualWithExecutableTasksView = "CREATE VIEW IF NOT EXISTS manualWithExecutableTasksView AS SELECT mt.*, et.serverId as childTaskId, ctc.comment as qComment, et.version as childVersion, et.comment as childComment, et.status as childStatus, et.overdue as childOverdue, cts.type as statusType, et.deadlineDate as childDeadlineDate, et.attachmentsCount as childAttsCount, count(cta.path) as queuedAttsCount, et.region as region, et.division as division, et.canReturnToExecution as canReturnToExecution, et.canClose canClose, et.executorsCommentRequired as exCommentRequired, et.minAttachmentsCount as minAttsCount, mt.status as aggregateStatus, sum(et.overdue) as overdueSum, et.closeDate as childCloseDate, et.templateInstanceId as childTemplateInstanceId, et.shopName, et.shopId, et.result as result, et.supervisorComment as supervisorComment FROM manualTask mt LEFT OUTER JOIN executableTask et on et.parentTaskId = mt.serverId LEFT OUTER JOIN childTaskComments ctc on ctc.childId = et.serverId LEFT OUTER JOIN childTaskStatuses cts on cts.childId = et.serverId LEFT OUTER JOIN childTaskAtts cta on cta.childId = et.serverId WHERE lower(mt.role) is not 'executor' GROUP BY mt.serverId  UNION SELECT mt.*, et.serverId as childTaskId, ctc.comment as qComment, et.version as childVersion, et.comment as childComment, et.status as childStatus, et.overdue as childOverdue, cts.type as statusType, et.deadlineDate as childDeadlineDate, et.attachmentsCount as childAttsCount,  (select count(path) from childTaskAtts where childId = et.serverId) as queuedAttsCount, et.region as region, et.division as division, et.canReturnToExecution as canReturnToExecution, et.canClose canClose, et.executorsCommentRequired as exCommentRequired, et.minAttachmentsCount as minAttsCount, CASE WHEN (cts.type = 1) THEN 'CLOSED' WHEN (cts.type = 0) THEN 'IN_PROGRESS' WHEN (cts.type is null) THEN et.status ELSE mt.status END as aggregateStatus, et.overdue as overdueSum, et.closeDate as childCloseDate, et.templateInstanceId as childTemplateInstanceId, et.shopName, et.shopId, et.result as result, et.supervisorComment as supervisorComment FROM manualTask mt LEFT OUTER JOIN executableTask et on et.parentTaskId = mt.serverId LEFT OUTER JOIN childTaskComments ctc on ctc.childId = et.serverId LEFT OUTER JOIN childTaskStatuses cts on cts.childId = et.serverId LEFT OUTER JOIN childTaskAtts cta on cta.childId = et.serverId WHERE lower(mt.role) is 'executor' ";
    /**
     * The upgrade steps drop the view before recreating it, because CREATE VIEW IF NOT EXISTS
     * would keep an older definition.
     */
    private static final String dropManualWithExecutableTasksView = "drop view if exists manualWithExecutableTasksView";

    /**
     * Private, so the only way to build one is getInstance(Context).
     */
    private TaskDb(Context context) {
        super(context);
        // Keeps the application context in the static field, so the activity or service that first
        // asked for the database is not held.
        TaskDb.context = context.getApplicationContext();
    }
    
    /**
     * Not synchronized and never creates an instance; it only returns what getInstance(Context)
     * stored, which can be null.
     */
    public static TaskDb getInstance() {
        return instance;
    }

    /**
     * Synchronized so two threads cannot each build an instance. Once an instance exists, the
     * context argument of later calls is ignored.
     */
    public static synchronized TaskDb getInstance(Context context) {
        if (instance == null) {
            instance = new TaskDb(context);
        }
        return instance;
    }

    /**
     * Stores an attachment of a routed task unless the same task already has a row with the same
     * value. The row gets no localPath, so an IMAGE row becomes a download candidate for
     * getAttachmentsToDownload.
     */
    public void insertTaskAttachment(Attachments a, long parentTaskId) {
        // The duplicate check and the insert are separate statements, not one guarded write. Two
        // callers racing on the same pair can therefore both pass the check.
        if (isTaskAttachmentExists(parentTaskId, a.getValue())) {
            return;
        }

        // When updateTask calls this, it gets the same database object as the caller, so the
        // insert joins the caller's transaction.
        SQLiteDatabase db = getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put("taskId", parentTaskId);
        cv.put("ownerId", a.getOwnerId());
        cv.put("type", a.getType());
        cv.put("value", a.getValue());

        // insert reports failure by returning -1 instead of throwing, and that value is ignored
        // here.
        db.insert(attachmentsTable, null, cv);
    }

    /**
     * Matches on both the task's serverId and the attachment value. The same value under another
     * task does not count as a duplicate.
     */
    public boolean isTaskAttachmentExists(long parentTaskId, String url) {
        SQLiteDatabase db = getReadableDatabase();
        Cursor cAtt = null;
        try {
            cAtt = db.query(
                    attachmentsTable,
                    new String[]{"_id"},
                    "( taskId=? and value=? )",
                    new String[]{String.valueOf(parentTaskId), url},
                    null, null, null);

            // moveToFirst already fails on an empty result, so the count test never changes the
            // outcome.
            return cAtt.moveToFirst() && cAtt.getCount() > 0;

        } finally {
            if (cAtt != null) {
                cAtt.close();
            }
        }
    }

    /**
     * Like insertTaskAttachment, but records the local file path too. If the pair already exists,
     * the method returns without touching it, even when the stored localPath differs.
     * updateAttachmentLocalPath is the way to change an existing path.
     */
    public void insertTaskAttachmentFull(Attachments a, long parentTaskId, String localPath) {
        // Duplicate check on taskId and value, the same one insertTaskAttachment uses.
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
        // With localPath set, this row is never picked by getAttachmentsToDownload.
        db.insert(attachmentsTable, null, cv);
    }

    /**
     * Returns the IMAGE attachments not yet downloaded, with owner, task and value. The cursor is
     * positioned on its first row, or is null when nothing matches, and the caller must close it.
     */
    public Cursor getAttachmentsToDownload() {
        SQLiteDatabase db = getReadableDatabase();
        Cursor c = db.query(attachmentsTable,
                new String[]{"ownerId", "taskId", "value"},
                "( type=? and localPath IS NULL )",
                new String[]{"IMAGE"}, null, null, null);

        // On an empty result the cursor is closed and null is returned, so callers test for null
        // instead of counting rows.
        if (c != null) {
            if (!c.moveToFirst()) {
                c.close();
                c = null;
            }
        }
        return c;
    }

    /**
     * Looks up one attachment by its local _id. It returns a cursor on that row with local path,
     * value and owner, or null when the id is unknown. The caller closes the cursor.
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
     * Records where an attachment was saved. Every row with that task and value is updated, so
     * duplicates all get the same path. Synchronized on the singleton, so concurrent callers write
     * one after another.
     */
    public synchronized void updateAttachmentLocalPath(String url, long parentTaskId, String localPath) {
        SQLiteDatabase db = getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put("localPath", localPath);
        // update reports the number of rows changed, and that number is ignored. An unknown pair
        // changes nothing without any error.
        db.update(attachmentsTable,
                cv,
                "( taskId=? and value=? )",
                new String[]{String.valueOf(parentTaskId), url});
    }

    /**
     * Deletes one attachment row by local _id. It returns true when a row was removed and false
     * for an unknown id.
     */
    public boolean deleteAttachmentById(long id) {
        boolean result = false;

        final SQLiteDatabase db = getWritableDatabase();
        int count = 0;
        try {
            // A transaction around a single delete adds no atomicity beyond the statement itself,
            // but it keeps the same pattern as the other writes.
            db.beginTransaction();

            count = db.delete(attachmentsTable,
                    "_id=?",
                    new String[]{String.valueOf(id)});

            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }

        // The delete count decides the result: 1 gives true, 0 gives false.
        if (count > 0) result = true;

        return result;
    }

    /**
     * Despite the name, it reads manualTask, not the task table, and keeps only rows whose
     * taskType is 'ROUTED'. The result has one row per manual task with counts of matching rows
     * from attachments, queued photos, status queue and comment queue, all joined on taskId =
     * serverId. The cursor is returned unpositioned, and the caller closes it.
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
        // The alias t names manualTask, so t.serverId is what every joined taskId is compared to.
        sql.append(manualTaskTable + " t ");
        sql.append("LEFT JOIN " + attachmentsTable + " a on a.taskId = t.serverId ");
        sql.append("LEFT JOIN " + queuedPhotosTable + " qp on qp.taskId = t.serverId ");
        sql.append("LEFT JOIN " + statusQueueTable + " sq on sq.taskId = t.serverId ");
        sql.append("LEFT JOIN " + commentsQueueTable + " cq on cq.taskId = t.serverId ");

        // With onlyOpen, a task whose status is NULL is dropped too, because NULL != 'CLOSED' is
        // not true in SQL.
        if (onlyOpen) {
            sql.append("WHERE t.status != 'CLOSED' AND ");
        } else {
            sql.append("WHERE ");
        }
        // "is 'ROUTED'" behaves as equality here, and rows with a NULL taskType never match it.
        sql.append("t.taskType is 'ROUTED' ");
        // Grouping by the local _id makes each count() total the joined rows of one manual task
        // instead of the whole table.
        sql.append("GROUP BY ");
        sql.append("t._id ");
        sql.append("ORDER BY t._id ASC");

        // rawQuery with no bound arguments, because the only inputs are table names and a fixed
        // filter.
        return db.rawQuery(sql.toString(), null);
    }

    /**
     * Writes one routed task and its child rows in a single transaction. The task row is updated
     * by serverId, or inserted when no row has it. Linked objects and coordinates are replaced
     * only when their lists are non-null, and attachments are only added. It returns true when an
     * existing row was updated and false when the task was new.
     */
    public boolean updateTask(ru.privitro.wrs.core.net.model.Task task) {
        boolean result = false;
        SQLiteDatabase db = getWritableDatabase();
        int updated = 0;
        try {
            // If any insert or delete throws, endTransaction runs without
            // setTransactionSuccessful, and everything written here is rolled back.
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

            // Update first, then insert when no row matched. The serverId column is not declared
            // unique, so this upsert is what keeps one row per task.
            updated = db.update(taskTable,
                    cv,
                    "serverId=?",
                    new String[]{String.valueOf(task.getId())});
            // When the update changes no rows, the same values become a new row.
            if (updated == 0) {
                db.insert(taskTable, null, cv);
            }

            // A null list leaves the stored linked objects as they are, while an empty list
            // deletes them all. Example: a task that had 3 linked objects and arrives with [] ends
            // with 0.
            if (task.getLinkedObjects() != null) {
                // Old rows for the task are removed before the new list is inserted, so a linked
                // object missing from the new list is gone afterwards.
                db.delete(linkedObjectsTable,
                        "taskId=?",
                        new String[]{String.valueOf(task.getId())});

                // Each linked object's own id goes into linkobjId, and its type decides which
                // lookup method finds it later.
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

            // Coordinates follow the same rule as linked objects: null keeps them, an empty list
            // clears them.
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

            // Attachments are never deleted here. Each one is inserted only when the task does not
            // already store the same value.
            if (task.getAttachments() != null) {
                for (Attachments a : task.getAttachments()) {
                    // Goes through the duplicate check in insertTaskAttachment, so syncing the
                    // same task twice adds no second row.
                    insertTaskAttachment(a, task.getId());
                }
            }


            // Marks the whole group of writes for commit. Without this call, endTransaction rolls
            // everything back.
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }

        // Tells the caller whether the task existed before, not whether the write succeeded. A new
        // task returns false even though it was inserted.
        if (updated > 0) result = true;
        return result;
    }

    /**
     * Removes a routed task together with its attachments, queue rows, coordinates and linked
     * objects, in one transaction. Attachment files in the task photo directory are deleted from
     * disk first.
     */
    public void deleteFromTaskCascade(long serverTaskId) {
        final SQLiteDatabase writableDatabase = getWritableDatabase();
        try {
            writableDatabase.beginTransaction();

            // Must run before the attachments delete, because it finds the files through the
            // localPath values still stored in that table. Files deleted from disk are not
            // restored if the transaction later rolls back.
            removeTaskFiles(serverTaskId);

            // Each dependent table is cleared by taskId, which holds the task's serverId.
            writableDatabase.delete(attachmentsTable, "taskId=?", new String[]{String.valueOf(serverTaskId)});
            writableDatabase.delete(commentsQueueTable, "taskId=?", new String[]{String.valueOf(serverTaskId)});
            writableDatabase.delete(statusQueueTable, "taskId=?", new String[]{String.valueOf(serverTaskId)});
            writableDatabase.delete(queuedPhotosTable, "taskId=?", new String[]{String.valueOf(serverTaskId)});
            writableDatabase.delete(coordinatesTable, "taskId=?", new String[]{String.valueOf(serverTaskId)});
            writableDatabase.delete(linkedObjectsTable, "taskId=?", new String[]{String.valueOf(serverTaskId)});

            // The task row goes last, keyed by serverId like the rows before it.
            writableDatabase.delete(taskTable, "serverId=?", new String[]{String.valueOf(serverTaskId)});

            writableDatabase.setTransactionSuccessful();
        } finally {
            writableDatabase.endTransaction();
        }
    }

    /**
     * Deletes from disk the local files of a task's attachments. A path is deleted only when it
     * contains "taskphotos"; other paths and NULL paths are skipped. Both success and failure are
     * logged, and nothing is thrown when a file cannot be removed.
     */
    public void removeTaskFiles(long taskId) {
        SQLiteDatabase db = getReadableDatabase();

        Cursor c = null;
        try {
            // Only taskId and localPath are selected, and the loop reads localPath at index 1.
            c = db.query(TaskDb.attachmentsTable, new String[]{"taskId", "localPath"},
                    "taskId =? ",
                    new String[]{String.valueOf(taskId)}, null, null, null);

            if (c != null) {
                if (c.moveToFirst()) {
                    while (!c.isAfterLast()) {
                        // localPath is NULL for attachments never downloaded, so the null check
                        // comes before contains.
                        String path = c.getString(1);
                        // only files stored in the task photos directory are removed
                        if (path != null && path.contains("taskphotos")) {
                            File tmpFile = new File(path);
                            // File.delete returns false instead of throwing, for example when the
                            // file is already gone.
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
     * Deletes the routed task row by serverId, then empties its comment and status queues in their
     * own transactions. Attachments, photos, coordinates and linked objects are left in place;
     * deleteFromTaskCascade removes those as well.
     */
    public void deleteTaskById(long id) {
        final SQLiteDatabase db = getWritableDatabase();
        try {
            db.beginTransaction();
            // Only the task row is inside this transaction. The two queue deletes after it commit
            // separately.
            db.delete(taskTable, "serverId=?", new String[]{String.valueOf(id)});
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }

        // Queue rows are removed by taskId, so every queued comment and status of the task goes,
        // however many there are.
        deleteChangeCommentFromQueueByTaskId(id);
        deleteChangeStatusFromQueueByTaskId(id);
    }

    /**
     * Returns routed tasks whose status is not CLOSED, oldest local row first. A NULL status does
     * not pass the test. The cursor is unpositioned and the caller must close it.
     */
    public Cursor getNotClosedTasks() {
        SQLiteDatabase db = getReadableDatabase();
        // A null column list selects every column of the task table.
        return db.query(taskTable, null, "status !=? ", new String[]{"CLOSED"}, null, null, "_id ASC");
    }

    /**
     * Returns linkobjId of the task's first CHECKLIST linked object, or -1 when it has none.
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
                // Only the first matching row is read. With several CHECKLIST objects, which one
                // comes first is not fixed, since the query has no ORDER BY.
                if (c.moveToNext()) {
                    Log.e("DB CHECKLIST", String.valueOf(c.getLong(0)));
                    return c.getLong(0);
                }
            }
        } finally {
            if (c != null) c.close();
        }
        // Reached when there is no matching row. -1 is the "not found" value that callers must
        // test for.
        return -1;
    }

    /**
     * Sets the status of the routed task with that serverId in the task table. No row matches an
     * unknown id, and nothing happens.
     */
    public void updateTaskStatus(long taskId, String status) {
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            db.beginTransaction();
            ContentValues values = new ContentValues();
            values.put("status", status);
            // Writes the task table by its literal name; manualTask and executableTask have their
            // own status methods.
            db.update("task", values, "serverId =?", new String[]{String.valueOf(taskId)});
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Returns linkobjId of the task's first QUESTION linked object, or -1 when it has none.
     */
    public long getLinkedObjectsQuestionId(Long taskId) {

        SQLiteDatabase db = this.getReadableDatabase();

        long result = -1;
        Cursor cursor = null;
        try {
            cursor = db.query("linkedObjects", new String[]{"linkobjId"},
                    "( taskId=? " + "and " + "type=?" + " )",
                    new String[]{String.valueOf(taskId), "QUESTION"},
                    null, null, null);

            // As with the checklist lookup, only the first returned row counts.
            if (cursor != null && cursor.moveToNext()) {
                Log.e("DB QUESTION", String.valueOf(cursor.getLong(0)));
                result = cursor.getLong(0);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return result;
    }

    /**
     * Returns the name of the task's first TEMPLATE linked object, or an empty string when it has
     * none.
     */
    public String getLinkedObjectsTemplateName(Long taskId) {

        SQLiteDatabase db = this.getReadableDatabase();

        Cursor cursor = null;
        // The empty string means "not found". A matching row with a NULL name returns null
        // instead.
        String result = "";
        try {
            cursor = db.query("linkedObjects", new String[]{"name"},
                    "( taskId=? " + "and " + "type=?" + " )",
                    new String[]{String.valueOf(taskId), "TEMPLATE"},
                    null, null, null);

            if (cursor != null && cursor.moveToNext()) {
                Log.e("DB TEMPLATE", String.valueOf(cursor.getString(0)));
                result = cursor.getString(0);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return result;
    }

    /**
     * Looks up a task by serverId and returns null when no row matches. If several rows share the
     * serverId, only the first one is read.
     */
    public TaskViewModel getTask(Long id) {

        // Selects columns by name into a fixed order; the constructor call below reads them by
        // index.
        SQLiteDatabase db = this.getReadableDatabase();

        Cursor cursor = null;
        TaskViewModel task = null;
        try {
            String[] fields = {"_id", "serverId", "status", "version", "name", "description", "authorName",
                    "priority", "createdDate", "deadlineDate", "type", "executorComment", "executorId"};

            cursor = db.query(taskTable, fields, "serverId=?",
                    new String[]{String.valueOf(id)}, null, null, null);

            if (cursor != null && cursor.moveToFirst()) {
                // Indexes follow the fields array. Index 7 (priority) is selected but not passed,
                // so the constructor receives createdDate, deadlineDate, type, executorComment and
                // executorId from indexes 8 to 12.
                task = new TaskViewModel(cursor.getLong(0), cursor.getInt(1),
                        cursor.getString(2), cursor.getInt(3),
                        cursor.getString(4), cursor.getString(5),
                        cursor.getString(6), cursor.getString(8),
                        cursor.getString(9), cursor.getString(10),
                        cursor.getString(11), cursor.getInt(12),
                        false); // the task table keeps no urgency

                // A task counts as having queued updates when either queue holds something for it.
                // Example: a queued comment and no queued status gives true.
                boolean haveQueuedUpdates = haveTaskQueuedUpdates(id) ||
                        haveTaskQueuedCommentUpdates(id);


                // When a comment is queued, it replaces the stored executorComment, so the model
                // shows the text not yet sent. Example: stored "done", queued "done, checked"
                // gives "done, checked".
                if (haveTaskQueuedCommentUpdates(id)) {
                    String comment = getCommentFromQueue(task.serverId);
                    task.setExecutorComment(comment);
                }

                // Set after the comment swap; setting it does not depend on that swap.
                task.setHasQueuedUpdates(haveQueuedUpdates);
            }
        } finally {
            if (cursor != null) {
                cursor.close();

            }
        }
        return task;
    }

    /**
     * Drops every table and the view of this schema, so createAll can rebuild from nothing. Data
     * is lost.
     */
    public void dropAll(SQLiteDatabase db) {
        // The routed task tables are dropped by literal names.
        db.execSQL("drop table if exists task");
        db.execSQL("drop table if exists linkedObjects");
        db.execSQL("drop table if exists coordinates");
        db.execSQL("drop table if exists attachments");
        db.execSQL("drop table if exists status_queue");
        db.execSQL("drop table if exists comments_queue");

        db.execSQL("drop table if exists queuedPhotos");
        db.execSQL("drop table if exists manualTask");
        db.execSQL("drop table if exists executableTask");
        db.execSQL("drop table if exists childTaskAtts");
        db.execSQL("drop table if exists childTaskComments");
        db.execSQL("drop table if exists childTaskStatuses");
        db.execSQL("drop table if exists manualTaskExemplars");
        // The view is dropped explicitly because drop-table statements do not remove views.
        db.execSQL("drop view if exists manualWithExecutableTasksView");
        // Form tables go child first: answers, questions, points, groups, queue, instances, then
        // templates. With foreign key enforcement on, no parent table is dropped while a child
        // still refers to it.
        db.execSQL("drop table if exists answersForm");
        db.execSQL("drop table if exists questionsForm");
        db.execSQL("drop table if exists pointsForm");
        db.execSQL("drop table if exists groupsFormTable");
        db.execSQL("drop table if exists templatesInstanceFormQueue");
        db.execSQL("drop table if exists templatesInstanceFormTable");
        db.execSQL("drop table if exists templatesForm");
        db.execSQL("drop table if exists taskTemplate");

        // Drops a table named good; createAll recreates the goods table from
        // GoodEntity.sqlCreateTable.
        db.execSQL("DROP TABLE IF EXISTS good");
    }

    /**
     * Builds the whole current schema on an empty database. onCreate, onDowngrade and recreate use
     * it. Any column added here for new installs also needs an upgrade step for existing ones.
     */
    public void createAll(SQLiteDatabase db) {
        // Routed task tables: task, linked objects, coordinates, attachments and the two queues.
        // The literals match the create constants declared above.
        db.execSQL("create table task (_id INTEGER PRIMARY KEY AUTOINCREMENT, serverId integer, status string, version integer, name string, description string, authorId integer, authorName string, priority integer, createdDate string, deadlineDate string, type string, executorComment string, executorId integer )");
        db.execSQL("create table linkedObjects (_id INTEGER PRIMARY KEY AUTOINCREMENT, linkobjId integer, taskId integer, type string, name string )");
        db.execSQL("create table coordinates (_id INTEGER PRIMARY KEY AUTOINCREMENT, taskId integer, lat real, lon real )");
        db.execSQL("create table attachments (_id INTEGER PRIMARY KEY AUTOINCREMENT, ownerId integer,taskId integer, type string, value string, localPath string )");
        db.execSQL("create table status_queue (_id INTEGER PRIMARY KEY AUTOINCREMENT, taskId integer, version integer, value string )");
        db.execSQL("create table comments_queue (_id INTEGER PRIMARY KEY AUTOINCREMENT, taskId integer, version integer, comment string )");

        db.execSQL("create table queuedPhotos (_id INTEGER PRIMARY KEY AUTOINCREMENT, taskId integer, checklistId integer, questionId integer,localPath string, version integer, ownerId integer )");
        // manualTask with every column the upgrade steps have added, so a fresh install needs no
        // alters.
        db.execSQL("create table manualTask (_id INTEGER PRIMARY KEY AUTOINCREMENT, serverId integer, version integer, " +
                "grouped integer, name string, status string, description string, " +
                "authorId integer, authorName string, executorName string, observerName string," +
                " escalation string, createDate integer, deadlineDate integer, totalCount integer, " +
                "closedCount integer, attachmentsRequired integer, role string, attachmentsCount integer, taskType TEXT, periodic integer, " +
                "urgent integer, periodicTaskSchedule TEXT, closeDate integer, level string," +
                " templateInstanceId integer, parentLinkedTaskId integer, childLinkedTaskId integer, " +
                "wasClosedBySystem integer default 0, isGalleryProhibited integer default 0, " +
                "deadlineByLocalTime integer default 0, overdue integer default 0, overdueResponseCount integer default 0 )");

        // executableTask in its final shape, including isLast with default 1 and deadlineDate.
        db.execSQL("create table executableTask (_id INTEGER PRIMARY KEY AUTOINCREMENT, parentTaskId integer, serverId integer, " +
                "version integer, status string, executorId integer, executorName string, region string, division string, observerId integer, "
                +
                "observerName string, startDate integer, closeDate integer, comment string, overdue integer," +
                " attachmentsCount integer, executorsCommentRequired integer, minAttachmentsCount integer, " +
                "canReturnToExecution integer, canClose integer, templateInstanceId integer, shopName text, " +
                "shopId integer, isLast integer default 1, result text, supervisorComment text, deadlineDate integer)");

        db.execSQL("create table childTaskAtts (_id INTEGER PRIMARY KEY AUTOINCREMENT, childId integer, path string," +
                " type integer, isTempFile integer )");

        db.execSQL("create table childTaskComments (_id INTEGER PRIMARY KEY AUTOINCREMENT, childId integer, version integer, comment string )");
        db.execSQL("create table childTaskStatuses (_id INTEGER PRIMARY KEY AUTOINCREMENT, childId integer, parentId integer, version integer, type integer, originallyEdited integer )");

        // The exemplar table gets the same tail columns as manualTask, so the reader can use the
        // same column names for both.
        db.execSQL("create table manualTaskExemplars (_id INTEGER PRIMARY KEY AUTOINCREMENT, templateTaskId integer, serverId integer, version integer, " +
                "grouped integer, name string, status string, description string, " +
                "authorId integer, authorName string, executorName string, observerName string," +
                " escalation string, createDate integer, deadlineDate integer, totalCount integer, closedCount integer, attachmentsRequired integer, " +
                "role string, attachmentsCount integer, taskType TEXT, closeDate integer, " +
                // read by getManualTaskExemplarById as in manualTask
                "urgent integer, isGalleryProhibited integer default 0, deadlineByLocalTime integer default 0, " +
                "overdue integer default 0, overdueResponseCount integer default 0 )");


        // Builds the combined view. Rows for non-executor roles are grouped per manual task:
        // queuedAttsCount counts queued attachments over all children, overdueSum sums the
        // children's overdue flags, and aggregateStatus is the manual task's status. Executor rows
        // come one per child: queuedAttsCount comes from a subquery, and aggregateStatus is CLOSED
        // for queued type 1, IN_PROGRESS for 0, the child's status when nothing is queued, else
        // the manual status. Example: a non-executor task with children overdue 1 and 0 and two
        // queued files on the second gives overdueSum 1 and queuedAttsCount 2.
        db.execSQL("CREATE VIEW IF NOT EXISTS manualWithExecutableTasksView AS " +
                "SELECT mt.*, et.serverId as childTaskId, ctc.comment as qComment, et.version as childVersion, et.comment as childComment," +
                " et.status as childStatus, et.overdue as childOverdue, cts.type as statusType, et.deadlineDate as childDeadlineDate," +
                " et.attachmentsCount as childAttsCount, count(cta.path) as queuedAttsCount, et.region as region, et.division as division," +
                " et.canReturnToExecution as canReturnToExecution, et.canClose canClose, et.executorsCommentRequired as exCommentRequired," +
                " et.minAttachmentsCount as minAttsCount, mt.status as aggregateStatus, sum(et.overdue) as overdueSum, et.closeDate as childCloseDate, et.templateInstanceId as childTemplateInstanceId, et.shopName, et.shopId, et.result as result, et.supervisorComment as supervisorComment FROM manualTask mt LEFT OUTER JOIN executableTask et on et.parentTaskId = mt.serverId " +
                "LEFT OUTER JOIN childTaskComments ctc on ctc.childId = et.serverId LEFT OUTER JOIN childTaskStatuses cts on cts.childId = et.serverId " +
                "LEFT OUTER JOIN childTaskAtts cta on cta.childId = et.serverId WHERE lower(mt.role) is not 'executor' GROUP BY mt.serverId " +
                " UNION " +
                "SELECT mt.*, et.serverId as childTaskId, ctc.comment as qComment, et.version as childVersion, et.comment as childComment," +
                " et.status as childStatus, et.overdue as childOverdue, cts.type as statusType, et.deadlineDate as childDeadlineDate, " +
                "et.attachmentsCount as childAttsCount, " +
                " (select count(path) from childTaskAtts where childId = et.serverId) as queuedAttsCount, " +
                "et.region as region, et.division as division, et.canReturnToExecution as canReturnToExecution, et.canClose canClose," +
                " et.executorsCommentRequired as exCommentRequired, et.minAttachmentsCount as minAttsCount," +
                " CASE WHEN (cts.type = 1) THEN 'CLOSED' " +
                "WHEN (cts.type = 0) THEN 'IN_PROGRESS' " +
                "WHEN (cts.type is null) THEN et.status" +
                " ELSE mt.status END as aggregateStatus," +
                " et.overdue as overdueSum, et.closeDate as childCloseDate, et.templateInstanceId as childTemplateInstanceId, et.shopName, et.shopId, et.result as result, et.supervisorComment as supervisorComment FROM manualTask mt LEFT OUTER JOIN executableTask et on et.parentTaskId = mt.serverId " +
                "LEFT OUTER JOIN childTaskComments ctc on ctc.childId = et.serverId LEFT OUTER JOIN childTaskStatuses cts on cts.childId = et.serverId " +
                "LEFT OUTER JOIN childTaskAtts cta on cta.childId = et.serverId WHERE lower(mt.role) is 'executor' ");

        //collection
        db.execSQL(" create table templatesForm(_id integer primary key, name text, enabled integer default 1)");
        // Form tables are created parents first: templates, then instances, the queue, groups,
        // points, questions and answers, so each foreign key names a table that already exists.
        db.execSQL("create table templatesInstanceFormTable(_id integer primary key, templateId integer, lastChangeIntegrationFileDate integer, checkIntegrationFileDate integer, isActual integer default 1, foreign key (templateId) references templatesForm(_id) on delete cascade)");
        db.execSQL("create table templatesInstanceFormQueue(_id integer primary key, taskId integer, state integer default 0)");
        db.execSQL("create table groupsFormTable(_id integer primary key, templateFormId integer, name text, foreign key (templateFormId) references templatesForm(_id) on delete cascade)");
        // The composite primary key lets the same point id be stored once per template.
        db.execSQL("create table pointsForm(_id integer, parentId integer, templateFormId integer, name text, orderNum integer, primary key (_id, templateFormId), foreign key (templateFormId) references templatesForm(_id) on delete cascade, foreign key (parentId) references groupsFormTable(_id) on delete cascade)");
        db.execSQL("create table questionsForm(_id integer primary key, pointFormId integer, name text, uiType text, required integer, expression text, value text, valueMin real, valueMax real, visibility text, autocalculated integer, orderNum integer, foreign key (pointFormId) references pointsForm(_id) on delete cascade)");
        db.execSQL("create table answersForm(_id integer primary key, questionFormId integer, templateInstanceId integer, value text, resolution text, foreign key (questionFormId) references questionsForm(_id) on delete cascade, foreign key (templateInstanceId) references templatesInstanceFormTable(_id) on delete cascade)");

        // Task templates use the server id as their primary key.
        db.execSQL("create table taskTemplate(id integer primary key, name text, description text, type text, minAttachCount integer, commentRequired integer, notificationType text, active integer )");
        // The goods table's SQL comes from GoodEntity, the same statement upgrade28 runs for
        // existing installs.
        db.execSQL(GoodEntity.sqlCreateTable);

    }

    /**
     * Called by the open helper only when the database file has no schema yet.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        // A fresh database gets the full schema in one pass and skips every upgrade step.
        createAll(db);
    }

    /**
     * Only the first branch whose bound is above oldVersion runs. The steps shown continue the
     * chain themselves: upgrade6 calls upgrade7, which calls upgrade8, which calls upgrade9. So
     * one branch carries the database through every later step those calls reach, and a new step
     * has to follow the same pattern and get its own branch here. The version-1 branch drops
     * task_conflicts and then continues with upgrade3.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Databases at version 1 first drop task_conflicts, which createAll no longer creates,
        // then enter the chain at upgrade3.
        if (oldVersion < 2) {
            // "if exists" keeps this safe when the table was already removed.
            db.execSQL("drop table if exists task_conflicts");
            upgrade3(db);
        } else if (oldVersion < 3) {
            // Example: oldVersion 2 runs upgrade3, which calls upgrade4, and so on through each
            // later step to upgrade30.
            upgrade3(db);
        } else if (oldVersion < 4) {
            upgrade4(db);
        } else if (oldVersion < 5) {
            upgrade5(db);
        } else if (oldVersion < 6) {
            upgrade6(db);
        } else if (oldVersion < 7) {
            upgrade7(db);
        } else if (oldVersion < 8) {
            upgrade8(db);
        } else if (oldVersion < 9) {
            upgrade9(db);
        } else if (oldVersion < 10) {
            upgrade10(db);
        } else if (oldVersion < 11) {
            upgrade11(db);
        } else if (oldVersion < 12) {
            upgrade12(db);
        } else if (oldVersion < 13) {
            upgrade13(db);
        } else if (oldVersion < 14) {
            upgrade14(db);
        } else if (oldVersion < 15) {
            upgrade15(db);
        } else if (oldVersion < 16) {
            upgrade16(db);
        } else if (oldVersion < 17) {
            upgrade17(db);
        } else if (oldVersion < 18) {
            upgrade18(db);
        } else if (oldVersion < 19) {
            upgrade19(db);
        } else if (oldVersion < 20) {
            upgrade20(db);
        } else if (oldVersion < 21) {
            upgrade21(db);
        } else if (oldVersion < 22) {
            upgrade22(db);
        } else if (oldVersion < 23) {
            upgrade23(db);
        } else if (oldVersion < 24) {
            upgrade24(db);
        } else if (oldVersion < 25) {
            upgrade25(db);
        } else if (oldVersion < 26) {
            upgrade26(db);
        } else if (oldVersion < 27) {
            upgrade27(db);
        } else if (oldVersion < 28) {
            upgrade28(db);
        } else if (oldVersion < 29) {
            upgrade29(db);
        } else if (oldVersion < 30) {
            // The last branch. A database already at version 30 or above matches no branch and is
            // left unchanged.
            upgrade30(db);
        }
    }

    /**
     * Version 5 databases need nothing of their own at this step; it only forwards to upgrade7.
     */
    private void upgrade6(SQLiteDatabase db) {
        upgrade7(db);
    }

    /**
     * Creates the combined view for databases that lack it, then continues to upgrade8.
     */
    private void upgrade7(SQLiteDatabase db) {
        try {
            // IF NOT EXISTS leaves an already existing view unchanged, so a later step has to drop
            // it to change its definition.
            db.execSQL("CREATE VIEW IF NOT EXISTS manualWithExecutableTasksView AS " +
                    "SELECT mt.*, et.serverId as childTaskId, ctc.comment as qComment, et.version as childVersion, et.comment as childComment," +
                    " et.status as childStatus, et.overdue as childOverdue, cts.type as statusType, et.deadlineDate as childDeadlineDate," +
                    " et.attachmentsCount as childAttsCount, count(cta.path) as queuedAttsCount, et.region as region, et.division as division," +
                    " et.canReturnToExecution as canReturnToExecution, et.canClose canClose, et.executorsCommentRequired as exCommentRequired," +
                    " et.minAttachmentsCount as minAttsCount, mt.status as aggregateStatus, sum(et.overdue) as overdueSum, et.closeDate as childCloseDate, et.templateInstanceId as childTemplateInstanceId, et.shopName, et.shopId, et.result as result, et.supervisorComment as supervisorComment FROM manualTask mt LEFT OUTER JOIN executableTask et on et.parentTaskId = mt.serverId " +
                    "LEFT OUTER JOIN childTaskComments ctc on ctc.childId = et.serverId LEFT OUTER JOIN childTaskStatuses cts on cts.childId = et.serverId " +
                    "LEFT OUTER JOIN childTaskAtts cta on cta.childId = et.serverId WHERE lower(mt.role) is not 'executor' GROUP BY mt.serverId " +
                    " UNION " +
                    "SELECT mt.*, et.serverId as childTaskId, ctc.comment as qComment, et.version as childVersion, et.comment as childComment," +
                    " et.status as childStatus, et.overdue as childOverdue, cts.type as statusType, et.deadlineDate as childDeadlineDate, " +
                    "et.attachmentsCount as childAttsCount, " +
                    " (select count(path) from childTaskAtts where childId = et.serverId) as queuedAttsCount, " +
                    "et.region as region, et.division as division, et.canReturnToExecution as canReturnToExecution, et.canClose canClose," +
                    " et.executorsCommentRequired as exCommentRequired, et.minAttachmentsCount as minAttsCount," +
                    " CASE WHEN (cts.type = 1) THEN 'CLOSED' " +
                    "WHEN (cts.type = 0) THEN 'IN_PROGRESS' " +
                    "WHEN (cts.type is null) THEN et.status" +
                    " ELSE mt.status END as aggregateStatus," +
                    " et.overdue as overdueSum, et.closeDate as childCloseDate, et.templateInstanceId as childTemplateInstanceId, et.shopName, et.shopId, et.result as result, et.supervisorComment as supervisorComment FROM manualTask mt LEFT OUTER JOIN executableTask et on et.parentTaskId = mt.serverId " +
                    "LEFT OUTER JOIN childTaskComments ctc on ctc.childId = et.serverId LEFT OUTER JOIN childTaskStatuses cts on cts.childId = et.serverId " +
                    "LEFT OUTER JOIN childTaskAtts cta on cta.childId = et.serverId WHERE lower(mt.role) is 'executor' ");

        } catch (SQLException e) {
            // A failed CREATE VIEW is only logged, and the chain keeps going.
            Logger.l("Unnecessary create manualWithExecutableTasksView");
        }
        // Runs whether or not the view was created, so later steps always run.
        upgrade8(db);
    }

    /**
     * The three alters share one try. If any of them throws, for example an alter on a column
     * that already exists, the alters after it are skipped. The view rebuild and the form tables
     * share a second try, where a failing statement skips the ones after it. The step still moves
     * on to upgrade9.
     */
    private void upgrade8(SQLiteDatabase db) {
        // First try block: the three column alters.
        try {
            // SQLite rejects adding a column that already exists, which throws and skips the
            // remaining alters of this block.
            db.execSQL("alter table manualTask add column templateInstanceId integer");
            db.execSQL("alter table executableTask add column templateInstanceId integer");
            db.execSQL("alter table executableTask add column shopName text");
        } catch (SQLException e) {
            Logger.l("columns of manualTask or executableTask already existed");
        }
        // Second try block: the view rebuild and the form tables.
        try {
            // Dropping first is what lets the next statement replace the view instead of keeping
            // the old one.
            db.execSQL("drop view if exists manualWithExecutableTasksView");
            db.execSQL("CREATE VIEW IF NOT EXISTS manualWithExecutableTasksView AS" +
                    " SELECT mt.*, et.serverId as childTaskId, ctc.comment as qComment, et.version as childVersion, et.comment as childComment," +
                    " et.status as childStatus, et.overdue as childOverdue, cts.type as statusType, et.deadlineDate as childDeadlineDate," +
                    " et.attachmentsCount as childAttsCount, count(cta.path) as queuedAttsCount, et.region as region, et.division as division," +
                    " et.canReturnToExecution as canReturnToExecution, et.canClose canClose, et.executorsCommentRequired as exCommentRequired," +
                    " et.minAttachmentsCount as minAttsCount, mt.status as aggregateStatus, sum(et.overdue) as overdueSum, et.closeDate as childCloseDate, " +
                    "et.templateInstanceId as childTemplateInstanceId, et.shopName, et.shopId, et.result as result, et.supervisorComment as supervisorComment" +
                    " FROM manualTask mt LEFT OUTER JOIN executableTask et on et.parentTaskId = mt.serverId " +
                    "LEFT OUTER JOIN childTaskComments ctc on ctc.childId = et.serverId LEFT OUTER JOIN childTaskStatuses cts on cts.childId = et.serverId " +
                    "LEFT OUTER JOIN childTaskAtts cta on cta.childId = et.serverId WHERE lower(mt.role) is not 'executor' GROUP BY mt.serverId " +
                    " UNION " +
                    "SELECT mt.*, et.serverId as childTaskId, ctc.comment as qComment, et.version as childVersion, et.comment as childComment," +
                    " et.status as childStatus, et.overdue as childOverdue, cts.type as statusType, et.deadlineDate as childDeadlineDate, " +
                    "et.attachmentsCount as childAttsCount, " +
                    " (select count(path) from childTaskAtts where childId = et.serverId) as queuedAttsCount, " +
                    "et.region as region, et.division as division, et.canReturnToExecution as canReturnToExecution, et.canClose canClose," +
                    " et.executorsCommentRequired as exCommentRequired, et.minAttachmentsCount as minAttsCount," +
                    " CASE WHEN (cts.type = 1) THEN 'CLOSED' " +
                    "WHEN (cts.type = 0) THEN 'IN_PROGRESS' " +
                    "WHEN (cts.type is null) THEN et.status" +
                    " ELSE mt.status END as aggregateStatus," +
                    " et.overdue as overdueSum, et.closeDate as childCloseDate, et.templateInstanceId as childTemplateInstanceId, et.shopName, et.shopId, et.result as result, et.supervisorComment as supervisorComment FROM manualTask mt LEFT OUTER JOIN executableTask et on et.parentTaskId = mt.serverId " +
                    "LEFT OUTER JOIN childTaskComments ctc on ctc.childId = et.serverId LEFT OUTER JOIN childTaskStatuses cts on cts.childId = et.serverId " +
                    "LEFT OUTER JOIN childTaskAtts cta on cta.childId = et.serverId WHERE lower(mt.role) is 'executor' ");

            //collection
            db.execSQL(" create table templatesForm(_id integer primary key, name text, enabled integer default 1)");
            db.execSQL("create table templatesInstanceFormTable(_id integer primary key, templateId integer, lastChangeIntegrationFileDate integer, checkIntegrationFileDate integer, isActual integer default 1, foreign key (templateId) references templatesForm(_id) on delete cascade)");
            db.execSQL("create table groupsFormTable(_id integer primary key, templateFormId integer, name text, foreign key (templateFormId) references templatesForm(_id) on delete cascade)");
            db.execSQL("create table pointsForm(_id integer, parentId integer, templateFormId integer, name text, orderNum integer, primary key (_id, templateFormId), foreign key (templateFormId) references templatesForm(_id) on delete cascade, foreign key (parentId) references groupsFormTable(_id) on delete cascade)");
            db.execSQL("create table questionsForm(_id integer primary key, pointFormId integer, name text, uiType text, required integer, expression text, value text, valueMin real, valueMax real, visibility text, autocalculated integer, orderNum integer, foreign key (pointFormId) references pointsForm(_id) on delete cascade)");
            db.execSQL("create table answersForm(_id integer primary key, questionFormId integer, templateInstanceId integer, value text, resolution text, foreign key (questionFormId) references questionsForm(_id) on delete cascade, foreign key (templateInstanceId) references templatesInstanceFormTable(_id) on delete cascade)");

            db.execSQL("create table taskTemplate(id integer primary key, name text, description text, type text, minAttachCount integer, commentRequired integer, notificationType text, active integer )");


        } catch (SQLException e) {
            Logger.l("An error occurred while creating forms of collection");
        }
        // Reached even when both blocks failed.
        upgrade9(db);
    }

	/**
	 * Adds shopId to child tasks and rebuilds the view, then continues to upgrade10.
	 */
	private void upgrade9(SQLiteDatabase mDatabase) {
		// The alter and the view rebuild share one try. When shopId already exists, the alter
		// throws and the view is not rebuilt in this step.
		try {
			mDatabase.execSQL("alter table executableTask add column shopId integer");
			mDatabase.execSQL("drop view if exists manualWithExecutableTasksView");
			mDatabase.execSQL(
					"CREATE VIEW IF NOT EXISTS manualWithExecutableTasksView"
				+ " AS "
					+ "SELECT " +
						"mt.*, et.serverId as childTaskId, ctc.comment as qComment, " +
						"et.version as childVersion, et.comment as childComment, " +
						"et.status as childStatus, et.overdue as childOverdue, " +
						"cts.type as statusType, et.deadlineDate as childDeadlineDate, " +
						"et.attachmentsCount as childAttsCount, " +
						"count(cta.path) as queuedAttsCount, " +
						"et.region as region, et.division as division, " +
						"et.canReturnToExecution as canReturnToExecution, " +
						"et.canClose canClose, " +
						"et.executorsCommentRequired as exCommentRequired, " +
						"et.minAttachmentsCount as minAttsCount, " +
						"mt.status as aggregateStatus, " +
						"sum(et.overdue) as overdueSum, " +
						"et.closeDate as childCloseDate, " +
						"et.templateInstanceId as childTemplateInstanceId, " +
						"et.shopName, " +
						"et.shopId, " +
						"et.result as result, " +
						"et.supervisorComment as supervisorComment " +
				"FROM " + "manualTask mt " +
				"LEFT OUTER JOIN " + "executableTask et on et.parentTaskId = mt.serverId " +
				"LEFT OUTER JOIN " + "childTaskComments ctc on ctc.childId = et.serverId " +
				"LEFT OUTER JOIN " + "childTaskStatuses cts on cts.childId = et.serverId " +
				"LEFT OUTER JOIN " + "childTaskAtts cta on cta.childId = et.serverId " +
				"WHERE lower(mt.role) is not 'executor' " +
				"GROUP BY mt.serverId " +
				" UNION " +
					"SELECT " +
						"mt.*, et.serverId as childTaskId, ctc.comment as qComment, " +
						"et.version as childVersion, et.comment as childComment, " +
						"et.status as childStatus, et.overdue as childOverdue, " +
						"cts.type as statusType, et.deadlineDate as childDeadlineDate, " +
						"et.attachmentsCount as childAttsCount, " +
						" (select count(path) from childTaskAtts where childId = et.serverId) as queuedAttsCount, " +
						"et.region as region, et.division as division, " +
						"et.canReturnToExecution as canReturnToExecution, " +
						"et.canClose canClose, " +
						"et.executorsCommentRequired as exCommentRequired, " +
						"et.minAttachmentsCount as minAttsCount, " +
						"CASE WHEN (cts.type = 1) THEN 'CLOSED' " +
									"WHEN (cts.type = 0) THEN 'IN_PROGRESS' " +
									"WHEN (cts.type is null) THEN et.status ELSE mt.status END as aggregateStatus, " +
						"et.overdue as overdueSum, " +
						"et.closeDate as childCloseDate, " +
						"et.templateInstanceId as childTemplateInstanceId, " +
						"et.shopName, " +
						"et.shopId, " +
						"et.result as result, " +
						"et.supervisorComment as supervisorComment " +
				"FROM manualTask mt " +
				"LEFT OUTER JOIN executableTask et on et.parentTaskId = mt.serverId " +
				"LEFT OUTER JOIN childTaskComments ctc on ctc.childId = et.serverId " +
				"LEFT OUTER JOIN childTaskStatuses cts on cts.childId = et.serverId " +
				"LEFT OUTER JOIN childTaskAtts cta on cta.childId = et.serverId " +
				"WHERE lower(mt.role) is 'executor' ");
		} catch (SQLException e) {
			Logger.l("column shopId exists");
		}
		// The chain continues whatever happened above.
		upgrade10(mDatabase);
	}

	/**
	 * Adds isLast with default 1, so every existing child row reads as last, then continues to
	 * upgrade11.
	 */
	private void upgrade10(SQLiteDatabase mDatabase) {
		try {
			mDatabase.execSQL("alter table executableTask add column " +
					"isLast integer default 1");
		} catch (SQLException e) {
			Logger.l("column isLast exists");
		}

		upgrade11(mDatabase);
	}

	/**
	 * Creates the view only when it does not exist yet; without a drop before it, an existing view
	 * is kept as it is.
	 */
	private void upgrade11(SQLiteDatabase mDatabase) {
		try {
			// No drop precedes this statement, so for most databases it changes nothing.
			mDatabase.execSQL(
					"CREATE VIEW IF NOT EXISTS manualWithExecutableTasksView"
				+ " AS "
					+ "SELECT " +
						"mt.*, et.serverId as childTaskId, ctc.comment as qComment, " +
						"et.version as childVersion, et.comment as childComment, " +
						"et.status as childStatus, et.overdue as childOverdue, " +
						"cts.type as statusType, et.deadlineDate as childDeadlineDate, " +
						"et.attachmentsCount as childAttsCount, " +
						"count(cta.path) as queuedAttsCount, " +
						"et.region as region, et.division as division, " +
						"et.canReturnToExecution as canReturnToExecution, " +
						"et.canClose canClose, " +
						"et.executorsCommentRequired as exCommentRequired, " +
						"et.minAttachmentsCount as minAttsCount, " +
						"mt.status as aggregateStatus, " +
						"sum(et.overdue) as overdueSum, " +
						"et.closeDate as childCloseDate, " +
						"et.templateInstanceId as childTemplateInstanceId, " +
						"et.shopName, " +
						"et.shopId, " +
						"et.result as result, " +
						"et.supervisorComment as supervisorComment " +
				"FROM " + "manualTask mt " +
				"LEFT OUTER JOIN " + "executableTask et on et.parentTaskId = mt.serverId " +
				"LEFT OUTER JOIN " + "childTaskComments ctc on ctc.childId = et.serverId " +
				"LEFT OUTER JOIN " + "childTaskStatuses cts on cts.childId = et.serverId " +
				"LEFT OUTER JOIN " + "childTaskAtts cta on cta.childId = et.serverId " +
				"WHERE lower(mt.role) is not 'executor' " +
				"GROUP BY mt.serverId " +
				" UNION " +
					"SELECT " +
						"mt.*, et.serverId as childTaskId, ctc.comment as qComment, " +
						"et.version as childVersion, et.comment as childComment, " +
						"et.status as childStatus, et.overdue as childOverdue, " +
						"cts.type as statusType, et.deadlineDate as childDeadlineDate, " +
						"et.attachmentsCount as childAttsCount, " +
						" (select count(path) from childTaskAtts where childId = et.serverId) as queuedAttsCount, " +
						"et.region as region, et.division as division, " +
						"et.canReturnToExecution as canReturnToExecution, " +
						"et.canClose canClose, " +
						"et.executorsCommentRequired as exCommentRequired, " +
						"et.minAttachmentsCount as minAttsCount, " +
						"CASE WHEN (cts.type = 1) THEN 'CLOSED' " +
									"WHEN (cts.type = 0) THEN 'IN_PROGRESS' " +
									"WHEN (cts.type is null) THEN et.status ELSE mt.status END as aggregateStatus, " +
						"et.overdue as overdueSum, " +
						"et.closeDate as childCloseDate, " +
						"et.templateInstanceId as childTemplateInstanceId, " +
						"et.shopName, " +
						"et.shopId, " +
						"et.result as result, " +
						"et.supervisorComment as supervisorComment " +
				"FROM manualTask mt " +
				"LEFT OUTER JOIN executableTask et on et.parentTaskId = mt.serverId " +
				"LEFT OUTER JOIN childTaskComments ctc on ctc.childId = et.serverId " +
				"LEFT OUTER JOIN childTaskStatuses cts on cts.childId = et.serverId " +
				"LEFT OUTER JOIN childTaskAtts cta on cta.childId = et.serverId " +
				"WHERE lower(mt.role) is 'executor' ");
		} catch (SQLException e) {
			Logger.l("table manualWithExecutableTasksView exists");
		}

		upgrade12(mDatabase);
	}

	/**
	 * Adds the result column and rebuilds the view, then continues to upgrade13.
	 */
	private void upgrade12(SQLiteDatabase mDatabase) {
		// The catch here takes any Exception, not only SQLException. A failing alter still skips
		// the view rebuild that follows it.
		try {
			mDatabase.execSQL("alter table executableTask add column " +
					"result text");


			mDatabase.execSQL("drop view if exists manualWithExecutableTasksView");

			mDatabase.execSQL(
					"CREATE VIEW IF NOT EXISTS manualWithExecutableTasksView"
							+ " AS "
							+ "SELECT " +
							"mt.*, et.serverId as childTaskId, ctc.comment as qComment, " +
							"et.version as childVersion, et.comment as childComment, " +
							"et.status as childStatus, et.overdue as childOverdue, " +
							"cts.type as statusType, et.deadlineDate as childDeadlineDate, " +
							"et.attachmentsCount as childAttsCount, " +
							"count(cta.path) as queuedAttsCount, " +
							"et.region as region, et.division as division, " +
							"et.canReturnToExecution as canReturnToExecution, " +
							"et.canClose canClose, " +
							"et.executorsCommentRequired as exCommentRequired, " +
							"et.minAttachmentsCount as minAttsCount, " +
							"mt.status as aggregateStatus, " +
							"sum(et.overdue) as overdueSum, " +
							"et.closeDate as childCloseDate, " +
							"et.templateInstanceId as childTemplateInstanceId, " +
							"et.shopName, " +
							"et.shopId, " +
							"et.result as result, " +
							"et.supervisorComment as supervisorComment " +
							"FROM " + "manualTask mt " +
							"LEFT OUTER JOIN " + "executableTask et on et.parentTaskId = mt.serverId " +
							"LEFT OUTER JOIN " + "childTaskComments ctc on ctc.childId = et.serverId " +
							"LEFT OUTER JOIN " + "childTaskStatuses cts on cts.childId = et.serverId " +
							"LEFT OUTER JOIN " + "childTaskAtts cta on cta.childId = et.serverId " +
							"WHERE lower(mt.role) is not 'executor' " +
							"GROUP BY mt.serverId " +
							" UNION " +
							"SELECT " +
							"mt.*, et.serverId as childTaskId, ctc.comment as qComment, " +
							"et.version as childVersion, et.comment as childComment, " +
							"et.status as childStatus, et.overdue as childOverdue, " +
							"cts.type as statusType, et.deadlineDate as childDeadlineDate, " +
							"et.attachmentsCount as childAttsCount, " +
							" (select count(path) from childTaskAtts where childId = et.serverId) as queuedAttsCount, " +
							"et.region as region, et.division as division, " +
							"et.canReturnToExecution as canReturnToExecution, " +
							"et.canClose canClose, " +
							"et.executorsCommentRequired as exCommentRequired, " +
							"et.minAttachmentsCount as minAttsCount, " +
							"CASE WHEN (cts.type = 1) THEN 'CLOSED' " +
							"WHEN (cts.type = 0) THEN 'IN_PROGRESS' " +
							"WHEN (cts.type is null) THEN et.status ELSE mt.status END as aggregateStatus, " +
							"et.overdue as overdueSum, " +
							"et.closeDate as childCloseDate, " +
							"et.templateInstanceId as childTemplateInstanceId, " +
							"et.shopName, " +
							"et.shopId, " +
							"et.result as result, " +
							"et.supervisorComment as supervisorComment " +
							"FROM manualTask mt " +
							"LEFT OUTER JOIN executableTask et on et.parentTaskId = mt.serverId " +
							"LEFT OUTER JOIN childTaskComments ctc on ctc.childId = et.serverId " +
							"LEFT OUTER JOIN childTaskStatuses cts on cts.childId = et.serverId " +
							"LEFT OUTER JOIN childTaskAtts cta on cta.childId = et.serverId " +
							"WHERE lower(mt.role) is 'executor' ");
		} catch (Exception e) {
			Logger.l("column result exists or error drop or create tasks view");
		}
		upgrade13(mDatabase);
	}

	/**
	 * Repeats the isLast and result alters. On a database that already has isLast, the first alter
	 * throws and the rest of this block, including the view rebuild, is skipped.
	 */
	private void upgrade13(SQLiteDatabase mDatabase) {

		try {
			// Often throws on databases that ran upgrade10, and the catch logs that as earlier
			// migration.
			mDatabase.execSQL("alter table executableTask add column isLast integer default 1");
			mDatabase.execSQL("alter table executableTask add column " +
					"result text");

			mDatabase.execSQL("drop view if exists manualWithExecutableTasksView");

			mDatabase.execSQL(
					"CREATE VIEW IF NOT EXISTS manualWithExecutableTasksView"
							+ " AS "
							+ "SELECT " +
							"mt.*, et.serverId as childTaskId, ctc.comment as qComment, " +
							"et.version as childVersion, et.comment as childComment, " +
							"et.status as childStatus, et.overdue as childOverdue, " +
							"cts.type as statusType, et.deadlineDate as childDeadlineDate, " +
							"et.attachmentsCount as childAttsCount, " +
							"count(cta.path) as queuedAttsCount, " +
							"et.region as region, et.division as division, " +
							"et.canReturnToExecution as canReturnToExecution, " +
							"et.canClose canClose, " +
							"et.executorsCommentRequired as exCommentRequired, " +
							"et.minAttachmentsCount as minAttsCount, " +
							"mt.status as aggregateStatus, " +
							"sum(et.overdue) as overdueSum, " +
							"et.closeDate as childCloseDate, " +
							"et.templateInstanceId as childTemplateInstanceId, " +
							"et.shopName, " +
							"et.shopId, " +
							"et.result as result, " +
							"et.supervisorComment as supervisorComment " +
							"FROM " + "manualTask mt " +
							"LEFT OUTER JOIN " + "executableTask et on et.parentTaskId = mt.serverId " +
							"LEFT OUTER JOIN " + "childTaskComments ctc on ctc.childId = et.serverId " +
							"LEFT OUTER JOIN " + "childTaskStatuses cts on cts.childId = et.serverId " +
							"LEFT OUTER JOIN " + "childTaskAtts cta on cta.childId = et.serverId " +
							"WHERE lower(mt.role) is not 'executor' " +
							"GROUP BY mt.serverId " +
							" UNION " +
							"SELECT " +
							"mt.*, et.serverId as childTaskId, ctc.comment as qComment, " +
							"et.version as childVersion, et.comment as childComment, " +
							"et.status as childStatus, et.overdue as childOverdue, " +
							"cts.type as statusType, et.deadlineDate as childDeadlineDate, " +
							"et.attachmentsCount as childAttsCount, " +
							" (select count(path) from childTaskAtts where childId = et.serverId) as queuedAttsCount, " +
							"et.region as region, et.division as division, " +
							"et.canReturnToExecution as canReturnToExecution, " +
							"et.canClose canClose, " +
							"et.executorsCommentRequired as exCommentRequired, " +
							"et.minAttachmentsCount as minAttsCount, " +
							"CASE WHEN (cts.type = 1) THEN 'CLOSED' " +
							"WHEN (cts.type = 0) THEN 'IN_PROGRESS' " +
							"WHEN (cts.type is null) THEN et.status ELSE mt.status END as aggregateStatus, " +
							"et.overdue as overdueSum, " +
							"et.closeDate as childCloseDate, " +
							"et.templateInstanceId as childTemplateInstanceId, " +
							"et.shopName, " +
							"et.shopId, " +
							"et.result as result, " +
							"et.supervisorComment as supervisorComment " +
							"FROM manualTask mt " +
							"LEFT OUTER JOIN executableTask et on et.parentTaskId = mt.serverId " +
							"LEFT OUTER JOIN childTaskComments ctc on ctc.childId = et.serverId " +
							"LEFT OUTER JOIN childTaskStatuses cts on cts.childId = et.serverId " +
							"LEFT OUTER JOIN childTaskAtts cta on cta.childId = et.serverId " +
							"WHERE lower(mt.role) is 'executor' ");
		} catch (Exception e) {
			Logger.l("data was migrated before");
		}
		upgrade14(mDatabase);
	}

	/**
	 * Redoes the isLast and result alters and the view rebuild, each in its own try, so a column
	 * that already exists no longer blocks the next statement.
	 */
	private void upgrade14(SQLiteDatabase mDatabase) {
		try {
			mDatabase.execSQL("alter table executableTask add column isLast integer default 1");
		} catch (Exception e) {
			Logger.l("column isLast in executableTask exists");
		}
		// Separate from the isLast alter, so result is added even when isLast existed.
		try {
			mDatabase.execSQL("alter table executableTask add column " +
					"result text");
		} catch (Exception e) {
			Logger.l("column result in executableTask exist");
		}

		// The view is rebuilt whatever the two alters did.
		try {
			mDatabase.execSQL("drop view if exists manualWithExecutableTasksView");

			mDatabase.execSQL(
					"CREATE VIEW IF NOT EXISTS manualWithExecutableTasksView"
							+ " AS "
							+ "SELECT " +
							"mt.*, et.serverId as childTaskId, ctc.comment as qComment, " +
							"et.version as childVersion, et.comment as childComment, " +
							"et.status as childStatus, et.overdue as childOverdue, " +
							"cts.type as statusType, et.deadlineDate as childDeadlineDate, " +
							"et.attachmentsCount as childAttsCount, " +
							"count(cta.path) as queuedAttsCount, " +
							"et.region as region, et.division as division, " +
							"et.canReturnToExecution as canReturnToExecution, " +
							"et.canClose canClose, " +
							"et.executorsCommentRequired as exCommentRequired, " +
							"et.minAttachmentsCount as minAttsCount, " +
							"mt.status as aggregateStatus, " +
							"sum(et.overdue) as overdueSum, " +
							"et.closeDate as childCloseDate, " +
							"et.templateInstanceId as childTemplateInstanceId, " +
							"et.shopName, " +
							"et.shopId, " +
							"et.result as result, " +
							"et.supervisorComment as supervisorComment " +
							"FROM " + "manualTask mt " +
							"LEFT OUTER JOIN " + "executableTask et on et.parentTaskId = mt.serverId " +
							"LEFT OUTER JOIN " + "childTaskComments ctc on ctc.childId = et.serverId " +
							"LEFT OUTER JOIN " + "childTaskStatuses cts on cts.childId = et.serverId " +
							"LEFT OUTER JOIN " + "childTaskAtts cta on cta.childId = et.serverId " +
							"WHERE lower(mt.role) is not 'executor' " +
							"GROUP BY mt.serverId " +
							" UNION " +
							"SELECT " +
							"mt.*, et.serverId as childTaskId, ctc.comment as qComment, " +
							"et.version as childVersion, et.comment as childComment, " +
							"et.status as childStatus, et.overdue as childOverdue, " +
							"cts.type as statusType, et.deadlineDate as childDeadlineDate, " +
							"et.attachmentsCount as childAttsCount, " +
							" (select count(path) from childTaskAtts where childId = et.serverId) as queuedAttsCount, " +
							"et.region as region, et.division as division, " +
							"et.canReturnToExecution as canReturnToExecution, " +
							"et.canClose canClose, " +
							"et.executorsCommentRequired as exCommentRequired, " +
							"et.minAttachmentsCount as minAttsCount, " +
							"CASE WHEN (cts.type = 1) THEN 'CLOSED' " +
							"WHEN (cts.type = 0) THEN 'IN_PROGRESS' " +
							"WHEN (cts.type is null) THEN et.status ELSE mt.status END as aggregateStatus, " +
							"et.overdue as overdueSum, " +
							"et.closeDate as childCloseDate, " +
							"et.templateInstanceId as childTemplateInstanceId, " +
							"et.shopName, " +
							"et.shopId, " +
							"et.result as result, " +
							"et.supervisorComment as supervisorComment " +
							"FROM manualTask mt " +
							"LEFT OUTER JOIN executableTask et on et.parentTaskId = mt.serverId " +
							"LEFT OUTER JOIN childTaskComments ctc on ctc.childId = et.serverId " +
							"LEFT OUTER JOIN childTaskStatuses cts on cts.childId = et.serverId " +
							"LEFT OUTER JOIN childTaskAtts cta on cta.childId = et.serverId " +
							"WHERE lower(mt.role) is 'executor' ");
		} catch (Exception e) {
			Logger.l("manualWithExecutableTasksView error migrate");
		}

		upgrade15(mDatabase);
	}

	/**
	 * Adds the parent and child link columns to manualTask and rebuilds the view, then continues
	 * to upgrade16.
	 */
	private void upgrade15(SQLiteDatabase mDatabase) {

		try {

			// If either link column already exists, the exception also skips the view rebuild in
			// this block.
			mDatabase.execSQL("alter table manualTask add column " +
					"parentLinkedTaskId integer ");
			mDatabase.execSQL("alter table manualTask add column " +
					"childLinkedTaskId integer ");

			mDatabase.execSQL("drop view if exists manualWithExecutableTasksView");

			mDatabase.execSQL(
					"CREATE VIEW IF NOT EXISTS manualWithExecutableTasksView"
							+ " AS "
							+ "SELECT " +
							"mt.*, et.serverId as childTaskId, ctc.comment as qComment, " +
							"et.version as childVersion, et.comment as childComment, " +
							"et.status as childStatus, et.overdue as childOverdue, " +
							"cts.type as statusType, et.deadlineDate as childDeadlineDate, " +
							"et.attachmentsCount as childAttsCount, " +
							"count(cta.path) as queuedAttsCount, " +
							"et.region as region, et.division as division, " +
							"et.canReturnToExecution as canReturnToExecution, " +
							"et.canClose canClose, " +
							"et.executorsCommentRequired as exCommentRequired, " +
							"et.minAttachmentsCount as minAttsCount, " +
							"mt.status as aggregateStatus, " +
							"sum(et.overdue) as overdueSum, " +
							"et.closeDate as childCloseDate, " +
							"et.templateInstanceId as childTemplateInstanceId, " +
							"et.shopName, " +
							"et.shopId, " +
							"et.result as result, " +
							"et.supervisorComment as supervisorComment " +
							"FROM " + "manualTask mt " +
							"LEFT OUTER JOIN " + "executableTask et on et.parentTaskId = mt.serverId " +
							"LEFT OUTER JOIN " + "childTaskComments ctc on ctc.childId = et.serverId " +
							"LEFT OUTER JOIN " + "childTaskStatuses cts on cts.childId = et.serverId " +
							"LEFT OUTER JOIN " + "childTaskAtts cta on cta.childId = et.serverId " +
							"WHERE lower(mt.role) is not 'executor' " +
							"GROUP BY mt.serverId " +
							" UNION " +
							"SELECT " +
							"mt.*, et.serverId as childTaskId, ctc.comment as qComment, " +
							"et.version as childVersion, et.comment as childComment, " +
							"et.status as childStatus, et.overdue as childOverdue, " +
							"cts.type as statusType, et.deadlineDate as childDeadlineDate, " +
							"et.attachmentsCount as childAttsCount, " +
							" (select count(path) from childTaskAtts where childId = et.serverId) as queuedAttsCount, " +
							"et.region as region, et.division as division, " +
							"et.canReturnToExecution as canReturnToExecution, " +
							"et.canClose canClose, " +
							"et.executorsCommentRequired as exCommentRequired, " +
							"et.minAttachmentsCount as minAttsCount, " +
							"CASE WHEN (cts.type = 1) THEN 'CLOSED' " +
							"WHEN (cts.type = 0) THEN 'IN_PROGRESS' " +
							"WHEN (cts.type is null) THEN et.status ELSE mt.status END as aggregateStatus, " +
							"et.overdue as overdueSum, " +
							"et.closeDate as childCloseDate, " +
							"et.templateInstanceId as childTemplateInstanceId, " +
							"et.shopName, " +
							"et.shopId, " +
							"et.result as result, " +
							"et.supervisorComment as supervisorComment " +
							"FROM manualTask mt " +
							"LEFT OUTER JOIN executableTask et on et.parentTaskId = mt.serverId " +
							"LEFT OUTER JOIN childTaskComments ctc on ctc.childId = et.serverId " +
							"LEFT OUTER JOIN childTaskStatuses cts on cts.childId = et.serverId " +
							"LEFT OUTER JOIN childTaskAtts cta on cta.childId = et.serverId " +
							"WHERE lower(mt.role) is 'executor' ");


		}catch (SQLException e){
			Logger.l("columns parentLinkedTaskId and childLinkedTaskId have added");
		}

		upgrade16(mDatabase);
	}

	/**
	 * Creates templatesForm and taskTemplate when they are missing, then continues to upgrade17.
	 */
	private void upgrade16(SQLiteDatabase mDatabase) {
		try {
			// When templatesForm already exists, this throws and the taskTemplate create below is
			// skipped as well.
			mDatabase.execSQL(" create table templatesForm(_id integer primary key, " +
					"name text, enabled integer default 1" + ")");

			mDatabase.execSQL("create table taskTemplate(id integer primary key, " +
					"name text, " +
					"description text, " +
					"type text, " +
					"minAttachCount integer, " +
					"commentRequired integer, " +
					"notificationType text, " +
					"active integer )");

		} catch (SQLException e) {
			Logger.l("data have already existed");
		}

		upgrade17(mDatabase);
	}

	

	/**
	 * Adds templateInstanceId to both task tables in separate tries, then rebuilds the view.
	 */
	private void upgrade17(SQLiteDatabase database) {
		try {
			database.execSQL("alter table manualTask add column templateInstanceId integer");
		} catch (SQLException e) {
			Logger.l("column templateInstanceId in manualTaskTable already existed");
		}

		try {
			database.execSQL("alter table executableTask add column templateInstanceId integer");
		} catch (SQLException e) {
			Logger.l("column templateInstanceId in executableTaskTable already existed");
		}

		// The rebuild has its own try, so it runs even when both columns already existed.
		try {
			database.execSQL("drop view if exists manualWithExecutableTasksView");
			database.execSQL("CREATE VIEW IF NOT EXISTS manualWithExecutableTasksView AS "
					+ "SELECT mt.*, et.serverId as childTaskId, ctc.comment as qComment, et.version "
					+ "as childVersion, et.comment as childComment, et.status as childStatus, "
					+ "et.overdue as childOverdue, cts.type as statusType, et.deadlineDate as "
					+ "childDeadlineDate, et.attachmentsCount as childAttsCount, "
					+ "count(cta.path) as queuedAttsCount, et.region as region, et.division as "
					+ "division, et.canReturnToExecution as canReturnToExecution, et.canClose "
					+ "canClose, et.executorsCommentRequired as exCommentRequired, "
					+ "et.minAttachmentsCount as minAttsCount, mt.status as aggregateStatus, "
					+ "sum(et.overdue) as overdueSum, et.closeDate as childCloseDate, "
					+ "et.templateInstanceId as childTemplateInstanceId, et.shopName, et.shopId, "
					+ "et.result as result, et.supervisorComment as supervisorComment "
					+ "FROM manualTask mt "
					+ "LEFT OUTER JOIN executableTask et on et.parentTaskId = mt.serverId "
					+ "LEFT OUTER JOIN childTaskComments ctc on ctc.childId = et.serverId "
					+ "LEFT OUTER JOIN childTaskStatuses cts on cts.childId = et.serverId "
					+ "LEFT OUTER JOIN childTaskAtts cta on cta.childId = et.serverId "
					+ "WHERE lower(mt.role) is not 'executor' "
					+ "GROUP BY mt.serverId "
					+ " UNION "
					+ "SELECT mt.*, et.serverId as childTaskId, ctc.comment as qComment, et.version "
					+ "as childVersion, et.comment as childComment, et.status as childStatus, "
					+ "et.overdue as childOverdue, cts.type as statusType, et.deadlineDate as "
					+ "childDeadlineDate, et.attachmentsCount as childAttsCount, "
					+ " (select count(path) from childTaskAtts where childId = et.serverId) as queuedAttsCount, et.region as region, et.division as "
					+ "division, et.canReturnToExecution as canReturnToExecution, et.canClose "
					+ "canClose, et.executorsCommentRequired as exCommentRequired, "
					+ "et.minAttachmentsCount as minAttsCount, CASE WHEN (cts.type = 1) THEN 'CLOSED' "
					+ "WHEN (cts.type = 0) THEN 'IN_PROGRESS' WHEN (cts.type is null) THEN et.status "
					+ "ELSE mt.status END as aggregateStatus, et.overdue as overdueSum, et.closeDate "
					+ "as childCloseDate, et.templateInstanceId as childTemplateInstanceId, "
					+ "et.shopName, et.shopId, et.result as result, et.supervisorComment as "
					+ "supervisorComment FROM manualTask mt LEFT OUTER JOIN executableTask et on "
					+ "et.parentTaskId = mt.serverId LEFT OUTER JOIN childTaskComments ctc on "
					+ "ctc.childId = et.serverId LEFT OUTER JOIN childTaskStatuses cts on "
					+ "cts.childId = et.serverId LEFT OUTER JOIN childTaskAtts cta on "
					+ "cta.childId = et.serverId WHERE lower(mt.role) is 'executor' ");
		} catch (SQLException e) {
			Logger.l("view already existed");
		}
		upgrade18(database);
	}

	/**
	 * Adds isLast again for databases that still lack it; an existing column only produces a log
	 * line.
	 */
	private void upgrade18(SQLiteDatabase database) {
		try {
			database.execSQL("alter table executableTask add column isLast integer default 1");
		} catch (SQLException e) {
			Logger.l("column isLast in table executableTask has already existed");
		}
		upgrade19(database);
	}

	/**
	 * Adds supervisorComment and rebuilds the view. If the column exists, the alter throws and the
	 * rebuild is skipped.
	 */
	private void upgrade19(SQLiteDatabase database) {
		try {
			database.execSQL("alter table executableTask add column supervisorComment text");
			database.execSQL("drop view if exists manualWithExecutableTasksView");
			database.execSQL("CREATE VIEW IF NOT EXISTS manualWithExecutableTasksView AS "
					+ "SELECT mt.*, et.serverId as childTaskId, ctc.comment as qComment, et.version "
					+ "as childVersion, et.comment as childComment, et.status as childStatus, "
					+ "et.overdue as childOverdue, cts.type as statusType, et.deadlineDate as "
					+ "childDeadlineDate, et.attachmentsCount as childAttsCount, "
					+ "count(cta.path) as queuedAttsCount, et.region as region, et.division as "
					+ "division, et.canReturnToExecution as canReturnToExecution, et.canClose "
					+ "canClose, et.executorsCommentRequired as exCommentRequired, "
					+ "et.minAttachmentsCount as minAttsCount, mt.status as aggregateStatus, "
					+ "sum(et.overdue) as overdueSum, et.closeDate as childCloseDate, "
					+ "et.templateInstanceId as childTemplateInstanceId, et.shopName, et.shopId, "
					+ "et.result as result, et.supervisorComment as supervisorComment "
					+ "FROM manualTask mt "
					+ "LEFT OUTER JOIN executableTask et on et.parentTaskId = mt.serverId "
					+ "LEFT OUTER JOIN childTaskComments ctc on ctc.childId = et.serverId "
					+ "LEFT OUTER JOIN childTaskStatuses cts on cts.childId = et.serverId "
					+ "LEFT OUTER JOIN childTaskAtts cta on cta.childId = et.serverId "
					+ "WHERE lower(mt.role) is not 'executor' "
					+ "GROUP BY mt.serverId "
					+ " UNION "
					+ "SELECT mt.*, et.serverId as childTaskId, ctc.comment as qComment, et.version "
					+ "as childVersion, et.comment as childComment, et.status as childStatus, "
					+ "et.overdue as childOverdue, cts.type as statusType, et.deadlineDate as "
					+ "childDeadlineDate, et.attachmentsCount as childAttsCount, "
					+ " (select count(path) from childTaskAtts where childId = et.serverId) as queuedAttsCount, et.region as region, et.division as "
					+ "division, et.canReturnToExecution as canReturnToExecution, et.canClose "
					+ "canClose, et.executorsCommentRequired as exCommentRequired, "
					+ "et.minAttachmentsCount as minAttsCount, CASE WHEN (cts.type = 1) THEN 'CLOSED' "
					+ "WHEN (cts.type = 0) THEN 'IN_PROGRESS' WHEN (cts.type is null) THEN et.status "
					+ "ELSE mt.status END as aggregateStatus, et.overdue as overdueSum, et.closeDate "
					+ "as childCloseDate, et.templateInstanceId as childTemplateInstanceId, "
					+ "et.shopName, et.shopId, et.result as result, et.supervisorComment as "
					+ "supervisorComment FROM manualTask mt LEFT OUTER JOIN executableTask et on "
					+ "et.parentTaskId = mt.serverId LEFT OUTER JOIN childTaskComments ctc on "
					+ "ctc.childId = et.serverId LEFT OUTER JOIN childTaskStatuses cts on "
					+ "cts.childId = et.serverId LEFT OUTER JOIN childTaskAtts cta on "
					+ "cta.childId = et.serverId WHERE lower(mt.role) is 'executor' ");
		} catch (SQLException e) {
			Logger.l("column supervisorComment in executableTaskTable already existed");
		}
		upgrade20(database);
	}

	/**
	 * Adds the integration date columns and isActual to form instances, creates the form queue,
	 * then adds shopId.
	 */
	private void upgrade20(final SQLiteDatabase database) {
		try {
			database.execSQL("alter table templatesInstanceFormTable add column lastChangeIntegrationFileDate integer");
			database.execSQL("alter table templatesInstanceFormTable add column checkIntegrationFileDate integer");
			database.execSQL("alter table templatesInstanceFormTable add column isActual integer default 1");
			// Runs only when all three alters succeeded; if any column existed, the queue table is
			// not created here. upgrade22 repeats the create in its own try.
			database.execSQL("create table templatesInstanceFormQueue(_id integer primary key, taskId integer, state integer default 0)");
		} catch (SQLException e) {
			Logger.l("column lastChangeIntegrationFileDate in templatesInstanceFormTable has already existed");
		}
		// shopId has a separate try, so it is attempted even when the block above failed.
		try {
			database.execSQL("alter table executableTask add column shopId integer");
		} catch (SQLException e) {
			Logger.l("column shopId in executableTaskTable was already existed");
		}
		upgrade21(database);
	}

	/**
	 * Adds shopName to child tasks when missing.
	 */
	private void upgrade21(final SQLiteDatabase database) {
		try {
			database.execSQL("alter table executableTask add column shopName text");
		} catch (SQLException e) {
			Logger.l("column shopName in executableTaskTable was already existed");
		}
		upgrade22(database);
	}

	/**
	 * Adds the urgent flag to manualTask, then makes sure the form queue table exists.
	 */
	private void upgrade22(final SQLiteDatabase database) {
		try {
			database.execSQL("alter table manualTask add column urgent integer");
		} catch (SQLException e) {
			Logger.l(e);
		}
		try {
			// A separate try, so the table is created even when the urgent column already existed.
			database.execSQL("create table templatesInstanceFormQueue(_id integer primary key, taskId integer, state integer default 0)");
		} catch (SQLException e) {
			Logger.l("table templatesInstanceFormQueue was already existed");
		}
		upgrade23(database);
	}

	/**
	 * Adds wasClosedBySystem with default 0 and templateInstanceId to manualTask, each in its own
	 * try.
	 */
	private void upgrade23(final SQLiteDatabase database) {
		try {
			database.execSQL("alter table manualTask add column wasClosedBySystem integer default 0");
		} catch (SQLException e) {
			Logger.l("an error occurred while adding column wasClosedBySystem in manualTask table");
		}
		try {
			database.execSQL("alter table manualTask add column templateInstanceId integer");
		} catch (SQLException e) {
			Logger.l("column templateInstanceId in manualTaskTable already existed");
		}
		upgrade24(database);
	}

	/**
	 * Adds isGalleryProhibited without a default, so existing rows hold NULL there and the readers
	 * turn it into false.
	 */
	private void upgrade24(final SQLiteDatabase database) {
		try {
			database.execSQL("alter table manualTask add column isGalleryProhibited integer");
		} catch (SQLException e) {
			Logger.l(e);
		}
		upgrade25(database);
	}

	/**
	 * Adds state with default 0 to the form queue; an existing column only produces a log line.
	 */
	private void upgrade25(final SQLiteDatabase database) {
		try {
			database.execSQL("alter table templatesInstanceFormQueue add column state integer default 0");
		} catch (SQLException e) {
			Logger.l(e);
		}
		upgrade26(database);
	}

	/**
	 * Adds startDate and shopName to child tasks when missing, each in its own try.
	 */
	private void upgrade26(final SQLiteDatabase database) {
		try {
			// The column is declared with type long; SQLite takes declared types loosely and
			// stores the epoch milliseconds as integers.
			database.execSQL("alter table executableTask add column startDate long");
		} catch (SQLException e) {
			Logger.l(e);
		}
		try {
			database.execSQL("alter table executableTask add column shopName text");
		} catch (SQLException e) {
			Logger.l(e);
		}
		upgrade27(database);
	}

	/**
	 * Adds the level column, empties manualTask and rebuilds the view. All three statements share
	 * one try, so when level already exists neither the delete nor the rebuild runs.
	 */
	private void upgrade27(final SQLiteDatabase database) {
		try {
            database.execSQL("alter table manualTask add column level String");
            Log.d("DBUPD","Table altered");
            // Removes every manual task row. They come back only when updateManualTask writes them
            // again.
            database.execSQL("delete from manualTask");
            Log.d("DBUPD","Table cleared");
            database.execSQL("drop view if exists manualWithExecutableTasksView");
            database.execSQL("CREATE VIEW IF NOT EXISTS manualWithExecutableTasksView AS " +
                    "SELECT mt.*, et.serverId as childTaskId, ctc.comment as qComment, et.version " +
                    "as childVersion, et.comment as childComment, et.status as childStatus, " +
                    "et.overdue as childOverdue, cts.type as statusType, et.deadlineDate as " +
                    "childDeadlineDate, et.attachmentsCount as childAttsCount, " +
                    "count(cta.path) as queuedAttsCount, et.region as region, et.division as " +
                    "division, et.canReturnToExecution as canReturnToExecution, et.canClose " +
                    "canClose, et.executorsCommentRequired as exCommentRequired, " +
                    "et.minAttachmentsCount as minAttsCount, mt.status as aggregateStatus, " +
                    "sum(et.overdue) as overdueSum, et.closeDate as childCloseDate, " +
                    "et.templateInstanceId as childTemplateInstanceId, et.shopName, et.shopId, " +
                    "et.result as result, et.supervisorComment as supervisorComment " +
                    "FROM manualTask mt " +
                    "LEFT OUTER JOIN executableTask et on et.parentTaskId = mt.serverId " +
                    "LEFT OUTER JOIN childTaskComments ctc on ctc.childId = et.serverId " +
                    "LEFT OUTER JOIN childTaskStatuses cts on cts.childId = et.serverId " +
                    "LEFT OUTER JOIN childTaskAtts cta on cta.childId = et.serverId " +
                    "WHERE lower(mt.role) is not 'executor' " +
                    "GROUP BY mt.serverId " +
                    " UNION " +
                    "SELECT mt.*, et.serverId as childTaskId, ctc.comment as qComment, et.version " +
                    "as childVersion, et.comment as childComment, et.status as childStatus, " +
                    "et.overdue as childOverdue, cts.type as statusType, et.deadlineDate as " +
                    "childDeadlineDate, et.attachmentsCount as childAttsCount, " +
                    " (select count(path) from childTaskAtts where childId = et.serverId) as queuedAttsCount, et.region as region, et.division as " +
                    "division, et.canReturnToExecution as canReturnToExecution, et.canClose " +
                    "canClose, et.executorsCommentRequired as exCommentRequired, " +
                    "et.minAttachmentsCount as minAttsCount, CASE WHEN (cts.type = 1) THEN 'CLOSED' " +
                    "WHEN (cts.type = 0) THEN 'IN_PROGRESS' WHEN (cts.type is null) THEN et.status " +
                    "ELSE mt.status END as aggregateStatus, et.overdue as overdueSum, et.closeDate " +
                    "as childCloseDate, et.templateInstanceId as childTemplateInstanceId, " +
                    "et.shopName, et.shopId, et.result as result, et.supervisorComment as " +
                    "supervisorComment FROM manualTask mt LEFT OUTER JOIN executableTask et on " +
                    "et.parentTaskId = mt.serverId LEFT OUTER JOIN childTaskComments ctc on " +
                    "ctc.childId = et.serverId LEFT OUTER JOIN childTaskStatuses cts on " +
                    "cts.childId = et.serverId LEFT OUTER JOIN childTaskAtts cta on " +
                    "cta.childId = et.serverId WHERE lower(mt.role) is 'executor' ");
            Log.d("DBUPD","View recreated");
		} catch (SQLException e) {
			Logger.l(e);
		}
		upgrade28(database);
	}

    /**
     * Creates the goods table from GoodEntity's statement; if it exists, the error is only logged.
     */
    private void upgrade28(final SQLiteDatabase database) {
        try {
            database.execSQL(GoodEntity.sqlCreateTable);
        } catch (SQLException e) {
            Logger.l(e);
        }
        upgrade29(database);
    }

    /**
     * Adds the deadline and overdue columns. All five alters share one try, so the first column
     * that already exists stops the rest.
     */
    private void upgrade29(final SQLiteDatabase database) {
        try {
            database.execSQL("alter table manualTask add column deadlineByLocalTime integer");
            database.execSQL("alter table manualTask add column overdue integer default 0");
            database.execSQL("alter table manualTask add column overdueResponseCount integer default 0");
            database.execSQL("alter table executableTask add column deadlineByLocalTime integer");
            database.execSQL("alter table executableTask add column deadlineDate integer");
        } catch (SQLException e) {
            Logger.l(e);
        }
        upgrade30(database);
    }

    /**
     * Final step: rebuilds the view and calls no further step. A new step would be called from
     * here and get its own branch in onUpgrade.
     */
    private void upgrade30(final SQLiteDatabase database) {
        try {
            database.execSQL("drop view if exists manualWithExecutableTasksView");
            database.execSQL("CREATE VIEW IF NOT EXISTS manualWithExecutableTasksView AS " +
                    "SELECT mt.*, et.serverId as childTaskId, ctc.comment as qComment, et.version " +
                    "as childVersion, et.comment as childComment, et.status as childStatus, " +
                    "et.overdue as childOverdue, cts.type as statusType, et.deadlineDate as " +
                    "childDeadlineDate, et.attachmentsCount as childAttsCount, " +
                    "count(cta.path) as queuedAttsCount, et.region as region, et.division as " +
                    "division, et.canReturnToExecution as canReturnToExecution, et.canClose " +
                    "canClose, et.executorsCommentRequired as exCommentRequired, " +
                    "et.minAttachmentsCount as minAttsCount, mt.status as aggregateStatus, " +
                    "sum(et.overdue) as overdueSum, et.closeDate as childCloseDate, " +
                    "et.templateInstanceId as childTemplateInstanceId, et.shopName, et.shopId, " +
                    "et.result as result, et.supervisorComment as supervisorComment " +
                    "FROM manualTask mt " +
                    "LEFT OUTER JOIN executableTask et on et.parentTaskId = mt.serverId " +
                    "LEFT OUTER JOIN childTaskComments ctc on ctc.childId = et.serverId " +
                    "LEFT OUTER JOIN childTaskStatuses cts on cts.childId = et.serverId " +
                    "LEFT OUTER JOIN childTaskAtts cta on cta.childId = et.serverId " +
                    "WHERE lower(mt.role) is not 'executor' " +
                    "GROUP BY mt.serverId " +
                    " UNION " +
                    "SELECT mt.*, et.serverId as childTaskId, ctc.comment as qComment, et.version " +
                    "as childVersion, et.comment as childComment, et.status as childStatus, " +
                    "et.overdue as childOverdue, cts.type as statusType, et.deadlineDate as " +
                    "childDeadlineDate, et.attachmentsCount as childAttsCount, " +
                    " (select count(path) from childTaskAtts where childId = et.serverId) as queuedAttsCount, et.region as region, et.division as " +
                    "division, et.canReturnToExecution as canReturnToExecution, et.canClose " +
                    "canClose, et.executorsCommentRequired as exCommentRequired, " +
                    "et.minAttachmentsCount as minAttsCount, CASE WHEN (cts.type = 1) THEN 'CLOSED' " +
                    "WHEN (cts.type = 0) THEN 'IN_PROGRESS' WHEN (cts.type is null) THEN et.status " +
                    "ELSE mt.status END as aggregateStatus, et.overdue as overdueSum, et.closeDate " +
                    "as childCloseDate, et.templateInstanceId as childTemplateInstanceId, " +
                    "et.shopName, et.shopId, et.result as result, et.supervisorComment as " +
                    "supervisorComment FROM manualTask mt LEFT OUTER JOIN executableTask et on " +
                    "et.parentTaskId = mt.serverId LEFT OUTER JOIN childTaskComments ctc on " +
                    "ctc.childId = et.serverId LEFT OUTER JOIN childTaskStatuses cts on " +
                    "cts.childId = et.serverId LEFT OUTER JOIN childTaskAtts cta on " +
                    "cta.childId = et.serverId WHERE lower(mt.role) is 'executor' ");
        } catch (SQLException e) {
            Logger.l(e);
        }
    }


	/**
	 * This step follows upgrade3 and upgrade4 and continues with upgrade6.
	 */
	public void upgrade5(SQLiteDatabase database) {

		// Creates the exemplar table in its current shape, so later steps need no alters for it.
		try { // Add manualTaskExemplars table
			database.execSQL("create table manualTaskExemplars (_id INTEGER PRIMARY KEY AUTOINCREMENT, templateTaskId integer, serverId integer, version integer, grouped integer, name string, status string, description string, authorId integer, authorName string, executorName string, observerName string, escalation string, createDate integer, deadlineDate integer, totalCount integer, closedCount integer, attachmentsRequired integer, role string, attachmentsCount integer, taskType TEXT, closeDate integer, urgent integer, isGalleryProhibited integer default 0, deadlineByLocalTime integer default 0, overdue integer default 0, overdueResponseCount integer default 0 )");
		} catch (SQLException e) {
			Logger.l("Table manualTaskExemplars already exist");
		}

		// From here each column has its own try, so one column that already exists does not stop
		// the others.
		try { // Add column taskType to manual task
			database.execSQL("alter table manualTask add column taskType TEXT");
		} catch (SQLException e) {
			Logger.l("TaskManual already has column taskType");
		}

		try { // Add column periodic to manual task
			database.execSQL("alter table manualTask add column periodic integer");
		} catch (SQLException e) {
			Logger.l("TaskManual already has column periodic");
		}

		try { // Add column periodicTaskSchedule to manual task
			database.execSQL("alter table manualTask add column periodicTaskSchedule TEXT");
		} catch (SQLException e) {
			Logger.l("TaskManual already has column periodicTaskSchedule");
		}

		try { // Add column closeDate to manual task
			database.execSQL("alter table manualTask add column closeDate integer");
		} catch (SQLException e) {
			Logger.l("TaskManual already has column closeDate");
		}

		try { // Add column executorsCommentRequired to executable task
			database.execSQL("alter table executableTask add column executorsCommentRequired integer");
		} catch (SQLException e) {
			Logger.l("ExecutableTask already has column execCommentRequired");
		}

		try { // Add column minAttachmentsCount to executable task
			database.execSQL("alter table executableTask add column minAttachmentsCount integer");
		} catch (SQLException e) {
			Logger.l("ExecutableTask already has column minAttachmentsCount");
		}

		try { // Add column canReturnToExecution to executable task
			database.execSQL("alter table executableTask add column canReturnToExecution integer");
		} catch (SQLException e) {
			Logger.l("ExecutableTask already has column canReturnToExecution");
		}

		try { // Add column canClose to executable task
			database.execSQL("alter table executableTask add column canClose integer");
		} catch (SQLException e) {
			Logger.l("ExecutableTask already has column canClose");
		}

		// Adds the column that addChildrenStatusToQueue later fills with 2 or 1.
		try { // Add column originallyEdited to ChildTaskStatuses
			database.execSQL("alter table childTaskStatuses add column originallyEdited integer");
		} catch (SQLException e) {
			Logger.l("queuedChildTaskStatuses already has column originallyEdited");
		}
		// Continues the chain; upgrade6 forwards to upgrade7.
		upgrade6(database);

	}

	/**
	 * Adds attachmentsCount to child tasks, then continues to upgrade5.
	 */
	private void upgrade4(SQLiteDatabase database) {

		try { // Add column attachmentsCount to ExecutableTask
			database.execSQL("alter table executableTask add column attachmentsCount integer");
		} catch (SQLException e) {
			Logger.l("Question already has column change");
		}

		upgrade5(database);
	}
    /**
     * Creates manualTask, executableTask and the three child queue tables in their current shape,
     * then continues to upgrade4.
     */
    private void upgrade3(SQLiteDatabase database) {

		// All five creates share one try, so when manualTask already exists the other four are
		// skipped. The later steps then add the columns those tables may lack.
		try { // Add and init tables for manual tasks and executable tasks
			database.execSQL("create table manualTask (_id INTEGER PRIMARY KEY AUTOINCREMENT, serverId integer, version integer, grouped integer, name string, status string, description string, authorId integer, authorName string, executorName string, observerName string, escalation string, createDate integer, deadlineDate integer, totalCount integer, closedCount integer, attachmentsRequired integer, role string, attachmentsCount integer, taskType TEXT, periodic integer, urgent integer, periodicTaskSchedule TEXT, closeDate integer, level string, templateInstanceId integer, parentLinkedTaskId integer, childLinkedTaskId integer, wasClosedBySystem integer default 0, isGalleryProhibited integer default 0, deadlineByLocalTime integer default 0, overdue integer default 0, overdueResponseCount integer default 0 )");
			database.execSQL("create table executableTask (_id INTEGER PRIMARY KEY AUTOINCREMENT, parentTaskId integer, serverId integer, version integer, status string, executorId integer, executorName string, region string, division string, observerId integer, observerName string, startDate integer, closeDate integer, comment string, overdue integer, attachmentsCount integer, executorsCommentRequired integer, minAttachmentsCount integer, canReturnToExecution integer, canClose integer, templateInstanceId integer, shopName text, shopId integer, isLast integer default 1, result text, supervisorComment text, deadlineDate integer)");
			database.execSQL("create table childTaskAtts (_id INTEGER PRIMARY KEY AUTOINCREMENT, childId integer, path string, type integer, isTempFile integer )");
			database.execSQL("create table childTaskComments (_id INTEGER PRIMARY KEY AUTOINCREMENT, childId integer, version integer, comment string )");
			database.execSQL("create table childTaskStatuses (_id INTEGER PRIMARY KEY AUTOINCREMENT, childId integer, parentId integer, version integer, type integer, originallyEdited integer )");

		} catch (SQLException e) {
			Logger.l("Tables for manualTasks already exist");
		}
		upgrade4(database);
	}



	/**
	 * Any version decrease loses all stored data: every table and the view are dropped and rebuilt
	 * empty.
	 */
	@Override
	public void onDowngrade(SQLiteDatabase database, int oldVersion, int newVersion) {
		// пересоздаём все таблицы на новой версии
		dropAll(database);
		// The downgraded database ends with exactly the schema of a fresh install.
		createAll(database);
	}

	/**
	 * Drops and rebuilds the whole schema on the open database, clearing all data.
	 */
	public void recreate() {
		SQLiteDatabase database = getWritableDatabase();
		try {
			// SQLite runs schema statements inside transactions, so a failure in createAll rolls
			// back to the old tables instead of leaving half a schema.
			database.beginTransaction();
			dropAll(database);
			createAll(database);
			database.setTransactionSuccessful();
		} finally {
			database.endTransaction();
		}
	}

    /**
     * Reads every queued routed-task status into events and leaves the queue unchanged. Rows come
     * in the order the query returns them.
     */
    public ArrayList<TaskStatusChangedEvent> getAllQueuedStatusChanges() {
        final SQLiteDatabase db = getReadableDatabase();
        final ArrayList<TaskStatusChangedEvent> queuedStatusChanges = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = db.query("status_queue", new String[]{"_id", "taskId", "value", "version"}, null, null, null, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                while (!cursor.isAfterLast()) {
                    // Arguments are taskId, the parsed state, version and the queue row _id; the
                    // row id lets the caller delete exactly this entry once it is sent.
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
     * Appends a status change for a routed task. It never replaces an earlier row, so queuing
     * twice leaves two entries for the task.
     */
    public void putTaskStatusToQueue(long taskId, int version, String status) {
        final SQLiteDatabase db = getWritableDatabase();
        try {
            db.beginTransaction();
            ContentValues cv = new ContentValues();
            cv.put("taskId", taskId);
            cv.put("version", version);
            cv.put("value", status);
            // taskId holds the task's serverId, like the other queue tables.
            db.insert("status_queue", null, cv);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Returns the queued status text of a task, or null when nothing is queued. With several rows,
     * only the first one returned is read.
     */
    public String getStatusFromQueue(long taskId) {
        final SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = null;
        String statusString = null;
        try {
            cursor = db.query("status_queue", new String[]{"value"}, "taskId=?",
                    new String[]{String.valueOf(taskId)}, null, null, null);
            // No ORDER BY, so the order among several queued rows is not fixed.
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
     * True when at least one status is queued for the task, with one exception: a queued row whose
     * value is NULL reads as nothing queued.
     */
    public boolean haveTaskQueuedUpdates(long taskId) {
        final String status = getStatusFromQueue(taskId);
        if (status != null) {
            return true;
        }
        return false;
    }

    /**
     * Counts the tasks that still have something to send. UNION ALL gathers task ids from both
     * queues, and DISTINCT counts each task once. Example: statuses for tasks 5 and 6 plus a
     * comment for 5 give 2.
     */
    public long getNotSentUpdatesCounter() {
        final SQLiteDatabase db = getReadableDatabase();
        // The statement is compiled once per call and closed by try-with-resources.
        try (SQLiteStatement statement = db.compileStatement("SELECT COUNT (DISTINCT taskId) from (SELECT taskId FROM "
                + "status_queue" + " UNION ALL SELECT taskId FROM " + "comments_queue" + ")")) {
            return statement.simpleQueryForLong();
        }
    }

    /**
     * Deletes one queued status by its row _id; deleteChangeStatusFromQueueById does the same.
     */
    public void deleteChangeStatusFromQueue(long id) {
        final SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        db.delete("status_queue", "_id=?", new String[]{String.valueOf(id)});
        db.setTransactionSuccessful();
        db.endTransaction();
    }

    /**
     * Deletes every queued status of the task, however many were appended.
     */
    public void deleteChangeStatusFromQueueByTaskId(long taskId) {
        final SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        db.delete("status_queue", "taskId=?", new String[]{String.valueOf(taskId)});
        db.setTransactionSuccessful();
        db.endTransaction();
    }

    /**
     * Removes one status row, identified by the _id that getAllQueuedStatusChanges gives each
     * event.
     */
    public void deleteChangeStatusFromQueueById(long id) {
        final SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        db.delete("status_queue", "_id=?", new String[]{String.valueOf(id)});
        db.setTransactionSuccessful();
        db.endTransaction();
    }

    /**
     * True when the task has a queued status or a queued comment.
     */
    public boolean hasTaskAnyUpdates(long taskId) {
        return haveTaskQueuedUpdates(taskId) || haveTaskQueuedCommentUpdates(taskId);
    }

    /**
     * Reads every queued routed-task comment and leaves the queue unchanged.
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

    /**
     * Stores a task's pending comment. An existing row for the task is overwritten with the new
     * text and version, so only the latest comment is kept. Example: queuing "a" then "b" leaves
     * one row holding "b".
     */
    public void putTaskCommentToQueue(long taskId, int version, String comment) {
        final SQLiteDatabase db = getWritableDatabase();
        try {
            db.beginTransaction();
            ContentValues cv = new ContentValues();
            cv.put("taskId", taskId);
            cv.put("version", version);
            cv.put("comment", comment);
            // This check runs inside the transaction, on the same database object.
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

    /**
     * Returns the queued comment of a task, or null when none is queued. A row with a NULL comment
     * also returns null.
     */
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

    /**
     * True when getCommentFromQueue finds non-null text for the task.
     */
    public boolean haveTaskQueuedCommentUpdates(long taskId) {
        final String status = getCommentFromQueue(taskId);
        if (status != null) {
            return true;
        }
        return false;
    }

    /**
     * Removes every queued comment of the task, for example after it was sent.
     */
    public void deleteChangeCommentFromQueueByTaskId(long taskId) {
        final SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        db.delete("comments_queue", "taskId=?", new String[]{String.valueOf(taskId)});
        db.setTransactionSuccessful();
        db.endTransaction();
    }

    /**
     * Reconciles the queue with a status the task now has. With nothing queued it does nothing.
     * When the queued value equals the given status, every queued row of the task is removed.
     * Otherwise the rows stay and get the given version. Example: queued CLOSED, call with CLOSED,
     * and the queue empties; call with IN_PROGRESS and 8, and CLOSED stays with version 8.
     */
    public void updateQueuedTaskStatusIfExists(long taskId, int version, String status){
        final String queuedStatus = getStatusFromQueue(taskId);
        if (queuedStatus == null) {
            return;
        } else if (queuedStatus.equals(status)) {
            deleteChangeStatusFromQueueByTaskId(taskId);
            return;
        } else {
            // The returned database object is the one used for writing too, which is why the
            // update below works.
            final SQLiteDatabase db = getReadableDatabase();
            try {
                db.beginTransaction();
                ContentValues cv = new ContentValues();
                cv.put("version", version);
                // Only the version column changes; the queued status text stays as it was.
                db.update("status_queue", cv,
                        "taskId =? ", new String[]{String.valueOf(taskId)});
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
        }
    }

    /**
     * Queues a photo for upload unless the same path is already queued for that task.
     */
    public void putPhotoToQueue(long taskId, long checklistId, long questionId, String localPhotoPath, int version, long ownerId) {
        final ArrayList<String> photos = getTaskQueuedPhotos(taskId);
        // The check compares exact path strings within one task; the same path under another task
        // is queued again.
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
        // On an empty table the cursor is closed before null is returned. Otherwise it is left on
        // the first row for the caller, who must close it.
        if (cursor != null && !cursor.moveToFirst()) {
            cursor.close();
            cursor = null;
        }

        return cursor;
    }

    /**
     * Removes one queued photo by its row _id.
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
     * Returns the local paths of all photos queued for one task, or an empty list when there are
     * none.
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
     * Returns every attachment row of the task, of any type. The cursor is unpositioned, may be
     * empty, and must be closed by the caller.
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
     * Sets the child link of the manual task with that serverId. No transaction, and an unknown id
     * changes nothing.
     */
    public void updateChildLinkManualTask(long serverId, long childLinkedTaskId) {
        final SQLiteDatabase db = getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put("childLinkedTaskId", childLinkedTaskId);
        db.update("manualTask", cv, "serverId = ?", new String[]{String.valueOf(serverId)});
    }

    /**
     * Wraps one item in a list so it goes through the same routing and upsert as a full sync; null
     * is ignored.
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
     * Writes only the status column of the manual task, outside a transaction.
     */
    public void updateManualTaskStatus(long serverId, String status) {
        final ContentValues cv = new ContentValues();
        cv.put("status", status);
        getWritableDatabase().update("manualTask", cv, "serverId=?", new String[]{String.valueOf(serverId)});
    }

    /**
     * Stores manual tasks from the server, one transaction per task. Exemplars of a periodic
     * template are sent to the exemplar table instead, except for cleaning tasks and the executor
     * role. Every other task is updated by serverId, or inserted when new. A failure rolls back
     * only the task being written.
     */
    public void updateManualTask(List<TaskListItem> allManualTasks) {
        final SQLiteDatabase db = getWritableDatabase();
        if (allManualTasks != null && !allManualTasks.isEmpty()) {
            for (TaskListItem taskInfo : allManualTasks) {
                // exemplar tasks of non-executors are stored in a separate table
                if (taskInfo.getExemplarTaskTemplateId() != null && !taskInfo.isCleaning()
                        && !TextUtils.equals(taskInfo.getUserRole(), "executor")) {
                    // An exemplar is never written to manualTask; updateManualTaskExemplars
                    // deletes any copy with the same id from there.
                    updateSingleManualTaskExemplar(taskInfo);
                    continue;
                }
                // The transaction covers only the manualTask row. Form cleanup called below uses
                // the same database object, so it joins this transaction.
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
                    // The link columns are written only when the server sends them, so an earlier
                    // link survives a payload without one.
                    if (taskInfo.getParentTaskId() != null) {
                        cv.put("parentLinkedTaskId", taskInfo.getParentTaskId());
                    }
                    if (taskInfo.getChildTaskId() != null) {
                        cv.put("childLinkedTaskId", taskInfo.getChildTaskId());
                    }
                    // A null flag leaves both the stored flag and the form data alone.
                    if (taskInfo.getWasClosedBySystem() != null) {
                        if (taskInfo.getWasClosedBySystem()) {
                            // Runs before the flag is written. deleteInstanceByTaskId checks the
                            // stored flag and returns early when it is already set, so this clears
                            // the results and instances once, on the first sync that reports the
                            // closing.
                            deleteInstanceByTaskId(taskInfo.getId().intValue());
                        }
                        cv.put("wasClosedBySystem", taskInfo.getWasClosedBySystem());
                    }
                    // The schedule is stored only for periodic tasks that carry one, as the JSON
                    // text of the JSONObject built from it.
                    if (taskInfo.getPeriodic() != null && taskInfo.getPeriodic() && taskInfo.getPeriodicTaskSchedule() != null) {
                        JSONObject json = new JSONObject(taskInfo.getPeriodicTaskSchedule());
                        cv.put("periodicTaskSchedule", json.toString());
                        if (taskInfo.getCloseDate() != null) {
                            cv.put("closeDate", taskInfo.getCloseDate());
                        }
                    }
                    // Update by serverId, then insert when nothing matched, keeps one row per
                    // server task.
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

    /**
     * Writes the fixed value 4 into attachmentsCount for the manual task with that serverId.
     */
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

    /**
     * Counts manual tasks that are not closed, split by whether taskType is ROUTED. For the
     * executor role, children are joined and their queued status can close them. An executor task
     * contributes one row per child. Example: an executor task with children 11 and 12, where 12
     * has a queued type 1, adds 1 to the count.
     */
    public int getAllNotClosedManualTasksCount(boolean isRoutedTasks) {
        final SQLiteDatabase db = getReadableDatabase();
        int count = 0;
        final StringBuilder sql = new StringBuilder();
        // For non-executor roles the join conditions fail, so each such task gives exactly one
        // row, with et and cts columns NULL.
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
        // The ROUTED filter is chosen by the flag; there is no user input, so nothing is bound.
        Cursor cursor = db.rawQuery(sql.toString(), null);
        try {
            if (cursor != null) {
                // getCount counts every row of the result; an empty result returns 0.
                if (cursor.moveToFirst()) {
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


    /**
     * Reads one row of the combined view by manual task and child ids, or returns null when none
     * matches. For non-executor roles the view has one row per manual task, so only the child id
     * that row carries will match.
     */
    public ManualTaskViewModel getManualWithExecutableTaskById(Long id, Long childTaskId) {
        Cursor cursor = null;
        try {

            SQLiteDatabase db = getReadableDatabase();
            // Both ids are bound as text. SQLite's type affinity still compares them with the
            // integer columns.
            cursor = db.query("manualWithExecutableTasksView",
                    null,
                    "serverId = ? and childTaskId = ?",
                    new String[]{String.valueOf(id), String.valueOf(childTaskId)},
                    null,
                    null,
                    null);
            // The early return closes the cursor here as well as in finally; calling close twice
            // on an Android cursor is allowed.
            if (cursor == null || !cursor.moveToFirst()) {
                if (cursor != null) {
                    cursor.close();
                }
                return null;
            }
            // The queued comment, region, division and several flags are not read here and get
            // fixed empty values, unlike in getAllManualWithExecutableTasks.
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
            // A NULL templateInstanceId reads as 0, which the next lines treat as "no form".
            taskExemplarModel.setTemplateId(cursor.getInt(cursor.getColumnIndexOrThrow("templateInstanceId")));
            taskExemplarModel.setChildTemplateId(cursor.getInt(cursor.getColumnIndexOrThrow("childTemplateInstanceId")));
            taskExemplarModel.setShopName(cursor.getString(cursor.getColumnIndexOrThrow("shopName")));
            taskExemplarModel.setShopId(cursor.getLong(cursor.getColumnIndexOrThrow("shopId")));
            // The child's form instance wins; the manual task's instance is used only when the
            // child has none (0).
            taskExemplarModel.setTemplateForm(getTemplateForm(taskExemplarModel.getChildTemplateId() != 0
                    ? taskExemplarModel.getChildTemplateId()
                    : taskExemplarModel.getTemplateId()));
            // The task is marked as a child when its parentLinkedTaskId is set.
            taskExemplarModel.setChildTask(cursor.isNull(cursor.getColumnIndexOrThrow("parentLinkedTaskId")) ? false : true);

            return taskExemplarModel;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Returns the manual task with that serverId built from its manualTask row, or null when there
     * is none. Child task fields stay empty because no child row is joined.
     */
    public ManualTaskViewModel getManualTaskById(
            Long id)
    {

        SQLiteDatabase db = getReadableDatabase();
        Cursor c = null;

        try
        {
            // A null column list loads every column, so getColumnIndexOrThrow finds each name used
            // below.
            c = db.query("manualTask", null,
                         "serverId=?",
                         new String[]{String.valueOf(id)}, null,
                         null, null);
            if (c != null && c.moveToFirst())
            {
                // Integer flag columns become booleans through > 0. Only the first row matching
                // serverId is used, not _id. The periodic and urgent columns feed two consecutive
                // boolean arguments.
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
                                                                           "urgent")) > 0, false,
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
                // The schedule and close date are read only for periodic tasks.
                if (c.getInt(c.getColumnIndexOrThrow("periodic")) > 0)
                {
                    String periodicTaskSchedule = c.getString(
                            c.getColumnIndexOrThrow("periodicTaskSchedule"));
                    // An empty or NULL schedule leaves the model's schedule unset.
                    if (!TextUtils.isEmpty(periodicTaskSchedule))
                    {
                        task.setPeriodicTaskSchedule(periodicTaskSchedule);
                    }
                    // A close date of 0, or NULL read as 0, is treated as missing.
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

    /**
     * Returns the task type of a manual task, or null when no row has that serverId.
     */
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
                // The text in column 1 is turned into the enum by TaskTypeE.fromString.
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

    /**
     * Collects the serverIds of manual tasks whose taskType text equals type.toString(). Errors
     * are logged, and whatever was collected so far is returned.
     */
    public List<Long> getManualTaskIdsBy(TaskTypeE type)
    {
        List<Long> ids = new ArrayList<>();

        SQLiteDatabase db = getReadableDatabase();
        Cursor c = null;
        try
        {
            // A null type throws inside the try, so the catch below logs it and an empty list
            // comes back.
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
            // Swallowing the error means the caller cannot tell "no tasks" from "query failed".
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

    /**
     * Lists serverId, version and overdue of every manual task, used to compare local rows with
     * the server. Overdue NULL or 0 reads as false.
     */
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
                    version.setId(c.getLong(0));
                    version.setVersion(c.getInt(1));
                    // Column 2 is overdue; any value above 0 counts as overdue.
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

    /**
     * Same as getManualTaskVersions but over all child tasks, whatever their parent.
     */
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

    /**
     * Version data of one manual task, or null when no row has that serverId.
     */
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

    /**
     * Removes a manual task, its child tasks and their form instances in one transaction.
     */
    public void deleteFromManualTaskCascade(long manualTaskId)
    {
        // remove manual task cascade including related executable tasks
        SQLiteDatabase db = getWritableDatabase();
        try
        {
            // The whole removal is one unit; if it fails, the transaction is not committed.
            db.beginTransaction();
            // Must come first: it finds the form instances through the children's
            // templateInstanceId, which are gone once the next delete runs.
            deleteTemplateInstance(manualTaskId, db);
            // Children are found by parentTaskId, which holds the manual task's serverId.
            db.delete("executableTask",
                      "parentTaskId=?",
                      new String[]{String.valueOf(manualTaskId)});
            db.delete("manualTask", "serverId=?",
                      new String[]{String.valueOf(manualTaskId)});
            db.setTransactionSuccessful();
        }
        finally
        {
            db.endTransaction();
        }
    }

    /**
     * Deletes the form instance, with its answers, of every child of the manual task. Children
     * without an instance are skipped.
     */
    private void deleteTemplateInstance(long manualTaskId, SQLiteDatabase db)
    {
        Cursor cursor = null;

        try
        {
            // Only templateInstanceId is selected, since that is all the loop needs.
            cursor = db.query("executableTask", new String[]{ "templateInstanceId" }, "parentTaskId = ?", new String[]{ String.valueOf(manualTaskId) }, null, null, null);
            // On a fresh cursor, moveToNext lands on the first row just as moveToFirst would.
            if (cursor != null && cursor.moveToNext())
            {
                while (!cursor.isAfterLast())
                {
                    int instanceId = cursor.getInt(cursor.getColumnIndexOrThrow("templateInstanceId"));
                    // A NULL instance id reads as 0 and is skipped.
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

    /**
     * Ignores null items and tasks without a template id, then stores the one exemplar through the
     * list method.
     */
    public void updateSingleManualTaskExemplar(TaskListItem task)
    {
        if (task == null || task.getExemplarTaskTemplateId() == null)
        {
            return;
        }
        List<TaskListItem> tasks = new ArrayList<>();
        tasks.add(task);
        updateManualTaskExemplars(tasks);
    }

    /**
     * Writes exemplars of periodic template tasks, one transaction each. Any manualTask row with
     * the same id is first removed, together with its children and forms, so a task is never
     * stored in both tables. Each exemplar is then updated by serverId, or inserted when new.
     */
    public void updateManualTaskExemplars(List<TaskListItem> tasks)
    {
        SQLiteDatabase db = getWritableDatabase();

        if (tasks == null || tasks.isEmpty())
        {
            return;
        }

        for (TaskListItem manualTask : tasks)
        {

            // Runs in its own transaction, before this exemplar's transaction begins.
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
                // No exemplar row had this serverId, so the same values become a new row.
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

    /**
     * Lists serverId and version of every exemplar, for comparison with the server. Exemplars
     * carry no overdue flag here.
     */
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

    /**
     * The exemplars of a periodic task, by their template task id.
     */
    public ArrayList<ManualTaskViewModel> getManualTaskExemplars(long templateTaskId)
    {
        ArrayList<ManualTaskViewModel> exemplars = new ArrayList<>();
        try (Cursor c = getReadableDatabase().query("manualTaskExemplars", new String[]{"serverId"},
                TaskManualExemplarT.templateTaskId + "=?", new String[]{String.valueOf(templateTaskId)},
                null, null, "deadlineDate ASC"))
        {
            // try-with-resources closes the cursor; each row's serverId is then loaded in full by
            // a separate query.
            while (c.moveToNext())
            {
                // One extra query per exemplar. The list keeps the deadline order of the outer
                // query.
                exemplars.add(getManualTaskExemplarById(c.getLong(0)));
            }
        }
        return exemplars;
    }

    /**
     * Builds a view model from the exemplar row with that serverId, or returns null when there is
     * none. The periodic flag is always passed as false, and no schedule is read.
     */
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
                // The template task id is set after construction so the exemplar can be traced
                // back to its periodic task.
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

    /**
     * Deletes the exemplar with that serverId in its own transaction. The manualTask table is not
     * touched.
     */
    public void deleteFromManualTaskExemplarsCascade(long manualTaskId)
    {
        // remove manual task exemplars cascade
        SQLiteDatabase db = getWritableDatabase();
        try
        {
            db.beginTransaction();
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
     * Stores a list of child tasks for one parent. Synchronized on the singleton so two syncs do
     * not write children at the same time. Each child gets its own transaction through
     * updateExecutableTaskSingle.
     */
    public synchronized void updateExecutableTask(
            List<ExecutableTask> childTasks,
            long parentTaskId, boolean isLast)
    {

        if (childTasks == null || childTasks.isEmpty())
        {
            return;
        }

        // The same parentTaskId and isLast flag are applied to every child in the list.
        for (ExecutableTask task : childTasks)
        {
            updateExecutableTaskSingle(task, parentTaskId, isLast);
        }
    }

    /**
     * Converts the goods of one child task into entities tagged with its id and hands them to the
     * goods DAO in one call.
     */
    public void updateGoods(long taskId, List<GoodWithLeftoverResponse> goods) {
        getGoodDao().insertAndUpdateAll(GoodWithLeftoverResponse.getGoodEntityList(taskId, goods));
    }

    /**
     * Writes one child task under its parent: update by serverId, or insert when new. Goods are
     * stored only with an insert, that is the first time the child is seen. A null task is
     * ignored.
     */
    public void updateExecutableTaskSingle(
            ExecutableTask task,
            long parentTaskId, boolean isLast)
    {
        SQLiteDatabase db = getWritableDatabase();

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
            // Overdue is written only when known, so a payload without it keeps the stored flag.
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
            // The boolean is stored as 0 or 1.
            cv.put("isLast", isLast);
            cv.put("supervisorComment", task.getSupervisorComment());
            cv.put("deadlineDate", task.getDeadlineDate());
            // result is stored with a "%" suffix
            if (task.getFormResult() != null)
            {
                cv.put("result", task.getFormResult() + "%");
            }

            //update existing child task
            int updated = db.update("executableTask", cv,
                                    "serverId=?",
                                    new String[]{String.valueOf(task.getId())}
                                   );
            // Zero updated rows means the child is new.
            if (updated == 0)
            {
                //insert new child task
                db.insert("executableTask", null, cv);
                // Goods of a child that already existed are not refreshed by this path.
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

    /**
     * Stores the original start or close date of a child task as epoch milliseconds. A null date
     * leaves that column unchanged. At least one date must be given, because SQLiteDatabase.update
     * rejects empty values.
     */
    public void updateStartOrCloseDate(
            long executiveTaskId, Date originalStarDate, Date originalCloseDate)
    {
        SQLiteDatabase db = getWritableDatabase();

        ContentValues cv = new ContentValues();
        // Date.getTime gives milliseconds since the epoch, the unit the date columns use.
        if (originalStarDate != null)
        {
            cv.put("startDate", originalStarDate.getTime());
        }
        if (originalCloseDate != null)
        {
            cv.put("closeDate", originalCloseDate.getTime());
        }

        // No transaction; the update stands alone.
        db.update("executableTask", cv,
                  "serverId = ?",
                  new String[]{String.valueOf(executiveTaskId)}
                 );

    }

    /**
     * Sets the stored status of the child task with that serverId, in a transaction.
     */
    public void updateChildTaskStatus(long taskId, String newStatus)
    {
        SQLiteDatabase db = getWritableDatabase();
        try
        {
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

    /**
     * Adds to a child's stored attachment count, or resets it. A non-zero count is added to the
     * stored value; a count of 0 writes 0. Example: stored 3 and count 2 give 5, while count 0
     * gives 0.
     */
    public void updateExecutableTaskAttachmentsCount(long taskId, int count)
    {
        // The stored count is read before the write transaction begins.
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

    /**
     * Writes the form result text of a child task as given; unlike updateExecutableTaskSingle, no
     * "%" is appended.
     */
    public void updateFormResult(long taskId, String sum)
    {
        SQLiteDatabase db = getWritableDatabase();

        ContentValues cv = new ContentValues();
        // RESULT names the same column; here it is spelled as a literal.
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

        // Returns before touching anything when the manual task row already carries the
        // closed-by-system flag.
        if (taskWasClosedBySystem(taskId))
        {
            return;
        }

        // Clears result on every child of the manual task before the forms are removed.
        resetFormResult(db, taskId);
        // The taskId is the manual task's serverId; its instances are found through its children.
        List<Long> instanceIds = getInstancesByTaskId(taskId);
        for (long instanceId : instanceIds)
        {
            // Questions go first, because deleteQuestionsForm selects them through answersForm,
            // which the next call empties.
            deleteQuestionsForm(db, instanceId);
            deleteAnswersByInstance(instanceId);
            deleteTemplateInstanceForm(db, instanceId);
        }
    }

    /**
     * Collects the non-null form instance ids of all children of one manual task, or an empty
     * list.
     */
    private List<Long> getInstancesByTaskId(long id)
    {
        List<Long> instanceIds = new ArrayList<>();

        SQLiteDatabase db = getReadableDatabase();
        // The cursor is opened in try-with-resources, so it is closed even on the early return
        // below.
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

    /**
     * Column name of the form result in executableTask.
     */
    private static final String RESULT = "result";

    /**
     * Removes one form instance row by id. Its answers are deleted separately by the caller.
     */
    private void deleteTemplateInstanceForm(SQLiteDatabase db, long serverId) {
        db.delete("templatesInstanceFormTable", "_id = ?", new String[]{String.valueOf(serverId)});
    }

    /**
     * True when the manual task row has a positive wasClosedBySystem; false when the flag is 0 or
     * NULL, or no row exists.
     */
    private boolean taskWasClosedBySystem(long serverId){
        SQLiteDatabase db = getReadableDatabase();
        boolean ret = false;
        Cursor cursor = null;
        try {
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

    /**
     * Writes an empty string, not NULL, into result for every child of the manual task.
     */
    private void resetFormResult(SQLiteDatabase db, long taskId) {
        ContentValues cv = new ContentValues();
        cv.put(RESULT, "");
        db.update("executableTask", cv, "parentTaskId = ?", new String[]{String.valueOf(taskId)});
    }

    /**
     * Deletes the questions that have an answer in this instance; questions of the same template
     * answered only in other instances go too.
     */
    private void deleteQuestionsForm(SQLiteDatabase db, long instanceId) {
        db.delete("questionsForm", "_id in (select questionFormId from answersForm where templateInstanceId = ?)", new String[]{String.valueOf(instanceId)});
    }

    /**
     * True when the child's stored status contains the text CLOSED anywhere; false when the row is
     * missing or the status is NULL.
     */
    public boolean getIsExecutableTaskClosedById(Long taskId) {
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = null;
        boolean taskStatus = false;
        try {
            cursor = db.query("executableTask", null, "serverId=?", new String[]{String.valueOf(taskId)}, null, null, null);
            if ((cursor != null) && (cursor.moveToFirst())) {
                String status = cursor.getString(cursor.getColumnIndexOrThrow("status"));
                // contains, not equals, so any status that includes CLOSED as part of its text
                // counts.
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

    /**
     * Returns the stored attachment count of a child task, or 0 when the row is missing or the
     * column is NULL.
     */
    public int getExecutableTaskAttachmentsCount(Long taskId){
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = null;
        int atachmentsCount = 0;
        try {
            cursor = db.query("executableTask", null, "serverId=?", new String[]{String.valueOf(taskId)}, null, null, null);
            if ((cursor != null) && (cursor.moveToFirst())) {
                atachmentsCount = cursor.getInt(cursor.getColumnIndexOrThrow("attachmentsCount"));
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return atachmentsCount;
    }

    /**
     * True only when the child has a queued status of type 1. The inner JOIN drops children with
     * nothing queued, and the stored status is not consulted, so those return false.
     */
    public boolean getIsExecutableTaskClosedLocallyById(Long taskId){
        StringBuilder sb = new StringBuilder();
        sb.append("SELECT CASE ");
        sb.append("WHEN (cts.type = 1) THEN 'CLOSED' ");
        sb.append("WHEN (cts.type = 0) THEN 'IN_PROGRESS' ");
        sb.append("WHEN (cts.type is null) THEN et.status ");
        // With no ELSE, a queued type other than 0 or 1 yields NULL, which reads as not closed.
        sb.append("END as aggregatedStatus ");
        sb.append("FROM executableTask et ");
        // A plain JOIN, so only children with a queued status row produce a result.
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

    /**
     * Finds the role stored on the manual task that owns the child using this form instance. It
     * returns null when nothing matches or the role is empty.
     */
    public RoleE getRoleByFormId(int id) {
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = null;
        try {
            // The ? sits in the table expression, yet it still binds to the argument, because
            // SQLite fills placeholders in the order they appear in the statement.
            cursor = db.query("manualTask mt join executableTask et on (et.parentTaskId = mt.serverId and et.templateInstanceId = ?)", new String[]{"role"},
                    null, new String[]{String.valueOf(id)}, "mt.serverId", null, null);
            if ((cursor != null) && (cursor.moveToFirst())) {
                String role = cursor.getString(cursor.getColumnIndexOrThrow("role"));
                if (TextUtils.isEmpty(role)) return null;
                else {
                    // The role text is upper-cased to match a RoleE constant name; text that
                    // matches none makes valueOf throw IllegalArgumentException.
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

    /**
     * Builds a filtered, sorted and optionally paged list from the combined view. roles, statuses
     * and taskType are inserted verbatim, so each must already be a comma-separated list of SQL
     * literals or empty. Levels, search text and name filters are bound as arguments. The caller
     * must enable at least one condition, because the WHERE keyword is always written.
     */
    public ArrayList<ManualTaskViewModel> getAllManualWithExecutableTasks(String roles, String statuses, String taskType, boolean onlyOverdue, String filter, List<String> level, TaskFilterHelper taskFilterHelper, Boolean ROUTED_TASKS, boolean is_search, boolean periodic, boolean urgent, String byExecutor, String byAuthor, String byObserver, Integer count, Integer offset) {

        ArrayList<ManualTaskViewModel> manualTaskViewModels = new ArrayList<>();
        StringBuilder selection = new StringBuilder();
        // values bound to the "?" placeholders of the selection, in order
        List<String> selectionArgs = new ArrayList<>();
        // Set once a status list was written, so the overdue condition knows to join it with AND
        // inside the same parentheses.
        boolean isStandaloneLevelOverdueCondition = false;

        // Each later condition adds " AND " only when something was written before it.
        selection.append(roles.isEmpty() ? "" : "lower(role) in (" + roles + ") ");
        // Statuses and the overdue flag share one parenthesised group.
        if (!statuses.isEmpty() || onlyOverdue) {
            selection.append(selection.length() > 0 ? " AND " : "");
            selection.append("(");
            if (!statuses.isEmpty()) {
                selection.append("aggregateStatus in (");
                selection.append(statuses);
                selection.append(") ");
                // Example: statuses "'OPEN'" with onlyOverdue give "(aggregateStatus in ('OPEN')
                // AND overdue = 1)".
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
        // One ? per level, each bound in order into selectionArgs.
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
            // A task with no level always passes the level filter.
            selection.append("(level in (");
            selection.append(levelFilter.toString());
            selection.append(") or level is null) ");

        }
        // taskType is spliced in as written and must already be quoted.
        if (!taskType.isEmpty()) {
            selection.append(selection.length() > 0 ? " AND " : "");
            selection.append("taskType IN (" + taskType + ") ");
        }
        // A null flag skips the ROUTED test altogether; true and false pick one side.
        if (ROUTED_TASKS != null) {
            if (ROUTED_TASKS) {
                selection.append(selection.length() > 0 ? " AND " : "");
                selection.append("taskType is 'ROUTED' ");
            } else {
                selection.append(selection.length() > 0 ? " AND " : "");
                selection.append("taskType is not 'ROUTED' ");
            }
        }
        // The "is not null" part is redundant with "= 1", since NULL never equals 1.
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
        // A free-text filter without search mode matches the computed search column. It is bound,
        // so quotes in it are safe.
        if (!filter.isEmpty() && !is_search) {
            selection.append(selection.length() > 0 ? " AND " : "");
            selection.append("search like '%' || ? || '%' ");
            selectionArgs.add(filter);
        }

        // Each bound of the helper is appended as a number; createdFrom and createdTo compare
        // createDate, the other two compare deadlineDate.
        if (taskFilterHelper != null) {
            if (taskFilterHelper.createdFrom != null) {
                selection.append(selection.length() > 0 ? " AND " : "");
                selection.append("createDate >= ");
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
        // In search mode the filter is taken as a task id. Example: "15" matches only serverId 15.
        if (is_search && !TextUtils.isEmpty(filter)) {
            selection.append(selection.length() > 0 ? " AND " : "");
            // CAST turns the bound text into an integer; text that is not a number casts to 0.
            selection.append("serverId = CAST(? AS INTEGER)");
            selectionArgs.add(filter);
        }

        // Executor, author and observer filters match anywhere inside the name and are bound in
        // order.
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

        // The search column and the sort key are computed on top of the view.
        StringBuilder query = new StringBuilder();
        query.append("SELECT *, ");
        // The search column exists only when filter is non-empty, which is also the only case
        // where the condition above uses it. For executors it starts with the child id, otherwise
        // with the manual task id. A NULL in any part makes the whole value NULL, and such a row
        // never matches.
        query.append(filter.isEmpty() ? "" : "(case when (lower(role) = 'executor') then childTaskId else serverId end || name || authorName || executorName) as search, ");
        // sortOrder 0 for OPEN or IN_PROGRESS, 1 for everything else, so active tasks come first.
        query.append("CASE");
        query.append("   WHEN aggregateStatus = 'OPEN' or aggregateStatus = 'IN_PROGRESS' THEN 0");
        query.append("   ELSE 1 ");
        query.append("END as sortOrder ");
        query.append("FROM ");
        query.append("manualWithExecutableTasksView");
        // selection must not be empty; see the method's precondition.
        query.append(" WHERE ");
        query.append(selection.toString());
        // Within each group, urgent tasks come first, then the earliest deadline.
        query.append(" ORDER BY sortOrder, urgent DESC, deadlineDate ASC");
        // Paging applies only when both values are given; "limit offset,count" is SQLite's form
        // with the offset first.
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
            // selectionArgs holds values only for the ? placeholders, in the order they were
            // appended.
            cursor = db.rawQuery(query.toString(), selectionArgs.toArray(new String[0]));
            if ((cursor != null) && (cursor.moveToFirst())) {
                while (!cursor.isAfterLast()) {
                    // Column overdue decides urgentLevel, which the constructor receives alongside
                    // the overdue flag.
                    boolean urgentLevel = cursor.getLong(cursor.getColumnIndexOrThrow("overdue")) > 0;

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

                    // Attachments of the child already on the server plus those still queued on
                    // the device. Example: 2 stored and 1 queued give 3.
                    manualTask.setExecutorAttachmentsCounter(cursor.getInt(cursor.getColumnIndexOrThrow("childAttsCount"))
                            + cursor.getInt(cursor.getColumnIndexOrThrow("queuedAttsCount"))
                    );
                    manualTask.setTemplateId(cursor.getInt(cursor.getColumnIndexOrThrow("templateInstanceId"))); // результаты форм главные и дочерние
                    manualTask.setChildTemplateId(cursor.getInt(cursor.getColumnIndexOrThrow("childTemplateInstanceId")));
                    manualTask.setShopName(cursor.getString(cursor.getColumnIndexOrThrow("shopName")));
                    manualTask.setShopId(cursor.getLong(cursor.getColumnIndexOrThrow("shopId")));

                    // Executor rows use the child's form instance, other roles the manual task's.
                    int templateId = RoleE.EXECUTOR.getRoleText().equals(manualTask.getRole()) ? manualTask.getChildTemplateId() : manualTask.getTemplateId();
                    TemplateForm form = getTemplateForm(templateId);
                    manualTask.setTemplateForm(form);

                    manualTask.setResult(cursor.getString(cursor.getColumnIndexOrThrow("result")));
                    manualTask.setSupervisorComment(cursor.getString(cursor.getColumnIndexOrThrow("supervisorComment")));

                    // The queue and actuality checks always use the child's form instance,
                    // whatever the role.
                    manualTask.setFormInQueue(isFormInstanceInUpdatingQueue(manualTask.getChildTemplateId()));
                    manualTask.setActualFileDate(isActualTemplateInstance(manualTask.getChildTemplateId()));
                    manualTask.setWasClosedBySystem(cursor.getInt(cursor.getColumnIndexOrThrow("wasClosedBySystem")) > 0);
                    if (form != null) {
                        manualTask.setIntegrationFileDate(form.getLastChangeIntegrationFileDate());
                    }

                    // Linked task lookups are skipped during id search; each lookup costs up to
                    // two extra queries per row.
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

    /**
     * Copies the parent and child link ids from the current cursor row onto the model and looks up
     * the linked task's name.
     */
    private void addLinkedTask(Cursor cursor, ManualTaskViewModel manualTask) {
        String manualTaskName = null;
        // A NULL link column means no link. getManualTaskById returns null for a task not stored
        // locally.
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
        // An empty or missing name leaves the model's linked task name unset.
        if (!TextUtils.isEmpty(manualTaskName))
            manualTask.setLinkedTaskName(manualTaskName);
    }

    /**
     * Builds one child row without the view, so aggregateStatus is computed in this query.
     * Children are joined only for the executor role, and the WHERE requires the child id, so rows
     * for other roles never match.
     */
    public ManualTaskViewModel getManualWithExecutableTask(long mainTaskId, long taskId) {
        StringBuilder query = new StringBuilder("SELECT mt.*, et.serverId as childTaskId, ctc.comment as qComment, ");
        query.append("et.version as childVersion, et.comment as childComment, et.status as childStatus, et.overdue as childOverdue, cts.type as statusType, et.deadlineDate as childDeadlineDate, ");
        // count() with no GROUP BY folds all joined attachment rows into a single result row.
        query.append("et.attachmentsCount as childAttsCount, count(cta.path) as queuedAttsCount, ");
        query.append("et.region as region, et.division as division, ");
        query.append("et.canReturnToExecution as canReturnToExecution, et.canClose canClose, ");
        query.append("et.executorsCommentRequired as exCommentRequired, et.minAttachmentsCount as minAttsCount, et.result, ");
        // The same status mapping as the view's executor branch, with the role test written inside
        // each case.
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
        // The role condition sits in the join itself, so for other roles no child columns are
        // attached.
        query.append("LEFT OUTER JOIN executableTask et on et.parentTaskId = mt.serverId ");
        query.append("AND lower(mt.role) = 'executor' ");
        query.append("LEFT OUTER JOIN childTaskComments ctc on ctc.childId = et.serverId ");
        query.append("LEFT OUTER JOIN childTaskStatuses cts on cts.childId = et.serverId ");
        query.append("LEFT OUTER JOIN childTaskAtts cta on cta.childId = et.serverId ");
        // Both ids are longs appended into the SQL text.
        query.append("WHERE mt.serverId  = ").append(mainTaskId).append(" AND et.serverId = ").append(taskId);

        ManualTaskViewModel manualTask = null;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = null;
        try {
            cursor = db.rawQuery(query.toString(), null);
            // Columns are read by name, so their order in the SELECT list does not matter.
            if (cursor != null && cursor.moveToFirst()) {

                // Each value is read into a local first and then passed to the constructor in its
                // parameter order.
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
                // closed is always false here.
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
                boolean hasQueued = ((!cursor.isNull(cursor.getColumnIndexOrThrow("qComment"))) || !cursor.isNull(cursor.getColumnIndexOrThrow("statusType")));
                manualTask.setHasQueuedChanges(hasQueued);
                int queuedAttachmentsCounter = cursor.getInt(cursor.getColumnIndexOrThrow("queuedAttsCount"));
                // Stored child attachments plus queued ones, the same sum the list query uses.
                int attachmentsCount = cursor.getInt(cursor.getColumnIndexOrThrow("childAttsCount")) + queuedAttachmentsCounter;
                manualTask.setExecutorAttachmentsCounter(attachmentsCount);
                manualTask.setTemplateId(cursor.getInt(cursor.getColumnIndexOrThrow("templateInstanceId")));
                manualTask.setChildTemplateId(cursor.getInt(cursor.getColumnIndexOrThrow("childTemplateInstanceId")));
                manualTask.setShopName(cursor.getString(cursor.getColumnIndexOrThrow("shopName")));
                manualTask.setShopId(cursor.getLong(cursor.getColumnIndexOrThrow("shopId")));
                // The child's form instance is preferred; 0 falls back to the manual task's.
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
            // Runs after the row was read and while the cursor still sits on it, because
            // addLinkedTask reads the link columns from the cursor.
            if (cursor != null && manualTask!= null) addLinkedTask(cursor, manualTask);
        } finally {
            if (cursor!= null){
                cursor.close();
            }
        }
        return manualTask;
    }

    /**
     * Lists the child tasks of one manual task with their status recomputed from the queue.
     * Statuses are filtered through aggregateStatuses, which must already be a list of quoted
     * literals. Optional overdue, close date and text filters apply. Each child also gets its
     * parent's task type.
     */
    public ArrayList<ChildTaskViewModel> getChildTasksByParentIdFiltered(long manualTaskId, String aggregateStatuses, ChildFilterHelper filter, String search, boolean overdueOnly, String subTypeNamesPattern) {
        ArrayList<ChildTaskViewModel> result = new ArrayList<>();
        StringBuilder query =  new StringBuilder("SELECT ");
        // The search column joins server id, division, region and executor name. A NULL in any of
        // them makes the value NULL, and that child never matches a search.
        query.append(search.isEmpty() ? "" : "(serverId || division || region || executorName) as search, ");
        query.append("et._id, et.parentTaskId, et.serverId, et.version, et.executorId, et.executorName, et.region, et.division, et.observerId, ");
        query.append("et.observerName, et.startDate, et.closeDate, et.comment, et.overdue, et.attachmentsCount, ");
        query.append("et.minAttachmentsCount, et.executorsCommentRequired, ");
        query.append("et.canReturnToExecution, et.canClose, et.result, et.shopId, et.shopName, et.deadlineDate, ");
        query.append("cts.type, cts.originallyEdited, ");
        query.append("case ");
        // AND binds before OR, so this reads "(not null and type 2) or type 0"; either way types 0
        // and 2 give IN_PROGRESS.
        query.append("when cts.type is not null AND cts.type = 2 OR cts.type = 0 then 'IN_PROGRESS' ");
        query.append("when cts.type is not null AND cts.type = 1 then 'CLOSED' ");
        query.append("else et.status ");
        query.append("end ");
        query.append("as aggregatedStatus, ");
        // hasQueued is 1 whenever any status is queued for the child.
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
        // parentTaskId is appended as a number. aggregateStatuses is spliced unquoted and filters
        // on the alias computed above.
        query.append(" WHERE parentTaskId = ").append(String.valueOf(manualTaskId)).append(aggregateStatuses.isEmpty() ? "" : " AND aggregatedStatus in (" + aggregateStatuses + ") ").append(overdueOnly ? " AND overdue = 1" : "");
        // the search text is passed as a bound argument
        query.append(search.isEmpty() ? "" : " AND search like ?");
        String[] args = search.isEmpty() ? null : new String[]{"%" + search + "%"};
        // Close date bounds are strict, so a task closed exactly at a bound is left out.
        query.append(filter!= null && filter.closedFrom!= null ?" AND closeDate > "+filter.closedFrom.toString():"");
        query.append(filter!= null && filter.closedTo!= null ?" AND closeDate < "+filter.closedTo.toString():"");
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
                        // Only an exact 1 counts as last; NULL reads as 0 and gives false.
                        tempTask.setLast(cursor.getInt(cursor.getColumnIndexOrThrow("isLast"))==1);
                    tempTask.setResult(cursor.getString(cursor.getColumnIndexOrThrow("result")));
                    tempTask.setSupervisorComment(cursor.getString(cursor.getColumnIndexOrThrow("supervisorComment")));
                    // One extra lookup per child, always for the same parent in this list.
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
     * Lists serverId, version and overdue of every child of one parent, or an empty list.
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
     * Returns the parent serverId of a child task, or null when the child is unknown.
     */
    public Long getParentIdByChildId(long childId) {
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = null;

        Long result = null;
        try {
            cursor = db.query("executableTask", new String[]{"parentTaskId"}, "serverId=? ", new String[]{String.valueOf(childId)}, null, null, null, null);

            if (cursor != null && cursor.moveToFirst()) {
                // The loop keeps the last matching row's value; with one row per serverId, that is
                // the only one.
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
     * Disables every form template whose id is not in ids; the listed ones keep their current
     * flag.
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
        // false is stored as 0.
        values.put("enabled", false);
        // The ids are joined as numbers into the SQL. An empty array yields "not in ()", which
        // SQLite accepts, and every template is disabled.
        db.update("templatesForm", values, "_id not in (" + sb.toString() + ")", null);
    }

    /**
     * Deletes questions that have no answer in any instance, then points left without questions.
     */
    private void clearPointsWithoutQuestions() {
        SQLiteDatabase db = this.getWritableDatabase();
        // Runs outside the try, so an error here reaches the caller.
        db.delete("questionsForm", "_id not in (select questionFormId from answersForm)", null);
        // The point cleanup catches its own error, so it cannot undo the question cleanup.
        try{
        db.delete("pointsForm", "_id not in (select pointFormId from questionsForm)", null);
        } catch (SQLException e){
            Logger.l(e);
        }
    }

    /**
     * Removes every answer of one form instance, then prunes the unanswered questions and empty
     * points of all templates.
     */
    private void deleteAnswersByInstance(final long instanceId) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete("answersForm", "templateInstanceId = ?", new String[]{String.valueOf(instanceId)});
        clearPointsWithoutQuestions();
    }

    /**
     * Stores a form template and its groups, points and questions, updating rows that already
     * exist. It returns the template's row id, or 0 for a null form.
     */
    public int insertTemplateForm(final TemplateForm form) {
        int templateId = 0;
        if (form != null) {
            SQLiteDatabase db = this.getWritableDatabase();
            ContentValues values = TemplateFormMapper.getContentValues(form);
            try {
                // longForQuery throws SQLiteDoneException, a kind of SQLException, when no row
                // matches; the catch turns that into "not stored yet".
                templateId = (int) DatabaseUtils.longForQuery(db, "select _id from templatesForm where _id = ?", new String[]{String.valueOf(form.getId())});
            } catch (final SQLException e) {
                Logger.l("template not found");
            }
            // Found: update in place and keep the id.
            if (templateId != 0) {
                db.update("templatesForm", values, "_id = ?", new String[]{String.valueOf(templateId)});
            } else {
                // For an integer primary key, the rowid that insert returns equals _id. A failed
                // insert returns -1, which becomes the template id passed on.
                templateId = (int) db.insert("templatesForm", null, values);
            }
            // Groups are written under the id just stored or updated.
            insertGroupsForm(form.getGroups(), templateId);
        }
        return templateId;
    }

    /**
     * Writes a form instance as actual, updating the row when one with that id exists.
     */
    public void insertTemplateInstance(int templateId, long id, Date integrationFileDate, Date lastChange) {
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            // Used only as an existence probe: it throws when no row has the id, which sends
            // control to the insert.
            DatabaseUtils.longForQuery(db, "select _id from templatesInstanceFormTable where _id = ?", new String[]{String.valueOf(id)});
            db.update("templatesInstanceFormTable", TemplateInstanceFormMapper.getContentValues(templateId, id, integrationFileDate, lastChange, true), "_id = ?", new String[]{String.valueOf(id)});
        } catch (final SQLException e) {
            // The insert happens only because the probe threw.
            db.insert("templatesInstanceFormTable", null, TemplateInstanceFormMapper.getContentValues(templateId, id, integrationFileDate, lastChange, true));
        }
    }

    /**
     * Deletes one form instance row and its answers, then prunes unused questions and points. SQL
     * errors are logged, not thrown.
     */
    public void deleteFormInstance(int templateInstanceId) {
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            db.delete("templatesInstanceFormTable",
                    "_id = ?", new String[]{String.valueOf(templateInstanceId)});
            // deleteAnswersByInstance already prunes, so the next call repeats that cleanup.
            deleteAnswersByInstance(templateInstanceId);
            clearPointsWithoutQuestions();
        } catch (SQLException e) {
            Logger.l(e);
        }
    }

    /**
     * Queues a form instance for sending unless it is already queued. A null taskId is ignored,
     * and an existing entry keeps its task and state.
     */
    public void addFormInstanceToQueue(long formInstanceId, Long taskId, FormState state) {
        // Without a task the entry could never be found by getTemplateInstanceFormQueue, so it is
        // not stored.
        if(taskId == null) return;
        SQLiteDatabase db = this.getReadableDatabase();
        ContentValues values = new ContentValues();
        values.put("_id", formInstanceId);
        values.put("taskId", taskId);
        // A null state leaves the column default 0, the waiting state.
        if (state != null) values.put("state", state.getState());
        try {
            // The probe throws when the instance is not queued yet, and only then does the insert
            // run.
            DatabaseUtils.longForQuery(db, "select _id from templatesInstanceFormQueue where _id = ?", new String[]{String.valueOf(formInstanceId)});
        } catch (final SQLException e) {
            db.insert("templatesInstanceFormQueue", null, values);
        }
    }

    /**
     * Writes the state of the queued instance with that id; state must not be null.
     */
    public void updateStateFormInstance(long formInstanceId, FormState state) {
        ContentValues values = new ContentValues();
        values.put("state", state.getState());
        getWritableDatabase().update("templatesInstanceFormQueue", values, "_id = ?", new String[]{String.valueOf(formInstanceId)});
    }

    /**
     * Returns the first queued form entry of a task, or null when none exists or the query fails.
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
            // The mapper reads the row the cursor sits on.
            if (cursor != null && cursor.moveToFirst()) {

                formInstanceQueue = TemplateInstanceFormQueueMapper.getTemplateInstanceFormQueue(cursor);
            }
        } catch (SQLiteException e) {
            Logger.l(e);
        }
        return formInstanceQueue;
    }




    /**
     * True only when the instance is queued with state 0; any other state counts as not waiting.
     */
    public boolean isFormInstanceInUpdatingQueue(long id) {
        boolean result = false;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor c = null;
        try {
            c = db.query("templatesInstanceFormQueue",
                    new String[]{BaseColumns._ID},
                    BaseColumns._ID + " = ? and state = 0",
                    new String[]{String.valueOf(id)}, null, null, null);
            // getCount does not need the cursor to be moved first.
            result = c.getCount()>0;
        } finally {
            if(c != null){
                c.close();
            }
        }
        return result;
    }


    /**
     * Removes one queued instance whatever its state.
     */
    public void removeFormInstanceFromQueue(long id) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete("templatesInstanceFormQueue",
                BaseColumns._ID + " = ?",
                new String[]{String.valueOf(id)});
    }

    /**
     * Clears only the waiting entries; rows in other states remain.
     */
    public void clearFormTemplatesInstanceQueue() {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete("templatesInstanceFormQueue",
                "state = 0",
                null);
    }



    /**
     * Stores the groups of a template, then their points. A group is matched on its id together
     * with the template, so the same group id under two templates is stored twice.
     */
    private void insertGroupsForm(List<PointForm> groupsForm, int templateFormId) {
        if(groupsForm != null){
            SQLiteDatabase db = this.getWritableDatabase();
            for(PointForm gf: groupsForm){
                if(gf != null){
                    int idTemp = 0;
                    try {
                        // A missing group makes longForQuery throw, and idTemp stays 0.
                        idTemp = (int)DatabaseUtils.longForQuery (db, "select _id from groupsFormTable where _id = ? and templateFormId = ?",
                                new String[]{String.valueOf(gf.getId()), String.valueOf(templateFormId)});
                    } catch (SQLException e) {
                        Logger.l("point not found");
                    }
                    ContentValues cv = GroupFormMapper.getContentValues(gf,templateFormId);
                    // 0 means not found; an existing group is updated in place.
                    if(idTemp != 0){
                        db.update("groupsFormTable", cv , BaseColumns._ID+" = ? and templateFormId = ?",
                                new String[]{String.valueOf(idTemp), String.valueOf(templateFormId)});
                    } else {
                        // groupsFormTable's _id is an integer primary key, so the returned rowid
                        // is the group's _id.
                        idTemp = (int)db.insert("groupsFormTable",null, cv );
                    }
                    // Points are stored under the group id just resolved.
                    if(gf.getPoints() != null){
                        insertPointsForm(gf.getPoints(),idTemp, templateFormId);
                    }
                }

            }
        }


    }
    /**
     * Stores the points of one group, then their questions. A point is matched on its id together
     * with the template.
     */
    private void insertPointsForm(List<PointForm> pointsForm, Integer groupId, int templateFormId) {
        if(pointsForm != null){
            SQLiteDatabase db = this.getWritableDatabase();
            for(PointForm pf: pointsForm){
                if(pf != null){
                    long idTemp = 0;
                    try {
                         // Not found leaves idTemp at 0.
                         idTemp = DatabaseUtils.longForQuery (db, "select _id from pointsForm where _id = ? and templateFormId = ?",
                                 new String[]{String.valueOf(pf.getId()), String.valueOf(templateFormId)});
                    } catch (SQLException e) {
                        Logger.l("point not found");
                    }
                    ContentValues cv = PointFormMapper.getContentValues(pf,groupId, templateFormId);
                    if(idTemp != 0){
                        db.update("pointsForm", cv , BaseColumns._ID+" = ? and templateFormId = ?",
                                new String[]{String.valueOf(idTemp), String.valueOf(templateFormId)});
                    } else {
                        // insert returns the rowid, which is not the point's _id because of the
                        // composite primary key.
                        long rowId = db.insert("pointsForm",null, cv );

                        // the stored _id may differ from the rowid returned by insert
                        try {
                            idTemp = DatabaseUtils.longForQuery (
                                    db, "select _id from pointsForm where rowid = ?",
                                    new String[]{String.valueOf(rowId)});
                        } catch (SQLException e) {
                        }
                    }
                    // Questions are stored only when the point's id is known and non-zero.
                    if(idTemp != 0){
                        insertQuestionsForm(pf.getQuestions(),idTemp);
                    }
                }

            }
        }
    }
    /**
     * Stores the questions of one point, each looked up by its id alone.
     */
    private void insertQuestionsForm(List<QuestionForm> questionsForm, long pointId) {
        if(questionsForm != null){
            SQLiteDatabase db = this.getWritableDatabase();
            for(QuestionForm qf: questionsForm){
                if(qf != null){
                    long idTemp = 0;
                    try {
                        // Not found leaves idTemp at 0 and leads to an insert.
                        idTemp = DatabaseUtils.longForQuery (db, "select _id from questionsForm where _id = ?",
                                new String[]{String.valueOf(qf.getId())});
                    } catch (SQLException e) {
                        Logger.l("question not found");
                    }
                    ContentValues cv = QuestionFormMapper.getContentValues(qf,pointId);
                    if(idTemp != 0){
                        db.update("questionsForm", cv , BaseColumns._ID+" = ?",new String[]{String.valueOf(idTemp)});
                    } else {
                        db.insert("questionsForm",null, cv );
                    }
                }

            }
        }
    }

    /**
     * A null list is ignored; each answer goes through the single-answer upsert.
     */
    public void insertAnswersForm(List<AnswerForm> answersForm) {
        if(answersForm != null){
            for(AnswerForm af: answersForm){
                insertAnswerForm(af);
            }
        }

    }
    /**
     * Stores one answer, updating the row that already holds an answer for this question in this
     * instance.
     */
    public void insertAnswerForm(AnswerForm af) {
            SQLiteDatabase db = this.getWritableDatabase();
            long idTemp = 0;
            try {
                // The pair of question and instance is the key, so a second answer to the same
                // question replaces the first.
                idTemp = DatabaseUtils.longForQuery (db,
                        "select _id from answersForm where questionFormId = ? and templateInstanceId = ?",
                        new String[]{String.valueOf(af.getQuestionId()),String.valueOf(af.getTemplateInstanceId())});
            } catch (SQLException e) {
                Logger.l("answer not found");
            }
            ContentValues cv = AnswerFormMapper.getContentValues(af);
            if(idTemp != 0){
                db.update("answersForm", cv , BaseColumns._ID+" = ?",new String[]{String.valueOf(idTemp)});
            } else {
                db.insert("answersForm",null, cv );
            }

    }
    /**
     * Returns the enabled templates, or null rather than an empty list when there are none.
     */
    public List<TemplateForm> getActiveTemplatesForm() {
        SQLiteDatabase db = this.getReadableDatabase();
        List<TemplateForm> result = null;
        Cursor c = null;
        try {
            c = db.query("templatesForm", null, "enabled = 1", null, null, null, null);
            if (c != null && c.moveToFirst()){
                // The list is created only after the first row exists, which is why an empty table
                // gives null.
                result = new ArrayList<TemplateForm>();
                while (!c.isAfterLast()){
                    result.add(TemplateFormMapper.getTemplateForm(c));
                    c.moveToNext();
                }
            }
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return result;
    }
    /**
     * Returns the template id of a form instance, or 0 when the instance is unknown.
     */
    private int getTemplateIdByInstance(SQLiteDatabase db,long templateInstanceId){
        int id = 0;
        try {
            id = (int)DatabaseUtils.longForQuery (db, "select templateId from templatesInstanceFormTable where "+ BaseColumns._ID+" = ?",
                    new String[]{String.valueOf(templateInstanceId)});
        } catch (SQLException e) {
            Logger.l("couldn't found template by instance");
        }
        return id;
    }
    /**
     * Returns the stored integration change date of an instance, or null when it is 0, NULL or the
     * instance is missing.
     */
    public Date getLastChangeIntegrationFileDate(long templateInstanceId){
        Date date = null;
        try {
            SQLiteDatabase db = this.getReadableDatabase();
            long d = DatabaseUtils.longForQuery (db, "select lastChangeIntegrationFileDate from templatesInstanceFormTable where "+ BaseColumns._ID+" = ?",
                    new String[]{String.valueOf(templateInstanceId)});
            // A NULL column reads as 0 here and is treated the same as a missing date.
            if (d != 0){
                date = new Date(d);
            }
        } catch (SQLException e) {
            Logger.l("couldn't found instance");
        }
        return date;
    }
    /**
     * Decides whether an instance's integration file is recent enough and marks it not actual when
     * it is not. With no threshold date given, the threshold is now minus one day. The instance is
     * actual when no date is stored or the stored date is at or after the threshold. Returns that
     * flag with the stored date.
     */
    public Pair<Boolean,Date> updateIsActualTemplateInstance(long templateInstanceId, Date date){
        SQLiteDatabase db = this.getReadableDatabase();
        Date d = getLastChangeIntegrationFileDate(templateInstanceId);
        // Example: called at 12:00 with no date, the threshold is 12:00 the day before, and a file
        // changed at 09:00 that day is stale.
        if (date == null){
            Calendar calendar  = Calendar.getInstance();
            calendar .add(Calendar.DATE, -1);
            date = calendar.getTime();

        }
        // A missing stored date always counts as actual.
        boolean isActualTemplateInstance = (d == null || d.getTime()>= date.getTime());
        // Only the stale case writes; an actual result leaves the row as it is, so this method
        // never switches isActual back on.
        if (!isActualTemplateInstance){
            db.update("templatesInstanceFormTable",
                    TemplateInstanceFormMapper.getContentValues(null,templateInstanceId,d,null,false),
                     BaseColumns._ID+" = ?",new String[]{String.valueOf(templateInstanceId)});
        }
        return new Pair<>(isActualTemplateInstance,d);
    }
    /**
     * Reads isActual of an instance. It is true when the value is 1 or the instance does not
     * exist; the lookup's failure keeps the default.
     */
    public boolean isActualTemplateInstance(long templateInstanceId){
        boolean result = true;
        try {
            SQLiteDatabase db = this.getReadableDatabase();
            // Any value other than 1, including NULL read as 0, gives false.
            result = DatabaseUtils.longForQuery (db, "select isActual from templatesInstanceFormTable where "+ BaseColumns._ID+" = ?",
                    new String[]{String.valueOf(templateInstanceId)}) == 1 ;
        } catch (SQLException e) {
            Logger.l("template instance " + templateInstanceId + " hasn't existed");
        }
        return result;
    }
    /**
     * Loads the template used by a form instance, adding that instance's integration dates.
     * Returns null when the instance or template is unknown.
     */
    public TemplateForm getTemplateForm(int templateInstanceId) {
        SQLiteDatabase db = this.getReadableDatabase();
        // 0 from this lookup means no template, and the method returns null without querying.
        int templateId = getTemplateIdByInstance(db,templateInstanceId);
        TemplateForm templateForm = null;
        if (templateId != 0){
            Cursor c = null;
            try {
                    // The ids of both the template and the instance are required, so the dates
                    // come from this instance and not from another instance of the same template.
                    c = db.query("templatesForm t left join templatesInstanceFormTable ti on (ti.templateId = t."+BaseColumns._ID+")",
                            new String[]{"t.*",
                                    "ti.lastChangeIntegrationFileDate",
                                    "ti.checkIntegrationFileDate"},
                            "t."+BaseColumns._ID+" = ? and ti."+BaseColumns._ID+" = ?",
                            new String[]{String.valueOf(templateId), String.valueOf(templateInstanceId)}, null, null, null);
                    if (c != null) {
                        if (c.moveToFirst()) {
                            templateForm = TemplateFormMapper.getTemplateForm(c);
                            int dateIntegrationCol =  c.getColumnIndexOrThrow("lastChangeIntegrationFileDate");
                            int ifChekIntegrationFileDate = c.getColumnIndexOrThrow("checkIntegrationFileDate");
                            // NULL dates leave the template's date fields unset.
                            if (!c.isNull(dateIntegrationCol)){
                                templateForm.setLastChangeIntegrationFileDate(new Date(c.getLong(dateIntegrationCol)));
                            }
                            if (!c.isNull(ifChekIntegrationFileDate)){
                                templateForm.setCheckIntegrationFileDate(new Date(c.getLong(ifChekIntegrationFileDate)));
                            }

                        }
                    }
                } catch (SQLException e) {
                    Logger.l(e);
                } finally {
                    if (c != null) {
                        c.close();
                    }
                }
        }
        return templateForm;
    }


    /**
     * Returns every group of a template with its answered points, including groups where no point
     * is answered. Null when the template has no groups.
     */
    public List<PointForm> getGroupsFormWithAllPoints(int templateFormId, int instanceId) {
        SQLiteDatabase db = this.getReadableDatabase();
        List<PointForm> result = null;
        Cursor c = null;
        try {
            String where = "templateFormId = ?";
            c = db.query("groupsFormTable", null,where,
                    new String[]{String.valueOf(templateFormId)}, null, null, null);
            if (c != null && c.moveToFirst()){
                result = new ArrayList<PointForm>();
                while (!c.isAfterLast()){
                    PointForm groupForm = GroupFormMapper.getGroup(c);
                    // Only points with at least one answer in this instance come back; null when
                    // there are none.
                    List<PointForm> points = getPointsForm(groupForm.getId(), templateFormId, instanceId);
                    groupForm.setPoints(points);
                    result.add(groupForm);
                    c.moveToNext();
                }
            }
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return result;
    }
    /**
     * Like getGroupsFormWithAllPoints, but a group without answered points is left out.
     */
    public List<PointForm> getGroupsForm(int templateFormId, int instanceId) {
        SQLiteDatabase db = this.getReadableDatabase();
        List<PointForm> result = null;
        Cursor c = null;
        try {
            String where = "templateFormId = ?";
            c = db.query("groupsFormTable", null,where,
                    new String[]{String.valueOf(templateFormId)}, null, null, null);
            if (c != null && c.moveToFirst()){
                result = new ArrayList<PointForm>();
                while (!c.isAfterLast()){
                    PointForm groupForm = GroupFormMapper.getGroup(c);
                    List<PointForm> points = getPointsForm(groupForm.getId(),templateFormId,instanceId);
                    groupForm.setPoints(points);
                    // only groups that have answered points
                    if (points != null && points.size()>0){
                        result.add(groupForm);
                    }
                    c.moveToNext();
                }
            }
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return result;
    }
    /**
     * Returns the points of one group that have answers in the instance, each with its resolution.
     * Null when there are none.
     */
    private List<PointForm> getPointsForm(int groupId, int templateId, int instanceId) {
        SQLiteDatabase db = this.getReadableDatabase();
        List<PointForm> pointForms = null;
        Cursor c = null;
        try {
            // The subquery keeps points whose questions have answers in this instance.
            c = db.query("pointsForm",
                    null, "templateFormId = ? and parentId = ? and "+BaseColumns._ID+" in (" +
                            "select pointFormId from answersForm a join questionsForm q on (q."+BaseColumns._ID+" = a.questionFormId) " +
                            " where a.templateInstanceId = ? group by pointFormId )",
                    new String[]{String.valueOf(templateId),String.valueOf(groupId),String.valueOf(instanceId)},null,null,null);
            if (c != null && c.moveToFirst()) {
                pointForms = new ArrayList<PointForm>();
                while (!c.isAfterLast()) {
                    PointForm model = PointFormMapper.getPointForm(c);
                    // One extra query per point to find its resolution.
                    model.setResolution(getResolution(model.getId(), instanceId));
                    pointForms.add(model);
                    c.moveToNext();
                }
            }
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return pointForms;

    }
    /**
     * Returns the resolution of a point in an instance, read from its answered questions in
     * question order. Empty string when nothing is answered.
     */
    public String getResolution(int pointFormId, int templateInstanceId) {
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor c = null;
        String result = "";
        try {
            // The first argument binds the ? in the join and the second the one in the selection,
            // following their order in the statement.
            c = db.query("questionsForm q join answersForm a on (questionFormId = q."+BaseColumns._ID+" and templateInstanceId = ?)", new String[]{"a.value","a.resolution"},
                    "pointFormId = ?", new String[]{String.valueOf(templateInstanceId),String.valueOf(pointFormId)}, null, null,"orderNum");
            if (c != null && c.moveToFirst()) {
                // first non-empty resolution among answered questions
                while (!c.isAfterLast() && (c.getString(c.getColumnIndexOrThrow("value"))) != null) {
                        result = c.getString(c.getColumnIndexOrThrow("resolution"));
                        if(!StringsUtil.isEmpty(result)){
                            break;
                        }else {
                            c.moveToNext();
                        }
                }
            }
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return result;
    }

    /**
     * Returns the questions of a point that have an answer in the instance, each with that answer
     * attached. Null when the point has no questions; an empty list when none is answered.
     */
    public List<QuestionForm> getQuestionsForm(int pointFormId, int templateInstanceId) {
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor c = null;
        List<QuestionForm> questionForms = null;
        try {
            c = db.query("questionsForm", null, "pointFormId = ?",
                    new String[]{String.valueOf(pointFormId)}, null, null,"orderNum");
            if (c != null && c.moveToFirst()){
                questionForms = new ArrayList<QuestionForm>();
                while (!c.isAfterLast()){
                    QuestionForm model = QuestionFormMapper.getQuestionForm(c);
                    AnswerForm answerForm = getAnswerForm(model.getId(), templateInstanceId);
                    model.setAnswer(answerForm);
                    // Unanswered questions are dropped from the list.
                    if (answerForm != null){
                        questionForms.add(model);
                    }
                    c.moveToNext();
                }
            }
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return questionForms;
    }

    /**
     * Returns the answer to one question in one instance, or null.
     */
    public AnswerForm getAnswerForm(int questionFormId, int templateInstanceId) {
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor c = null;
        AnswerForm result = null;
        try {
            c = db.query("answersForm", null, "questionFormId = ? and templateInstanceId = ?",
                    new String[]{String.valueOf(questionFormId), String.valueOf(templateInstanceId)}, null, null,null);
            if (c != null && c.moveToFirst()){
                result = AnswerFormMapper.getAnswerForm(c);
            }
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return result;
    }

    /**
     * Returns all answers of an instance, or null when it has none.
     */
    public List<AnswerForm> getAnswerForms(int templateInstanceId) {
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor c = null;
        List<AnswerForm> result = null;
        try {
            c = db.query("answersForm", null, "templateInstanceId = ?",
                    new String[]{String.valueOf(templateInstanceId)}, null, null,null);
            if (c != null && c.moveToFirst()){
                result = new ArrayList<AnswerForm>();
                while (!c.isAfterLast()){
                    result.add(AnswerFormMapper.getAnswerForm(c));
                    c.moveToNext();
                }
            }
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return result;
    }

    /**
     * An empty list deletes every task template; otherwise each template is upserted and templates
     * missing from the list stay stored. The list must not be null.
     */
    public void insertTaskTemplates(List<TaskTemplate> templates) {
        // Empty means the server has no templates, so the table is emptied.
        if(templates.isEmpty()){
            SQLiteDatabase db = this.getWritableDatabase();
            try{
                db.execSQL("delete from taskTemplate");
            }catch (Exception ex){ex.printStackTrace();}

        }else {
            // Each template is written through its own lookup and upsert.
            for (TaskTemplate taskTemplate : templates) {
                insertTaskTemplate(taskTemplate);
            }
        }

    }
    /**
     * Updates the template with the same server id, or inserts it when missing.
     */
    public void insertTaskTemplate(TaskTemplate taskTemplate) {
        SQLiteDatabase db = this.getWritableDatabase();
        long idTemp = 0;
        try {
            idTemp = DatabaseUtils.longForQuery (db, "select id from taskTemplate where id = ? ",
                    new String[]{String.valueOf(taskTemplate.getId())});
        } catch (SQLException e) {
            Logger.l("template not found");
        }
        ContentValues cv = TaskTemplateMapper.getContentValues(taskTemplate);
        if(idTemp != 0){
            db.update("taskTemplate", cv , "id = ?",new String[]{String.valueOf(idTemp)});
        } else {
            db.insert("taskTemplate",null, cv );
        }
    }
    /**
     * Returns only active templates; the list is empty, never null, when there are none.
     */
    public List<TaskTemplate> getTaskTemplates() {
        SQLiteDatabase db = this.getReadableDatabase();
        List<TaskTemplate> result = new ArrayList<TaskTemplate>();
        Cursor c = null;
        try {

            // Inactive templates stay stored but are never returned.
            c = db.query("taskTemplate", null, "active = 1", null, null, null, null);
            if(c != null && c.moveToFirst()){
                while(!c.isAfterLast()){
                    result.add(TaskTemplateMapper.getTemplate(c));
                    c.moveToNext();
                }

            }


        } finally {
            if (c != null) {
                c.close();
            }
        }
        return result;
    }

    /**
     * Добавляет аттач дочерней задачи в очередь
     * @return Возвращает {@code true} если аттач был успешно добавлен в очередь.
     */
    public synchronized boolean addChildAttachToQueue(String filePath, long dbRowId, int attachType, boolean isTempFile){
        SQLiteDatabase db = this.getWritableDatabase();
        long id = 0;
        // An empty path is rejected before anything is written; the path must not be null.
        if (filePath.isEmpty())
            return false;

        try {
            db.beginTransaction();

            ContentValues cv = new ContentValues();
            cv.put("childId", dbRowId);
            cv.put("path", filePath);
            cv.put("type", attachType);
            cv.put("isTempFile", isTempFile);
            // childId is the given value. The view and counting queries match it against the
            // child's serverId.
            id = db.insert("childTaskAtts", null, cv);
            db.setTransactionSuccessful();
        }
        finally {
            db.endTransaction();
        }

        // insert returns -1 on failure, which gives false.
        if(id > 0)
            return true;
        else
            return false;
    }

    /**
     * Returns a cursor on the first queued child attachment, or null when none is queued. The
     * caller closes it.
     */
    public Cursor getAllQueuedExecutorAttachments(){
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor c = db.query("childTaskAtts", null, null, null, null, null, null);

        if(c != null) {
            if (!c.moveToFirst())
            {
                c.close();
                c = null;
            }
        }
        return c;
    }

    /**
     * The queued attachments of one child, or null when it has none.
     */
    public Cursor getQueuedExecutorAttachmentsByChildTaskId(long dbRowId){
        SQLiteDatabase db = this.getReadableDatabase();

        Cursor c = db.query("childTaskAtts",
                null,
                "childId=?",
                new String[]{String.valueOf(dbRowId)},
                null,
                null,
                null);

        if(c != null) {
            if (!c.moveToFirst())
            {
                c.close();
                c = null;
            }
        }

        return c;
    }

    /**
     * One queued attachment by its local _id, or null.
     */
    public Cursor getQueuedExecutorAttachmentByLocalId(long dbRowId){
        SQLiteDatabase db = this.getReadableDatabase();

        Cursor c = db.query("childTaskAtts",
                null,
                BaseColumns._ID + "=?",
                new String[]{String.valueOf(dbRowId)},
                null,
                null,
                null);

        if(c != null) {
            if (!c.moveToFirst())
            {
                c.close();
                c = null;
            }
        }

        return c;
    }

    /**
     * Removes one queued attachment by _id; true when a row was deleted.
     */
    public synchronized boolean removeChildAttachFromQueue(long attId) {
        SQLiteDatabase dbTransaction = getWritableDatabase();
        int updated = 0;
        try {
            dbTransaction.beginTransaction();
            updated = dbTransaction.delete("childTaskAtts", QueuedChildTaskAttsT._id + "=?",
                    new String[]{String.valueOf(attId)});
            dbTransaction.setTransactionSuccessful();
        } finally {
            dbTransaction.endTransaction();
        }
        return updated > 0;
    }

    /**
     * Stores the pending comment of a child task, replacing any earlier one. True when a row was
     * written.
     */
    public synchronized boolean addChildCommentToQueue(long childTaskId, int version, String comment) {
        SQLiteDatabase dbTransaction = getWritableDatabase();
        long inserted = 0;
        try {
            dbTransaction.beginTransaction();
            ContentValues values = new ContentValues();
            values.put(QueuedChildTaskCommentsT.childId, childTaskId);
            values.put(QueuedChildTaskCommentsT.version, version);
            values.put(QueuedChildTaskCommentsT.comment, comment);
            // The update count doubles as the result. It is 0 only when nothing was stored for
            // this child yet.
            inserted = dbTransaction.update("childTaskComments", values,
                    QueuedChildTaskCommentsT.childId + "=?",
                    new String[]{String.valueOf(childTaskId)});
            // Nothing to update, so insert, and the new rowid (or -1) becomes the result.
            if (inserted == 0) {
                inserted = dbTransaction.insert("childTaskComments", null, values);
            }
            dbTransaction.setTransactionSuccessful();
        } finally {
            dbTransaction.endTransaction();
        }
        return inserted > 0;
    }

    /**
     * Reads every queued child comment into request bodies, or an empty list.
     */
    public ArrayList<TaskUpdateBody> getAllQueuedExecutorComments() {
        ArrayList<TaskUpdateBody> allQueuedComments = new ArrayList();
        Cursor cursor = null;
        SQLiteDatabase db = getReadableDatabase();
        try {
            cursor = db.query("childTaskComments", null, null, null, null, null, null);
            // An empty table returns the empty list; the finally block still closes the cursor.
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
        // Only comments whose child belongs to the parent are kept, because of the JOIN.
        ArrayList<TaskUpdateBody> childTasks = new ArrayList<>();
        SQLiteDatabase db = getReadableDatabase();
        // parentTaskId is appended as a number into the SQL.
        String query = "SELECT * FROM " + "executableTask" + " et JOIN " + "childTaskComments" + " ctc on et."
                + ExecutableTaskT.serverId + " = ctc." + QueuedChildTaskCommentsT.childId + " "
                + " WHERE " + ExecutableTaskT.parentTaskId + " =  " + parentTaskId;
        Cursor cursor = null;
        try {
            cursor = db.rawQuery(query, null);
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

    /**
     * Removes the queued comment of a child; true when a row was deleted.
     */
    public synchronized boolean removeChildCommentFromQueue(long childTaskId) {
        SQLiteDatabase dbTransaction = getWritableDatabase();
        int updated = 0;
        try {
            dbTransaction.beginTransaction();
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
        // The parent's type decides between queuing this child alone and queuing all its siblings.
        TaskTypeE type = getManualTaskType(parentId);
        // For ROUTED parents every child of the parent is queued with its own stored version, the
        // given version is ignored, and the method returns true.
        if (type != null && type == TaskTypeE.ROUTED) {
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
            // Update first keeps one queued status per child.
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
        // Finds the child that uses this form instance.
        Pair<Long, ExecutableTask> execTaskRow = getExecutableTaskByFormId(formId);
        if (execTaskRow != null && execTaskRow.getFirst() != null) {
            SQLiteDatabase dbTransaction = getWritableDatabase();
            ExecutableTask execTask = execTaskRow.getSecond();
            ContentValues values = new ContentValues();
            values.put(QueuedChildTaskStatusesT.childId, execTask.getId());
            values.put(QueuedChildTaskStatusesT.version, execTask.getVersion());
            values.put(QueuedChildTaskStatusesT.parentId, execTaskRow.getFirst());
            values.put(QueuedChildTaskStatusesT.type, type);
            // Update or insert keeps one queued status per child; no transaction wraps the pair.
            long updated = dbTransaction.update("childTaskStatuses", values, QueuedChildTaskStatusesT.childId + " = ?",
                    new String[]{String.valueOf(execTask.getId())});
            if (updated == 0) {
                dbTransaction.insert("childTaskStatuses", null, values);
            }
            // The child's start date is set to now; its close date is left unchanged.
            updateStartOrCloseDate(execTask.getId().intValue(), new Date(), null);
        }
    }

    /**
     * Returns the parent id paired with the child (its id and version) that uses the form
     * instance, or null.
     */
    public Pair<Long, ExecutableTask> getExecutableTaskByFormId(long formId) {
        Cursor cursor = null;
        Pair<Long, ExecutableTask> execTaskRow = null;
        SQLiteDatabase db = getReadableDatabase();
        try {
            // Only the first matching child is read.
            cursor = db.query("executableTask", new String[]{ExecutableTaskT.serverId, ExecutableTaskT.parentTaskId, ExecutableTaskT.version},
                    ExecutableTaskT.templateInstanceId + " = ?", new String[]{String.valueOf(formId)}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                ExecutableTask execTask = new ExecutableTask();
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
                // Only an exact 1 makes the comment required.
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

    /**
     * Queues the same status type for every child of a parent, one transaction per child. The
     * edited child gets originallyEdited 2 and the others 1. Example: children 11, 12 and 13 with
     * 12 edited give 12 the value 2 and the rest 1.
     */
    public synchronized void addChildrenStatusToQueue(long childTaskId, long parentId, int taskType) {
        SQLiteDatabase dbTransaction = getWritableDatabase();
        // Versions come from the stored children, so each queued row carries its own child's
        // version.
        ArrayList<Version> childTasks = getChildTaskVersionsByParentId(parentId);
        for (Version vChild : childTasks) {
            try {
                dbTransaction.beginTransaction();
                ContentValues values = new ContentValues();
                values.put(QueuedChildTaskStatusesT.childId, vChild.getId());
                values.put(QueuedChildTaskStatusesT.version, vChild.getVersion());
                values.put(QueuedChildTaskStatusesT.parentId, parentId);
                values.put(QueuedChildTaskStatusesT.type, taskType);
                // Compared as longs, so the boxed id is unwrapped first.
                values.put(QueuedChildTaskStatusesT.originallyEdited, childTaskId == vChild.getId().longValue() ? 2 : 1);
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

    /**
     * Returns queued child statuses joined with the child's comment and dates, or null when none
     * is queued. The caller closes the cursor.
     */
    public Cursor allQueuedExecutorStatusesWithComments() {
        SQLiteDatabase db = getReadableDatabase();
        // The JOIN drops queued statuses whose child row no longer exists.
        String query = "SELECT qct.*, et." + ExecutableTaskT.comment + " as " + "childComment" + ", " +
                "et." + ExecutableTaskT.startDate + " as " + ExecutableTaskT.startDate + ", " +
                "et." + ExecutableTaskT.closeDate + " as " + ExecutableTaskT.closeDate +
                " FROM " + "childTaskStatuses" + " qct" +
                " JOIN " + "executableTask" + " et on et." + ExecutableTaskT.serverId + " = qct." + QueuedChildTaskStatusesT.childId;
        Cursor cursor = db.rawQuery(query, null);
        if (cursor != null && !cursor.moveToFirst()) {
            cursor.close();
            cursor = null;
        }
        return cursor;
    }

    /**
     * Same as the method above, limited to one parent and without the dates.
     */
    public Cursor allQueuedExecutorStatusesWithCommentsByParentTaskId(long parentTaskId) {
        SQLiteDatabase db = getReadableDatabase();
        String query = "SELECT qct.*, et." + ExecutableTaskT.comment + " as " + "childComment" + " " +
                "FROM " + "childTaskStatuses" + " qct " +
                "JOIN " + "executableTask" + " et on et." + ExecutableTaskT.serverId + " = qct." + QueuedChildTaskStatusesT.childId + " " +
                "WHERE qct." + QueuedChildTaskStatusesT.parentId + " = " + parentTaskId;
        Cursor cursor = db.rawQuery(query, null);
        if (cursor != null && !cursor.moveToFirst()) {
            cursor.close();
            cursor = null;
        }
        return cursor;
    }

    /**
     * Removes the queued status of a child; true when a row was deleted.
     */
    public synchronized boolean removeChildStatusFromQueue(long childTaskId) {
        SQLiteDatabase dbTransaction = getWritableDatabase();
        int updated = 0;
        try {
            dbTransaction.beginTransaction();
            updated = dbTransaction.delete("childTaskStatuses", QueuedChildTaskStatusesT.childId + "=?",
                    new String[]{String.valueOf(childTaskId)});
            dbTransaction.setTransactionSuccessful();
        } finally {
            dbTransaction.endTransaction();
        }
        return updated > 0;
    }

    /**
     * Rewrites the version of a child's queued status, leaving its type unchanged.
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
     * Column names of childTaskStatuses, used by the queue methods above.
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
     * Column names of childTaskComments.
     */
    public static final class QueuedChildTaskCommentsT {
        public static final String _id = "_id";
        public static final String childId = "childId";
        public static final String comment = "comment";
        public static final String version = "version";
    }

    /**
     * Column names of childTaskAtts.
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
        /**
         * Column names of taskTemplate, whose key column is id rather than _id.
         */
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
        /**
         * Column names of templatesInstanceFormQueue; _id comes from BaseColumns.
         */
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
     * Shared names for the form tables; extending BaseColumns adds _id.
     */
    interface BaseFormsFields extends BaseColumns {
        String name = "name";
        String orderNum = "orderNum";
    }

    /**
     * TABLE EXECUTABLE TASK FIELDS
     */
    public static final class ExecutableTaskT {
        /**
         * Column names of executableTask. The names declared without public are visible only
         * inside this package.
         */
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
        static final String isLast = "isLast";
        static final String result = "result";
        static final String templateInstanceId = "templateInstanceId";
        static final String shopId = "shopId";
        static final String shopName = "shopName";
        static final String deadlineDate = "deadlineDate";
        static final String supervisorComment = "supervisorComment";
    }

    /**
     * Column that links an exemplar to its template task.
     */
    public static final class TaskManualExemplarT {
        public static final String templateTaskId = "templateTaskId";
    }

    /**
     * The Task fields.
     */
    public static final class TaskManualT {
        /**
         * Column names of manualTask.
         */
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
        /**
         * Column names of the routed task table.
         */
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
        /**
         * Column names of queuedPhotos.
         */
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
        /**
         * Column names of comments_queue.
         */
        public static final String _id = "_id";
        public static final String taskId = "taskId";
        public static final String comment = "comment";
        public static final String version = "version";
    }

    /**
     * The Task status queue
     */
    public static class StatusQueueT {
        /**
         * Column names of status_queue.
         */
        public static final String _id = "_id";
        public static final String taskId = "taskId";
        public static final String value = "value";
        public static final String version = "version";
    }

    /**
     * The Task coordinates
     */
    public static class CoordinatesT {
        /**
         * Column names of coordinates.
         */
        public static final String _id = "_id";
        public static final String taskId = "taskId";
        public static final String lat = "lat";
        public static final String lon = "lon";
    }

    /**
     * The Task auxiliary attachments
     */
    public static class AttachmentsT {
        /**
         * Column names of attachments.
         */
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
        /**
         * Column names of linkedObjects.
         */
        public static final String _id = "_id";
        public static final String taskId = "taskId";
        public static final String name = "name";
        public static final String type = "type";
        public static final String linkobjId = "linkobjId";
    }
}
