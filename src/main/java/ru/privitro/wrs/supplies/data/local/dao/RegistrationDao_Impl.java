/*
 * Stores and reads registration rows in a Room database, and can return each registration together
 * with its supply rows. Writes go through one insert adapter, one update adapter and three delete
 * statements, all built once in the constructor and reused on every call. Suspend-style methods
 * pass a Callable to CoroutinesRoom.execute: writes run inside a transaction, and reads get a
 * cancellation signal. The two LiveData queries rerun their Callable whenever the registration or
 * supplies table changes. Every read that includes supplies first collects registration ids from
 * its cursor, loads all matching supply rows at once through __fetchRelationshipSupplies, then
 * rewinds the cursor and builds the results.
 */
package ru.privitro.wrs.supplies.data.local.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.collection.LongSparseArray;
import androidx.lifecycle.LiveData;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import ru.privitro.wrs.supplies.data.local.model.RegistrationEntity;
import ru.privitro.wrs.supplies.data.local.model.RegistrationWithSuppliesEntity;
import ru.privitro.wrs.supplies.data.local.model.SupplyEntity;

/**
 * The only state is the database handle and five statement helpers. All six are assigned once in
 * the constructor and shared by every call, so each method reuses the same SQL text instead of
 * rebuilding it.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class RegistrationDao_Impl implements RegistrationDao {
  // Every query, transaction and invalidation-tracker call in this class goes through this handle;
  // it is set by the constructor and never reassigned.
  private final RoomDatabase __db;

  // Writes a RegistrationEntity with INSERT OR REPLACE. A row that clashes on a unique key is
  // deleted and the new row takes its place, instead of the insert failing.
  private final EntityInsertionAdapter<RegistrationEntity> __insertionAdapterOfRegistrationEntity;

  // Rewrites every column of the registration row matched by the entity's id; used only by update.
  private final EntityDeletionOrUpdateAdapter<RegistrationEntity> __updateAdapterOfRegistrationEntity;

  // Empties the registration table. The supplies table is not touched by this statement.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  // Deletes one row by id. The id is bound afresh each time delete acquires the statement.
  private final SharedSQLiteStatement __preparedStmtOfDelete;

  // Removes rows whose completed flag is stored as 1, the value the adapters write for true.
  private final SharedSQLiteStatement __preparedStmtOfDeleteCompleted;

  // Each adapter and statement only holds SQL text and binding logic here; nothing touches the
  // database until a method acquires or runs them.
  public RegistrationDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfRegistrationEntity = new EntityInsertionAdapter<RegistrationEntity>(__db) {
      @Override
      public String createQuery() {
        // The eighteen placeholders follow the column list, so the bind method below must fill
        // them in exactly this order. The id is wrapped in nullif(?, 0): an entity whose id is 0
        // is written with a NULL id, and the row id the insert produces is what insertAndReturnId
        // hands back to insert. A non-zero id is written as given, which, combined with OR
        // REPLACE, overwrites any row already stored under that key.
        return "INSERT OR REPLACE INTO `registration` (`sap`,`date`,`carNumber`,`driverName`,`arriveDate`,`arrived`,`startUnloadingDate`,`started`,`endUnloadingDate`,`ended`,`departureDate`,`departed`,`palletsGot`,`palletsSent`,`palletsRemained`,`comment`,`completed`,`id`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,nullif(?, 0))";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, RegistrationEntity value) {
        // Each nullable text or date property is checked first, so a null value becomes SQL NULL
        // instead of being passed to bindString or bindLong.
        if (value.getSap() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getSap());
        }
        // date is a primitive long, so it has no null branch and is bound directly.
        stmt.bindLong(2, value.getDate());
        if (value.getCarNumber() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getCarNumber());
        }
        if (value.getDriverName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getDriverName());
        }
        if (value.getArriveDate() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, value.getArriveDate());
        }
        // Booleans are stored as 1 for true and 0 for false. The readers in this class turn any
        // nonzero value back into true.
        final int _tmp = value.getArrived() ? 1 : 0;
        stmt.bindLong(6, _tmp);
        if (value.getStartUnloadingDate() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, value.getStartUnloadingDate());
        }
        final int _tmp_1 = value.getStarted() ? 1 : 0;
        stmt.bindLong(8, _tmp_1);
        if (value.getEndUnloadingDate() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, value.getEndUnloadingDate());
        }
        final int _tmp_2 = value.getEnded() ? 1 : 0;
        stmt.bindLong(10, _tmp_2);
        if (value.getDepartureDate() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindLong(11, value.getDepartureDate());
        }
        final int _tmp_3 = value.getDeparted() ? 1 : 0;
        stmt.bindLong(12, _tmp_3);
        // The three pallet counts are primitive ints, widened to long for binding; none of them
        // can be null.
        stmt.bindLong(13, value.getPalletsGot());
        stmt.bindLong(14, value.getPalletsSent());
        stmt.bindLong(15, value.getPalletsRemained());
        if (value.getComment() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getComment());
        }
        final int _tmp_4 = value.getCompleted() ? 1 : 0;
        stmt.bindLong(17, _tmp_4);
        // Slot 18 is the value that nullif in the query compares with 0.
        stmt.bindLong(18, value.getId());
      }
    };
    this.__updateAdapterOfRegistrationEntity = new EntityDeletionOrUpdateAdapter<RegistrationEntity>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint violation fail this statement and undo its own changes. The
        // SET list also writes id, so the entity's id is bound twice: once as the new value and
        // once in the WHERE clause, which leaves the key unchanged. An entity whose id matches no
        // row updates nothing and raises no error.
        return "UPDATE OR ABORT `registration` SET `sap` = ?,`date` = ?,`carNumber` = ?,`driverName` = ?,`arriveDate` = ?,`arrived` = ?,`startUnloadingDate` = ?,`started` = ?,`endUnloadingDate` = ?,`ended` = ?,`departureDate` = ?,`departed` = ?,`palletsGot` = ?,`palletsSent` = ?,`palletsRemained` = ?,`comment` = ?,`completed` = ?,`id` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, RegistrationEntity value) {
        // Slots 1 to 17 use the same order and the same null and boolean rules as the insert
        // adapter; a change to one adapter's column list must be repeated in the other.
        if (value.getSap() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getSap());
        }
        stmt.bindLong(2, value.getDate());
        if (value.getCarNumber() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getCarNumber());
        }
        if (value.getDriverName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getDriverName());
        }
        if (value.getArriveDate() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, value.getArriveDate());
        }
        final int _tmp = value.getArrived() ? 1 : 0;
        stmt.bindLong(6, _tmp);
        if (value.getStartUnloadingDate() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, value.getStartUnloadingDate());
        }
        final int _tmp_1 = value.getStarted() ? 1 : 0;
        stmt.bindLong(8, _tmp_1);
        if (value.getEndUnloadingDate() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, value.getEndUnloadingDate());
        }
        final int _tmp_2 = value.getEnded() ? 1 : 0;
        stmt.bindLong(10, _tmp_2);
        if (value.getDepartureDate() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindLong(11, value.getDepartureDate());
        }
        final int _tmp_3 = value.getDeparted() ? 1 : 0;
        stmt.bindLong(12, _tmp_3);
        stmt.bindLong(13, value.getPalletsGot());
        stmt.bindLong(14, value.getPalletsSent());
        stmt.bindLong(15, value.getPalletsRemained());
        if (value.getComment() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getComment());
        }
        final int _tmp_4 = value.getCompleted() ? 1 : 0;
        stmt.bindLong(17, _tmp_4);
        // Slot 18 is the SET value for id and slot 19 feeds WHERE `id` = ?. Both carry the same
        // value, so the row is found by its id and keeps it.
        stmt.bindLong(18, value.getId());
        stmt.bindLong(19, value.getId());
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // With no WHERE clause, every registration row is removed in one statement.
        final String _query = "DELETE FROM registration";
        return _query;
      }
    };
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The single parameter is the id bound in delete.
        final String _query = "DELETE FROM registration WHERE id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteCompleted = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Only rows whose completed column holds exactly 1 match; rows stored with 0 stay.
        final String _query = "DELETE FROM registration WHERE completed = 1";
        return _query;
      }
    };
  }

  // Returns Object because this is a Kotlin suspend function seen from Java. The value is either
  // the result or a marker that the call has suspended, in which case the continuation later
  // receives the Long. The second argument, true, asks Room to run the Callable as a transactional
  // write.
  @Override
  public Object insert(final RegistrationEntity item,
      final Continuation<? super Long> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        // The insert sits inside an explicit transaction. setTransactionSuccessful comes only
        // after insertAndReturnId returns, so if the insert throws, the finally ends the
        // transaction without committing it.
        __db.beginTransaction();
        try {
          // For example, an entity with id 0 is stored under the row id SQLite assigns, and that
          // id is the value returned here.
          final Long _result = __insertionAdapterOfRegistrationEntity.insertAndReturnId(item);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object update(final RegistrationEntity item,
      final Continuation<? super Unit> continuation) {
    // Uses the same transaction pattern as insert. The number of rows changed by handle is
    // discarded and Unit is returned, so a caller cannot tell whether any row matched.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __updateAdapterOfRegistrationEntity.handle(item);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object deleteAll(final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The shared statement is acquired before the transaction and released only after
        // endTransaction. This keeps it checked out while it executes, so no other caller gets the
        // same compiled statement mid-use.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
        __db.beginTransaction();
        try {
          // executeUpdateDelete returns how many rows were removed, but that count is dropped.
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfDeleteAll.release(_stmt);
        }
      }
    }, continuation);
  }

  @Override
  public Object delete(final long id, final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The id is bound before the transaction starts. Deleting an id that has no row changes
        // nothing and still commits.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, id);
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfDelete.release(_stmt);
        }
      }
    }, continuation);
  }

  @Override
  public Object deleteCompleted(final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // Follows the same acquire, transaction and release order as deleteAll.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteCompleted.acquire();
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfDeleteCompleted.release(_stmt);
        }
      }
    }, continuation);
  }

  // A read-only query: inTransaction is false, and the cancellation signal lets the query stop
  // when the calling coroutine is cancelled. The statement is acquired and bound before execute is
  // called, and it is used only inside the Callable.
  @Override
  public Object getById(final long id, final Continuation<? super RegistrationEntity> continuation) {
    // LIMIT 1 caps the result at one row. The method returns null when no row has the given id.
    final String _sql = "SELECT * FROM registration WHERE id = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<RegistrationEntity>() {
      @Override
      public RegistrationEntity call() throws Exception {
        // Column indexes are looked up by name once, before any row is read. getColumnIndexOrThrow
        // fails at once if an expected column is missing from the result.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfSap = CursorUtil.getColumnIndexOrThrow(_cursor, "sap");
          final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
          final int _cursorIndexOfCarNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "carNumber");
          final int _cursorIndexOfDriverName = CursorUtil.getColumnIndexOrThrow(_cursor, "driverName");
          final int _cursorIndexOfArriveDate = CursorUtil.getColumnIndexOrThrow(_cursor, "arriveDate");
          final int _cursorIndexOfArrived = CursorUtil.getColumnIndexOrThrow(_cursor, "arrived");
          final int _cursorIndexOfStartUnloadingDate = CursorUtil.getColumnIndexOrThrow(_cursor, "startUnloadingDate");
          final int _cursorIndexOfStarted = CursorUtil.getColumnIndexOrThrow(_cursor, "started");
          final int _cursorIndexOfEndUnloadingDate = CursorUtil.getColumnIndexOrThrow(_cursor, "endUnloadingDate");
          final int _cursorIndexOfEnded = CursorUtil.getColumnIndexOrThrow(_cursor, "ended");
          final int _cursorIndexOfDepartureDate = CursorUtil.getColumnIndexOrThrow(_cursor, "departureDate");
          final int _cursorIndexOfDeparted = CursorUtil.getColumnIndexOrThrow(_cursor, "departed");
          final int _cursorIndexOfPalletsGot = CursorUtil.getColumnIndexOrThrow(_cursor, "palletsGot");
          final int _cursorIndexOfPalletsSent = CursorUtil.getColumnIndexOrThrow(_cursor, "palletsSent");
          final int _cursorIndexOfPalletsRemained = CursorUtil.getColumnIndexOrThrow(_cursor, "palletsRemained");
          final int _cursorIndexOfComment = CursorUtil.getColumnIndexOrThrow(_cursor, "comment");
          final int _cursorIndexOfCompleted = CursorUtil.getColumnIndexOrThrow(_cursor, "completed");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final RegistrationEntity _result;
          // moveToFirst returns false on an empty result, which leads to the null return below.
          if(_cursor.moveToFirst()) {
            final String _tmpSap;
            if (_cursor.isNull(_cursorIndexOfSap)) {
              _tmpSap = null;
            } else {
              _tmpSap = _cursor.getString(_cursorIndexOfSap);
            }
            final long _tmpDate;
            _tmpDate = _cursor.getLong(_cursorIndexOfDate);
            final String _tmpCarNumber;
            if (_cursor.isNull(_cursorIndexOfCarNumber)) {
              _tmpCarNumber = null;
            } else {
              _tmpCarNumber = _cursor.getString(_cursorIndexOfCarNumber);
            }
            final String _tmpDriverName;
            if (_cursor.isNull(_cursorIndexOfDriverName)) {
              _tmpDriverName = null;
            } else {
              _tmpDriverName = _cursor.getString(_cursorIndexOfDriverName);
            }
            final Long _tmpArriveDate;
            if (_cursor.isNull(_cursorIndexOfArriveDate)) {
              _tmpArriveDate = null;
            } else {
              _tmpArriveDate = _cursor.getLong(_cursorIndexOfArriveDate);
            }
            // arrived is read as an int, and any nonzero value becomes true. For example, a stored
            // 1 gives true and 0 gives false.
            final boolean _tmpArrived;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfArrived);
            _tmpArrived = _tmp != 0;
            final Long _tmpStartUnloadingDate;
            if (_cursor.isNull(_cursorIndexOfStartUnloadingDate)) {
              _tmpStartUnloadingDate = null;
            } else {
              _tmpStartUnloadingDate = _cursor.getLong(_cursorIndexOfStartUnloadingDate);
            }
            final boolean _tmpStarted;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfStarted);
            _tmpStarted = _tmp_1 != 0;
            final Long _tmpEndUnloadingDate;
            if (_cursor.isNull(_cursorIndexOfEndUnloadingDate)) {
              _tmpEndUnloadingDate = null;
            } else {
              _tmpEndUnloadingDate = _cursor.getLong(_cursorIndexOfEndUnloadingDate);
            }
            final boolean _tmpEnded;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfEnded);
            _tmpEnded = _tmp_2 != 0;
            final Long _tmpDepartureDate;
            if (_cursor.isNull(_cursorIndexOfDepartureDate)) {
              _tmpDepartureDate = null;
            } else {
              _tmpDepartureDate = _cursor.getLong(_cursorIndexOfDepartureDate);
            }
            final boolean _tmpDeparted;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfDeparted);
            _tmpDeparted = _tmp_3 != 0;
            // Pallet counts are read with getInt, so a NULL in these columns would come back as 0
            // rather than null.
            final int _tmpPalletsGot;
            _tmpPalletsGot = _cursor.getInt(_cursorIndexOfPalletsGot);
            final int _tmpPalletsSent;
            _tmpPalletsSent = _cursor.getInt(_cursorIndexOfPalletsSent);
            final int _tmpPalletsRemained;
            _tmpPalletsRemained = _cursor.getInt(_cursorIndexOfPalletsRemained);
            final String _tmpComment;
            if (_cursor.isNull(_cursorIndexOfComment)) {
              _tmpComment = null;
            } else {
              _tmpComment = _cursor.getString(_cursorIndexOfComment);
            }
            final boolean _tmpCompleted;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfCompleted);
            _tmpCompleted = _tmp_4 != 0;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            // Constructor arguments follow the same 18-column order used by both adapters.
            _result = new RegistrationEntity(_tmpSap,_tmpDate,_tmpCarNumber,_tmpDriverName,_tmpArriveDate,_tmpArrived,_tmpStartUnloadingDate,_tmpStarted,_tmpEndUnloadingDate,_tmpEnded,_tmpDepartureDate,_tmpDeparted,_tmpPalletsGot,_tmpPalletsSent,_tmpPalletsRemained,_tmpComment,_tmpCompleted,_tmpId);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // The cursor is closed and the pooled statement released in finally, so both happen even
          // when reading throws; the statement must not be used after this point.
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  // Loads one registration together with every supply row whose registrationId equals its id. It
  // makes two passes over the same cursor, so all supplies come from one extra query instead of
  // one query per row.
  @Override
  public Object getFullRegistration(final long id,
      final Continuation<? super RegistrationWithSuppliesEntity> continuation) {
    final String _sql = "SELECT * FROM registration WHERE id = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<RegistrationWithSuppliesEntity>() {
      @Override
      public RegistrationWithSuppliesEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
        try {
          final int _cursorIndexOfSap = CursorUtil.getColumnIndexOrThrow(_cursor, "sap");
          final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
          final int _cursorIndexOfCarNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "carNumber");
          final int _cursorIndexOfDriverName = CursorUtil.getColumnIndexOrThrow(_cursor, "driverName");
          final int _cursorIndexOfArriveDate = CursorUtil.getColumnIndexOrThrow(_cursor, "arriveDate");
          final int _cursorIndexOfArrived = CursorUtil.getColumnIndexOrThrow(_cursor, "arrived");
          final int _cursorIndexOfStartUnloadingDate = CursorUtil.getColumnIndexOrThrow(_cursor, "startUnloadingDate");
          final int _cursorIndexOfStarted = CursorUtil.getColumnIndexOrThrow(_cursor, "started");
          final int _cursorIndexOfEndUnloadingDate = CursorUtil.getColumnIndexOrThrow(_cursor, "endUnloadingDate");
          final int _cursorIndexOfEnded = CursorUtil.getColumnIndexOrThrow(_cursor, "ended");
          final int _cursorIndexOfDepartureDate = CursorUtil.getColumnIndexOrThrow(_cursor, "departureDate");
          final int _cursorIndexOfDeparted = CursorUtil.getColumnIndexOrThrow(_cursor, "departed");
          final int _cursorIndexOfPalletsGot = CursorUtil.getColumnIndexOrThrow(_cursor, "palletsGot");
          final int _cursorIndexOfPalletsSent = CursorUtil.getColumnIndexOrThrow(_cursor, "palletsSent");
          final int _cursorIndexOfPalletsRemained = CursorUtil.getColumnIndexOrThrow(_cursor, "palletsRemained");
          final int _cursorIndexOfComment = CursorUtil.getColumnIndexOrThrow(_cursor, "comment");
          final int _cursorIndexOfCompleted = CursorUtil.getColumnIndexOrThrow(_cursor, "completed");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          // Maps each registration id to the list that will hold its supplies. The keys are
          // primitive longs, so no boxing is needed.
          final LongSparseArray<ArrayList<SupplyEntity>> _collectionSupplies = new LongSparseArray<ArrayList<SupplyEntity>>();
          // First pass: create one empty list per distinct id. A repeated id finds its existing
          // list and does not replace it, so each id appears once in the map.
          while (_cursor.moveToNext()) {
            final long _tmpKey = _cursor.getLong(_cursorIndexOfId);
            ArrayList<SupplyEntity> _tmpSuppliesCollection = _collectionSupplies.get(_tmpKey);
            if (_tmpSuppliesCollection == null) {
              _tmpSuppliesCollection = new ArrayList<SupplyEntity>();
              _collectionSupplies.put(_tmpKey, _tmpSuppliesCollection);
            }
          }
          // Rewinds to before the first row so the second pass can read the same rows again.
          _cursor.moveToPosition(-1);
          // Fills the lists inside _collectionSupplies in place. These same list objects are later
          // passed into the result, so the call has to come before the second pass.
          __fetchRelationshipSupplies(_collectionSupplies);
          final RegistrationWithSuppliesEntity _result;
          if(_cursor.moveToFirst()) {
            final RegistrationEntity _tmpRegistration;
            // A registration is built when at least one of its columns is non-NULL. When every
            // column is NULL, the result is still created, but with a null registration.
            if (! (_cursor.isNull(_cursorIndexOfSap) && _cursor.isNull(_cursorIndexOfDate) && _cursor.isNull(_cursorIndexOfCarNumber) && _cursor.isNull(_cursorIndexOfDriverName) && _cursor.isNull(_cursorIndexOfArriveDate) && _cursor.isNull(_cursorIndexOfArrived) && _cursor.isNull(_cursorIndexOfStartUnloadingDate) && _cursor.isNull(_cursorIndexOfStarted) && _cursor.isNull(_cursorIndexOfEndUnloadingDate) && _cursor.isNull(_cursorIndexOfEnded) && _cursor.isNull(_cursorIndexOfDepartureDate) && _cursor.isNull(_cursorIndexOfDeparted) && _cursor.isNull(_cursorIndexOfPalletsGot) && _cursor.isNull(_cursorIndexOfPalletsSent) && _cursor.isNull(_cursorIndexOfPalletsRemained) && _cursor.isNull(_cursorIndexOfComment) && _cursor.isNull(_cursorIndexOfCompleted) && _cursor.isNull(_cursorIndexOfId))) {
              final String _tmpSap;
              if (_cursor.isNull(_cursorIndexOfSap)) {
                _tmpSap = null;
              } else {
                _tmpSap = _cursor.getString(_cursorIndexOfSap);
              }
              final long _tmpDate;
              _tmpDate = _cursor.getLong(_cursorIndexOfDate);
              final String _tmpCarNumber;
              if (_cursor.isNull(_cursorIndexOfCarNumber)) {
                _tmpCarNumber = null;
              } else {
                _tmpCarNumber = _cursor.getString(_cursorIndexOfCarNumber);
              }
              final String _tmpDriverName;
              if (_cursor.isNull(_cursorIndexOfDriverName)) {
                _tmpDriverName = null;
              } else {
                _tmpDriverName = _cursor.getString(_cursorIndexOfDriverName);
              }
              final Long _tmpArriveDate;
              if (_cursor.isNull(_cursorIndexOfArriveDate)) {
                _tmpArriveDate = null;
              } else {
                _tmpArriveDate = _cursor.getLong(_cursorIndexOfArriveDate);
              }
              final boolean _tmpArrived;
              final int _tmp;
              _tmp = _cursor.getInt(_cursorIndexOfArrived);
              _tmpArrived = _tmp != 0;
              final Long _tmpStartUnloadingDate;
              if (_cursor.isNull(_cursorIndexOfStartUnloadingDate)) {
                _tmpStartUnloadingDate = null;
              } else {
                _tmpStartUnloadingDate = _cursor.getLong(_cursorIndexOfStartUnloadingDate);
              }
              final boolean _tmpStarted;
              final int _tmp_1;
              _tmp_1 = _cursor.getInt(_cursorIndexOfStarted);
              _tmpStarted = _tmp_1 != 0;
              final Long _tmpEndUnloadingDate;
              if (_cursor.isNull(_cursorIndexOfEndUnloadingDate)) {
                _tmpEndUnloadingDate = null;
              } else {
                _tmpEndUnloadingDate = _cursor.getLong(_cursorIndexOfEndUnloadingDate);
              }
              final boolean _tmpEnded;
              final int _tmp_2;
              _tmp_2 = _cursor.getInt(_cursorIndexOfEnded);
              _tmpEnded = _tmp_2 != 0;
              final Long _tmpDepartureDate;
              if (_cursor.isNull(_cursorIndexOfDepartureDate)) {
                _tmpDepartureDate = null;
              } else {
                _tmpDepartureDate = _cursor.getLong(_cursorIndexOfDepartureDate);
              }
              final boolean _tmpDeparted;
              final int _tmp_3;
              _tmp_3 = _cursor.getInt(_cursorIndexOfDeparted);
              _tmpDeparted = _tmp_3 != 0;
              final int _tmpPalletsGot;
              _tmpPalletsGot = _cursor.getInt(_cursorIndexOfPalletsGot);
              final int _tmpPalletsSent;
              _tmpPalletsSent = _cursor.getInt(_cursorIndexOfPalletsSent);
              final int _tmpPalletsRemained;
              _tmpPalletsRemained = _cursor.getInt(_cursorIndexOfPalletsRemained);
              final String _tmpComment;
              if (_cursor.isNull(_cursorIndexOfComment)) {
                _tmpComment = null;
              } else {
                _tmpComment = _cursor.getString(_cursorIndexOfComment);
              }
              final boolean _tmpCompleted;
              final int _tmp_4;
              _tmp_4 = _cursor.getInt(_cursorIndexOfCompleted);
              _tmpCompleted = _tmp_4 != 0;
              final long _tmpId;
              _tmpId = _cursor.getLong(_cursorIndexOfId);
              _tmpRegistration = new RegistrationEntity(_tmpSap,_tmpDate,_tmpCarNumber,_tmpDriverName,_tmpArriveDate,_tmpArrived,_tmpStartUnloadingDate,_tmpStarted,_tmpEndUnloadingDate,_tmpEnded,_tmpDepartureDate,_tmpDeparted,_tmpPalletsGot,_tmpPalletsSent,_tmpPalletsRemained,_tmpComment,_tmpCompleted,_tmpId);
            }  else  {
              _tmpRegistration = null;
            }
            // Looks up the list filled earlier by this row's id. The empty-list fallback means
            // supplies is never null; for example, a registration with no supply rows gets an
            // empty list.
            ArrayList<SupplyEntity> _tmpSuppliesCollection_1 = _collectionSupplies.get(_cursor.getLong(_cursorIndexOfId));
            if (_tmpSuppliesCollection_1 == null) {
              _tmpSuppliesCollection_1 = new ArrayList<SupplyEntity>();
            }
            _result = new RegistrationWithSuppliesEntity(_tmpRegistration,_tmpSuppliesCollection_1);
          } else {
            // When no row has this id, the result is null rather than a wrapper with an empty
            // list.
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

  // Performs the same two-pass load as getFullRegistration, but returns LiveData. The invalidation
  // tracker reruns the Callable whenever the supplies or registration table changes, so an edit to
  // either one refreshes observers.
  @Override
  public LiveData<RegistrationWithSuppliesEntity> getFullLiveData(final long id) {
    final String _sql = "SELECT * FROM registration WHERE id = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    // Both tables are listed because the result depends on both. The false argument means each
    // recomputation does not run inside a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"supplies","registration"}, false, new Callable<RegistrationWithSuppliesEntity>() {
      @Override
      public RegistrationWithSuppliesEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
        try {
          final int _cursorIndexOfSap = CursorUtil.getColumnIndexOrThrow(_cursor, "sap");
          final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
          final int _cursorIndexOfCarNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "carNumber");
          final int _cursorIndexOfDriverName = CursorUtil.getColumnIndexOrThrow(_cursor, "driverName");
          final int _cursorIndexOfArriveDate = CursorUtil.getColumnIndexOrThrow(_cursor, "arriveDate");
          final int _cursorIndexOfArrived = CursorUtil.getColumnIndexOrThrow(_cursor, "arrived");
          final int _cursorIndexOfStartUnloadingDate = CursorUtil.getColumnIndexOrThrow(_cursor, "startUnloadingDate");
          final int _cursorIndexOfStarted = CursorUtil.getColumnIndexOrThrow(_cursor, "started");
          final int _cursorIndexOfEndUnloadingDate = CursorUtil.getColumnIndexOrThrow(_cursor, "endUnloadingDate");
          final int _cursorIndexOfEnded = CursorUtil.getColumnIndexOrThrow(_cursor, "ended");
          final int _cursorIndexOfDepartureDate = CursorUtil.getColumnIndexOrThrow(_cursor, "departureDate");
          final int _cursorIndexOfDeparted = CursorUtil.getColumnIndexOrThrow(_cursor, "departed");
          final int _cursorIndexOfPalletsGot = CursorUtil.getColumnIndexOrThrow(_cursor, "palletsGot");
          final int _cursorIndexOfPalletsSent = CursorUtil.getColumnIndexOrThrow(_cursor, "palletsSent");
          final int _cursorIndexOfPalletsRemained = CursorUtil.getColumnIndexOrThrow(_cursor, "palletsRemained");
          final int _cursorIndexOfComment = CursorUtil.getColumnIndexOrThrow(_cursor, "comment");
          final int _cursorIndexOfCompleted = CursorUtil.getColumnIndexOrThrow(_cursor, "completed");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final LongSparseArray<ArrayList<SupplyEntity>> _collectionSupplies = new LongSparseArray<ArrayList<SupplyEntity>>();
          while (_cursor.moveToNext()) {
            final long _tmpKey = _cursor.getLong(_cursorIndexOfId);
            ArrayList<SupplyEntity> _tmpSuppliesCollection = _collectionSupplies.get(_tmpKey);
            if (_tmpSuppliesCollection == null) {
              _tmpSuppliesCollection = new ArrayList<SupplyEntity>();
              _collectionSupplies.put(_tmpKey, _tmpSuppliesCollection);
            }
          }
          // The rewind is needed here on every rerun too, because each run opens a fresh cursor
          // and walks it twice.
          _cursor.moveToPosition(-1);
          __fetchRelationshipSupplies(_collectionSupplies);
          final RegistrationWithSuppliesEntity _result;
          if(_cursor.moveToFirst()) {
            final RegistrationEntity _tmpRegistration;
            if (! (_cursor.isNull(_cursorIndexOfSap) && _cursor.isNull(_cursorIndexOfDate) && _cursor.isNull(_cursorIndexOfCarNumber) && _cursor.isNull(_cursorIndexOfDriverName) && _cursor.isNull(_cursorIndexOfArriveDate) && _cursor.isNull(_cursorIndexOfArrived) && _cursor.isNull(_cursorIndexOfStartUnloadingDate) && _cursor.isNull(_cursorIndexOfStarted) && _cursor.isNull(_cursorIndexOfEndUnloadingDate) && _cursor.isNull(_cursorIndexOfEnded) && _cursor.isNull(_cursorIndexOfDepartureDate) && _cursor.isNull(_cursorIndexOfDeparted) && _cursor.isNull(_cursorIndexOfPalletsGot) && _cursor.isNull(_cursorIndexOfPalletsSent) && _cursor.isNull(_cursorIndexOfPalletsRemained) && _cursor.isNull(_cursorIndexOfComment) && _cursor.isNull(_cursorIndexOfCompleted) && _cursor.isNull(_cursorIndexOfId))) {
              final String _tmpSap;
              if (_cursor.isNull(_cursorIndexOfSap)) {
                _tmpSap = null;
              } else {
                _tmpSap = _cursor.getString(_cursorIndexOfSap);
              }
              final long _tmpDate;
              _tmpDate = _cursor.getLong(_cursorIndexOfDate);
              final String _tmpCarNumber;
              if (_cursor.isNull(_cursorIndexOfCarNumber)) {
                _tmpCarNumber = null;
              } else {
                _tmpCarNumber = _cursor.getString(_cursorIndexOfCarNumber);
              }
              final String _tmpDriverName;
              if (_cursor.isNull(_cursorIndexOfDriverName)) {
                _tmpDriverName = null;
              } else {
                _tmpDriverName = _cursor.getString(_cursorIndexOfDriverName);
              }
              final Long _tmpArriveDate;
              if (_cursor.isNull(_cursorIndexOfArriveDate)) {
                _tmpArriveDate = null;
              } else {
                _tmpArriveDate = _cursor.getLong(_cursorIndexOfArriveDate);
              }
              final boolean _tmpArrived;
              final int _tmp;
              _tmp = _cursor.getInt(_cursorIndexOfArrived);
              _tmpArrived = _tmp != 0;
              final Long _tmpStartUnloadingDate;
              if (_cursor.isNull(_cursorIndexOfStartUnloadingDate)) {
                _tmpStartUnloadingDate = null;
              } else {
                _tmpStartUnloadingDate = _cursor.getLong(_cursorIndexOfStartUnloadingDate);
              }
              final boolean _tmpStarted;
              final int _tmp_1;
              _tmp_1 = _cursor.getInt(_cursorIndexOfStarted);
              _tmpStarted = _tmp_1 != 0;
              final Long _tmpEndUnloadingDate;
              if (_cursor.isNull(_cursorIndexOfEndUnloadingDate)) {
                _tmpEndUnloadingDate = null;
              } else {
                _tmpEndUnloadingDate = _cursor.getLong(_cursorIndexOfEndUnloadingDate);
              }
              final boolean _tmpEnded;
              final int _tmp_2;
              _tmp_2 = _cursor.getInt(_cursorIndexOfEnded);
              _tmpEnded = _tmp_2 != 0;
              final Long _tmpDepartureDate;
              if (_cursor.isNull(_cursorIndexOfDepartureDate)) {
                _tmpDepartureDate = null;
              } else {
                _tmpDepartureDate = _cursor.getLong(_cursorIndexOfDepartureDate);
              }
              final boolean _tmpDeparted;
              final int _tmp_3;
              _tmp_3 = _cursor.getInt(_cursorIndexOfDeparted);
              _tmpDeparted = _tmp_3 != 0;
              final int _tmpPalletsGot;
              _tmpPalletsGot = _cursor.getInt(_cursorIndexOfPalletsGot);
              final int _tmpPalletsSent;
              _tmpPalletsSent = _cursor.getInt(_cursorIndexOfPalletsSent);
              final int _tmpPalletsRemained;
              _tmpPalletsRemained = _cursor.getInt(_cursorIndexOfPalletsRemained);
              final String _tmpComment;
              if (_cursor.isNull(_cursorIndexOfComment)) {
                _tmpComment = null;
              } else {
                _tmpComment = _cursor.getString(_cursorIndexOfComment);
              }
              final boolean _tmpCompleted;
              final int _tmp_4;
              _tmp_4 = _cursor.getInt(_cursorIndexOfCompleted);
              _tmpCompleted = _tmp_4 != 0;
              final long _tmpId;
              _tmpId = _cursor.getLong(_cursorIndexOfId);
              _tmpRegistration = new RegistrationEntity(_tmpSap,_tmpDate,_tmpCarNumber,_tmpDriverName,_tmpArriveDate,_tmpArrived,_tmpStartUnloadingDate,_tmpStarted,_tmpEndUnloadingDate,_tmpEnded,_tmpDepartureDate,_tmpDeparted,_tmpPalletsGot,_tmpPalletsSent,_tmpPalletsRemained,_tmpComment,_tmpCompleted,_tmpId);
            }  else  {
              _tmpRegistration = null;
            }
            ArrayList<SupplyEntity> _tmpSuppliesCollection_1 = _collectionSupplies.get(_cursor.getLong(_cursorIndexOfId));
            if (_tmpSuppliesCollection_1 == null) {
              _tmpSuppliesCollection_1 = new ArrayList<SupplyEntity>();
            }
            _result = new RegistrationWithSuppliesEntity(_tmpRegistration,_tmpSuppliesCollection_1);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // Only the cursor is closed here. The statement has to stay bound because the Callable
          // runs again on each invalidation.
          _cursor.close();
        }
      }

      // The pooled statement is released when this Callable is garbage collected, because no
      // single call marks its last use.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Returns every registration with the given sap, each paired with its supplies, as LiveData that
  // refreshes when either table changes.
  @Override
  public LiveData<List<RegistrationWithSuppliesEntity>> getAllRegistrations(final String sap) {
    final String _sql = "SELECT * FROM registration WHERE sap = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null sap binds SQL NULL, and sap = NULL is never true in SQL. So a null sap yields an
    // empty list, not the rows whose sap is NULL.
    if (sap == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, sap);
    }
    return __db.getInvalidationTracker().createLiveData(new String[]{"supplies","registration"}, false, new Callable<List<RegistrationWithSuppliesEntity>>() {
      @Override
      public List<RegistrationWithSuppliesEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
        try {
          final int _cursorIndexOfSap = CursorUtil.getColumnIndexOrThrow(_cursor, "sap");
          final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
          final int _cursorIndexOfCarNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "carNumber");
          final int _cursorIndexOfDriverName = CursorUtil.getColumnIndexOrThrow(_cursor, "driverName");
          final int _cursorIndexOfArriveDate = CursorUtil.getColumnIndexOrThrow(_cursor, "arriveDate");
          final int _cursorIndexOfArrived = CursorUtil.getColumnIndexOrThrow(_cursor, "arrived");
          final int _cursorIndexOfStartUnloadingDate = CursorUtil.getColumnIndexOrThrow(_cursor, "startUnloadingDate");
          final int _cursorIndexOfStarted = CursorUtil.getColumnIndexOrThrow(_cursor, "started");
          final int _cursorIndexOfEndUnloadingDate = CursorUtil.getColumnIndexOrThrow(_cursor, "endUnloadingDate");
          final int _cursorIndexOfEnded = CursorUtil.getColumnIndexOrThrow(_cursor, "ended");
          final int _cursorIndexOfDepartureDate = CursorUtil.getColumnIndexOrThrow(_cursor, "departureDate");
          final int _cursorIndexOfDeparted = CursorUtil.getColumnIndexOrThrow(_cursor, "departed");
          final int _cursorIndexOfPalletsGot = CursorUtil.getColumnIndexOrThrow(_cursor, "palletsGot");
          final int _cursorIndexOfPalletsSent = CursorUtil.getColumnIndexOrThrow(_cursor, "palletsSent");
          final int _cursorIndexOfPalletsRemained = CursorUtil.getColumnIndexOrThrow(_cursor, "palletsRemained");
          final int _cursorIndexOfComment = CursorUtil.getColumnIndexOrThrow(_cursor, "comment");
          final int _cursorIndexOfCompleted = CursorUtil.getColumnIndexOrThrow(_cursor, "completed");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final LongSparseArray<ArrayList<SupplyEntity>> _collectionSupplies = new LongSparseArray<ArrayList<SupplyEntity>>();
          while (_cursor.moveToNext()) {
            final long _tmpKey = _cursor.getLong(_cursorIndexOfId);
            ArrayList<SupplyEntity> _tmpSuppliesCollection = _collectionSupplies.get(_tmpKey);
            if (_tmpSuppliesCollection == null) {
              _tmpSuppliesCollection = new ArrayList<SupplyEntity>();
              _collectionSupplies.put(_tmpKey, _tmpSuppliesCollection);
            }
          }
          _cursor.moveToPosition(-1);
          // With several registrations, one IN query fetches the supplies for all of them. For
          // example, three rows with ids 4, 7 and 9 produce a single query with three bound keys.
          __fetchRelationshipSupplies(_collectionSupplies);
          // Sized from the cursor's row count, because one item is added per registration row.
          final List<RegistrationWithSuppliesEntity> _result = new ArrayList<RegistrationWithSuppliesEntity>(_cursor.getCount());
          // Second pass: the rewind above makes this loop start again at the first row. Without it
          // the cursor would already be past the end and the list would stay empty.
          while(_cursor.moveToNext()) {
            final RegistrationWithSuppliesEntity _item;
            final RegistrationEntity _tmpRegistration;
            if (! (_cursor.isNull(_cursorIndexOfSap) && _cursor.isNull(_cursorIndexOfDate) && _cursor.isNull(_cursorIndexOfCarNumber) && _cursor.isNull(_cursorIndexOfDriverName) && _cursor.isNull(_cursorIndexOfArriveDate) && _cursor.isNull(_cursorIndexOfArrived) && _cursor.isNull(_cursorIndexOfStartUnloadingDate) && _cursor.isNull(_cursorIndexOfStarted) && _cursor.isNull(_cursorIndexOfEndUnloadingDate) && _cursor.isNull(_cursorIndexOfEnded) && _cursor.isNull(_cursorIndexOfDepartureDate) && _cursor.isNull(_cursorIndexOfDeparted) && _cursor.isNull(_cursorIndexOfPalletsGot) && _cursor.isNull(_cursorIndexOfPalletsSent) && _cursor.isNull(_cursorIndexOfPalletsRemained) && _cursor.isNull(_cursorIndexOfComment) && _cursor.isNull(_cursorIndexOfCompleted) && _cursor.isNull(_cursorIndexOfId))) {
              final String _tmpSap;
              if (_cursor.isNull(_cursorIndexOfSap)) {
                _tmpSap = null;
              } else {
                _tmpSap = _cursor.getString(_cursorIndexOfSap);
              }
              final long _tmpDate;
              _tmpDate = _cursor.getLong(_cursorIndexOfDate);
              final String _tmpCarNumber;
              if (_cursor.isNull(_cursorIndexOfCarNumber)) {
                _tmpCarNumber = null;
              } else {
                _tmpCarNumber = _cursor.getString(_cursorIndexOfCarNumber);
              }
              final String _tmpDriverName;
              if (_cursor.isNull(_cursorIndexOfDriverName)) {
                _tmpDriverName = null;
              } else {
                _tmpDriverName = _cursor.getString(_cursorIndexOfDriverName);
              }
              final Long _tmpArriveDate;
              if (_cursor.isNull(_cursorIndexOfArriveDate)) {
                _tmpArriveDate = null;
              } else {
                _tmpArriveDate = _cursor.getLong(_cursorIndexOfArriveDate);
              }
              final boolean _tmpArrived;
              final int _tmp;
              _tmp = _cursor.getInt(_cursorIndexOfArrived);
              _tmpArrived = _tmp != 0;
              final Long _tmpStartUnloadingDate;
              if (_cursor.isNull(_cursorIndexOfStartUnloadingDate)) {
                _tmpStartUnloadingDate = null;
              } else {
                _tmpStartUnloadingDate = _cursor.getLong(_cursorIndexOfStartUnloadingDate);
              }
              final boolean _tmpStarted;
              final int _tmp_1;
              _tmp_1 = _cursor.getInt(_cursorIndexOfStarted);
              _tmpStarted = _tmp_1 != 0;
              final Long _tmpEndUnloadingDate;
              if (_cursor.isNull(_cursorIndexOfEndUnloadingDate)) {
                _tmpEndUnloadingDate = null;
              } else {
                _tmpEndUnloadingDate = _cursor.getLong(_cursorIndexOfEndUnloadingDate);
              }
              final boolean _tmpEnded;
              final int _tmp_2;
              _tmp_2 = _cursor.getInt(_cursorIndexOfEnded);
              _tmpEnded = _tmp_2 != 0;
              final Long _tmpDepartureDate;
              if (_cursor.isNull(_cursorIndexOfDepartureDate)) {
                _tmpDepartureDate = null;
              } else {
                _tmpDepartureDate = _cursor.getLong(_cursorIndexOfDepartureDate);
              }
              final boolean _tmpDeparted;
              final int _tmp_3;
              _tmp_3 = _cursor.getInt(_cursorIndexOfDeparted);
              _tmpDeparted = _tmp_3 != 0;
              final int _tmpPalletsGot;
              _tmpPalletsGot = _cursor.getInt(_cursorIndexOfPalletsGot);
              final int _tmpPalletsSent;
              _tmpPalletsSent = _cursor.getInt(_cursorIndexOfPalletsSent);
              final int _tmpPalletsRemained;
              _tmpPalletsRemained = _cursor.getInt(_cursorIndexOfPalletsRemained);
              final String _tmpComment;
              if (_cursor.isNull(_cursorIndexOfComment)) {
                _tmpComment = null;
              } else {
                _tmpComment = _cursor.getString(_cursorIndexOfComment);
              }
              final boolean _tmpCompleted;
              final int _tmp_4;
              _tmp_4 = _cursor.getInt(_cursorIndexOfCompleted);
              _tmpCompleted = _tmp_4 != 0;
              final long _tmpId;
              _tmpId = _cursor.getLong(_cursorIndexOfId);
              _tmpRegistration = new RegistrationEntity(_tmpSap,_tmpDate,_tmpCarNumber,_tmpDriverName,_tmpArriveDate,_tmpArrived,_tmpStartUnloadingDate,_tmpStarted,_tmpEndUnloadingDate,_tmpEnded,_tmpDepartureDate,_tmpDeparted,_tmpPalletsGot,_tmpPalletsSent,_tmpPalletsRemained,_tmpComment,_tmpCompleted,_tmpId);
            }  else  {
              _tmpRegistration = null;
            }
            // Each row's supplies are taken from the map by that row's id, so two rows sharing an
            // id would also share one list object.
            ArrayList<SupplyEntity> _tmpSuppliesCollection_1 = _collectionSupplies.get(_cursor.getLong(_cursorIndexOfId));
            if (_tmpSuppliesCollection_1 == null) {
              _tmpSuppliesCollection_1 = new ArrayList<SupplyEntity>();
            }
            _item = new RegistrationWithSuppliesEntity(_tmpRegistration,_tmpSuppliesCollection_1);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Released on finalization for the same reason as in getFullLiveData: the statement is
      // reused by every rerun of the query.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Counts the registrations for a sap without loading them. A null sap counts 0, for the same SQL
  // NULL reason as in getAllRegistrations.
  @Override
  public Object getRegistrationsCount(final String sap,
      final Continuation<? super Integer> continuation) {
    final String _sql = "SELECT COUNT(*) FROM registration WHERE sap = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (sap == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, sap);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
          // COUNT(*) returns one row. The checks for a missing row or a NULL value make the result
          // null in those cases rather than 0.
          if(_cursor.moveToFirst()) {
            final Integer _tmp;
            if (_cursor.isNull(0)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(0);
            }
            _result = _tmp;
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

  // No type converters are listed, because every column maps to a string, long, int or boolean
  // that is bound and read directly in this class.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  // Appends to each list in _map the supply rows whose registrationId equals that list's key. It
  // returns nothing: callers see the result only through the lists they put into the map.
  private void __fetchRelationshipSupplies(final LongSparseArray<ArrayList<SupplyEntity>> _map) {
    // An empty map has no keys to look up, so no query is run and every list stays empty.
    if (_map.isEmpty()) {
      return;
    }
    // More keys than RoomDatabase.MAX_BIND_PARAMETER_CNT would need more ? parameters than one
    // statement may bind, so the map is split into batches and each batch is fetched separately.
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      // Split the keys into batches that fit the bind parameter limit
      LongSparseArray<ArrayList<SupplyEntity>> _tmpInnerMap = new LongSparseArray<ArrayList<SupplyEntity>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
      // _tmpIndex counts the keys in the current batch, while _mapIndex walks the whole map by
      // position.
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = _map.size();
      while(_mapIndex < _limit) {
        // Batch maps hold the same list objects as _map, so rows added during a batch call end up
        // in the caller's lists.
        _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
        _mapIndex++;
        _tmpIndex++;
        // A full batch is fetched through a recursive call and a fresh map is started. For
        // example, if the limit were 999 and _map held 2500 keys, the calls would carry 999 and
        // 999 keys, and the last 502 would be sent by the check after the loop.
        if(_tmpIndex == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
          __fetchRelationshipSupplies(_tmpInnerMap);
          _tmpInnerMap = new LongSparseArray<ArrayList<SupplyEntity>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
          _tmpIndex = 0;
        }
      }
      // Fetches the final partial batch; when the key count is an exact multiple of the limit,
      // this batch is empty and skipped.
      if(_tmpIndex > 0) {
        __fetchRelationshipSupplies(_tmpInnerMap);
      }
      // The whole map has already been handled batch by batch, so the single-query path below must
      // not run as well.
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // Selects only the four supply columns that the SupplyEntity constructor needs.
    _stringBuilder.append("SELECT `number`,`invoiceNumber`,`date`,`registrationId` FROM `supplies` WHERE `registrationId` IN (");
    final int _inputSize = _map.size();
    // Appends one comma-separated ? per key; for example, three keys give IN (?,?,?).
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // One bound argument per key, which matches the number of placeholders just appended.
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Keys are bound in the map's index order. The order has no effect on IN, but the number of
    // bound values must equal the number of placeholders.
    for (int i = 0; i < _map.size(); i++) {
      long _item = _map.keyAt(i);
      _stmt.bindLong(_argIndex, _item);
      _argIndex++;
    }
    // No cancellation signal is passed here, so this query is not tied to the caller's signal.
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      // getColumnIndex returns -1 instead of throwing. If registrationId is absent from the
      // result, the method returns and every list stays as it was.
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor,"registrationId");
      if (_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "number");
      final int _cursorIndexOfInvoiceNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "invoiceNumber");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
      final int _cursorIndexOfRegistrationId = CursorUtil.getColumnIndexOrThrow(_cursor, "registrationId");
      while(_cursor.moveToNext()) {
        final long _tmpKey;
        _tmpKey = _cursor.getLong(_itemKeyIndex);
        // A row whose registrationId has no list in _map is skipped, so only requested
        // registrations receive supplies.
        final ArrayList<SupplyEntity> _tmpRelation = _map.get(_tmpKey);
        if (_tmpRelation != null) {
          final SupplyEntity _item_1;
          final String _tmpNumber;
          // number and invoiceNumber are nullable text; date and registrationId are read as
          // primitive longs.
          if (_cursor.isNull(_cursorIndexOfNumber)) {
            _tmpNumber = null;
          } else {
            _tmpNumber = _cursor.getString(_cursorIndexOfNumber);
          }
          final String _tmpInvoiceNumber;
          if (_cursor.isNull(_cursorIndexOfInvoiceNumber)) {
            _tmpInvoiceNumber = null;
          } else {
            _tmpInvoiceNumber = _cursor.getString(_cursorIndexOfInvoiceNumber);
          }
          final long _tmpDate;
          _tmpDate = _cursor.getLong(_cursorIndexOfDate);
          final long _tmpRegistrationId;
          _tmpRegistrationId = _cursor.getLong(_cursorIndexOfRegistrationId);
          // Each row becomes a new SupplyEntity appended to its registration's list, in the order
          // the cursor returns the rows.
          _item_1 = new SupplyEntity(_tmpNumber,_tmpInvoiceNumber,_tmpDate,_tmpRegistrationId);
          _tmpRelation.add(_item_1);
        }
      }
    } finally {
      _cursor.close();
    }
  }
}
