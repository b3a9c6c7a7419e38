package ru.privitro.wrs.tasks;

import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import ru.privitro.wrs.core.data.CoreTaskDB;
import ru.privitro.wrs.core.model.task.GoodEntity;
import ru.privitro.wrs.util.Logger;

public class TaskDb extends CoreTaskDB {
	

	/**
	 * Each step runs its statements and then calls the next one, so entering at any step applies
	 * every later step through upgrade30. A statement that throws SQLException, usually because
	 * the column or table already exists, is logged and the chain goes on. This lets a step run
	 * again on a database that already has some of its changes.
	 */
	private void upgrade17(SQLiteDatabase database) {
		try {
			database.execSQL("alter table manualTask add column templateInstanceId integer");
		} catch (SQLException e) {
			// Any SQLException lands here, not only a duplicate column.
			Logger.l("column templateInstanceId in manualTaskTable already existed");
		}

		try {
			database.execSQL("alter table executableTask add column templateInstanceId integer");
		} catch (SQLException e) {
			Logger.l("column templateInstanceId in executableTaskTable already existed");
		}

		try {
			database.execSQL("drop view if exists manualWithExecutableTasksView");
			// The first branch covers every role other than executor, and also a null role,
			// because NULL IS NOT 'executor' is true. It groups by mt.serverId, so it gives one
			// row per manual task, with count(cta.path) and sum(et.overdue) taken over all of its
			// children. The other et, ctc and cts columns come from one arbitrary row of the
			// group. The executor branch is not grouped, so it yields one row per joined child and
			// counts queued attachments with a subquery. It derives aggregateStatus from cts.type:
			// 1 gives CLOSED, 0 gives IN_PROGRESS, no status row gives et.status, and any other
			// value gives mt.status. UNION drops rows that are identical across both branches.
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
			// Any failure of the drop or the create lands here, not only an existing view.
			Logger.l("view already existed");
		}
		upgrade18(database);
	}

	private void upgrade18(SQLiteDatabase database) {
		try {
			// Rows that already exist receive isLast = 1 from the default.
			database.execSQL("alter table executableTask add column isLast integer default 1");
		} catch (SQLException e) {
			Logger.l("column isLast in table executableTask has already existed");
		}
		upgrade19(database);
	}

	private void upgrade19(SQLiteDatabase database) {
		try {
			// If supervisorComment already exists, this alter throws and the view below is not
			// rebuilt here. upgrade27 and upgrade30 rebuild it again later in the chain.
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

	private void upgrade20(final SQLiteDatabase database) {
		try {
			database.execSQL("alter table templatesInstanceFormTable add column lastChangeIntegrationFileDate integer");
			database.execSQL("alter table templatesInstanceFormTable add column checkIntegrationFileDate integer");
			database.execSQL("alter table templatesInstanceFormTable add column isActual integer default 1");
			// This create shares a block with three alters, so it runs only if all three succeed.
			// upgrade22 creates the same table in its own block. upgrade25 adds state, which both
			// creates already define, so that alter is only logged.
			database.execSQL("create table templatesInstanceFormQueue(_id integer primary key, taskId integer, state integer default 0)");
		} catch (SQLException e) {
			Logger.l("column lastChangeIntegrationFileDate in templatesInstanceFormTable has already existed");
		}
		try {
			database.execSQL("alter table executableTask add column shopId integer");
		} catch (SQLException e) {
			Logger.l("column shopId in executableTaskTable was already existed");
		}
		upgrade21(database);
	}

	private void upgrade21(final SQLiteDatabase database) {
		try {
			database.execSQL("alter table executableTask add column shopName text");
		} catch (SQLException e) {
			Logger.l("column shopName in executableTaskTable was already existed");
		}
		upgrade22(database);
	}

	private void upgrade22(final SQLiteDatabase database) {
		try {
			database.execSQL("alter table manualTask add column urgent integer");
		} catch (SQLException e) {
			Logger.l(e);
		}
		try {
			database.execSQL("create table templatesInstanceFormQueue(_id integer primary key, taskId integer, state integer default 0)");
		} catch (SQLException e) {
			Logger.l("table templatesInstanceFormQueue was already existed");
		}
		upgrade23(database);
	}

	private void upgrade23(final SQLiteDatabase database) {
		try {
			// Rows that already exist receive 0 from the default.
			database.execSQL("alter table manualTask add column wasClosedBySystem integer default 0");
		} catch (SQLException e) {
			Logger.l("an error occurred while adding column wasClosedBySystem in manualTask table");
		}
		try {
			// upgrade17 adds the same column, so on a database that went through it this fails and
			// is only logged.
			database.execSQL("alter table manualTask add column templateInstanceId integer");
		} catch (SQLException e) {
			Logger.l("column templateInstanceId in manualTaskTable already existed");
		}
		upgrade24(database);
	}

	private void upgrade24(final SQLiteDatabase database) {
		try {
			database.execSQL("alter table manualTask add column isGalleryProhibited integer");
		} catch (SQLException e) {
			Logger.l(e);
		}
		upgrade25(database);
	}

	private void upgrade25(final SQLiteDatabase database) {
		try {
			database.execSQL("alter table templatesInstanceFormQueue add column state integer default 0");
		} catch (SQLException e) {
			Logger.l(e);
		}
		upgrade26(database);
	}

	private void upgrade26(final SQLiteDatabase database) {
		try {
			// The declared type long also gets NUMERIC affinity in SQLite.
			database.execSQL("alter table executableTask add column startDate long");
		} catch (SQLException e) {
			Logger.l(e);
		}
		try {
			// This is the same column upgrade21 adds, so it normally fails here as a duplicate and
			// is only logged.
			database.execSQL("alter table executableTask add column shopName text");
		} catch (SQLException e) {
			Logger.l(e);
		}
		upgrade27(database);
	}

	private void upgrade27(final SQLiteDatabase database) {
		try {
            // SQLite gives the declared type String NUMERIC affinity, not TEXT, so a level value
            // that looks like a number is stored as a number. The same holds for every column
            // declared string in upgrade3 and upgrade5.
            database.execSQL("alter table manualTask add column level String");
            Log.d("DBUPD","Table altered");
            // This runs only when the level column was added in this call, since a failing alter
            // skips the rest of the block. It deletes every manual task row, and the view is
            // rebuilt after it.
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

    private void upgrade28(final SQLiteDatabase database) {
        try {
            // The create statement comes from GoodEntity. If the table already exists, the error
            // is logged and the chain continues.
            database.execSQL(GoodEntity.sqlCreateTable);
        } catch (SQLException e) {
            Logger.l(e);
        }
        upgrade29(database);
    }

    private void upgrade29(final SQLiteDatabase database) {
        try {
            // All five alters share one block, so the first one that fails skips the ones after
            // it.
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

    private void upgrade30(final SQLiteDatabase database) {
        try {
            // Dropping first makes IF NOT EXISTS create this definition rather than keep an older
            // view. If the create fails, the error is logged and no view is left, since this is
            // the last step.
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
	 * This is the last step of the chain from upgrade3 and upgrade4. Unlike the later steps, it
	 * calls no further upgrade.
	 */
	public void upgrade5(SQLiteDatabase database) {

		try { // Add manualTaskExemplars table
			database.execSQL("create table manualTaskExemplars (_id INTEGER PRIMARY KEY AUTOINCREMENT, templateTaskId integer, serverId integer, version integer, grouped integer, name string, status string, description string, authorId integer, authorName string, executorName string, observerName string, escalation string, createDate integer, deadlineDate integer, totalCount integer, closedCount integer, attachmentsRequired integer, role string, attachmentsCount integer, taskType TEXT, closeDate integer )");
		} catch (SQLException e) {
			Logger.l("Table manualTaskExemplars already exist");
		}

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

		try { // Add column originallyEdited to ChildTaskStatuses
			database.execSQL("alter table childTaskStatuses add column originallyEdited integer");
		} catch (SQLException e) {
			Logger.l("queuedChildTaskStatuses already has column originallyEdited");
		}

	}

	private void upgrade4(SQLiteDatabase database) {

		try { // Add column attachmentsCount to ExecutableTask
			database.execSQL("alter table executableTask add column attachmentsCount integer");
		} catch (SQLException e) {
			Logger.l("Question already has column change");
		}

		upgrade5(database);
	}
    private void upgrade3(SQLiteDatabase database) {

		try { // Add and init tables for manual tasks and executable tasks
			// These tables already carry the columns that later steps add, so on this path the
			// alters in upgrade4 and upgrade5 fail as duplicates and are only logged. All five
			// creates share one try, so if manualTask already exists, none of the other four
			// tables are created here.
			database.execSQL("create table manualTask (_id INTEGER PRIMARY KEY AUTOINCREMENT, serverId integer, version integer, grouped integer, name string, status string, description string, authorId integer, authorName string, executorName string, observerName string, escalation string, createDate integer, deadlineDate integer, totalCount integer, closedCount integer, attachmentsRequired integer, role string, attachmentsCount integer, taskType TEXT, periodic integer, urgent integer, periodicTaskSchedule TEXT, closeDate integer, level string, templateInstanceId integer, parentLinkedTaskId integer, childLinkedTaskId integer, wasClosedBySystem integer default 0, isGalleryProhibited integer default 0, deadlineByLocalTime integer default 0, overdue integer default 0, overdueResponseCount integer default 0 )");
			database.execSQL("create table executableTask (_id INTEGER PRIMARY KEY AUTOINCREMENT, parentTaskId integer, serverId integer, version integer, status string, executorId integer, executorName string, region string, division string, observerId integer, observerName string, startDate integer, closeDate integer, comment string, overdue integer, attachmentsCount integer, executorsCommentRequired integer, minAttachmentsCount integer, canReturnToExecution integer, canClose integer, templateInstanceId integer, shopName text, shopId integer, isLast integer default 1, result text, supervisorComment text, deadlineDate integer)");
			database.execSQL("create table childTaskAtts (_id INTEGER PRIMARY KEY AUTOINCREMENT, childId integer, path string, type integer, isTempFile integer )");
			database.execSQL("create table childTaskComments (_id INTEGER PRIMARY KEY AUTOINCREMENT, childId integer, version integer, comment string )");
			database.execSQL("create table childTaskStatuses (_id INTEGER PRIMARY KEY AUTOINCREMENT, childId integer, parentId integer, version integer, type integer, originallyEdited integer )");

		} catch (SQLException e) {
			Logger.l("Tables for manualTasks already exist");
		}
		// upgrade4 runs even when the creates failed, so its alters also meet tables that may
		// already exist.
		upgrade4(database);
	}



	@Override
	public void onDowngrade(SQLiteDatabase database, int oldVersion, int newVersion) {
		// пересоздаём все таблицы на новой версии
		dropAll(database);
		createAll(database);
	}

	/**
	 * Drops and recreates every table in one transaction. If dropAll or createAll throws,
	 * setTransactionSuccessful is never reached and endTransaction rolls back, so the old tables
	 * stay. getWritableDatabase may itself create or upgrade the database before this runs.
	 */
	public void recreate() {
		SQLiteDatabase database = getWritableDatabase();
		try {
			database.beginTransaction();
			dropAll(database);
			createAll(database);
			database.setTransactionSuccessful();
		} finally {
			database.endTransaction();
		}
	}
}
