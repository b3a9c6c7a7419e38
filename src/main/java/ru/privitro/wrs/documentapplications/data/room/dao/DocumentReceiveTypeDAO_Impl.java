/*
 * Saves and reads rows of the documents_receiver_types table, each with the columns be, id, name
 * and action. insertAll writes a whole list inside one transaction, using an insertion adapter
 * that is built once. The two readers bind one query parameter on the calling thread. Inside the
 * Callable that CoroutinesRoom runs, they turn cursor rows into DocumentReceiveTypeEntity objects.
 * The database handle and the adapter are the only shared state; both are set in the constructor,
 * and the readers keep nothing between calls.
 */
package ru.privitro.wrs.documentapplications.data.room.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import ru.privitro.wrs.documentapplications.data.room.entity.DocumentReceiveTypeEntity;

/**
 * Data access for the documents_receiver_types table. Each method suspends through CoroutinesRoom
 * and delivers its result through the continuation.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class DocumentReceiveTypeDAO_Impl implements DocumentReceiveTypeDAO {
  // The insertion adapter and every query use this one handle for their transactions and cursors.
  private final RoomDatabase db;

  // Built once per DAO and reused by every insertAll call, so the insert statement comes from the
  // adapter instead of being rebuilt per row.
  private final EntityInsertionAdapter<DocumentReceiveTypeEntity> __insertionAdapterOfDocumentReceiveTypeEntity;

  public DocumentReceiveTypeDAO_Impl(RoomDatabase __db) {
    this.db = __db;
    this.__insertionAdapterOfDocumentReceiveTypeEntity = new EntityInsertionAdapter<DocumentReceiveTypeEntity>(__db) {
      @Override
      public String createQuery() {
        // With INSERT OR REPLACE, a row that clashes with an existing row on a unique or primary
        // key replaces it instead of failing. The column order fixes the bind indexes used below:
        // be=1, id=2, name=3, action=4.
        return "INSERT OR REPLACE INTO `documents_receiver_types` (`be`,`id`,`name`,`action`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, DocumentReceiveTypeEntity value) {
        // A null string must be bound with bindNull. id is a primitive int, so it is always bound
        // as a long with no null check.
        if (value.getBe() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, value.getBe());
        }
        statement.bindLong(2, value.getId());
        if (value.getName() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, value.getName());
        }
        if (value.getAction() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, value.getAction());
        }
      }
    };
  }

  @Override
  public Object insertAll(final List<DocumentReceiveTypeEntity> docTypes,
      Continuation<? super Unit> continuation) {
    // The true flag runs the block as a transaction. Unit is returned because callers only wait
    // for the write to finish.
    return CoroutinesRoom.execute(db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // All rows share one transaction. If any insert throws, setTransactionSuccessful is
        // skipped and endTransaction rolls back every row written so far. An empty list commits an
        // empty transaction.
        db.beginTransaction();
        try {
          __insertionAdapterOfDocumentReceiveTypeEntity.insert(docTypes);
          db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object getDocumentReceiveTypes(String be,
      Continuation<? super List<DocumentReceiveTypeEntity>> continuation) {
    // be is compared with =, so a null be binds NULL and matches no rows, because NULL = NULL is
    // not true in SQL. Matches come back sorted by name.
    final String _sql = "SELECT * FROM documents_receiver_types WHERE be = ? ORDER BY name";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    if (be == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, be);
    }
    // Passed to CoroutinesRoom so that cancelling the coroutine can stop the running query.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(db, false, _cancellationSignal, new Callable<List<DocumentReceiveTypeEntity>>() {
      @Override
      public List<DocumentReceiveTypeEntity> call() throws Exception {
        // The cursor is read to the end inside the Callable. The finally block closes it and
        // releases the statement even if mapping throws.
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          final int _cursorIndexOfBe = CursorUtil.getColumnIndexOrThrow(_cursor, "be");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfAction = CursorUtil.getColumnIndexOrThrow(_cursor, "action");
          // The list is sized to the row count. No matches give an empty list, not null.
          final List<DocumentReceiveTypeEntity> _result = new ArrayList<DocumentReceiveTypeEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final DocumentReceiveTypeEntity _item;
            final String _tmpBe;
            if (_cursor.isNull(_cursorIndexOfBe)) {
              _tmpBe = null;
            } else {
              _tmpBe = _cursor.getString(_cursorIndexOfBe);
            }
            final int _tmpId;
            // Read with no null check because the entity constructor takes a primitive int.
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final String _tmpAction;
            if (_cursor.isNull(_cursorIndexOfAction)) {
              _tmpAction = null;
            } else {
              _tmpAction = _cursor.getString(_cursorIndexOfAction);
            }
            // The argument order be, id, name, action must match the entity constructor, or values
            // land in the wrong fields.
            _item = new DocumentReceiveTypeEntity(_tmpBe,_tmpId,_tmpName,_tmpAction);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  @Override
  public Object getReceiveTypeById(int id,
      Continuation<? super DocumentReceiveTypeEntity> continuation) {
    // Only the first row is mapped, so if several rows shared an id, the rest would be dropped.
    final String _sql = "SELECT * FROM documents_receiver_types WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(db, false, _cancellationSignal, new Callable<DocumentReceiveTypeEntity>() {
      @Override
      public DocumentReceiveTypeEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          final int _cursorIndexOfBe = CursorUtil.getColumnIndexOrThrow(_cursor, "be");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfAction = CursorUtil.getColumnIndexOrThrow(_cursor, "action");
          final DocumentReceiveTypeEntity _result;
          // With no match the continuation gets null, not an exception. For example, asking for id
          // 42 when the table has no such row resumes with null.
          if(_cursor.moveToFirst()) {
            final String _tmpBe;
            if (_cursor.isNull(_cursorIndexOfBe)) {
              _tmpBe = null;
            } else {
              _tmpBe = _cursor.getString(_cursorIndexOfBe);
            }
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final String _tmpAction;
            if (_cursor.isNull(_cursorIndexOfAction)) {
              _tmpAction = null;
            } else {
              _tmpAction = _cursor.getString(_cursorIndexOfAction);
            }
            _result = new DocumentReceiveTypeEntity(_tmpBe,_tmpId,_tmpName,_tmpAction);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  // Returns an empty list because every column is a plain String or int and needs no type
  // converter.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
