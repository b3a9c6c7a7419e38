/*
 * Saves and reads rows of the documents_types table, each with the columns be, id, name and
 * period. insertAll sends a list through an insertion adapter that is built once, all inside one
 * transaction. getDocumentTypes and getDocumentTypeById bind their single argument before
 * suspending. They then turn cursor rows into DocumentTypeEntity objects inside the Callable that
 * CoroutinesRoom runs. The only shared state is the database handle and the adapter, both set in
 * the constructor.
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

import ru.privitro.wrs.documentapplications.data.room.entity.DocumentTypeEntity;

/**
 * Data access for the documents_types table. Results arrive through the coroutine continuation
 * rather than the return value.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class DocumentTypeDAO_Impl implements DocumentTypeDAO {
  // Handle used by the insertion adapter, by the transaction in insertAll and by both queries.
  private final RoomDatabase db;

  // Holds the prepared INSERT OR REPLACE statement for documents_types, reused by every insertAll
  // call.
  private final EntityInsertionAdapter<DocumentTypeEntity> __insertionAdapterOfDocumentTypeEntity;

  public DocumentTypeDAO_Impl(RoomDatabase __db) {
    this.db = __db;
    this.__insertionAdapterOfDocumentTypeEntity = new EntityInsertionAdapter<DocumentTypeEntity>(__db) {
      @Override
      public String createQuery() {
        // A row that clashes with an existing row on a unique or primary key is replaced, not
        // rejected, so inserting the same data twice leaves one copy. Bind indexes follow this
        // column list: be=1, id=2, name=3, period=4.
        return "INSERT OR REPLACE INTO `documents_types` (`be`,`id`,`name`,`period`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, DocumentTypeEntity value) {
        // Each nullable string is checked first, because a null must be bound through bindNull. id
        // is an int and is bound as a long directly.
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
        if (value.getPeriod() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, value.getPeriod());
        }
      }
    };
  }

  @Override
  public Object insertAll(final List<DocumentTypeEntity> docTypes,
      Continuation<? super Unit> continuation) {
    // The true flag asks CoroutinesRoom to run the block as a transaction, and the coroutine
    // resumes with Unit once it commits.
    return CoroutinesRoom.execute(db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // Either the whole list is written or none of it is. An exception skips
        // setTransactionSuccessful, and endTransaction then rolls back.
        db.beginTransaction();
        try {
          __insertionAdapterOfDocumentTypeEntity.insert(docTypes);
          db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object getDocumentTypes(String be,
      Continuation<? super List<DocumentTypeEntity>> continuation) {
    // A null be binds NULL, which never equals anything under =, so the result is empty. Rows are
    // ordered by name.
    final String _sql = "SELECT * FROM documents_types WHERE be = ? ORDER BY name";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    if (be == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, be);
    }
    // Lets the coroutine's cancellation interrupt the query.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(db, false, _cancellationSignal, new Callable<List<DocumentTypeEntity>>() {
      @Override
      public List<DocumentTypeEntity> call() throws Exception {
        // The finally block always closes the cursor and releases the statement, including when
        // column lookup throws.
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          // Column lookup by name throws if the documents_types schema lacks any of these columns.
          final int _cursorIndexOfBe = CursorUtil.getColumnIndexOrThrow(_cursor, "be");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfPeriod = CursorUtil.getColumnIndexOrThrow(_cursor, "period");
          // Sized from getCount. No matching rows give an empty list, never null.
          final List<DocumentTypeEntity> _result = new ArrayList<DocumentTypeEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final DocumentTypeEntity _item;
            final String _tmpBe;
            if (_cursor.isNull(_cursorIndexOfBe)) {
              _tmpBe = null;
            } else {
              _tmpBe = _cursor.getString(_cursorIndexOfBe);
            }
            final int _tmpId;
            // No null check here, since DocumentTypeEntity takes a primitive int for id.
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final String _tmpPeriod;
            if (_cursor.isNull(_cursorIndexOfPeriod)) {
              _tmpPeriod = null;
            } else {
              _tmpPeriod = _cursor.getString(_cursorIndexOfPeriod);
            }
            // The arguments are passed as be, id, name, period, the same order as the entity
            // constructor.
            _item = new DocumentTypeEntity(_tmpBe,_tmpId,_tmpName,_tmpPeriod);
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
  public Object getDocumentTypeById(int id,
      Continuation<? super DocumentTypeEntity> continuation) {
    // Looks up by id and keeps at most one row.
    final String _sql = "SELECT * FROM documents_types WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(db, false, _cancellationSignal, new Callable<DocumentTypeEntity>() {
      @Override
      public DocumentTypeEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          final int _cursorIndexOfBe = CursorUtil.getColumnIndexOrThrow(_cursor, "be");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfPeriod = CursorUtil.getColumnIndexOrThrow(_cursor, "period");
          final DocumentTypeEntity _result;
          // If moveToFirst fails, there is no matching row and the continuation receives null.
          // Callers must handle that, for example when id 7 has no row.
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
            final String _tmpPeriod;
            if (_cursor.isNull(_cursorIndexOfPeriod)) {
              _tmpPeriod = null;
            } else {
              _tmpPeriod = _cursor.getString(_cursorIndexOfPeriod);
            }
            _result = new DocumentTypeEntity(_tmpBe,_tmpId,_tmpName,_tmpPeriod);
          } else {
            // Any rows after the first are never read.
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

  // Returns an empty list because these columns need no type converter.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
