package ru.privitro.wrs.tasks;

import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import ru.privitro.wrs.core.data.CoreTaskDB;
import ru.privitro.wrs.util.Logger;

/**
 * Schema migration steps for the task database. Each upgradeN makes one change and then calls the
 * next step, so entering at any step runs every later step in order. Later steps repeat changes
 * made by earlier ones, so each step has to cope with a schema that already holds its change.
 * Failures are caught, handed to Logger.l, and the chain goes on.
 */
public class TaskDb extends CoreTaskDB {


	/**
	 * Adds shopId to executableTask and rebuilds manualWithExecutableTasksView, then continues
	 * with upgrade10.
	 */
	private void upgrade9(SQLiteDatabase mDatabase) {
		try {
			// All three statements share one try. If this alter throws, for example because the
			// column is already there, the view is neither dropped nor rebuilt in this step.
			mDatabase.execSQL("alter table executableTask add column shopId integer");
			// The drop is needed because CREATE VIEW IF NOT EXISTS leaves an existing view
			// untouched; without it the old definition would stay.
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
			// Any SQLException from the three statements lands here, not only a duplicate column.
			Logger.l("column shopId exists");
		}
		// Reached whether or not the statements above succeeded, as long as only an SQLException
		// was thrown.
		upgrade10(mDatabase);
	}

	private void upgrade10(SQLiteDatabase mDatabase) {
		try {
			// Existing rows take the default 1 for isLast, since SQLite fills an added column with
			// its default.
			mDatabase.execSQL("alter table executableTask add column " +
					"isLast integer default 1");
		} catch (SQLException e) {
			Logger.l("column isLast exists");
		}

		upgrade11(mDatabase);
	}

	/**
	 * Creates the view only where it is missing, then continues with upgrade12.
	 */
	private void upgrade11(SQLiteDatabase mDatabase) {
		try {
			// No drop precedes this create, so where the view already exists the statement does
			// nothing and the current definition stays. The definition is the same as in upgrade9.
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
	 * Adds the result column and rebuilds the view. Here Exception is caught, so runtime failures
	 * are absorbed as well as SQLException.
	 */
	private void upgrade12(SQLiteDatabase mDatabase) {
		try {
			// If result already exists this alter throws, and the view rebuild below is skipped
			// for this step.
			mDatabase.execSQL("alter table executableTask add column " +
					"result text");


			// Dropped first for the same reason as in upgrade9.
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
	 * Repeats the isLast and result columns and the view rebuild in a single try.
	 */
	private void upgrade13(SQLiteDatabase mDatabase) {

		try {
			// upgrade10 runs earlier on this chain, so isLast is normally present already. This
			// alter then throws and nothing else in the block runs: result is not added and the
			// view is not rebuilt here.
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
	 * Each alter has its own try, so an existing column no longer stops the other change or the
	 * view rebuild.
	 */
	private void upgrade14(SQLiteDatabase mDatabase) {
		try {
			mDatabase.execSQL("alter table executableTask add column isLast integer default 1");
		} catch (Exception e) {
			Logger.l("column isLast in executableTask exists");
		}
		try {
			mDatabase.execSQL("alter table executableTask add column " +
					"result text");
		} catch (Exception e) {
			Logger.l("column result in executableTask exist");
		}

		// The view is dropped and recreated regardless of whether the alters above succeeded.
		// After this step it matches the definition below unless the drop or create itself fails.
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
	 * Adds the linked task columns to manualTask and rebuilds the view.
	 */
	private void upgrade15(SQLiteDatabase mDatabase) {

		try {

			// Both columns and the view rebuild share one try. If parentLinkedTaskId already
			// exists, childLinkedTaskId is not added and the view is not rebuilt in this step.
			// Only SQLException is caught here, so any other exception leaves the chain before
			// upgrade16.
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
	 * Creates the template tables, then continues with upgrade17.
	 */
	private void upgrade16(SQLiteDatabase mDatabase) {
		try {
			// These are plain CREATE TABLE statements without IF NOT EXISTS. If templatesForm
			// exists the statement throws, and taskTemplate is not created in this step either.
			// New templatesForm rows get enabled = 1 unless given a value.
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

}
