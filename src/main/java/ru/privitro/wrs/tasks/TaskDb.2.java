package ru.privitro.wrs.tasks;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import ru.privitro.wrs.core.data.CoreTaskDB;
import ru.privitro.wrs.core.model.task.GoodEntity;
import ru.privitro.wrs.util.Logger;

/**
 * Task schema on top of CoreTaskDB. It creates the tables and the manualWithExecutableTasksView
 * view on a fresh install, migrates older databases step by step, and reads single task rows.
 */
public class TaskDb extends CoreTaskDB {

    /**
     * Matches on serverId, not the local _id. If no row matches, nothing changes and no error is
     * raised. If update throws, endTransaction runs without setTransactionSuccessful and the write
     * is rolled back.
     */
    public void updateTaskStatus(long taskId, String status) {
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            db.beginTransaction();
            ContentValues values = new ContentValues();
            values.put("status", status);
            db.update("task", values, "serverId =?", new String[]{String.valueOf(taskId)});
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Returns linkobjId of the first QUESTION link for the task, or -1 when there is none. No
     * order is given, so with several rows SQLite decides which one comes first. A null taskId is
     * bound as the text "null".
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
     * Returns the name of the first TEMPLATE link, or an empty string when the task has none. A
     * row whose name is NULL yields null instead, so callers cannot count on a non-null result.
     */
    public String getLinkedObjectsTemplateName(Long taskId) {

        SQLiteDatabase db = this.getReadableDatabase();

        Cursor cursor = null;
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
     * Looks up a manual task by serverId and returns null when no row matches. If several rows
     * share the serverId, only the first one is read.
     */
    public TaskViewModel getTask(Long id) {

        SQLiteDatabase db = this.getReadableDatabase();

        Cursor cursor = null;
        TaskViewModel task = null;
        try {
            String[] fields = {"_id", "serverId", "status", "version", "name", "description", "authorName",
                    "priority", "createdDate", "deadlineDate", "type", "executorComment", "executorId"};

            cursor = db.query("manualTask", fields, "serverId=?",
                    new String[]{String.valueOf(id)}, null, null, null);

            if (cursor != null && cursor.moveToFirst()) {
                task = new TaskViewModel(cursor.getLong(0), cursor.getInt(1),
                        cursor.getString(2), cursor.getInt(3),
                        cursor.getString(4), cursor.getString(5),
                        cursor.getString(6), cursor.getString(8),
                        cursor.getString(9), cursor.getString(10),
                        cursor.getString(11), cursor.getInt(12),
                        cursor.getInt(cursor.getColumnIndexOrThrow("urgent")) > 0);

                // Either queue counts: a pending status change or a pending comment marks the task
                // as having unsent updates.
                boolean haveQueuedUpdates = haveTaskQueuedUpdates(id) ||
                        haveTaskQueuedCommentUpdates(id);


                // A queued comment that has not been sent yet replaces the stored executorComment,
                // so the caller sees the local edit rather than the last value from the server.
                if (haveTaskQueuedCommentUpdates(id)) {
                    String comment = getCommentFromQueue(task.serverId);
                    task.setExecutorComment(comment);
                }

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
     * Every statement uses "if exists", so this also runs on a schema that was never created or
     * was only partly created. All stored task data is lost; createAll afterwards rebuilds the
     * tables empty.
     */
    public void dropAll(SQLiteDatabase db) {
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
        db.execSQL("drop view if exists manualWithExecutableTasksView");
        db.execSQL("drop table if exists answersForm");
        db.execSQL("drop table if exists questionsForm");
        db.execSQL("drop table if exists pointsForm");
        db.execSQL("drop table if exists groupsFormTable");
        db.execSQL("drop table if exists templatesInstanceFormQueue");
        db.execSQL("drop table if exists templatesInstanceFormTable");
        db.execSQL("drop table if exists templatesForm");
        db.execSQL("drop table if exists taskTemplate");

        db.execSQL("DROP TABLE IF EXISTS good");
    }

    /**
     * Full current schema for a fresh database. onUpgrade never calls this, so anything added here
     * must also be added by an upgrade step, or upgraded databases will lack it.
     */
    public void createAll(SQLiteDatabase db) {
        db.execSQL("create table task (_id INTEGER PRIMARY KEY AUTOINCREMENT, serverId integer, status string, version integer, name string, description string, authorId integer, authorName string, priority integer, createdDate string, deadlineDate string, type string, executorComment string, executorId integer )");
        db.execSQL("create table linkedObjects (_id INTEGER PRIMARY KEY AUTOINCREMENT, linkobjId integer, taskId integer, type string, name string )");
        db.execSQL("create table coordinates (_id INTEGER PRIMARY KEY AUTOINCREMENT, taskId integer, lat real, lon real )");
        db.execSQL("create table attachments (_id INTEGER PRIMARY KEY AUTOINCREMENT, ownerId integer,taskId integer, type string, value string, localPath string )");
        db.execSQL("create table status_queue (_id INTEGER PRIMARY KEY AUTOINCREMENT, taskId integer, version integer, value string )");
        db.execSQL("create table comments_queue (_id INTEGER PRIMARY KEY AUTOINCREMENT, taskId integer, version integer, comment string )");

        db.execSQL("create table queuedPhotos (_id INTEGER PRIMARY KEY AUTOINCREMENT, taskId integer, checklistId integer, questionId integer,localPath string, version integer, ownerId integer )");
        db.execSQL("create table manualTask (_id INTEGER PRIMARY KEY AUTOINCREMENT, serverId integer, version integer, " +
                "grouped integer, name string, status string, description string, " +
                "authorId integer, authorName string, executorName string, observerName string," +
                " escalation string, createDate integer, deadlineDate integer, totalCount integer, " +
                "closedCount integer, attachmentsRequired integer, role string, attachmentsCount integer, taskType TEXT, periodic integer, " +
                "urgent integer, periodicTaskSchedule TEXT, closeDate integer, level string," +
                " templateInstanceId integer, parentLinkedTaskId integer, childLinkedTaskId integer, " +
                "wasClosedBySystem integer default 0, isGalleryProhibited integer default 0, " +
                "deadlineByLocalTime integer default 0, overdue integer default 0, overdueResponseCount integer default 0 )");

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

        db.execSQL("create table manualTaskExemplars (_id INTEGER PRIMARY KEY AUTOINCREMENT, templateTaskId integer, serverId integer, version integer, " +
                "grouped integer, name string, status string, description string, " +
                "authorId integer, authorName string, executorName string, observerName string," +
                " escalation string, createDate integer, deadlineDate integer, totalCount integer, closedCount integer, attachmentsRequired integer, " +
                "role string, attachmentsCount integer, taskType TEXT, closeDate integer )");


        // Two halves joined by UNION, split on lower(mt.role). For any role other than executor,
        // including a NULL role because NULL IS NOT 'executor' is true, rows are grouped per
        // manual task. In that half queuedAttsCount counts queued attachments over all children,
        // overdueSum adds up the children's overdue values, and aggregateStatus is the manual
        // task's own status. The executor half has no GROUP BY. It takes queuedAttsCount from a
        // subquery, since a count() there would collapse the whole half into one row. Its
        // aggregateStatus follows the queued status type: 1 gives CLOSED, 0 gives IN_PROGRESS, no
        // queued status gives the child's own status, and any other value gives the manual task's
        // status. Joining childTaskAtts repeats a row once per attachment, but none of its columns
        // are selected in that half, so UNION, which drops duplicate rows, folds the repeats back.
        // The same definition is repeated in upgrade7 and upgrade8, and existing databases only
        // get the text those steps run.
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
        // The on delete cascade clauses here and below only act when foreign key enforcement is on
        // for the connection; SQLite leaves it off by default.
        db.execSQL("create table templatesInstanceFormTable(_id integer primary key, templateId integer, lastChangeIntegrationFileDate integer, checkIntegrationFileDate integer, isActual integer default 1, foreign key (templateId) references templatesForm(_id) on delete cascade)");
        db.execSQL("create table templatesInstanceFormQueue(_id integer primary key, taskId integer, state integer default 0)");
        db.execSQL("create table groupsFormTable(_id integer primary key, templateFormId integer, name text, foreign key (templateFormId) references templatesForm(_id) on delete cascade)");
        // The key is the pair (_id, templateFormId), so the same _id may appear under different
        // templates.
        db.execSQL("create table pointsForm(_id integer, parentId integer, templateFormId integer, name text, orderNum integer, primary key (_id, templateFormId), foreign key (templateFormId) references templatesForm(_id) on delete cascade, foreign key (parentId) references groupsFormTable(_id) on delete cascade)");
        db.execSQL("create table questionsForm(_id integer primary key, pointFormId integer, name text, uiType text, required integer, expression text, value text, valueMin real, valueMax real, visibility text, autocalculated integer, orderNum integer, foreign key (pointFormId) references pointsForm(_id) on delete cascade)");
        db.execSQL("create table answersForm(_id integer primary key, questionFormId integer, templateInstanceId integer, value text, resolution text, foreign key (questionFormId) references questionsForm(_id) on delete cascade, foreign key (templateInstanceId) references templatesInstanceFormTable(_id) on delete cascade)");

        db.execSQL("create table taskTemplate(id integer primary key, name text, description text, type text, minAttachCount integer, commentRequired integer, notificationType text, active integer )");
        db.execSQL(GoodEntity.sqlCreateTable);

    }

    /**
     * Fresh installs get the latest schema directly; no upgrade step runs for them.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        createAll(db);
    }

    /**
     * Only the first branch whose bound is above oldVersion runs. The steps shown continue the
     * chain themselves: upgrade6 calls upgrade7, which calls upgrade8, which calls upgrade9. So
     * one branch carries the database through every later step those calls reach, and a new step
     * has to follow the same pattern and get its own branch here. The version-1 branch only drops
     * task_conflicts and calls no other step.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        if (oldVersion < 2) {
            db.execSQL("drop table if exists task_conflicts");
        } else if (oldVersion < 3) {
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
            upgrade30(db);
        }
    }

    /**
     * Has no changes of its own; it enters the chain at upgrade7.
     */
    private void upgrade6(SQLiteDatabase db) {
        upgrade7(db);
    }

    /**
     * The view may already exist. A SQLException is only logged, and upgrade8 runs either way.
     * upgrade8 drops and rebuilds the view, so the definition made here does not last.
     */
    private void upgrade7(SQLiteDatabase db) {
        try {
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
            Logger.l("Unnecessary create manualWithExecutableTasksView");
        }
        upgrade8(db);
    }

    /**
     * All statements here share one try. If any of them throws, for example an alter on a column
     * that already exists, every statement after it is skipped, including the view rebuild and the
     * form tables, and the step still moves on to upgrade9.
     */
    private void upgrade8(SQLiteDatabase db) {
        try {
            db.execSQL("alter table manualTask add column templateInstanceId integer");
            db.execSQL("alter table executableTask add column templateInstanceId integer");
            db.execSQL("alter table executableTask add column shopName text");

            // The view is dropped first because CREATE VIEW IF NOT EXISTS would otherwise keep the
            // old definition in place.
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
        upgrade9(db);
    }

}
