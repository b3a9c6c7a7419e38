/*
 * Stores and reads HistoryQuestion rows in the SQLite table lastQuestion through Room, and answers
 * counting and lookup queries over them. The constructor builds four reusable pieces over the one
 * RoomDatabase: an insert-or-replace adapter, an update adapter keyed by id and checklistId, and
 * shared statements that clear names or empty the table. Each write method runs inside its own
 * transaction, which commits only after setTransactionSuccessful and otherwise rolls back in
 * endTransaction. Each read method binds a pooled RoomSQLiteQuery, walks the cursor and copies
 * columns onto HistoryQuestion setters, storing nullable Booleans as 1, 0 or NULL. One query joins
 * lastChecklist and wraps each matching question in a QuestionPrevCheckResponse, and clearName
 * hides rows from that query by nulling their names.
 */
package ru.privitro.wrs.core.data;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import ru.privitro.wrs.core.model.HistoryQuestion;
import ru.privitro.wrs.core.net.model.QuestionPrevCheckResponse;

/**
 * Implements HistoryQuestionDao over a single RoomDatabase. All SQL for lastQuestion lives here:
 * write statements are compiled lazily by their adapters and reused, while each read builds its
 * own query. Each instance method first calls assertNotSuspendingTransaction, so the blocking
 * calls here must not be made from inside a coroutine-based Room transaction.
 */
@SuppressWarnings("unchecked")
public final class HistoryQuestionDao_Impl implements HistoryQuestionDao {
  /**
   * Owns the connection, the transaction calls, and the query execution used by every method. The
   * adapters and shared statements below are bound to this same instance.
   */
  private final RoomDatabase __db;

  /**
   * Holds the INSERT OR REPLACE statement and its 19-column binder. insertQuestions and
   * insertQuestion share it, so both write the same column set in the same order.
   */
  private final EntityInsertionAdapter<HistoryQuestion> __insertionAdapterOfHistoryQuestion;

  /**
   * Holds the UPDATE OR REPLACE statement that update uses. It binds the 19 new column values and
   * then the two key values for its WHERE clause.
   */
  private final EntityDeletionOrUpdateAdapter<HistoryQuestion> __updateAdapterOfHistoryQuestion;

  /**
   * Reusable statement that clears name for one shop and template pair. Callers must pair each
   * acquire with a release in a finally block, or the cached statement stays locked and every
   * later call compiles a fresh one.
   */
  private final SharedSQLiteStatement __preparedStmtOfClearName;

  /**
   * Reusable statement that removes every row of lastQuestion, with the same acquire and release
   * rule as the field above.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  /**
   * Builds the adapters and shared statements but runs no SQL. Each SQL string is compiled the
   * first time its adapter or statement is used, so an error in it surfaces at that call and not
   * here.
   */
  public HistoryQuestionDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Each call to insert or insertAndReturnId runs createQuery once per compiled statement and
    // then bind once per entity.
    this.__insertionAdapterOfHistoryQuestion = new EntityInsertionAdapter<HistoryQuestion>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE means a row that breaks a uniqueness or primary-key constraint is deleted
        // before the new one is inserted, so inserting an existing question overwrites it instead
        // of throwing. The 19 placeholders map by position to the bind indices below, so any
        // column added here needs a matching bind call at the same index.
        return "INSERT OR REPLACE INTO `lastQuestion` (`id`,`categoryId`,`checklistId`,`name`,`controlType`,`required`,`blockChecklist`,`blockCategory`,`acceptedByDirector`,`change`,`daysForAction`,`answer`,`commentsSupervisor`,`commentsDirector`,`orderInCategory`,`hint`,`weight`,`numberOfIncidents`,`hasPhotos`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, HistoryQuestion value) {
        // The three key columns are bound with bindLong and no null branch, unlike every other
        // column in this binder.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getCategoryId());
        stmt.bindLong(3, value.getChecklistId());
        // A null String is bound as SQL NULL, because bindString rejects null. The other string
        // columns (controlType, commentsSupervisor, commentsDirector, hint) follow the same
        // pattern.
        if (value.getName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getName());
        }
        if (value.getControlType() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getControlType());
        }
        // A nullable Boolean is mapped in three states: true becomes 1, false becomes 0, and null
        // becomes NULL. The readers reverse this with a != 0 test. The counting queries match
        // change = 1 and change > 0, so a Boolean written as true must stay 1 for them to count
        // it.
        final Integer _tmp;
        if (value.getRequired() == null) {
          _tmp = null;
        } else {
          _tmp = value.getRequired() ? 1 : 0;
        }
        if (_tmp == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, _tmp);
        }
        final Integer _tmp_1;
        if (value.getBlockChecklist() == null) {
          _tmp_1 = null;
        } else {
          _tmp_1 = value.getBlockChecklist() ? 1 : 0;
        }
        if (_tmp_1 == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, _tmp_1);
        }
        final Integer _tmp_2;
        if (value.getBlockCategory() == null) {
          _tmp_2 = null;
        } else {
          _tmp_2 = value.getBlockCategory() ? 1 : 0;
        }
        if (_tmp_2 == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, _tmp_2);
        }
        // acceptedByDirector is an Integer, not a Boolean, so its value is bound as is.
        // getAcceptedCountForChecklist then tests it with > 0, so a stored 2 counts as accepted
        // and a stored 0 does not.
        if (value.getAcceptedByDirector() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, value.getAcceptedByDirector());
        }
        final Integer _tmp_3;
        // change drives all three checklist queries below. Writing false as 0 and null as NULL
        // keeps both cases out of change = 1 and change > 0.
        if (value.getChange() == null) {
          _tmp_3 = null;
        } else {
          _tmp_3 = value.getChange() ? 1 : 0;
        }
        if (_tmp_3 == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindLong(10, _tmp_3);
        }
        if (value.getDaysForAction() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindLong(11, value.getDaysForAction());
        }
        // answer is bound as a double and read back with getDouble, so its value is stored at full
        // precision.
        if (value.getAnswer() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindDouble(12, value.getAnswer());
        }
        if (value.getCommentsSupervisor() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getCommentsSupervisor());
        }
        if (value.getCommentsDirector() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getCommentsDirector());
        }
        if (value.getOrderInCategory() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindLong(15, value.getOrderInCategory());
        }
        if (value.getHint() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getHint());
        }
        // weight is a Float bound as a double and read back with getFloat. For example, 0.1f
        // widens to 0.10000000149011612 when stored and narrows back to 0.1f on read, so the value
        // survives the round trip.
        if (value.getWeight() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindDouble(17, value.getWeight());
        }
        // numberOfIncidents and orderInCategory are Integers, bound with bindLong when present and
        // as NULL otherwise.
        if (value.getNumberOfIncidents() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindLong(18, value.getNumberOfIncidents());
        }
        // hasPhotos uses the same 1, 0 or NULL mapping as the other Boolean columns.
        final Integer _tmp_4;
        if (value.getHasPhotos() == null) {
          _tmp_4 = null;
        } else {
          _tmp_4 = value.getHasPhotos() ? 1 : 0;
        }
        if (_tmp_4 == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindLong(19, _tmp_4);
        }
      }
    };
    // Backs update. handle binds one entity and runs the statement once.
    this.__updateAdapterOfHistoryQuestion = new EntityDeletionOrUpdateAdapter<HistoryQuestion>(__db) {
      @Override
      public String createQuery() {
        // The WHERE clause matches on both id and checklistId, so the same question id in another
        // checklist is a separate row and is left alone. OR REPLACE deletes any other row that the
        // new values would collide with on a unique key, instead of aborting.
        return "UPDATE OR REPLACE `lastQuestion` SET `id` = ?,`categoryId` = ?,`checklistId` = ?,`name` = ?,`controlType` = ?,`required` = ?,`blockChecklist` = ?,`blockCategory` = ?,`acceptedByDirector` = ?,`change` = ?,`daysForAction` = ?,`answer` = ?,`commentsSupervisor` = ?,`commentsDirector` = ?,`orderInCategory` = ?,`hint` = ?,`weight` = ?,`numberOfIncidents` = ?,`hasPhotos` = ? WHERE `id` = ? AND `checklistId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, HistoryQuestion value) {
        // Indices 1 to 19 are bound exactly as in the insertion binder. A change to the column
        // list must be made in both binders and in both SQL strings.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getCategoryId());
        stmt.bindLong(3, value.getChecklistId());
        if (value.getName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getName());
        }
        if (value.getControlType() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getControlType());
        }
        final Integer _tmp;
        if (value.getRequired() == null) {
          _tmp = null;
        } else {
          _tmp = value.getRequired() ? 1 : 0;
        }
        if (_tmp == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, _tmp);
        }
        final Integer _tmp_1;
        if (value.getBlockChecklist() == null) {
          _tmp_1 = null;
        } else {
          _tmp_1 = value.getBlockChecklist() ? 1 : 0;
        }
        if (_tmp_1 == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, _tmp_1);
        }
        final Integer _tmp_2;
        if (value.getBlockCategory() == null) {
          _tmp_2 = null;
        } else {
          _tmp_2 = value.getBlockCategory() ? 1 : 0;
        }
        if (_tmp_2 == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, _tmp_2);
        }
        if (value.getAcceptedByDirector() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, value.getAcceptedByDirector());
        }
        final Integer _tmp_3;
        if (value.getChange() == null) {
          _tmp_3 = null;
        } else {
          _tmp_3 = value.getChange() ? 1 : 0;
        }
        if (_tmp_3 == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindLong(10, _tmp_3);
        }
        if (value.getDaysForAction() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindLong(11, value.getDaysForAction());
        }
        if (value.getAnswer() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindDouble(12, value.getAnswer());
        }
        if (value.getCommentsSupervisor() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getCommentsSupervisor());
        }
        if (value.getCommentsDirector() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getCommentsDirector());
        }
        if (value.getOrderInCategory() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindLong(15, value.getOrderInCategory());
        }
        if (value.getHint() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getHint());
        }
        if (value.getWeight() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindDouble(17, value.getWeight());
        }
        if (value.getNumberOfIncidents() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindLong(18, value.getNumberOfIncidents());
        }
        final Integer _tmp_4;
        if (value.getHasPhotos() == null) {
          _tmp_4 = null;
        } else {
          _tmp_4 = value.getHasPhotos() ? 1 : 0;
        }
        if (_tmp_4 == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindLong(19, _tmp_4);
        }
        // The WHERE keys come from the same entity as the SET values, so an update can't move a
        // row to a new key. It rewrites only the row whose id and checklistId equal the entity's,
        // and if no such row exists nothing is inserted.
        stmt.bindLong(20, value.getId());
        stmt.bindLong(21, value.getChecklistId());
      }
    };
    // Compiled once on first acquire and reused by clearName while it is not locked by another
    // caller.
    this.__preparedStmtOfClearName = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // A correlated EXISTS sets name to NULL on each question whose checklist row in
        // lastChecklist has the given shopId and templateId. Because getQuestionsByShopAndTemplate
        // requires name IS NOT NULL, rows cleared here drop out of that query.
        final String _query = "UPDATE lastQuestion SET name = NULL WHERE\n"
                + "        EXISTS (SELECT * FROM lastChecklist WHERE lastQuestion.checklistId = lastChecklist.id AND\n"
                + "        shopId = ? AND templateId = ?)";
        return _query;
      }
    };
    // Has no parameters, so the compiled statement can be reused with no rebinding.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from lastQuestion";
        return _query;
      }
    };
  }

  /**
   * Inserts the whole list in one transaction. If any row throws, setTransactionSuccessful is
   * skipped, endTransaction rolls back, and no row of the list is kept. An empty list commits an
   * empty transaction.
   */
  @Override
  public void insertQuestions(List<HistoryQuestion> questions) {
    // Room's guard that throws if this blocking call runs inside a suspending transaction. It
    // comes before beginTransaction, so a misuse fails before any lock is taken.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The adapter reuses one prepared statement across the list and rebinds it for each element,
      // with the replace rule applied per row.
      __insertionAdapterOfHistoryQuestion.insert(questions);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Inserts one row in its own transaction and returns the SQLite rowid that insertAndReturnId
   * reports for it.
   */
  @Override
  public long insertQuestion(HistoryQuestion question) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfHistoryQuestion.insertAndReturnId(question);
      __db.setTransactionSuccessful();
      // Returning from inside try is fine here: the finally block still runs endTransaction, which
      // commits because the transaction was already marked successful.
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Runs the keyed update in its own transaction. The affected-row count that handle returns is
   * dropped, so a caller can't tell whether any row matched.
   */
  @Override
  public void update(HistoryQuestion question) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfHistoryQuestion.handle(question);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Returns the number of rows the update touched. The statement is bound before the transaction
   * begins, which is fine because binding does not touch the database.
   */
  @Override
  public int clearName(long shopId, long templateId) {
    __db.assertNotSuspendingTransaction();
    // acquire hands out the cached statement, or a new one if another caller holds it. The
    // matching release is in the finally block below, so it runs even when the update throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfClearName.acquire();
    // Argument index 1 is shopId and 2 is templateId, matching the order of the two placeholders
    // in the EXISTS subquery.
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, shopId);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, templateId);
    __db.beginTransaction();
    try {
      // SQLite counts every row the UPDATE matched, including names that were already NULL. For
      // example, shop 5 and template 3 with two matching checklists of four questions each returns
      // 8 on every call.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      // Release comes after endTransaction, so the statement is only returned to the cache once
      // the transaction is fully closed.
      __preparedStmtOfClearName.release(_stmt);
    }
  }

  /**
   * Removes every lastQuestion row in one transaction. lastChecklist is not touched.
   */
  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      // The deleted-row count is ignored, so the method gives no sign of whether the table was
      // already empty.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  /**
   * Counts questions in one checklist whose change column is exactly 1. Rows with change 0 or NULL
   * are excluded. For example, values true, true, false and null give 2.
   */
  @Override
  public int getChangeCountForChecklist(long checklistId) {
    final String _sql = "SELECT count(*) FROM lastQuestion\n"
            + "            WHERE checklistId = ?\n"
            + "            AND change = 1";
    // RoomSQLiteQuery.acquire takes a pooled query object sized for one argument. The release in
    // the finally block returns it to the pool after the cursor is closed.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, checklistId);
    __db.assertNotSuspendingTransaction();
    // false requests no in-memory copy of the cursor and null passes no cancellation signal, so
    // the query runs to completion on the calling thread.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      // count(*) always produces one row, so the else branch that yields 0 only guards an empty
      // cursor.
      if (_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Counts changed questions in one checklist that a director accepted, meaning acceptedByDirector
   * > 0. NULL fails that comparison, so a changed row with NULL is not counted. This query adds
   * one more condition to the WHERE of getChangeCountForChecklist, so for the same checklist its
   * result is never larger.
   */
  @Override
  public int getAcceptedCountForChecklist(long checklistId) {
    final String _sql = "SELECT count(*) FROM lastQuestion\n"
            + "            WHERE checklistId =?\n"
            + "            AND change = 1\n"
            + "            AND acceptedByDirector > 0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, checklistId);
    __db.assertNotSuspendingTransaction();
    // Runs the same way as the change-count query: one bound argument, no cursor copy, no
    // cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      // A missing row yields 0 rather than an exception, the same as in the change count.
      if (_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the changed questions of one checklist, sorted by orderInCategory and then by id.
   * SQLite sorts NULL first in ascending order, so rows with no orderInCategory come before the
   * rest. For example, orders NULL, 1 and 1 with ids 9, 4 and 2 come out as 9, 2, 4.
   */
  @Override
  public List<HistoryQuestion> getQuestionsForChecklist(long checklistId) {
    // change > 0 selects the same rows as change = 1 for values written by this class, which are
    // only 1, 0 or NULL.
    final String _sql = "SELECT * FROM lastQuestion WHERE checklistId = ? AND change > 0 ORDER BY orderInCategory, id ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, checklistId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once, before the loop, and reused for every row.
      // getColumnIndexOrThrow throws if the table lacks a column, so a schema missing any of these
      // fails here.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryId");
      final int _cursorIndexOfChecklistId = CursorUtil.getColumnIndexOrThrow(_cursor, "checklistId");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfControlType = CursorUtil.getColumnIndexOrThrow(_cursor, "controlType");
      final int _cursorIndexOfRequired = CursorUtil.getColumnIndexOrThrow(_cursor, "required");
      final int _cursorIndexOfBlockChecklist = CursorUtil.getColumnIndexOrThrow(_cursor, "blockChecklist");
      final int _cursorIndexOfBlockCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "blockCategory");
      final int _cursorIndexOfAcceptedByDirector = CursorUtil.getColumnIndexOrThrow(_cursor, "acceptedByDirector");
      final int _cursorIndexOfChange = CursorUtil.getColumnIndexOrThrow(_cursor, "change");
      final int _cursorIndexOfDaysForAction = CursorUtil.getColumnIndexOrThrow(_cursor, "daysForAction");
      final int _cursorIndexOfAnswer = CursorUtil.getColumnIndexOrThrow(_cursor, "answer");
      final int _cursorIndexOfCommentsSupervisor = CursorUtil.getColumnIndexOrThrow(_cursor, "commentsSupervisor");
      final int _cursorIndexOfCommentsDirector = CursorUtil.getColumnIndexOrThrow(_cursor, "commentsDirector");
      final int _cursorIndexOfOrderInCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "orderInCategory");
      final int _cursorIndexOfHint = CursorUtil.getColumnIndexOrThrow(_cursor, "hint");
      final int _cursorIndexOfWeight = CursorUtil.getColumnIndexOrThrow(_cursor, "weight");
      final int _cursorIndexOfNumberOfIncidents = CursorUtil.getColumnIndexOrThrow(_cursor, "numberOfIncidents");
      final int _cursorIndexOfHasPhotos = CursorUtil.getColumnIndexOrThrow(_cursor, "hasPhotos");
      // The list is sized from the cursor count up front. With no matching rows the result is an
      // empty list, never null.
      final List<HistoryQuestion> _result = new ArrayList<HistoryQuestion>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final HistoryQuestion _item;
        _item = new HistoryQuestion();
        final long _tmpId;
        // The three key columns are read with getLong and no isNull check. On Android a NULL in
        // these columns reads as 0.
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        final long _tmpCategoryId;
        _tmpCategoryId = _cursor.getLong(_cursorIndexOfCategoryId);
        _item.setCategoryId(_tmpCategoryId);
        final long _tmpChecklistId;
        _tmpChecklistId = _cursor.getLong(_cursorIndexOfChecklistId);
        _item.setChecklistId(_tmpChecklistId);
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        _item.setName(_tmpName);
        final String _tmpControlType;
        if (_cursor.isNull(_cursorIndexOfControlType)) {
          _tmpControlType = null;
        } else {
          _tmpControlType = _cursor.getString(_cursorIndexOfControlType);
        }
        _item.setControlType(_tmpControlType);
        // The reverse of the bind mapping: NULL becomes null, 0 becomes false, and any other
        // integer becomes true. So a stored 2 also reads as true.
        final Boolean _tmpRequired;
        final Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfRequired)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfRequired);
        }
        if (_tmp == null) {
          _tmpRequired = null;
        } else {
          _tmpRequired = _tmp != 0;
        }
        _item.setRequired(_tmpRequired);
        final Boolean _tmpBlockChecklist;
        final Integer _tmp_1;
        if (_cursor.isNull(_cursorIndexOfBlockChecklist)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getInt(_cursorIndexOfBlockChecklist);
        }
        if (_tmp_1 == null) {
          _tmpBlockChecklist = null;
        } else {
          _tmpBlockChecklist = _tmp_1 != 0;
        }
        _item.setBlockChecklist(_tmpBlockChecklist);
        final Boolean _tmpBlockCategory;
        final Integer _tmp_2;
        if (_cursor.isNull(_cursorIndexOfBlockCategory)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getInt(_cursorIndexOfBlockCategory);
        }
        if (_tmp_2 == null) {
          _tmpBlockCategory = null;
        } else {
          _tmpBlockCategory = _tmp_2 != 0;
        }
        _item.setBlockCategory(_tmpBlockCategory);
        // acceptedByDirector stays an Integer, so values above 1 reach the caller unchanged.
        final Integer _tmpAcceptedByDirector;
        if (_cursor.isNull(_cursorIndexOfAcceptedByDirector)) {
          _tmpAcceptedByDirector = null;
        } else {
          _tmpAcceptedByDirector = _cursor.getInt(_cursorIndexOfAcceptedByDirector);
        }
        _item.setAcceptedByDirector(_tmpAcceptedByDirector);
        final Boolean _tmpChange;
        final Integer _tmp_3;
        if (_cursor.isNull(_cursorIndexOfChange)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getInt(_cursorIndexOfChange);
        }
        if (_tmp_3 == null) {
          _tmpChange = null;
        } else {
          _tmpChange = _tmp_3 != 0;
        }
        _item.setChange(_tmpChange);
        final Integer _tmpDaysForAction;
        if (_cursor.isNull(_cursorIndexOfDaysForAction)) {
          _tmpDaysForAction = null;
        } else {
          _tmpDaysForAction = _cursor.getInt(_cursorIndexOfDaysForAction);
        }
        _item.setDaysForAction(_tmpDaysForAction);
        // NULL checks come before getDouble and getFloat, because those return 0 for NULL and
        // would otherwise turn a missing answer or weight into zero.
        final Double _tmpAnswer;
        if (_cursor.isNull(_cursorIndexOfAnswer)) {
          _tmpAnswer = null;
        } else {
          _tmpAnswer = _cursor.getDouble(_cursorIndexOfAnswer);
        }
        _item.setAnswer(_tmpAnswer);
        final String _tmpCommentsSupervisor;
        if (_cursor.isNull(_cursorIndexOfCommentsSupervisor)) {
          _tmpCommentsSupervisor = null;
        } else {
          _tmpCommentsSupervisor = _cursor.getString(_cursorIndexOfCommentsSupervisor);
        }
        _item.setCommentsSupervisor(_tmpCommentsSupervisor);
        final String _tmpCommentsDirector;
        if (_cursor.isNull(_cursorIndexOfCommentsDirector)) {
          _tmpCommentsDirector = null;
        } else {
          _tmpCommentsDirector = _cursor.getString(_cursorIndexOfCommentsDirector);
        }
        _item.setCommentsDirector(_tmpCommentsDirector);
        final Integer _tmpOrderInCategory;
        if (_cursor.isNull(_cursorIndexOfOrderInCategory)) {
          _tmpOrderInCategory = null;
        } else {
          _tmpOrderInCategory = _cursor.getInt(_cursorIndexOfOrderInCategory);
        }
        _item.setOrderInCategory(_tmpOrderInCategory);
        final String _tmpHint;
        if (_cursor.isNull(_cursorIndexOfHint)) {
          _tmpHint = null;
        } else {
          _tmpHint = _cursor.getString(_cursorIndexOfHint);
        }
        _item.setHint(_tmpHint);
        // Read with getFloat to match the Float setter. The stored double was widened from a
        // float, so nothing beyond float precision is lost.
        final Float _tmpWeight;
        if (_cursor.isNull(_cursorIndexOfWeight)) {
          _tmpWeight = null;
        } else {
          _tmpWeight = _cursor.getFloat(_cursorIndexOfWeight);
        }
        _item.setWeight(_tmpWeight);
        final Integer _tmpNumberOfIncidents;
        if (_cursor.isNull(_cursorIndexOfNumberOfIncidents)) {
          _tmpNumberOfIncidents = null;
        } else {
          _tmpNumberOfIncidents = _cursor.getInt(_cursorIndexOfNumberOfIncidents);
        }
        _item.setNumberOfIncidents(_tmpNumberOfIncidents);
        final Boolean _tmpHasPhotos;
        final Integer _tmp_4;
        if (_cursor.isNull(_cursorIndexOfHasPhotos)) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _cursor.getInt(_cursorIndexOfHasPhotos);
        }
        if (_tmp_4 == null) {
          _tmpHasPhotos = null;
        } else {
          _tmpHasPhotos = _tmp_4 != 0;
        }
        _item.setHasPhotos(_tmpHasPhotos);
        // Each row gets its own new HistoryQuestion, so the list holds no shared instances.
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed before the query object goes back to the pool, and both steps run
      // even if mapping a row throws.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Looks a question up by id alone and maps the first row the cursor returns, or returns null
   * when none matches. If several checklists hold the same id, which one comes back is not defined
   * by the SQL; getQuestion narrows the lookup by checklistId as well.
   */
  @Override
  public HistoryQuestion getQuestionById(long questionId) {
    final String _sql = "SELECT * FROM lastQuestion WHERE id = ? ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, questionId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Resolves the same 19 columns as the list readers, since SELECT * returns the whole row.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryId");
      final int _cursorIndexOfChecklistId = CursorUtil.getColumnIndexOrThrow(_cursor, "checklistId");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfControlType = CursorUtil.getColumnIndexOrThrow(_cursor, "controlType");
      final int _cursorIndexOfRequired = CursorUtil.getColumnIndexOrThrow(_cursor, "required");
      final int _cursorIndexOfBlockChecklist = CursorUtil.getColumnIndexOrThrow(_cursor, "blockChecklist");
      final int _cursorIndexOfBlockCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "blockCategory");
      final int _cursorIndexOfAcceptedByDirector = CursorUtil.getColumnIndexOrThrow(_cursor, "acceptedByDirector");
      final int _cursorIndexOfChange = CursorUtil.getColumnIndexOrThrow(_cursor, "change");
      final int _cursorIndexOfDaysForAction = CursorUtil.getColumnIndexOrThrow(_cursor, "daysForAction");
      final int _cursorIndexOfAnswer = CursorUtil.getColumnIndexOrThrow(_cursor, "answer");
      final int _cursorIndexOfCommentsSupervisor = CursorUtil.getColumnIndexOrThrow(_cursor, "commentsSupervisor");
      final int _cursorIndexOfCommentsDirector = CursorUtil.getColumnIndexOrThrow(_cursor, "commentsDirector");
      final int _cursorIndexOfOrderInCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "orderInCategory");
      final int _cursorIndexOfHint = CursorUtil.getColumnIndexOrThrow(_cursor, "hint");
      final int _cursorIndexOfWeight = CursorUtil.getColumnIndexOrThrow(_cursor, "weight");
      final int _cursorIndexOfNumberOfIncidents = CursorUtil.getColumnIndexOrThrow(_cursor, "numberOfIncidents");
      final int _cursorIndexOfHasPhotos = CursorUtil.getColumnIndexOrThrow(_cursor, "hasPhotos");
      final HistoryQuestion _result;
      // Only the first row is read, and any further rows are ignored. An empty cursor takes the
      // else branch and the method returns null.
      if (_cursor.moveToFirst()) {
        _result = new HistoryQuestion();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _result.setId(_tmpId);
        final long _tmpCategoryId;
        _tmpCategoryId = _cursor.getLong(_cursorIndexOfCategoryId);
        _result.setCategoryId(_tmpCategoryId);
        final long _tmpChecklistId;
        _tmpChecklistId = _cursor.getLong(_cursorIndexOfChecklistId);
        _result.setChecklistId(_tmpChecklistId);
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        _result.setName(_tmpName);
        final String _tmpControlType;
        if (_cursor.isNull(_cursorIndexOfControlType)) {
          _tmpControlType = null;
        } else {
          _tmpControlType = _cursor.getString(_cursorIndexOfControlType);
        }
        _result.setControlType(_tmpControlType);
        // Uses the same three-state Boolean decoding as the list readers, so a NULL column stays
        // null on the returned object.
        final Boolean _tmpRequired;
        final Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfRequired)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfRequired);
        }
        if (_tmp == null) {
          _tmpRequired = null;
        } else {
          _tmpRequired = _tmp != 0;
        }
        _result.setRequired(_tmpRequired);
        final Boolean _tmpBlockChecklist;
        final Integer _tmp_1;
        if (_cursor.isNull(_cursorIndexOfBlockChecklist)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getInt(_cursorIndexOfBlockChecklist);
        }
        if (_tmp_1 == null) {
          _tmpBlockChecklist = null;
        } else {
          _tmpBlockChecklist = _tmp_1 != 0;
        }
        _result.setBlockChecklist(_tmpBlockChecklist);
        final Boolean _tmpBlockCategory;
        final Integer _tmp_2;
        if (_cursor.isNull(_cursorIndexOfBlockCategory)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getInt(_cursorIndexOfBlockCategory);
        }
        if (_tmp_2 == null) {
          _tmpBlockCategory = null;
        } else {
          _tmpBlockCategory = _tmp_2 != 0;
        }
        _result.setBlockCategory(_tmpBlockCategory);
        final Integer _tmpAcceptedByDirector;
        if (_cursor.isNull(_cursorIndexOfAcceptedByDirector)) {
          _tmpAcceptedByDirector = null;
        } else {
          _tmpAcceptedByDirector = _cursor.getInt(_cursorIndexOfAcceptedByDirector);
        }
        _result.setAcceptedByDirector(_tmpAcceptedByDirector);
        final Boolean _tmpChange;
        final Integer _tmp_3;
        if (_cursor.isNull(_cursorIndexOfChange)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getInt(_cursorIndexOfChange);
        }
        if (_tmp_3 == null) {
          _tmpChange = null;
        } else {
          _tmpChange = _tmp_3 != 0;
        }
        _result.setChange(_tmpChange);
        // daysForAction, orderInCategory and numberOfIncidents are read with getInt after a null
        // check, so NULL stays null and does not become 0.
        final Integer _tmpDaysForAction;
        if (_cursor.isNull(_cursorIndexOfDaysForAction)) {
          _tmpDaysForAction = null;
        } else {
          _tmpDaysForAction = _cursor.getInt(_cursorIndexOfDaysForAction);
        }
        _result.setDaysForAction(_tmpDaysForAction);
        final Double _tmpAnswer;
        if (_cursor.isNull(_cursorIndexOfAnswer)) {
          _tmpAnswer = null;
        } else {
          _tmpAnswer = _cursor.getDouble(_cursorIndexOfAnswer);
        }
        _result.setAnswer(_tmpAnswer);
        final String _tmpCommentsSupervisor;
        if (_cursor.isNull(_cursorIndexOfCommentsSupervisor)) {
          _tmpCommentsSupervisor = null;
        } else {
          _tmpCommentsSupervisor = _cursor.getString(_cursorIndexOfCommentsSupervisor);
        }
        _result.setCommentsSupervisor(_tmpCommentsSupervisor);
        final String _tmpCommentsDirector;
        if (_cursor.isNull(_cursorIndexOfCommentsDirector)) {
          _tmpCommentsDirector = null;
        } else {
          _tmpCommentsDirector = _cursor.getString(_cursorIndexOfCommentsDirector);
        }
        _result.setCommentsDirector(_tmpCommentsDirector);
        final Integer _tmpOrderInCategory;
        if (_cursor.isNull(_cursorIndexOfOrderInCategory)) {
          _tmpOrderInCategory = null;
        } else {
          _tmpOrderInCategory = _cursor.getInt(_cursorIndexOfOrderInCategory);
        }
        _result.setOrderInCategory(_tmpOrderInCategory);
        final String _tmpHint;
        if (_cursor.isNull(_cursorIndexOfHint)) {
          _tmpHint = null;
        } else {
          _tmpHint = _cursor.getString(_cursorIndexOfHint);
        }
        _result.setHint(_tmpHint);
        final Float _tmpWeight;
        if (_cursor.isNull(_cursorIndexOfWeight)) {
          _tmpWeight = null;
        } else {
          _tmpWeight = _cursor.getFloat(_cursorIndexOfWeight);
        }
        _result.setWeight(_tmpWeight);
        final Integer _tmpNumberOfIncidents;
        if (_cursor.isNull(_cursorIndexOfNumberOfIncidents)) {
          _tmpNumberOfIncidents = null;
        } else {
          _tmpNumberOfIncidents = _cursor.getInt(_cursorIndexOfNumberOfIncidents);
        }
        _result.setNumberOfIncidents(_tmpNumberOfIncidents);
        final Boolean _tmpHasPhotos;
        final Integer _tmp_4;
        if (_cursor.isNull(_cursorIndexOfHasPhotos)) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _cursor.getInt(_cursorIndexOfHasPhotos);
        }
        if (_tmp_4 == null) {
          _tmpHasPhotos = null;
        } else {
          _tmpHasPhotos = _tmp_4 != 0;
        }
        _result.setHasPhotos(_tmpHasPhotos);
      } else {
        // A missing id gives null rather than an exception, so callers must check for it.
        _result = null;
      }
      return _result;
    } finally {
      // Cleanup runs on both the found and not-found paths.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns one entry per stored copy of a question for a given shop and template, with the newest
   * finishDate first. Each entry pairs the checklist's timing values with a partly filled
   * HistoryQuestion.
   */
  @Override
  public List<QuestionPrevCheckResponse> getQuestionsByShopAndTemplate(long shopId,
      long templateId, long questionId) {
    // The inner join keeps only questions whose checklist exists in lastChecklist. The question_
    // aliases feed the nested HistoryQuestion, and lastModifiedAt is renamed lastModified to match
    // the response field. Columns not selected here, such as controlType, hint, weight and answer,
    // are never set on that nested object.
    final String _sql = "SELECT checklistId, lastModifiedAt AS lastModified, finishDate,\n"
            + "                    lastQuestion.id AS question_id,categoryId AS question_categoryId,\n"
            + "                    checklistId AS question_checklistId,name AS question_name,\n"
            + "                    acceptedByDirector AS question_acceptedByDirector,change AS question_change,\n"
            + "                    commentsSupervisor AS question_commentsSupervisor,\n"
            + "                    commentsDirector AS question_commentsDirector,\n"
            + "                    hasPhotos AS question_hasPhotos FROM lastQuestion\n"
            + "                    INNER JOIN lastChecklist ON lastQuestion.checklistId = lastChecklist.id\n"
            + "                    WHERE shopId = ? AND templateId = ? AND\n"
            + "                    lastQuestion.id = ? AND name IS NOT NULL ORDER BY finishDate DESC";
    // Three arguments are bound in placeholder order: shopId, templateId, then questionId.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, shopId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, templateId);
    _argIndex = 3;
    _statement.bindLong(_argIndex, questionId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // checklistId and question_checklistId come from the same lastQuestion column, so the outer
      // value and the nested value are always equal.
      final int _cursorIndexOfChecklistId = CursorUtil.getColumnIndexOrThrow(_cursor, "checklistId");
      final int _cursorIndexOfLastModified = CursorUtil.getColumnIndexOrThrow(_cursor, "lastModified");
      final int _cursorIndexOfFinishDate = CursorUtil.getColumnIndexOrThrow(_cursor, "finishDate");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "question_id");
      final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "question_categoryId");
      final int _cursorIndexOfChecklistId_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "question_checklistId");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "question_name");
      final int _cursorIndexOfAcceptedByDirector = CursorUtil.getColumnIndexOrThrow(_cursor, "question_acceptedByDirector");
      final int _cursorIndexOfChange = CursorUtil.getColumnIndexOrThrow(_cursor, "question_change");
      final int _cursorIndexOfCommentsSupervisor = CursorUtil.getColumnIndexOrThrow(_cursor, "question_commentsSupervisor");
      final int _cursorIndexOfCommentsDirector = CursorUtil.getColumnIndexOrThrow(_cursor, "question_commentsDirector");
      final int _cursorIndexOfHasPhotos = CursorUtil.getColumnIndexOrThrow(_cursor, "question_hasPhotos");
      final List<QuestionPrevCheckResponse> _result = new ArrayList<QuestionPrevCheckResponse>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final QuestionPrevCheckResponse _item;
        final long _tmpChecklistId;
        _tmpChecklistId = _cursor.getLong(_cursorIndexOfChecklistId);
        final long _tmpLastModified;
        // lastModified and finishDate are read with getLong and no null check, so a NULL date
        // arrives as 0.
        _tmpLastModified = _cursor.getLong(_cursorIndexOfLastModified);
        final long _tmpFinishDate;
        _tmpFinishDate = _cursor.getLong(_cursorIndexOfFinishDate);
        final HistoryQuestion _tmpQuestion;
        // The nested object is skipped only when all nine prefixed columns are NULL. Because the
        // WHERE clause requires name IS NOT NULL, that case can't happen here, and every entry
        // carries a HistoryQuestion.
        if (! (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfCategoryId) && _cursor.isNull(_cursorIndexOfChecklistId_1) && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfAcceptedByDirector) && _cursor.isNull(_cursorIndexOfChange) && _cursor.isNull(_cursorIndexOfCommentsSupervisor) && _cursor.isNull(_cursorIndexOfCommentsDirector) && _cursor.isNull(_cursorIndexOfHasPhotos))) {
          _tmpQuestion = new HistoryQuestion();
          final long _tmpId;
          // As in the other readers, the key columns are read with getLong and no isNull check.
          _tmpId = _cursor.getLong(_cursorIndexOfId);
          _tmpQuestion.setId(_tmpId);
          final long _tmpCategoryId;
          _tmpCategoryId = _cursor.getLong(_cursorIndexOfCategoryId);
          _tmpQuestion.setCategoryId(_tmpCategoryId);
          final long _tmpChecklistId_1;
          _tmpChecklistId_1 = _cursor.getLong(_cursorIndexOfChecklistId_1);
          _tmpQuestion.setChecklistId(_tmpChecklistId_1);
          final String _tmpName;
          if (_cursor.isNull(_cursorIndexOfName)) {
            _tmpName = null;
          } else {
            _tmpName = _cursor.getString(_cursorIndexOfName);
          }
          _tmpQuestion.setName(_tmpName);
          final Integer _tmpAcceptedByDirector;
          if (_cursor.isNull(_cursorIndexOfAcceptedByDirector)) {
            _tmpAcceptedByDirector = null;
          } else {
            _tmpAcceptedByDirector = _cursor.getInt(_cursorIndexOfAcceptedByDirector);
          }
          _tmpQuestion.setAcceptedByDirector(_tmpAcceptedByDirector);
          final Boolean _tmpChange;
          // change and hasPhotos use the same 1, 0 or NULL decoding as the full-row readers.
          final Integer _tmp;
          if (_cursor.isNull(_cursorIndexOfChange)) {
            _tmp = null;
          } else {
            _tmp = _cursor.getInt(_cursorIndexOfChange);
          }
          if (_tmp == null) {
            _tmpChange = null;
          } else {
            _tmpChange = _tmp != 0;
          }
          _tmpQuestion.setChange(_tmpChange);
          final String _tmpCommentsSupervisor;
          if (_cursor.isNull(_cursorIndexOfCommentsSupervisor)) {
            _tmpCommentsSupervisor = null;
          } else {
            _tmpCommentsSupervisor = _cursor.getString(_cursorIndexOfCommentsSupervisor);
          }
          _tmpQuestion.setCommentsSupervisor(_tmpCommentsSupervisor);
          final String _tmpCommentsDirector;
          if (_cursor.isNull(_cursorIndexOfCommentsDirector)) {
            _tmpCommentsDirector = null;
          } else {
            _tmpCommentsDirector = _cursor.getString(_cursorIndexOfCommentsDirector);
          }
          _tmpQuestion.setCommentsDirector(_tmpCommentsDirector);
          final Boolean _tmpHasPhotos;
          final Integer _tmp_1;
          if (_cursor.isNull(_cursorIndexOfHasPhotos)) {
            _tmp_1 = null;
          } else {
            _tmp_1 = _cursor.getInt(_cursorIndexOfHasPhotos);
          }
          if (_tmp_1 == null) {
            _tmpHasPhotos = null;
          } else {
            _tmpHasPhotos = _tmp_1 != 0;
          }
          _tmpQuestion.setHasPhotos(_tmpHasPhotos);
        } else {
          _tmpQuestion = null;
        }
        // Constructor arguments are positional: checklistId, lastModified, finishDate, then the
        // nested question.
        _item = new QuestionPrevCheckResponse(_tmpChecklistId, _tmpLastModified, _tmpFinishDate, _tmpQuestion);
        _result.add(_item);
      }
      // With no match the method returns an empty list, because rows are only added inside the
      // loop.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Fetches a question by the same id and checklistId pair that update uses as its key. LIMIT 1
   * keeps the result to a single row, and the method returns null when nothing matches.
   */
  @Override
  public HistoryQuestion getQuestion(long checklistId, long questionId) {
    final String _sql = "SELECT * FROM lastQuestion WHERE checklistId = ? AND id = ? LIMIT 1";
    // Two arguments are bound: checklistId first, then questionId, matching the WHERE order.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, checklistId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, questionId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryId");
      final int _cursorIndexOfChecklistId = CursorUtil.getColumnIndexOrThrow(_cursor, "checklistId");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfControlType = CursorUtil.getColumnIndexOrThrow(_cursor, "controlType");
      final int _cursorIndexOfRequired = CursorUtil.getColumnIndexOrThrow(_cursor, "required");
      final int _cursorIndexOfBlockChecklist = CursorUtil.getColumnIndexOrThrow(_cursor, "blockChecklist");
      final int _cursorIndexOfBlockCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "blockCategory");
      final int _cursorIndexOfAcceptedByDirector = CursorUtil.getColumnIndexOrThrow(_cursor, "acceptedByDirector");
      final int _cursorIndexOfChange = CursorUtil.getColumnIndexOrThrow(_cursor, "change");
      final int _cursorIndexOfDaysForAction = CursorUtil.getColumnIndexOrThrow(_cursor, "daysForAction");
      final int _cursorIndexOfAnswer = CursorUtil.getColumnIndexOrThrow(_cursor, "answer");
      final int _cursorIndexOfCommentsSupervisor = CursorUtil.getColumnIndexOrThrow(_cursor, "commentsSupervisor");
      final int _cursorIndexOfCommentsDirector = CursorUtil.getColumnIndexOrThrow(_cursor, "commentsDirector");
      final int _cursorIndexOfOrderInCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "orderInCategory");
      final int _cursorIndexOfHint = CursorUtil.getColumnIndexOrThrow(_cursor, "hint");
      final int _cursorIndexOfWeight = CursorUtil.getColumnIndexOrThrow(_cursor, "weight");
      final int _cursorIndexOfNumberOfIncidents = CursorUtil.getColumnIndexOrThrow(_cursor, "numberOfIncidents");
      final int _cursorIndexOfHasPhotos = CursorUtil.getColumnIndexOrThrow(_cursor, "hasPhotos");
      final HistoryQuestion _result;
      // The mapping below is the same full-row mapping as getQuestionById, applied to at most one
      // row.
      if (_cursor.moveToFirst()) {
        _result = new HistoryQuestion();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _result.setId(_tmpId);
        final long _tmpCategoryId;
        _tmpCategoryId = _cursor.getLong(_cursorIndexOfCategoryId);
        _result.setCategoryId(_tmpCategoryId);
        final long _tmpChecklistId;
        _tmpChecklistId = _cursor.getLong(_cursorIndexOfChecklistId);
        _result.setChecklistId(_tmpChecklistId);
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        _result.setName(_tmpName);
        final String _tmpControlType;
        if (_cursor.isNull(_cursorIndexOfControlType)) {
          _tmpControlType = null;
        } else {
          _tmpControlType = _cursor.getString(_cursorIndexOfControlType);
        }
        _result.setControlType(_tmpControlType);
        final Boolean _tmpRequired;
        final Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfRequired)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfRequired);
        }
        if (_tmp == null) {
          _tmpRequired = null;
        } else {
          _tmpRequired = _tmp != 0;
        }
        _result.setRequired(_tmpRequired);
        final Boolean _tmpBlockChecklist;
        final Integer _tmp_1;
        if (_cursor.isNull(_cursorIndexOfBlockChecklist)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getInt(_cursorIndexOfBlockChecklist);
        }
        if (_tmp_1 == null) {
          _tmpBlockChecklist = null;
        } else {
          _tmpBlockChecklist = _tmp_1 != 0;
        }
        _result.setBlockChecklist(_tmpBlockChecklist);
        final Boolean _tmpBlockCategory;
        final Integer _tmp_2;
        if (_cursor.isNull(_cursorIndexOfBlockCategory)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getInt(_cursorIndexOfBlockCategory);
        }
        if (_tmp_2 == null) {
          _tmpBlockCategory = null;
        } else {
          _tmpBlockCategory = _tmp_2 != 0;
        }
        _result.setBlockCategory(_tmpBlockCategory);
        final Integer _tmpAcceptedByDirector;
        if (_cursor.isNull(_cursorIndexOfAcceptedByDirector)) {
          _tmpAcceptedByDirector = null;
        } else {
          _tmpAcceptedByDirector = _cursor.getInt(_cursorIndexOfAcceptedByDirector);
        }
        _result.setAcceptedByDirector(_tmpAcceptedByDirector);
        // change is decoded here so a caller can see whether this particular question is counted
        // by the checklist change queries.
        final Boolean _tmpChange;
        final Integer _tmp_3;
        if (_cursor.isNull(_cursorIndexOfChange)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getInt(_cursorIndexOfChange);
        }
        if (_tmp_3 == null) {
          _tmpChange = null;
        } else {
          _tmpChange = _tmp_3 != 0;
        }
        _result.setChange(_tmpChange);
        final Integer _tmpDaysForAction;
        if (_cursor.isNull(_cursorIndexOfDaysForAction)) {
          _tmpDaysForAction = null;
        } else {
          _tmpDaysForAction = _cursor.getInt(_cursorIndexOfDaysForAction);
        }
        _result.setDaysForAction(_tmpDaysForAction);
        final Double _tmpAnswer;
        if (_cursor.isNull(_cursorIndexOfAnswer)) {
          _tmpAnswer = null;
        } else {
          _tmpAnswer = _cursor.getDouble(_cursorIndexOfAnswer);
        }
        _result.setAnswer(_tmpAnswer);
        final String _tmpCommentsSupervisor;
        if (_cursor.isNull(_cursorIndexOfCommentsSupervisor)) {
          _tmpCommentsSupervisor = null;
        } else {
          _tmpCommentsSupervisor = _cursor.getString(_cursorIndexOfCommentsSupervisor);
        }
        _result.setCommentsSupervisor(_tmpCommentsSupervisor);
        final String _tmpCommentsDirector;
        if (_cursor.isNull(_cursorIndexOfCommentsDirector)) {
          _tmpCommentsDirector = null;
        } else {
          _tmpCommentsDirector = _cursor.getString(_cursorIndexOfCommentsDirector);
        }
        _result.setCommentsDirector(_tmpCommentsDirector);
        final Integer _tmpOrderInCategory;
        if (_cursor.isNull(_cursorIndexOfOrderInCategory)) {
          _tmpOrderInCategory = null;
        } else {
          _tmpOrderInCategory = _cursor.getInt(_cursorIndexOfOrderInCategory);
        }
        _result.setOrderInCategory(_tmpOrderInCategory);
        final String _tmpHint;
        if (_cursor.isNull(_cursorIndexOfHint)) {
          _tmpHint = null;
        } else {
          _tmpHint = _cursor.getString(_cursorIndexOfHint);
        }
        _result.setHint(_tmpHint);
        // weight is read back as a float, the same as in the other readers.
        final Float _tmpWeight;
        if (_cursor.isNull(_cursorIndexOfWeight)) {
          _tmpWeight = null;
        } else {
          _tmpWeight = _cursor.getFloat(_cursorIndexOfWeight);
        }
        _result.setWeight(_tmpWeight);
        final Integer _tmpNumberOfIncidents;
        if (_cursor.isNull(_cursorIndexOfNumberOfIncidents)) {
          _tmpNumberOfIncidents = null;
        } else {
          _tmpNumberOfIncidents = _cursor.getInt(_cursorIndexOfNumberOfIncidents);
        }
        _result.setNumberOfIncidents(_tmpNumberOfIncidents);
        final Boolean _tmpHasPhotos;
        final Integer _tmp_4;
        if (_cursor.isNull(_cursorIndexOfHasPhotos)) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _cursor.getInt(_cursorIndexOfHasPhotos);
        }
        if (_tmp_4 == null) {
          _tmpHasPhotos = null;
        } else {
          _tmpHasPhotos = _tmp_4 != 0;
        }
        _result.setHasPhotos(_tmpHasPhotos);
      } else {
        // A question not stored for this checklist yields null.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns every lastQuestion row from all checklists. There is no ORDER BY, so the order of the
   * list is left to SQLite and must not be relied on.
   */
  @Override
  public List<HistoryQuestion> getAll() {
    final String _sql = "SELECT * FROM lastQuestion";
    // This query has no arguments, so the pooled query object is requested with a count of zero.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryId");
      final int _cursorIndexOfChecklistId = CursorUtil.getColumnIndexOrThrow(_cursor, "checklistId");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfControlType = CursorUtil.getColumnIndexOrThrow(_cursor, "controlType");
      final int _cursorIndexOfRequired = CursorUtil.getColumnIndexOrThrow(_cursor, "required");
      final int _cursorIndexOfBlockChecklist = CursorUtil.getColumnIndexOrThrow(_cursor, "blockChecklist");
      final int _cursorIndexOfBlockCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "blockCategory");
      final int _cursorIndexOfAcceptedByDirector = CursorUtil.getColumnIndexOrThrow(_cursor, "acceptedByDirector");
      final int _cursorIndexOfChange = CursorUtil.getColumnIndexOrThrow(_cursor, "change");
      final int _cursorIndexOfDaysForAction = CursorUtil.getColumnIndexOrThrow(_cursor, "daysForAction");
      final int _cursorIndexOfAnswer = CursorUtil.getColumnIndexOrThrow(_cursor, "answer");
      final int _cursorIndexOfCommentsSupervisor = CursorUtil.getColumnIndexOrThrow(_cursor, "commentsSupervisor");
      final int _cursorIndexOfCommentsDirector = CursorUtil.getColumnIndexOrThrow(_cursor, "commentsDirector");
      final int _cursorIndexOfOrderInCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "orderInCategory");
      final int _cursorIndexOfHint = CursorUtil.getColumnIndexOrThrow(_cursor, "hint");
      final int _cursorIndexOfWeight = CursorUtil.getColumnIndexOrThrow(_cursor, "weight");
      final int _cursorIndexOfNumberOfIncidents = CursorUtil.getColumnIndexOrThrow(_cursor, "numberOfIncidents");
      final int _cursorIndexOfHasPhotos = CursorUtil.getColumnIndexOrThrow(_cursor, "hasPhotos");
      // An empty table gives an empty list, sized from the cursor count.
      final List<HistoryQuestion> _result = new ArrayList<HistoryQuestion>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final HistoryQuestion _item;
        _item = new HistoryQuestion();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        final long _tmpCategoryId;
        _tmpCategoryId = _cursor.getLong(_cursorIndexOfCategoryId);
        _item.setCategoryId(_tmpCategoryId);
        final long _tmpChecklistId;
        _tmpChecklistId = _cursor.getLong(_cursorIndexOfChecklistId);
        _item.setChecklistId(_tmpChecklistId);
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        _item.setName(_tmpName);
        final String _tmpControlType;
        if (_cursor.isNull(_cursorIndexOfControlType)) {
          _tmpControlType = null;
        } else {
          _tmpControlType = _cursor.getString(_cursorIndexOfControlType);
        }
        _item.setControlType(_tmpControlType);
        final Boolean _tmpRequired;
        final Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfRequired)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfRequired);
        }
        if (_tmp == null) {
          _tmpRequired = null;
        } else {
          // Any nonzero stored value reads as true, matching the other readers.
          _tmpRequired = _tmp != 0;
        }
        _item.setRequired(_tmpRequired);
        final Boolean _tmpBlockChecklist;
        final Integer _tmp_1;
        if (_cursor.isNull(_cursorIndexOfBlockChecklist)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getInt(_cursorIndexOfBlockChecklist);
        }
        if (_tmp_1 == null) {
          _tmpBlockChecklist = null;
        } else {
          _tmpBlockChecklist = _tmp_1 != 0;
        }
        _item.setBlockChecklist(_tmpBlockChecklist);
        final Boolean _tmpBlockCategory;
        final Integer _tmp_2;
        if (_cursor.isNull(_cursorIndexOfBlockCategory)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getInt(_cursorIndexOfBlockCategory);
        }
        if (_tmp_2 == null) {
          _tmpBlockCategory = null;
        } else {
          _tmpBlockCategory = _tmp_2 != 0;
        }
        _item.setBlockCategory(_tmpBlockCategory);
        final Integer _tmpAcceptedByDirector;
        if (_cursor.isNull(_cursorIndexOfAcceptedByDirector)) {
          _tmpAcceptedByDirector = null;
        } else {
          _tmpAcceptedByDirector = _cursor.getInt(_cursorIndexOfAcceptedByDirector);
        }
        _item.setAcceptedByDirector(_tmpAcceptedByDirector);
        final Boolean _tmpChange;
        final Integer _tmp_3;
        if (_cursor.isNull(_cursorIndexOfChange)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getInt(_cursorIndexOfChange);
        }
        if (_tmp_3 == null) {
          _tmpChange = null;
        } else {
          _tmpChange = _tmp_3 != 0;
        }
        _item.setChange(_tmpChange);
        final Integer _tmpDaysForAction;
        if (_cursor.isNull(_cursorIndexOfDaysForAction)) {
          _tmpDaysForAction = null;
        } else {
          _tmpDaysForAction = _cursor.getInt(_cursorIndexOfDaysForAction);
        }
        _item.setDaysForAction(_tmpDaysForAction);
        final Double _tmpAnswer;
        if (_cursor.isNull(_cursorIndexOfAnswer)) {
          _tmpAnswer = null;
        } else {
          _tmpAnswer = _cursor.getDouble(_cursorIndexOfAnswer);
        }
        _item.setAnswer(_tmpAnswer);
        final String _tmpCommentsSupervisor;
        if (_cursor.isNull(_cursorIndexOfCommentsSupervisor)) {
          _tmpCommentsSupervisor = null;
        } else {
          _tmpCommentsSupervisor = _cursor.getString(_cursorIndexOfCommentsSupervisor);
        }
        _item.setCommentsSupervisor(_tmpCommentsSupervisor);
        final String _tmpCommentsDirector;
        if (_cursor.isNull(_cursorIndexOfCommentsDirector)) {
          _tmpCommentsDirector = null;
        } else {
          _tmpCommentsDirector = _cursor.getString(_cursorIndexOfCommentsDirector);
        }
        _item.setCommentsDirector(_tmpCommentsDirector);
        final Integer _tmpOrderInCategory;
        if (_cursor.isNull(_cursorIndexOfOrderInCategory)) {
          _tmpOrderInCategory = null;
        } else {
          _tmpOrderInCategory = _cursor.getInt(_cursorIndexOfOrderInCategory);
        }
        _item.setOrderInCategory(_tmpOrderInCategory);
        final String _tmpHint;
        if (_cursor.isNull(_cursorIndexOfHint)) {
          _tmpHint = null;
        } else {
          _tmpHint = _cursor.getString(_cursorIndexOfHint);
        }
        _item.setHint(_tmpHint);
        final Float _tmpWeight;
        if (_cursor.isNull(_cursorIndexOfWeight)) {
          _tmpWeight = null;
        } else {
          _tmpWeight = _cursor.getFloat(_cursorIndexOfWeight);
        }
        _item.setWeight(_tmpWeight);
        final Integer _tmpNumberOfIncidents;
        if (_cursor.isNull(_cursorIndexOfNumberOfIncidents)) {
          _tmpNumberOfIncidents = null;
        } else {
          _tmpNumberOfIncidents = _cursor.getInt(_cursorIndexOfNumberOfIncidents);
        }
        _item.setNumberOfIncidents(_tmpNumberOfIncidents);
        final Boolean _tmpHasPhotos;
        final Integer _tmp_4;
        if (_cursor.isNull(_cursorIndexOfHasPhotos)) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _cursor.getInt(_cursorIndexOfHasPhotos);
        }
        if (_tmp_4 == null) {
          _tmpHasPhotos = null;
        } else {
          _tmpHasPhotos = _tmp_4 != 0;
        }
        // The last column set on each item is hasPhotos, completing all 19 columns before the item
        // is added.
        _item.setHasPhotos(_tmpHasPhotos);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closing the cursor and releasing the pooled query happen together, as in every read above.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns an empty list because this class needs no separate type converters. Every column
   * mapping, Booleans included, is written out inline in the binders and readers above.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
