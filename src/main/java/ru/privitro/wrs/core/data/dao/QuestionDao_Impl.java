/*
 * Keeps checklist questions in the SQLite table `question` through Room and turns its rows back
 * into Question objects. The constructor prepares three reusable write statements
 * (insert-or-replace, update by key, delete everything) on the RoomDatabase it receives, and every
 * insert, update and delete runs inside its own transaction on that database. The row-reading
 * methods look up all 21 columns by name and copy them into new Question objects, turning stored
 * 0/1 integers back into nullable Booleans. The counting methods reduce a single-value SQL result
 * to a boolean, and the statistics methods hand back open cursors that the caller must close. One
 * method defers its query until an RxJava Single is subscribed.
 */
package ru.privitro.wrs.core.data.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import ru.privitro.wrs.core.model.Question;

/**
 * Implements QuestionDao over one RoomDatabase. Apart from the shared write statements built in
 * the constructor, it holds no state between calls, so every method reads the current contents of
 * the table.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class QuestionDao_Impl implements QuestionDao {
  // Database handle used by every method for transactions, queries and statement compilation.
  private final RoomDatabase __db;

  // Built once in the constructor and reused by both insert methods. Its SQL and its bind step
  // must agree on the same 21 column positions.
  private final EntityInsertionAdapter<Question> __insertionAdapterOfQuestion;

  // Reused by updateQuestion. It binds 24 parameters: the 21 SET values followed by three key
  // values for the WHERE clause.
  private final EntityDeletionOrUpdateAdapter<Question> __updateAdapterOfQuestion;

  // Shared compiled statement for deleteAll. Each call acquires it and must release it.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  // Builds the write statements against the given database. Every later call goes through that
  // same database instance.
  public QuestionDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfQuestion = new EntityInsertionAdapter<Question>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE means that when a new row collides with an existing row on a uniqueness
        // constraint, SQLite deletes the old row and inserts the new one, so inserting an existing
        // question overwrites all of its columns. The column list order fixes parameter indexes 1
        // to 21 used in bind below.
        return "INSERT OR REPLACE INTO `question` (`id`,`checklistId`,`categoryId`,`name`,`controlType`,`required`,`blockChecklist`,`blockCategory`,`acceptedByDirector`,`change`,`daysForAction`,`daysForActionEditable`,`answer`,`commentsSupervisor`,`commentsDirector`,`orderInCategory`,`hint`,`weight`,`numberOfIncidents`,`hasPhotos`,`attachmentRequired`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Question value) {
        // The three ids are primitive longs on Question, so they are bound directly with no null
        // branch. Every other column checks for null first.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getChecklistId());
        stmt.bindLong(3, value.getCategoryId());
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
        // Nullable Booleans are stored as integers while keeping null apart. TRUE binds 1, FALSE
        // binds 0, and null binds SQL NULL rather than 0, so "unset" stays distinct from "false"
        // when read back.
        final Integer _tmp;
        _tmp = value.getRequired() == null ? null : (value.getRequired() ? 1 : 0);
        if (_tmp == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, _tmp);
        }
        final Integer _tmp_1;
        _tmp_1 = value.getBlockChecklist() == null ? null : (value.getBlockChecklist() ? 1 : 0);
        if (_tmp_1 == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, _tmp_1);
        }
        final Integer _tmp_2;
        _tmp_2 = value.getBlockCategory() == null ? null : (value.getBlockCategory() ? 1 : 0);
        if (_tmp_2 == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, _tmp_2);
        }
        // acceptedByDirector is a nullable Integer stored as-is. The grade and status cursors
        // later read it raw, and SUM can be taken over it.
        if (value.getAcceptedByDirector() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, value.getAcceptedByDirector());
        }
        final Integer _tmp_3;
        _tmp_3 = value.getChange() == null ? null : (value.getChange() ? 1 : 0);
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
        final Integer _tmp_4;
        _tmp_4 = value.getDaysForActionEditable() == null ? null : (value.getDaysForActionEditable() ? 1 : 0);
        if (_tmp_4 == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindLong(12, _tmp_4);
        }
        // answer is bound as a REAL. The completeness queries compare it with exact values such as
        // 100, 0 and 2.5, so any rounding before storage changes which rows match.
        if (value.getAnswer() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindDouble(13, value.getAnswer());
        }
        if (value.getCommentsSupervisor() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getCommentsSupervisor());
        }
        if (value.getCommentsDirector() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getCommentsDirector());
        }
        if (value.getOrderInCategory() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindLong(16, value.getOrderInCategory());
        }
        if (value.getHint() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getHint());
        }
        // weight is a Float widened to double for storage. The readers below take it back with
        // getFloat, so it returns to float precision.
        if (value.getWeight() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindDouble(18, value.getWeight());
        }
        if (value.getNumberOfIncidents() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindLong(19, value.getNumberOfIncidents());
        }
        final Integer _tmp_5;
        _tmp_5 = value.getHasPhotos() == null ? null : (value.getHasPhotos() ? 1 : 0);
        if (_tmp_5 == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindLong(20, _tmp_5);
        }
        final Integer _tmp_6;
        _tmp_6 = value.getAttachmentRequired() == null ? null : (value.getAttachmentRequired() ? 1 : 0);
        if (_tmp_6 == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindLong(21, _tmp_6);
        }
      }
    };
    this.__updateAdapterOfQuestion = new EntityDeletionOrUpdateAdapter<Question>(__db) {
      @Override
      public String createQuery() {
        // The SET list rewrites the key columns as well, but the WHERE clause finds the row
        // through the same object's id, categoryId and checklistId. Changing any of those three on
        // a Question in memory therefore makes the update miss its old row instead of moving it.
        return "UPDATE OR ABORT `question` SET `id` = ?,`checklistId` = ?,`categoryId` = ?,`name` = ?,`controlType` = ?,`required` = ?,`blockChecklist` = ?,`blockCategory` = ?,`acceptedByDirector` = ?,`change` = ?,`daysForAction` = ?,`daysForActionEditable` = ?,`answer` = ?,`commentsSupervisor` = ?,`commentsDirector` = ?,`orderInCategory` = ?,`hint` = ?,`weight` = ?,`numberOfIncidents` = ?,`hasPhotos` = ?,`attachmentRequired` = ? WHERE `id` = ? AND `categoryId` = ? AND `checklistId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Question value) {
        // Parameters 1 to 21 use exactly the same order and null handling as the insert adapter
        // above. Keep the two in step when a column is added.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getChecklistId());
        stmt.bindLong(3, value.getCategoryId());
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
        _tmp = value.getRequired() == null ? null : (value.getRequired() ? 1 : 0);
        if (_tmp == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, _tmp);
        }
        final Integer _tmp_1;
        _tmp_1 = value.getBlockChecklist() == null ? null : (value.getBlockChecklist() ? 1 : 0);
        if (_tmp_1 == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, _tmp_1);
        }
        final Integer _tmp_2;
        _tmp_2 = value.getBlockCategory() == null ? null : (value.getBlockCategory() ? 1 : 0);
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
        _tmp_3 = value.getChange() == null ? null : (value.getChange() ? 1 : 0);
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
        final Integer _tmp_4;
        _tmp_4 = value.getDaysForActionEditable() == null ? null : (value.getDaysForActionEditable() ? 1 : 0);
        if (_tmp_4 == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindLong(12, _tmp_4);
        }
        if (value.getAnswer() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindDouble(13, value.getAnswer());
        }
        if (value.getCommentsSupervisor() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getCommentsSupervisor());
        }
        if (value.getCommentsDirector() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getCommentsDirector());
        }
        if (value.getOrderInCategory() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindLong(16, value.getOrderInCategory());
        }
        if (value.getHint() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getHint());
        }
        if (value.getWeight() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindDouble(18, value.getWeight());
        }
        if (value.getNumberOfIncidents() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindLong(19, value.getNumberOfIncidents());
        }
        final Integer _tmp_5;
        _tmp_5 = value.getHasPhotos() == null ? null : (value.getHasPhotos() ? 1 : 0);
        if (_tmp_5 == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindLong(20, _tmp_5);
        }
        final Integer _tmp_6;
        _tmp_6 = value.getAttachmentRequired() == null ? null : (value.getAttachmentRequired() ? 1 : 0);
        if (_tmp_6 == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindLong(21, _tmp_6);
        }
        // The WHERE placeholders come in the order id, categoryId, checklistId, which is not the
        // order used in SET. Binding them in SET order would compare categoryId against
        // checklistId and update the wrong row or none.
        stmt.bindLong(22, value.getId());
        stmt.bindLong(23, value.getCategoryId());
        stmt.bindLong(24, value.getChecklistId());
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Has no WHERE clause, so it clears the questions of every checklist, not just one.
        final String _query = "delete from question";
        return _query;
      }
    };
  }

  // Inserts the whole list in one transaction, so if one row fails the rows before it are rolled
  // back as well. An empty list commits a transaction that writes nothing.
  @Override
  public void insertQuestions(List<Question> questions) {
    // Fails fast when called from within a coroutine-based transaction on this database, where
    // this blocking call could deadlock.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfQuestion.insert(questions);
      // Reached only if every insert succeeded. If anything throws first, endTransaction in the
      // finally block runs without this mark and the transaction is rolled back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Inserts a single question with the same replace-on-conflict rule, inside its own transaction.
  @Override
  public void insertQuestion(Question question) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfQuestion.insert(question);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Updates the row found through the question's id, categoryId and checklistId.
  @Override
  public void updateQuestion(Question question) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle returns the number of rows changed, and that number is dropped here. A question
      // with no matching row therefore changes nothing and raises no error, and a constraint
      // violation aborts with an exception that rolls back the transaction.
      __updateAdapterOfQuestion.handle(question);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The shared statement is acquired before the transaction starts and released only after it
    // ends. Releasing it in finally keeps it available to later calls even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      // The count of deleted rows is ignored. Deleting from an already empty table still succeeds.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public Question getQuestionBy(long checklistId, long id) {
    // Matches on checklistId and id only, not categoryId. If several rows share that pair, the
    // method below keeps just the first row the cursor returns.
    final String _sql = "SELECT * FROM question WHERE checklistId = ?\n            AND id = ?";
    // The pooled query is acquired with room for exactly two arguments, matching the two
    // placeholders bound next.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, checklistId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    // Runs the query straight on the database with no cursor copy and no cancellation signal. The
    // cursor is closed in the finally block below.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Columns are found by name once, before any row is read, so the mapping does not depend on
      // the column order that SELECT * produces. A missing column throws an exception here instead
      // of returning a partial object.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfChecklistId = CursorUtil.getColumnIndexOrThrow(_cursor, "checklistId");
      final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryId");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfControlType = CursorUtil.getColumnIndexOrThrow(_cursor, "controlType");
      final int _cursorIndexOfRequired = CursorUtil.getColumnIndexOrThrow(_cursor, "required");
      final int _cursorIndexOfBlockChecklist = CursorUtil.getColumnIndexOrThrow(_cursor, "blockChecklist");
      final int _cursorIndexOfBlockCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "blockCategory");
      final int _cursorIndexOfAcceptedByDirector = CursorUtil.getColumnIndexOrThrow(_cursor, "acceptedByDirector");
      final int _cursorIndexOfChange = CursorUtil.getColumnIndexOrThrow(_cursor, "change");
      final int _cursorIndexOfDaysForAction = CursorUtil.getColumnIndexOrThrow(_cursor, "daysForAction");
      final int _cursorIndexOfDaysForActionEditable = CursorUtil.getColumnIndexOrThrow(_cursor, "daysForActionEditable");
      final int _cursorIndexOfAnswer = CursorUtil.getColumnIndexOrThrow(_cursor, "answer");
      final int _cursorIndexOfCommentsSupervisor = CursorUtil.getColumnIndexOrThrow(_cursor, "commentsSupervisor");
      final int _cursorIndexOfCommentsDirector = CursorUtil.getColumnIndexOrThrow(_cursor, "commentsDirector");
      final int _cursorIndexOfOrderInCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "orderInCategory");
      final int _cursorIndexOfHint = CursorUtil.getColumnIndexOrThrow(_cursor, "hint");
      final int _cursorIndexOfWeight = CursorUtil.getColumnIndexOrThrow(_cursor, "weight");
      final int _cursorIndexOfNumberOfIncidents = CursorUtil.getColumnIndexOrThrow(_cursor, "numberOfIncidents");
      final int _cursorIndexOfHasPhotos = CursorUtil.getColumnIndexOrThrow(_cursor, "hasPhotos");
      final int _cursorIndexOfAttachmentRequired = CursorUtil.getColumnIndexOrThrow(_cursor, "attachmentRequired");
      final Question _result;
      // When no row matches, the method returns null rather than throwing, so callers must check
      // for it.
      if(_cursor.moveToFirst()) {
        // Relies on Question having a no-argument constructor and a setter for each column.
        _result = new Question();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _result.setId(_tmpId);
        final long _tmpChecklistId;
        _tmpChecklistId = _cursor.getLong(_cursorIndexOfChecklistId);
        _result.setChecklistId(_tmpChecklistId);
        final long _tmpCategoryId;
        _tmpCategoryId = _cursor.getLong(_cursorIndexOfCategoryId);
        _result.setCategoryId(_tmpCategoryId);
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
        // Any nonzero stored value reads back as true. For example 1 → true, 0 → false, 2 → true,
        // and NULL stays null. The same rule applies to each Boolean column below.
        _tmpRequired = _tmp == null ? null : _tmp != 0;
        _result.setRequired(_tmpRequired);
        final Boolean _tmpBlockChecklist;
        final Integer _tmp_1;
        if (_cursor.isNull(_cursorIndexOfBlockChecklist)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getInt(_cursorIndexOfBlockChecklist);
        }
        _tmpBlockChecklist = _tmp_1 == null ? null : _tmp_1 != 0;
        _result.setBlockChecklist(_tmpBlockChecklist);
        final Boolean _tmpBlockCategory;
        final Integer _tmp_2;
        if (_cursor.isNull(_cursorIndexOfBlockCategory)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getInt(_cursorIndexOfBlockCategory);
        }
        _tmpBlockCategory = _tmp_2 == null ? null : _tmp_2 != 0;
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
        _tmpChange = _tmp_3 == null ? null : _tmp_3 != 0;
        _result.setChange(_tmpChange);
        final Integer _tmpDaysForAction;
        if (_cursor.isNull(_cursorIndexOfDaysForAction)) {
          _tmpDaysForAction = null;
        } else {
          _tmpDaysForAction = _cursor.getInt(_cursorIndexOfDaysForAction);
        }
        _result.setDaysForAction(_tmpDaysForAction);
        final Boolean _tmpDaysForActionEditable;
        final Integer _tmp_4;
        if (_cursor.isNull(_cursorIndexOfDaysForActionEditable)) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _cursor.getInt(_cursorIndexOfDaysForActionEditable);
        }
        _tmpDaysForActionEditable = _tmp_4 == null ? null : _tmp_4 != 0;
        _result.setDaysForActionEditable(_tmpDaysForActionEditable);
        final Double _tmpAnswer;
        if (_cursor.isNull(_cursorIndexOfAnswer)) {
          _tmpAnswer = null;
        } else {
          // answer is read as a double, the same width it was written with, so a stored 2.5 comes
          // back unchanged.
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
          // weight is read back through getFloat, so a value stored as a double is narrowed to
          // float precision.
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
        final Integer _tmp_5;
        if (_cursor.isNull(_cursorIndexOfHasPhotos)) {
          _tmp_5 = null;
        } else {
          _tmp_5 = _cursor.getInt(_cursorIndexOfHasPhotos);
        }
        _tmpHasPhotos = _tmp_5 == null ? null : _tmp_5 != 0;
        _result.setHasPhotos(_tmpHasPhotos);
        final Boolean _tmpAttachmentRequired;
        final Integer _tmp_6;
        if (_cursor.isNull(_cursorIndexOfAttachmentRequired)) {
          _tmp_6 = null;
        } else {
          _tmp_6 = _cursor.getInt(_cursorIndexOfAttachmentRequired);
        }
        _tmpAttachmentRequired = _tmp_6 == null ? null : _tmp_6 != 0;
        _result.setAttachmentRequired(_tmpAttachmentRequired);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<Question> getChecklistCategoryQuestions(long checklistId, long categoryId) {
    // Within the category, rows are sorted by orderInCategory and then by id. In SQLite ascending
    // order, NULL sorts first, so questions without an orderInCategory come before numbered ones.
    final String _sql = "SELECT * FROM question WHERE checklistId = ? AND categoryId = ? ORDER BY orderInCategory, id";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, checklistId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, categoryId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfChecklistId = CursorUtil.getColumnIndexOrThrow(_cursor, "checklistId");
      final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryId");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfControlType = CursorUtil.getColumnIndexOrThrow(_cursor, "controlType");
      final int _cursorIndexOfRequired = CursorUtil.getColumnIndexOrThrow(_cursor, "required");
      final int _cursorIndexOfBlockChecklist = CursorUtil.getColumnIndexOrThrow(_cursor, "blockChecklist");
      final int _cursorIndexOfBlockCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "blockCategory");
      final int _cursorIndexOfAcceptedByDirector = CursorUtil.getColumnIndexOrThrow(_cursor, "acceptedByDirector");
      final int _cursorIndexOfChange = CursorUtil.getColumnIndexOrThrow(_cursor, "change");
      final int _cursorIndexOfDaysForAction = CursorUtil.getColumnIndexOrThrow(_cursor, "daysForAction");
      final int _cursorIndexOfDaysForActionEditable = CursorUtil.getColumnIndexOrThrow(_cursor, "daysForActionEditable");
      final int _cursorIndexOfAnswer = CursorUtil.getColumnIndexOrThrow(_cursor, "answer");
      final int _cursorIndexOfCommentsSupervisor = CursorUtil.getColumnIndexOrThrow(_cursor, "commentsSupervisor");
      final int _cursorIndexOfCommentsDirector = CursorUtil.getColumnIndexOrThrow(_cursor, "commentsDirector");
      final int _cursorIndexOfOrderInCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "orderInCategory");
      final int _cursorIndexOfHint = CursorUtil.getColumnIndexOrThrow(_cursor, "hint");
      final int _cursorIndexOfWeight = CursorUtil.getColumnIndexOrThrow(_cursor, "weight");
      final int _cursorIndexOfNumberOfIncidents = CursorUtil.getColumnIndexOrThrow(_cursor, "numberOfIncidents");
      final int _cursorIndexOfHasPhotos = CursorUtil.getColumnIndexOrThrow(_cursor, "hasPhotos");
      final int _cursorIndexOfAttachmentRequired = CursorUtil.getColumnIndexOrThrow(_cursor, "attachmentRequired");
      // The list is sized to the cursor's row count up front, and getCount may force the cursor to
      // count every row first.
      final List<Question> _result = new ArrayList<Question>(_cursor.getCount());
      // With no matching rows the loop never runs and an empty list is returned, never null.
      while(_cursor.moveToNext()) {
        final Question _item;
        _item = new Question();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        final long _tmpChecklistId;
        _tmpChecklistId = _cursor.getLong(_cursorIndexOfChecklistId);
        _item.setChecklistId(_tmpChecklistId);
        final long _tmpCategoryId;
        _tmpCategoryId = _cursor.getLong(_cursorIndexOfCategoryId);
        _item.setCategoryId(_tmpCategoryId);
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
        _tmpRequired = _tmp == null ? null : _tmp != 0;
        _item.setRequired(_tmpRequired);
        final Boolean _tmpBlockChecklist;
        final Integer _tmp_1;
        if (_cursor.isNull(_cursorIndexOfBlockChecklist)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getInt(_cursorIndexOfBlockChecklist);
        }
        _tmpBlockChecklist = _tmp_1 == null ? null : _tmp_1 != 0;
        _item.setBlockChecklist(_tmpBlockChecklist);
        final Boolean _tmpBlockCategory;
        final Integer _tmp_2;
        if (_cursor.isNull(_cursorIndexOfBlockCategory)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getInt(_cursorIndexOfBlockCategory);
        }
        _tmpBlockCategory = _tmp_2 == null ? null : _tmp_2 != 0;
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
        _tmpChange = _tmp_3 == null ? null : _tmp_3 != 0;
        _item.setChange(_tmpChange);
        final Integer _tmpDaysForAction;
        if (_cursor.isNull(_cursorIndexOfDaysForAction)) {
          _tmpDaysForAction = null;
        } else {
          _tmpDaysForAction = _cursor.getInt(_cursorIndexOfDaysForAction);
        }
        _item.setDaysForAction(_tmpDaysForAction);
        final Boolean _tmpDaysForActionEditable;
        final Integer _tmp_4;
        if (_cursor.isNull(_cursorIndexOfDaysForActionEditable)) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _cursor.getInt(_cursorIndexOfDaysForActionEditable);
        }
        _tmpDaysForActionEditable = _tmp_4 == null ? null : _tmp_4 != 0;
        _item.setDaysForActionEditable(_tmpDaysForActionEditable);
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
        final Integer _tmp_5;
        if (_cursor.isNull(_cursorIndexOfHasPhotos)) {
          _tmp_5 = null;
        } else {
          _tmp_5 = _cursor.getInt(_cursorIndexOfHasPhotos);
        }
        _tmpHasPhotos = _tmp_5 == null ? null : _tmp_5 != 0;
        _item.setHasPhotos(_tmpHasPhotos);
        final Boolean _tmpAttachmentRequired;
        final Integer _tmp_6;
        if (_cursor.isNull(_cursorIndexOfAttachmentRequired)) {
          _tmp_6 = null;
        } else {
          _tmp_6 = _cursor.getInt(_cursorIndexOfAttachmentRequired);
        }
        _tmpAttachmentRequired = _tmp_6 == null ? null : _tmp_6 != 0;
        _item.setAttachmentRequired(_tmpAttachmentRequired);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<Question> getChecklistQuestions(long checklistId) {
    // Covers every category of the checklist, and sorting happens on orderInCategory before id, so
    // questions from different categories are interleaved. For example (category 1, order 2),
    // (category 2, order 1) and (category 1, order 1, id 3) come back with both order-1 rows
    // first, sorted by id.
    final String _sql = "SELECT * FROM question WHERE checklistId = ? ORDER BY orderInCategory, id";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, checklistId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfChecklistId = CursorUtil.getColumnIndexOrThrow(_cursor, "checklistId");
      final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryId");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfControlType = CursorUtil.getColumnIndexOrThrow(_cursor, "controlType");
      final int _cursorIndexOfRequired = CursorUtil.getColumnIndexOrThrow(_cursor, "required");
      final int _cursorIndexOfBlockChecklist = CursorUtil.getColumnIndexOrThrow(_cursor, "blockChecklist");
      final int _cursorIndexOfBlockCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "blockCategory");
      final int _cursorIndexOfAcceptedByDirector = CursorUtil.getColumnIndexOrThrow(_cursor, "acceptedByDirector");
      final int _cursorIndexOfChange = CursorUtil.getColumnIndexOrThrow(_cursor, "change");
      final int _cursorIndexOfDaysForAction = CursorUtil.getColumnIndexOrThrow(_cursor, "daysForAction");
      final int _cursorIndexOfDaysForActionEditable = CursorUtil.getColumnIndexOrThrow(_cursor, "daysForActionEditable");
      final int _cursorIndexOfAnswer = CursorUtil.getColumnIndexOrThrow(_cursor, "answer");
      final int _cursorIndexOfCommentsSupervisor = CursorUtil.getColumnIndexOrThrow(_cursor, "commentsSupervisor");
      final int _cursorIndexOfCommentsDirector = CursorUtil.getColumnIndexOrThrow(_cursor, "commentsDirector");
      final int _cursorIndexOfOrderInCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "orderInCategory");
      final int _cursorIndexOfHint = CursorUtil.getColumnIndexOrThrow(_cursor, "hint");
      final int _cursorIndexOfWeight = CursorUtil.getColumnIndexOrThrow(_cursor, "weight");
      final int _cursorIndexOfNumberOfIncidents = CursorUtil.getColumnIndexOrThrow(_cursor, "numberOfIncidents");
      final int _cursorIndexOfHasPhotos = CursorUtil.getColumnIndexOrThrow(_cursor, "hasPhotos");
      final int _cursorIndexOfAttachmentRequired = CursorUtil.getColumnIndexOrThrow(_cursor, "attachmentRequired");
      final List<Question> _result = new ArrayList<Question>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Question _item;
        _item = new Question();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        final long _tmpChecklistId;
        _tmpChecklistId = _cursor.getLong(_cursorIndexOfChecklistId);
        _item.setChecklistId(_tmpChecklistId);
        final long _tmpCategoryId;
        _tmpCategoryId = _cursor.getLong(_cursorIndexOfCategoryId);
        _item.setCategoryId(_tmpCategoryId);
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
        _tmpRequired = _tmp == null ? null : _tmp != 0;
        _item.setRequired(_tmpRequired);
        final Boolean _tmpBlockChecklist;
        final Integer _tmp_1;
        if (_cursor.isNull(_cursorIndexOfBlockChecklist)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getInt(_cursorIndexOfBlockChecklist);
        }
        _tmpBlockChecklist = _tmp_1 == null ? null : _tmp_1 != 0;
        _item.setBlockChecklist(_tmpBlockChecklist);
        final Boolean _tmpBlockCategory;
        final Integer _tmp_2;
        if (_cursor.isNull(_cursorIndexOfBlockCategory)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getInt(_cursorIndexOfBlockCategory);
        }
        _tmpBlockCategory = _tmp_2 == null ? null : _tmp_2 != 0;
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
        _tmpChange = _tmp_3 == null ? null : _tmp_3 != 0;
        _item.setChange(_tmpChange);
        final Integer _tmpDaysForAction;
        if (_cursor.isNull(_cursorIndexOfDaysForAction)) {
          _tmpDaysForAction = null;
        } else {
          _tmpDaysForAction = _cursor.getInt(_cursorIndexOfDaysForAction);
        }
        _item.setDaysForAction(_tmpDaysForAction);
        final Boolean _tmpDaysForActionEditable;
        final Integer _tmp_4;
        if (_cursor.isNull(_cursorIndexOfDaysForActionEditable)) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _cursor.getInt(_cursorIndexOfDaysForActionEditable);
        }
        _tmpDaysForActionEditable = _tmp_4 == null ? null : _tmp_4 != 0;
        _item.setDaysForActionEditable(_tmpDaysForActionEditable);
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
        final Integer _tmp_5;
        if (_cursor.isNull(_cursorIndexOfHasPhotos)) {
          _tmp_5 = null;
        } else {
          _tmp_5 = _cursor.getInt(_cursorIndexOfHasPhotos);
        }
        _tmpHasPhotos = _tmp_5 == null ? null : _tmp_5 != 0;
        _item.setHasPhotos(_tmpHasPhotos);
        final Boolean _tmpAttachmentRequired;
        final Integer _tmp_6;
        if (_cursor.isNull(_cursorIndexOfAttachmentRequired)) {
          _tmp_6 = null;
        } else {
          _tmp_6 = _cursor.getInt(_cursorIndexOfAttachmentRequired);
        }
        _tmpAttachmentRequired = _tmp_6 == null ? null : _tmp_6 != 0;
        _item.setAttachmentRequired(_tmpAttachmentRequired);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public boolean getCategoryComplete(long checklistId, long categoryId) {
    // The inner query counts questions with required = 1 and answer = 100, and the outer
    // comparison yields 1 only when that count is 0. For example, three required questions
    // answered 100, 0 and NULL give a count of 1 and return false. Rows with a NULL required are
    // never counted.
    final String _sql = "SELECT (SELECT COUNT(*) FROM question WHERE categoryId =? AND checklistId = ? AND required = 1 AND answer = 100) = 0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // The first placeholder belongs to categoryId and the second to checklistId, so the binding
    // order is reversed from the method's parameters.
    _statement.bindLong(_argIndex, categoryId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, checklistId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final boolean _result;
      // A SELECT without FROM yields one row, so the false branch only covers an empty cursor.
      if (_cursor.moveToFirst()) {
        final int _tmp;
        // The comparison result is 0 or 1 and becomes the boolean through the nonzero test.
        _tmp = _cursor.getInt(0);
        _result = _tmp != 0;
      } else {
        _result = false;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public boolean getChecklistComplete(long checklistId) {
    // Same rule as getCategoryComplete, applied across every category of the checklist. In SQLite,
    // == and = are equivalent.
    final String _sql = "SELECT (SELECT COUNT(*) FROM question WHERE checklistId = ? AND required = 1 AND answer = 100)  == 0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, checklistId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final boolean _result;
      if (_cursor.moveToFirst()) {
        final int _tmp;
        _tmp = _cursor.getInt(0);
        _result = _tmp != 0;
      } else {
        _result = false;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public boolean hasChecklistEmptyRequiredComments(long checklistId) {
    // Counts questions that have change = 1, or an answer of exactly 0 or 2.5, and whose
    // supervisor comment is NULL or empty. For example, a question answered 2.5 with no comment
    // counts, while the same question with any non-empty comment does not. A NULL change or NULL
    // answer does not meet its condition.
    final String _sql = "SELECT COUNT (id) FROM question\n"
            + "            WHERE checklistId = ?\n"
            + "            AND (change = 1 OR answer = 0 OR answer = 2.5)\n"
            + "            AND (commentsSupervisor IS null OR commentsSupervisor like '')";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, checklistId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final boolean _result;
      if (_cursor.moveToFirst()) {
        final int _tmp;
        _tmp = _cursor.getInt(0);
        // Any count above zero returns true, so a single uncommented question is enough.
        _result = _tmp != 0;
      } else {
        _result = false;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Looks only at questions whose controlType is exactly 'triple': true when the category has at
  // least one, whatever their answers.
  @Override
  public boolean getCategoryThirdAnswerInfo(long checklistId, long categoryId) {
    // COUNT(*) > 0 evaluates to 0 or 1, and the first placeholder is categoryId, the second
    // checklistId.
    final String _sql = "SELECT COUNT(*) > 0 FROM question\n"
            + "            WHERE categoryId = ? AND checklistId = ? AND controlType = 'triple'";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, categoryId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, checklistId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final boolean _result;
      if (_cursor.moveToFirst()) {
        final int _tmp;
        _tmp = _cursor.getInt(0);
        _result = _tmp != 0;
      } else {
        _result = false;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Cursor getCategoryAnswersStat(long checklistId, long categoryId) {
    // Returns one row per distinct answer value in the category. COUNT(answer) skips NULLs, so the
    // NULL group reports 0. For example, answers 100, 100, 0 and NULL produce rows (100, 2), (0,
    // 1) and (NULL, 0).
    final String _sql = "SELECT answer, COUNT(answer) FROM question\n"
            + "            WHERE categoryId = ? AND checklistId = ?\n"
            + "            GROUP BY answer";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, categoryId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, checklistId);
    // The cursor is returned open, so the caller owns it and must close it after reading.
    final Cursor _result = __db.query(_statement);
    return _result;
  }

  @Override
  public Cursor getChecklistFixedStat(long checklistId) {
    final String _sql = "SELECT COUNT(change), SUM(acceptedByDirector) FROM question\" +\n            \" WHERE checklistId = ? AND change = 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, checklistId);
    // As with the other statistics methods, the caller receives an open cursor and must close it.
    final Cursor _result = __db.query(_statement);
    return _result;
  }

  @Override
  public Cursor getCategoryGrade(long checklistId, long categoryId) {
    // Returns five columns in a fixed order: answer, weight, blockCategory, blockChecklist,
    // categoryId. A caller that reads by position depends on this order, and the Boolean columns
    // come back as raw 0/1 or NULL rather than as Booleans.
    final String _sql = "SELECT answer, weight, blockCategory, blockChecklist, categoryId FROM question\n"
            + "            WHERE categoryId = ? AND checklistId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, categoryId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, checklistId);
    // The caller owns the returned cursor and must close it.
    final Cursor _result = __db.query(_statement);
    return _result;
  }

  @Override
  public Cursor getChecklistGrade(long checklistId) {
    // Same five columns as getCategoryGrade, but for the whole checklist. The categoryId column
    // lets the caller group rows by category itself.
    final String _sql = "SELECT answer, weight, blockCategory, blockChecklist, categoryId FROM question\n"
            + "            WHERE checklistId =?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, checklistId);
    // The cursor stays open after return, and the caller must close it.
    final Cursor _result = __db.query(_statement);
    return _result;
  }

  @Override
  public Cursor getCategoryAggregatedStatus(long checklistId, long categoryId) {
    // Selects acceptedByDirector for questions with change = 1 or an answer of exactly 0 or 2.5,
    // so rows with a NULL change qualify only through their answer. Each returned value may itself
    // be NULL.
    final String _sql = "SELECT acceptedByDirector from question\n"
            + "            WHERE categoryId =? AND checklistId =?\n"
            + "            AND ((change IS NOT NULL AND change = 1) OR (answer = 0 OR answer = 2.5))";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, categoryId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, checklistId);
    // The cursor is handed back open, and closing it is the caller's job.
    final Cursor _result = __db.query(_statement);
    return _result;
  }

  @Override
  public Single<List<Question>> getAllQuestionsWithAttachmentsRequired(long checklistId) {
    // Only questions whose attachmentRequired is exactly 1 are matched, so NULL is treated like
    // false. There is no ORDER BY, so the order of the list is not fixed.
    final String _sql = "select * from question where checklistId = ? and attachmentRequired = 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, checklistId);
    // The checklistId is bound now, but the query itself runs only when the Single is subscribed,
    // on the subscribing thread, and it runs again for every subscription.
    return RxRoom.createSingle(new Callable<List<Question>>() {
      @Override
      public List<Question> call() throws Exception {
        // Each run reuses the same statement bound when the method was called.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfChecklistId = CursorUtil.getColumnIndexOrThrow(_cursor, "checklistId");
          final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryId");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfControlType = CursorUtil.getColumnIndexOrThrow(_cursor, "controlType");
          final int _cursorIndexOfRequired = CursorUtil.getColumnIndexOrThrow(_cursor, "required");
          final int _cursorIndexOfBlockChecklist = CursorUtil.getColumnIndexOrThrow(_cursor, "blockChecklist");
          final int _cursorIndexOfBlockCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "blockCategory");
          final int _cursorIndexOfAcceptedByDirector = CursorUtil.getColumnIndexOrThrow(_cursor, "acceptedByDirector");
          final int _cursorIndexOfChange = CursorUtil.getColumnIndexOrThrow(_cursor, "change");
          final int _cursorIndexOfDaysForAction = CursorUtil.getColumnIndexOrThrow(_cursor, "daysForAction");
          final int _cursorIndexOfDaysForActionEditable = CursorUtil.getColumnIndexOrThrow(_cursor, "daysForActionEditable");
          final int _cursorIndexOfAnswer = CursorUtil.getColumnIndexOrThrow(_cursor, "answer");
          final int _cursorIndexOfCommentsSupervisor = CursorUtil.getColumnIndexOrThrow(_cursor, "commentsSupervisor");
          final int _cursorIndexOfCommentsDirector = CursorUtil.getColumnIndexOrThrow(_cursor, "commentsDirector");
          final int _cursorIndexOfOrderInCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "orderInCategory");
          final int _cursorIndexOfHint = CursorUtil.getColumnIndexOrThrow(_cursor, "hint");
          final int _cursorIndexOfWeight = CursorUtil.getColumnIndexOrThrow(_cursor, "weight");
          final int _cursorIndexOfNumberOfIncidents = CursorUtil.getColumnIndexOrThrow(_cursor, "numberOfIncidents");
          final int _cursorIndexOfHasPhotos = CursorUtil.getColumnIndexOrThrow(_cursor, "hasPhotos");
          final int _cursorIndexOfAttachmentRequired = CursorUtil.getColumnIndexOrThrow(_cursor, "attachmentRequired");
          // Mapping follows the same column-by-name rules as the other list readers above.
          final List<Question> _result = new ArrayList<Question>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Question _item;
            _item = new Question();
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            _item.setId(_tmpId);
            final long _tmpChecklistId;
            _tmpChecklistId = _cursor.getLong(_cursorIndexOfChecklistId);
            _item.setChecklistId(_tmpChecklistId);
            final long _tmpCategoryId;
            _tmpCategoryId = _cursor.getLong(_cursorIndexOfCategoryId);
            _item.setCategoryId(_tmpCategoryId);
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
            _tmpRequired = _tmp == null ? null : _tmp != 0;
            _item.setRequired(_tmpRequired);
            final Boolean _tmpBlockChecklist;
            final Integer _tmp_1;
            if (_cursor.isNull(_cursorIndexOfBlockChecklist)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getInt(_cursorIndexOfBlockChecklist);
            }
            _tmpBlockChecklist = _tmp_1 == null ? null : _tmp_1 != 0;
            _item.setBlockChecklist(_tmpBlockChecklist);
            final Boolean _tmpBlockCategory;
            final Integer _tmp_2;
            if (_cursor.isNull(_cursorIndexOfBlockCategory)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getInt(_cursorIndexOfBlockCategory);
            }
            _tmpBlockCategory = _tmp_2 == null ? null : _tmp_2 != 0;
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
            _tmpChange = _tmp_3 == null ? null : _tmp_3 != 0;
            _item.setChange(_tmpChange);
            final Integer _tmpDaysForAction;
            if (_cursor.isNull(_cursorIndexOfDaysForAction)) {
              _tmpDaysForAction = null;
            } else {
              _tmpDaysForAction = _cursor.getInt(_cursorIndexOfDaysForAction);
            }
            _item.setDaysForAction(_tmpDaysForAction);
            final Boolean _tmpDaysForActionEditable;
            final Integer _tmp_4;
            if (_cursor.isNull(_cursorIndexOfDaysForActionEditable)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getInt(_cursorIndexOfDaysForActionEditable);
            }
            _tmpDaysForActionEditable = _tmp_4 == null ? null : _tmp_4 != 0;
            _item.setDaysForActionEditable(_tmpDaysForActionEditable);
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
            final Integer _tmp_5;
            if (_cursor.isNull(_cursorIndexOfHasPhotos)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getInt(_cursorIndexOfHasPhotos);
            }
            _tmpHasPhotos = _tmp_5 == null ? null : _tmp_5 != 0;
            _item.setHasPhotos(_tmpHasPhotos);
            final Boolean _tmpAttachmentRequired;
            final Integer _tmp_6;
            if (_cursor.isNull(_cursorIndexOfAttachmentRequired)) {
              _tmp_6 = null;
            } else {
              _tmp_6 = _cursor.getInt(_cursorIndexOfAttachmentRequired);
            }
            _tmpAttachmentRequired = _tmp_6 == null ? null : _tmp_6 != 0;
            _item.setAttachmentRequired(_tmpAttachmentRequired);
            _result.add(_item);
          }
          // The list is never null, so the Single always reports success, with an empty list when
          // no question matches.
          return _result;
        } finally {
          // Only the cursor is closed here. The statement is kept so that later subscriptions can
          // run it again.
          _cursor.close();
        }
      }

      // Returns the statement to the pool only when the Callable is garbage-collected, so when
      // that happens depends on the collector and not on subscription.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Returns an empty list because every column conversion, such as Boolean to 0/1, is written out
  // inline in this class.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
