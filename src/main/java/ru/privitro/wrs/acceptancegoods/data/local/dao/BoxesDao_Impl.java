/*
 * Reads and writes rows of the `boxes` table through Room, and for one query also attaches the
 * matching rows of `items`. Writes go through two statement adapters built once in the
 * constructor: an insert that replaces on conflict and an update keyed by dataMatrix and
 * orderNumber. Each write runs inside its own transaction on a coroutine. Reads bind their
 * arguments up front, then map cursor rows to BoxEntity by column name, turning the stored status
 * text back into a BoxStatus through BoxStatusConverter. The two LiveData reads rerun their query
 * whenever the invalidation tracker reports a change to the tables they watch, while
 * getBoxWithRules runs a caller-built query synchronously.
 */
package ru.privitro.wrs.acceptancegoods.data.local.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.collection.ArrayMap;
import androidx.lifecycle.LiveData;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import ru.privitro.wrs.acceptancegoods.common.BoxStatus;
import ru.privitro.wrs.acceptancegoods.common.BoxStatusConverter;
import ru.privitro.wrs.acceptancegoods.data.local.model.BoxEntity;
import ru.privitro.wrs.acceptancegoods.data.local.model.BoxWithItemsEntity;
import ru.privitro.wrs.acceptancegoods.data.local.model.ItemEntity;

@SuppressWarnings({"unchecked", "deprecation"})
public final class BoxesDao_Impl implements BoxesDao {
  // Database that every query, transaction and adapter in this class runs against.
  private final RoomDatabase __db;

  // Reusable insert statement for BoxEntity. Bind indices 1 to 7 must follow the column order
  // written in its SQL.
  private final EntityInsertionAdapter<BoxEntity> __insertionAdapterOfBoxEntity;

  // Reusable update statement with nine parameters: the seven new column values, then the
  // dataMatrix and orderNumber that select the row in the WHERE clause.
  private final EntityDeletionOrUpdateAdapter<BoxEntity> __updateAdapterOfBoxEntity;

  // Both adapters are built once here, so each write only binds values into an already prepared
  // statement instead of rebuilding SQL.
  public BoxesDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfBoxEntity = new EntityInsertionAdapter<BoxEntity>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE makes an insert that collides with an existing key delete the old row and
        // write the new one instead of failing. Which columns form that key is set by the table
        // definition, not here.
        return "INSERT OR REPLACE INTO `boxes` (`dataMatrix`,`goodLocalcode`,`orderNumber`,`itemsCount`,`status`,`boxId`,`reason`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, BoxEntity value) {
        // Nullable text columns get an explicit bindNull, because a null reference cannot be
        // passed to bindString.
        if (value.getDataMatrix() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getDataMatrix());
        }
        if (value.getGoodLocalcode() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getGoodLocalcode());
        }
        if (value.getOrderNumber() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getOrderNumber());
        }
        // itemsCount and boxId are primitives, so they are bound as longs with no null branch.
        stmt.bindLong(4, value.getItemsCount());
        // Status is stored as the text returned by BoxStatusConverter, and a null from the
        // converter is stored as SQL NULL.
        final String _tmp = BoxStatusConverter.INSTANCE.fromBoxStatus(value.getStatus());
        if (_tmp == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, _tmp);
        }
        stmt.bindLong(6, value.getBoxId());
        if (value.getReason() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getReason());
        }
      }
    };
    this.__updateAdapterOfBoxEntity = new EntityDeletionOrUpdateAdapter<BoxEntity>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint violation abort this statement and throw. Rows are matched
        // on dataMatrix and orderNumber, so an entity whose pair matches no row changes nothing.
        return "UPDATE OR ABORT `boxes` SET `dataMatrix` = ?,`goodLocalcode` = ?,`orderNumber` = ?,`itemsCount` = ?,`status` = ?,`boxId` = ?,`reason` = ? WHERE `dataMatrix` = ? AND `orderNumber` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, BoxEntity value) {
        if (value.getDataMatrix() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getDataMatrix());
        }
        if (value.getGoodLocalcode() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getGoodLocalcode());
        }
        if (value.getOrderNumber() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getOrderNumber());
        }
        stmt.bindLong(4, value.getItemsCount());
        final String _tmp = BoxStatusConverter.INSTANCE.fromBoxStatus(value.getStatus());
        if (_tmp == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, _tmp);
        }
        stmt.bindLong(6, value.getBoxId());
        if (value.getReason() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getReason());
        }
        // Parameters 8 and 9 repeat the entity's own dataMatrix and orderNumber for the WHERE
        // clause. Because the SET writes those same values, this update never moves a box to a
        // different pair. A null key binds NULL, and `= NULL` is never true in SQL, so such an
        // entity updates no row.
        if (value.getDataMatrix() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getDataMatrix());
        }
        if (value.getOrderNumber() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getOrderNumber());
        }
      }
    };
  }

  // The true flag tells CoroutinesRoom that the block writes inside a transaction. The explicit
  // begin, setSuccessful and end calls wrap the single insert.
  @Override
  public Object insert(final BoxEntity item, final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfBoxEntity.insert(item);
          // This line is reached only if the insert did not throw. endTransaction in the finally
          // block then commits; if the insert threw, it rolls back instead.
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  // Inserts the whole list in one transaction. If any row's insert throws, the rows already
  // written in this call are rolled back with it. An empty list just commits an empty transaction.
  @Override
  public Object insertAll(final List<BoxEntity> items, final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfBoxEntity.insert(items);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  // Applies the update adapter to one entity in its own transaction. Whatever handle returns is
  // not used, and the call completes with Unit.
  @Override
  public Object update(final BoxEntity item, final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __updateAdapterOfBoxEntity.handle(item);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  // Updates every entity in the list within one transaction, so a failure on any of them rolls
  // back the earlier updates made in this call.
  @Override
  public Object update(final List<BoxEntity> items, final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __updateAdapterOfBoxEntity.handleMultiple(items);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  // Looks up one box by order number and data matrix and returns it, or null when no row matches.
  // The statement is taken from Room's shared pool and bound before the coroutine starts, then
  // released once the cursor has been read.
  @Override
  public Object getBox(final String dataMatrix, final String orderNumber,
      final Continuation<? super BoxEntity> continuation) {
    // The SQL names orderNumber first, so argument 1 is orderNumber and argument 2 is dataMatrix,
    // the reverse of the method's parameter order.
    final String _sql = "SELECT * FROM boxes WHERE orderNumber = ? AND dataMatrix = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // A null argument is bound as NULL, and `orderNumber = NULL` is never true in SQL, so a null
    // key always yields a null result.
    if (orderNumber == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, orderNumber);
    }
    _argIndex = 2;
    if (dataMatrix == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, dataMatrix);
    }
    // Created before the coroutine runs, so that cancelling the calling coroutine can cancel the
    // query while it is running.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // The false flag runs the read without a transaction, since it is a single SELECT.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<BoxEntity>() {
      @Override
      public BoxEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column indices are resolved by name once, before any row is read.
          // getColumnIndexOrThrow throws if the result lacks the column.
          final int _cursorIndexOfDataMatrix = CursorUtil.getColumnIndexOrThrow(_cursor, "dataMatrix");
          final int _cursorIndexOfGoodLocalcode = CursorUtil.getColumnIndexOrThrow(_cursor, "goodLocalcode");
          final int _cursorIndexOfOrderNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "orderNumber");
          final int _cursorIndexOfItemsCount = CursorUtil.getColumnIndexOrThrow(_cursor, "itemsCount");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfBoxId = CursorUtil.getColumnIndexOrThrow(_cursor, "boxId");
          final int _cursorIndexOfReason = CursorUtil.getColumnIndexOrThrow(_cursor, "reason");
          final BoxEntity _result;
          // With LIMIT 1 there is at most one row. moveToFirst returns false on an empty result,
          // which gives null.
          if (_cursor.moveToFirst()) {
            final String _tmpDataMatrix;
            if (_cursor.isNull(_cursorIndexOfDataMatrix)) {
              _tmpDataMatrix = null;
            } else {
              _tmpDataMatrix = _cursor.getString(_cursorIndexOfDataMatrix);
            }
            final String _tmpGoodLocalcode;
            if (_cursor.isNull(_cursorIndexOfGoodLocalcode)) {
              _tmpGoodLocalcode = null;
            } else {
              _tmpGoodLocalcode = _cursor.getString(_cursorIndexOfGoodLocalcode);
            }
            final String _tmpOrderNumber;
            if (_cursor.isNull(_cursorIndexOfOrderNumber)) {
              _tmpOrderNumber = null;
            } else {
              _tmpOrderNumber = _cursor.getString(_cursorIndexOfOrderNumber);
            }
            final int _tmpItemsCount;
            // Numeric columns are read directly, with no null check, unlike the text columns
            // around them.
            _tmpItemsCount = _cursor.getInt(_cursorIndexOfItemsCount);
            final String _tmpStatus;
            if (_cursor.isNull(_cursorIndexOfStatus)) {
              _tmpStatus = null;
            } else {
              _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
            }
            final BoxStatus _tmpStatus_1;
            // Turns the stored text back into a BoxStatus with the same converter used when
            // writing.
            _tmpStatus_1 = BoxStatusConverter.INSTANCE.toBoxStatus(_tmpStatus);
            final long _tmpBoxId;
            _tmpBoxId = _cursor.getLong(_cursorIndexOfBoxId);
            final String _tmpReason;
            if (_cursor.isNull(_cursorIndexOfReason)) {
              _tmpReason = null;
            } else {
              _tmpReason = _cursor.getString(_cursorIndexOfReason);
            }
            _result = new BoxEntity(_tmpDataMatrix,_tmpGoodLocalcode,_tmpOrderNumber,_tmpItemsCount,_tmpStatus_1,_tmpBoxId,_tmpReason);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          // Returns the statement to Room's shared pool; this one-shot read never uses it again.
          _statement.release();
        }
      }
    }, continuation);
  }

  // Returns a LiveData holding the box that matches the order number and data matrix, together
  // with its items, or null when no box matches. Arguments are bound orderNumber first, matching
  // the SQL. Each rerun reads the box and its items inside one transaction, so both come from the
  // same database state.
  @Override
  public LiveData<BoxWithItemsEntity> getFullBox(final String dataMatrix, final String orderNumber) {
    final String _sql = "SELECT * FROM boxes WHERE orderNumber = ? AND dataMatrix = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (orderNumber == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, orderNumber);
    }
    _argIndex = 2;
    if (dataMatrix == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, dataMatrix);
    }
    // Watches both tables, because the result depends on rows from each. The true argument makes
    // every run of the callable happen inside a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[] {"items",
        "boxes"}, true, new Callable<BoxWithItemsEntity>() {
      @Override
      public BoxWithItemsEntity call() throws Exception {
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
          try {
            final int _cursorIndexOfDataMatrix = CursorUtil.getColumnIndexOrThrow(_cursor, "dataMatrix");
            final int _cursorIndexOfGoodLocalcode = CursorUtil.getColumnIndexOrThrow(_cursor, "goodLocalcode");
            final int _cursorIndexOfOrderNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "orderNumber");
            final int _cursorIndexOfItemsCount = CursorUtil.getColumnIndexOrThrow(_cursor, "itemsCount");
            final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
            final int _cursorIndexOfBoxId = CursorUtil.getColumnIndexOrThrow(_cursor, "boxId");
            final int _cursorIndexOfReason = CursorUtil.getColumnIndexOrThrow(_cursor, "reason");
            // Maps each box dataMatrix to that box's item list. It is first filled with empty
            // lists, one per box row, and then populated by the relation fetch.
            final ArrayMap<String, ArrayList<ItemEntity>> _collectionItems = new ArrayMap<String, ArrayList<ItemEntity>>();
            // The first pass over the cursor only collects keys, at most one here because of LIMIT
            // 1. A key seen a second time reuses its existing list.
            while (_cursor.moveToNext()) {
              final String _tmpKey;
              _tmpKey = _cursor.getString(_cursorIndexOfDataMatrix);
              ArrayList<ItemEntity> _tmpRelation = _collectionItems.get(_tmpKey);
              if (_tmpRelation == null) {
                _tmpRelation = new ArrayList<ItemEntity>();
                _collectionItems.put(_tmpKey, _tmpRelation);
              }
            }
            // Rewinds to before the first row, so the second pass can read the box again with
            // moveToFirst.
            _cursor.moveToPosition(-1);
            // Adds to each list in the map the items whose boxDataMatrix equals that list's key.
            __fetchRelationshipitemsAsruPrivitroWrsAcceptancegoodsDataLocalModelItemEntity(_collectionItems);
            final BoxWithItemsEntity _result;
            if (_cursor.moveToFirst()) {
              final BoxEntity _tmpBox;
              // A BoxEntity is built unless every column of the row is NULL. In that case the box
              // part of the result is null while an item list is still attached.
              if (! (_cursor.isNull(_cursorIndexOfDataMatrix) && _cursor.isNull(_cursorIndexOfGoodLocalcode) && _cursor.isNull(_cursorIndexOfOrderNumber) && _cursor.isNull(_cursorIndexOfItemsCount) && _cursor.isNull(_cursorIndexOfStatus) && _cursor.isNull(_cursorIndexOfBoxId) && _cursor.isNull(_cursorIndexOfReason))) {
                final String _tmpDataMatrix;
                if (_cursor.isNull(_cursorIndexOfDataMatrix)) {
                  _tmpDataMatrix = null;
                } else {
                  _tmpDataMatrix = _cursor.getString(_cursorIndexOfDataMatrix);
                }
                final String _tmpGoodLocalcode;
                if (_cursor.isNull(_cursorIndexOfGoodLocalcode)) {
                  _tmpGoodLocalcode = null;
                } else {
                  _tmpGoodLocalcode = _cursor.getString(_cursorIndexOfGoodLocalcode);
                }
                final String _tmpOrderNumber;
                if (_cursor.isNull(_cursorIndexOfOrderNumber)) {
                  _tmpOrderNumber = null;
                } else {
                  _tmpOrderNumber = _cursor.getString(_cursorIndexOfOrderNumber);
                }
                final int _tmpItemsCount;
                _tmpItemsCount = _cursor.getInt(_cursorIndexOfItemsCount);
                final String _tmpStatus;
                if (_cursor.isNull(_cursorIndexOfStatus)) {
                  _tmpStatus = null;
                } else {
                  _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
                }
                final BoxStatus _tmpStatus_1;
                _tmpStatus_1 = BoxStatusConverter.INSTANCE.toBoxStatus(_tmpStatus);
                final long _tmpBoxId;
                _tmpBoxId = _cursor.getLong(_cursorIndexOfBoxId);
                final String _tmpReason;
                if (_cursor.isNull(_cursorIndexOfReason)) {
                  _tmpReason = null;
                } else {
                  _tmpReason = _cursor.getString(_cursorIndexOfReason);
                }
                _tmpBox = new BoxEntity(_tmpDataMatrix,_tmpGoodLocalcode,_tmpOrderNumber,_tmpItemsCount,_tmpStatus_1,_tmpBoxId,_tmpReason);
              } else {
                _tmpBox = null;
              }
              final ArrayList<ItemEntity> _tmpItemsCollection;
              final String _tmpKey_1;
              // Looks up the item list with the same dataMatrix key used in the first pass. The
              // empty-list fallback covers a key that is missing from the map.
              _tmpKey_1 = _cursor.getString(_cursorIndexOfDataMatrix);
              _tmpItemsCollection = _collectionItems.get(_tmpKey_1);
              final ArrayList<ItemEntity> _tmpItems;
              if (_tmpItemsCollection == null) {
                _tmpItems = new ArrayList<ItemEntity>();
              } else {
                _tmpItems = _tmpItemsCollection;
              }
              _result = new BoxWithItemsEntity(_tmpBox,_tmpItems);
            } else {
              _result = null;
            }
            // The read transaction is marked successful only after the result is fully built; the
            // outer finally block then ends it.
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
          }
        } finally {
          __db.endTransaction();
        }
      }

      // The same bound statement is reused on every rerun of the LiveData query, so it is released
      // only when this callable is finalized, not after each query.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Returns every box of one order that has the given good local code. When nothing matches, the
  // result is an empty list, not null. Arguments are bound orderNumber first and goodLocalcode
  // second, matching the SQL.
  @Override
  public Object getBoxesByLocalcode(final String goodLocalcode, final String orderNumber,
      final Continuation<? super List<BoxEntity>> continuation) {
    final String _sql = "SELECT * FROM boxes WHERE orderNumber = ? AND goodLocalcode = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (orderNumber == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, orderNumber);
    }
    _argIndex = 2;
    if (goodLocalcode == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, goodLocalcode);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<BoxEntity>>() {
      @Override
      public List<BoxEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfDataMatrix = CursorUtil.getColumnIndexOrThrow(_cursor, "dataMatrix");
          final int _cursorIndexOfGoodLocalcode = CursorUtil.getColumnIndexOrThrow(_cursor, "goodLocalcode");
          final int _cursorIndexOfOrderNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "orderNumber");
          final int _cursorIndexOfItemsCount = CursorUtil.getColumnIndexOrThrow(_cursor, "itemsCount");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfBoxId = CursorUtil.getColumnIndexOrThrow(_cursor, "boxId");
          final int _cursorIndexOfReason = CursorUtil.getColumnIndexOrThrow(_cursor, "reason");
          // Sizes the list to the cursor's row count up front, so adding rows does not regrow it.
          final List<BoxEntity> _result = new ArrayList<BoxEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final BoxEntity _item;
            final String _tmpDataMatrix;
            if (_cursor.isNull(_cursorIndexOfDataMatrix)) {
              _tmpDataMatrix = null;
            } else {
              _tmpDataMatrix = _cursor.getString(_cursorIndexOfDataMatrix);
            }
            final String _tmpGoodLocalcode;
            if (_cursor.isNull(_cursorIndexOfGoodLocalcode)) {
              _tmpGoodLocalcode = null;
            } else {
              _tmpGoodLocalcode = _cursor.getString(_cursorIndexOfGoodLocalcode);
            }
            final String _tmpOrderNumber;
            if (_cursor.isNull(_cursorIndexOfOrderNumber)) {
              _tmpOrderNumber = null;
            } else {
              _tmpOrderNumber = _cursor.getString(_cursorIndexOfOrderNumber);
            }
            final int _tmpItemsCount;
            _tmpItemsCount = _cursor.getInt(_cursorIndexOfItemsCount);
            final String _tmpStatus;
            if (_cursor.isNull(_cursorIndexOfStatus)) {
              _tmpStatus = null;
            } else {
              _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
            }
            final BoxStatus _tmpStatus_1;
            _tmpStatus_1 = BoxStatusConverter.INSTANCE.toBoxStatus(_tmpStatus);
            final long _tmpBoxId;
            _tmpBoxId = _cursor.getLong(_cursorIndexOfBoxId);
            final String _tmpReason;
            if (_cursor.isNull(_cursorIndexOfReason)) {
              _tmpReason = null;
            } else {
              _tmpReason = _cursor.getString(_cursorIndexOfReason);
            }
            _item = new BoxEntity(_tmpDataMatrix,_tmpGoodLocalcode,_tmpOrderNumber,_tmpItemsCount,_tmpStatus_1,_tmpBoxId,_tmpReason);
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

  // LiveData of all boxes in one order, rerun whenever `boxes` changes. Unlike getFullBox, it
  // watches only this table and runs without a transaction.
  @Override
  public LiveData<List<BoxEntity>> getBoxesByOrderNumber(final String orderNumber) {
    final String _sql = "SELECT * FROM boxes WHERE orderNumber = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (orderNumber == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, orderNumber);
    }
    return __db.getInvalidationTracker().createLiveData(new String[] {"boxes"}, false, new Callable<List<BoxEntity>>() {
      @Override
      public List<BoxEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfDataMatrix = CursorUtil.getColumnIndexOrThrow(_cursor, "dataMatrix");
          final int _cursorIndexOfGoodLocalcode = CursorUtil.getColumnIndexOrThrow(_cursor, "goodLocalcode");
          final int _cursorIndexOfOrderNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "orderNumber");
          final int _cursorIndexOfItemsCount = CursorUtil.getColumnIndexOrThrow(_cursor, "itemsCount");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfBoxId = CursorUtil.getColumnIndexOrThrow(_cursor, "boxId");
          final int _cursorIndexOfReason = CursorUtil.getColumnIndexOrThrow(_cursor, "reason");
          final List<BoxEntity> _result = new ArrayList<BoxEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final BoxEntity _item;
            final String _tmpDataMatrix;
            if (_cursor.isNull(_cursorIndexOfDataMatrix)) {
              _tmpDataMatrix = null;
            } else {
              _tmpDataMatrix = _cursor.getString(_cursorIndexOfDataMatrix);
            }
            final String _tmpGoodLocalcode;
            if (_cursor.isNull(_cursorIndexOfGoodLocalcode)) {
              _tmpGoodLocalcode = null;
            } else {
              _tmpGoodLocalcode = _cursor.getString(_cursorIndexOfGoodLocalcode);
            }
            final String _tmpOrderNumber;
            if (_cursor.isNull(_cursorIndexOfOrderNumber)) {
              _tmpOrderNumber = null;
            } else {
              _tmpOrderNumber = _cursor.getString(_cursorIndexOfOrderNumber);
            }
            final int _tmpItemsCount;
            _tmpItemsCount = _cursor.getInt(_cursorIndexOfItemsCount);
            final String _tmpStatus;
            if (_cursor.isNull(_cursorIndexOfStatus)) {
              _tmpStatus = null;
            } else {
              _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
            }
            final BoxStatus _tmpStatus_1;
            _tmpStatus_1 = BoxStatusConverter.INSTANCE.toBoxStatus(_tmpStatus);
            final long _tmpBoxId;
            _tmpBoxId = _cursor.getLong(_cursorIndexOfBoxId);
            final String _tmpReason;
            if (_cursor.isNull(_cursorIndexOfReason)) {
              _tmpReason = null;
            } else {
              _tmpReason = _cursor.getString(_cursorIndexOfReason);
            }
            _item = new BoxEntity(_tmpDataMatrix,_tmpGoodLocalcode,_tmpOrderNumber,_tmpItemsCount,_tmpStatus_1,_tmpBoxId,_tmpReason);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Released only at finalization, because each LiveData refresh runs this same statement
      // again.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Runs a caller-supplied query synchronously on the calling thread and maps its first row to a
  // BoxEntity, or returns null if there are no rows. The selected columns are not known here, so
  // mapping uses the lenient converter at the end of the class.
  @Override
  public BoxEntity getBoxWithRules(final SupportSQLiteQuery query) {
    // Throws if the current thread is inside a suspending transaction, where a blocking query like
    // this one is not allowed.
    __db.assertNotSuspendingTransaction();
    final Cursor _result = DBUtil.query(__db, query, false, null);
    try {
      final BoxEntity _entity;
      if (_result.moveToFirst()) {
        _entity = __entityCursorConverter_ruPrivitroWrsAcceptancegoodsDataLocalModelBoxEntity(_result);
      } else {
        _entity = null;
      }
      return _entity;
    } finally {
      // Only the cursor is closed here; the query object comes from the caller and is left to it.
      _result.close();
    }
  }

  // Returns an empty list; BoxStatusConverter is reached directly through its INSTANCE rather than
  // being supplied from outside.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  // Loads the items for every dataMatrix key in the map and appends them to that key's list,
  // mutating the map's lists in place. Items are matched on boxDataMatrix only; their orderNumber
  // plays no part in the match.
  private void __fetchRelationshipitemsAsruPrivitroWrsAcceptancegoodsDataLocalModelItemEntity(
      final ArrayMap<String, ArrayList<ItemEntity>> _map) {
    final Set<String> __mapKeySet = _map.keySet();
    // With no keys there is nothing to fetch, so no query is issued.
    if (__mapKeySet.isEmpty()) {
      return;
    }
    // Over 999 keys, the map is split into batches of up to 999, so each IN list stays within 999
    // bound parameters. For example, 2500 keys run as batches of 999, 999 and 502. The batches
    // hold the outer map's own lists, so fetched items land in the original lists.
    if (_map.size() > 999) {
      final ArrayMap<String, ArrayList<ItemEntity>> _tmpInnerMap = new ArrayMap<String, ArrayList<ItemEntity>>(999);
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = _map.size();
      while (_mapIndex < _limit) {
        _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
        _mapIndex++;
        _tmpIndex++;
        if (_tmpIndex == 999) {
          __fetchRelationshipitemsAsruPrivitroWrsAcceptancegoodsDataLocalModelItemEntity(_tmpInnerMap);
          // Clearing drops only the batch map's references. The lists themselves stay in the outer
          // map, with the rows already added.
          _tmpInnerMap.clear();
          _tmpIndex = 0;
        }
      }
      // Sends the final partial batch. When the key count is an exact multiple of 999, nothing is
      // left over and this call is skipped.
      if (_tmpIndex > 0) {
        __fetchRelationshipitemsAsruPrivitroWrsAcceptancegoodsDataLocalModelItemEntity(_tmpInnerMap);
      }
      return;
    }
    // Builds `IN (...)` with one placeholder per key; for example, two keys give `IN (?,?)`.
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT `dataMatrix`,`orderNumber`,`boxDataMatrix`,`verified` FROM `items` WHERE `boxDataMatrix` IN (");
    final int _inputSize = __mapKeySet.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // One bound argument per key and no others.
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Binds the keys in key-set iteration order, which needs no particular order for an IN list.
    for (String _item : __mapKeySet) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      // If the result has no boxDataMatrix column, no row can be matched to a box. The method then
      // returns with the lists unchanged, and the finally block still closes the cursor.
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "boxDataMatrix");
      if (_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfDataMatrix = CursorUtil.getColumnIndexOrThrow(_cursor, "dataMatrix");
      final int _cursorIndexOfOrderNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "orderNumber");
      final int _cursorIndexOfBoxDataMatrix = CursorUtil.getColumnIndexOrThrow(_cursor, "boxDataMatrix");
      final int _cursorIndexOfVerified = CursorUtil.getColumnIndexOrThrow(_cursor, "verified");
      while (_cursor.moveToNext()) {
        final String _tmpKey;
        _tmpKey = _cursor.getString(_itemKeyIndex);
        // Rows whose key is not in the map are skipped.
        final ArrayList<ItemEntity> _tmpRelation = _map.get(_tmpKey);
        if (_tmpRelation != null) {
          final ItemEntity _item;
          final String _tmpDataMatrix;
          if (_cursor.isNull(_cursorIndexOfDataMatrix)) {
            _tmpDataMatrix = null;
          } else {
            _tmpDataMatrix = _cursor.getString(_cursorIndexOfDataMatrix);
          }
          final String _tmpOrderNumber;
          if (_cursor.isNull(_cursorIndexOfOrderNumber)) {
            _tmpOrderNumber = null;
          } else {
            _tmpOrderNumber = _cursor.getString(_cursorIndexOfOrderNumber);
          }
          final String _tmpBoxDataMatrix;
          if (_cursor.isNull(_cursorIndexOfBoxDataMatrix)) {
            _tmpBoxDataMatrix = null;
          } else {
            _tmpBoxDataMatrix = _cursor.getString(_cursorIndexOfBoxDataMatrix);
          }
          final boolean _tmpVerified;
          final int _tmp;
          _tmp = _cursor.getInt(_cursorIndexOfVerified);
          // verified is stored as an integer. Any nonzero value reads as true, and zero reads as
          // false.
          _tmpVerified = _tmp != 0;
          _item = new ItemEntity(_tmpDataMatrix,_tmpOrderNumber,_tmpBoxDataMatrix,_tmpVerified);
          _tmpRelation.add(_item);
        }
      }
    } finally {
      _cursor.close();
    }
  }

  // Maps the current cursor row to a BoxEntity, looking up each column with getColumnIndex, which
  // gives -1 for an absent column instead of throwing. Absent text columns become null, and absent
  // itemsCount and boxId become 0. A query that selects only some columns still yields an entity;
  // for example, selecting only dataMatrix gives a box with count 0, boxId 0 and null status.
  private BoxEntity __entityCursorConverter_ruPrivitroWrsAcceptancegoodsDataLocalModelBoxEntity(
      final Cursor cursor) {
    final int _cursorIndexOfDataMatrix = cursor.getColumnIndex("dataMatrix");
    final int _cursorIndexOfGoodLocalcode = cursor.getColumnIndex("goodLocalcode");
    final int _cursorIndexOfOrderNumber = cursor.getColumnIndex("orderNumber");
    final int _cursorIndexOfItemsCount = cursor.getColumnIndex("itemsCount");
    final int _cursorIndexOfStatus = cursor.getColumnIndex("status");
    final int _cursorIndexOfBoxId = cursor.getColumnIndex("boxId");
    final int _cursorIndexOfReason = cursor.getColumnIndex("reason");
    final String _tmpDataMatrix;
    if (_cursorIndexOfDataMatrix == -1) {
      _tmpDataMatrix = null;
    } else {
      if (cursor.isNull(_cursorIndexOfDataMatrix)) {
        _tmpDataMatrix = null;
      } else {
        _tmpDataMatrix = cursor.getString(_cursorIndexOfDataMatrix);
      }
    }
    final String _tmpGoodLocalcode;
    if (_cursorIndexOfGoodLocalcode == -1) {
      _tmpGoodLocalcode = null;
    } else {
      if (cursor.isNull(_cursorIndexOfGoodLocalcode)) {
        _tmpGoodLocalcode = null;
      } else {
        _tmpGoodLocalcode = cursor.getString(_cursorIndexOfGoodLocalcode);
      }
    }
    final String _tmpOrderNumber;
    if (_cursorIndexOfOrderNumber == -1) {
      _tmpOrderNumber = null;
    } else {
      if (cursor.isNull(_cursorIndexOfOrderNumber)) {
        _tmpOrderNumber = null;
      } else {
        _tmpOrderNumber = cursor.getString(_cursorIndexOfOrderNumber);
      }
    }
    final int _tmpItemsCount;
    if (_cursorIndexOfItemsCount == -1) {
      _tmpItemsCount = 0;
    } else {
      _tmpItemsCount = cursor.getInt(_cursorIndexOfItemsCount);
    }
    final BoxStatus _tmpStatus;
    // If the status column exists, its text, which may be null, goes through the converter. If the
    // column is absent, the converter is not called and status stays null.
    if (_cursorIndexOfStatus == -1) {
      _tmpStatus = null;
    } else {
      final String _tmpStatus_1;
      if (cursor.isNull(_cursorIndexOfStatus)) {
        _tmpStatus_1 = null;
      } else {
        _tmpStatus_1 = cursor.getString(_cursorIndexOfStatus);
      }
      _tmpStatus = BoxStatusConverter.INSTANCE.toBoxStatus(_tmpStatus_1);
    }
    final long _tmpBoxId;
    if (_cursorIndexOfBoxId == -1) {
      _tmpBoxId = 0;
    } else {
      _tmpBoxId = cursor.getLong(_cursorIndexOfBoxId);
    }
    final String _tmpReason;
    if (_cursorIndexOfReason == -1) {
      _tmpReason = null;
    } else {
      if (cursor.isNull(_cursorIndexOfReason)) {
        _tmpReason = null;
      } else {
        _tmpReason = cursor.getString(_cursorIndexOfReason);
      }
    }
    return new BoxEntity(_tmpDataMatrix,_tmpGoodLocalcode,_tmpOrderNumber,_tmpItemsCount,_tmpStatus,_tmpBoxId,_tmpReason);
  }
}
