/*
 * Stores acceptance acts in a local SQLite database through Room, in four tables: acts
 * (ongoing_acts), their sections (act_sections), tasks (act_tasks) and task photos (act_photos).
 * Every row below an act carries the act's uid in actUid, which is how the readers and the bulk
 * deletes find it. Writes go through adapters and shared statements built once in the constructor
 * and reused by the suspend methods. Each write runs in its own transaction on Room's coroutine
 * executor. Reads come in three forms: one-shot suspend queries, LiveData that re-runs its query
 * when its table changes, and one blocking list query.
 */
package ru.privitro.wrs.acceptanceacts.data.database;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.lifecycle.LiveData;
import androidx.room.CoroutinesRoom;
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
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import ru.privitro.wrs.acceptanceacts.data.database.comverters.DateConverter;
import ru.privitro.wrs.acceptanceacts.data.database.comverters.PhotoRequirementConverter;
import ru.privitro.wrs.acceptanceacts.data.database.comverters.TaskTypeConverter;
import ru.privitro.wrs.acceptanceacts.data.database.models.RoomLocalAct;
import ru.privitro.wrs.acceptanceacts.data.database.models.RoomLocalActSection;
import ru.privitro.wrs.acceptanceacts.data.database.models.RoomLocalActTask;
import ru.privitro.wrs.acceptanceacts.data.database.models.RoomLocalPhoto;
import ru.privitro.wrs.acceptanceacts.domain.models.PhotoRequirement;
import ru.privitro.wrs.acceptanceacts.domain.models.TaskType;

/**
 * Implements the RoomActsDao contract against a single RoomDatabase. All adapters, shared
 * statements and converters are final fields created once, so the same objects serve every call on
 * this instance. Enum and date values pass through the three converter fields in both directions,
 * so a stored task row depends on those converters staying stable across app releases.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class RoomActsDao_Impl implements RoomActsDao {
  // The one database every adapter, statement, transaction and query in this class is bound to;
  // beginTransaction and endTransaction are called on it around each write.
  private final RoomDatabase __db;

  // Builds and binds the insert for an act; insert() compiles the statement lazily and reuses it
  // across calls, so addAct does not re-prepare SQL each time.
  private final EntityInsertionAdapter<RoomLocalAct> __insertionAdapterOfRoomLocalAct;

  private final EntityInsertionAdapter<RoomLocalActSection> __insertionAdapterOfRoomLocalActSection;

  private final EntityInsertionAdapter<RoomLocalActTask> __insertionAdapterOfRoomLocalActTask;

  private final EntityInsertionAdapter<RoomLocalPhoto> __insertionAdapterOfRoomLocalPhoto;

  // Delete adapters match a row by its key columns taken from the passed entity, so the caller
  // must pass an object whose key fields equal the stored row's values, not just an object with
  // the same file or name.
  private final EntityDeletionOrUpdateAdapter<RoomLocalPhoto> __deletionAdapterOfRoomLocalPhoto;

  private final EntityDeletionOrUpdateAdapter<RoomLocalAct> __deletionAdapterOfRoomLocalAct;

  // Update adapters write every column of the entity and locate the row by its key columns, which
  // are bound twice: once in SET and once in WHERE.
  private final EntityDeletionOrUpdateAdapter<RoomLocalActTask> __updateAdapterOfRoomLocalActTask;

  private final EntityDeletionOrUpdateAdapter<RoomLocalActSection> __updateAdapterOfRoomLocalActSection;

  private final EntityDeletionOrUpdateAdapter<RoomLocalAct> __updateAdapterOfRoomLocalAct;

  // Shared statements for the three bulk deletes by actUid; each is acquired, bound, executed and
  // released per call so that concurrent callers do not share a bound statement mid-use.
  private final SharedSQLiteStatement __preparedStmtOfDeleteActSections;

  private final SharedSQLiteStatement __preparedStmtOfDeleteActTasks;

  private final SharedSQLiteStatement __preparedStmtOfDeleteActPhotos;

  // Converter instances used by both the binders (task type, photo requirement and date to Integer
  // or Long) and the readers (Integer or Long back to the domain value); a null from either
  // direction is written or read as SQL NULL.
  private final TaskTypeConverter __taskTypeConverter = new TaskTypeConverter();

  private final PhotoRequirementConverter __photoRequirementConverter = new PhotoRequirementConverter();

  private final DateConverter __dateConverter = new DateConverter();

  // Only creates the adapter and statement objects; no SQL is run here, so constructing this
  // object is cheap and the database need not be open yet.
  public RoomActsDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfRoomLocalAct = new EntityInsertionAdapter<RoomLocalAct>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE means that if the new row collides with an existing row on a primary or
        // unique key, SQLite deletes the old row and inserts this one instead of failing, so
        // calling addAct twice for the same act overwrites it.
        return "INSERT OR REPLACE INTO `ongoing_acts` (`id`,`uid`,`name`,`isCorrect`,`isBlocked`,`isSending`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, RoomLocalAct value) {
        // Positions 1 to 6 must follow the column order in the query above; adding a column means
        // adding it in the SQL, here, in the update binder and in both act readers.
        stmt.bindLong(1, value.getId());
        if (value.getUid() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getUid());
        }
        if (value.getName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getName());
        }
        // Booleans are stored as integers: true binds 1 and false binds 0, and the readers turn
        // any non-zero back into true.
        final int _tmp;
        _tmp = value.isCorrect() ? 1 : 0;
        stmt.bindLong(4, _tmp);
        final int _tmp_1;
        _tmp_1 = value.isBlocked() ? 1 : 0;
        stmt.bindLong(5, _tmp_1);
        final int _tmp_2;
        _tmp_2 = value.isSending() ? 1 : 0;
        stmt.bindLong(6, _tmp_2);
      }
    };
    this.__insertionAdapterOfRoomLocalActSection = new EntityInsertionAdapter<RoomLocalActSection>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE again: re-inserting a section list for an act replaces rows that clash on the
        // table's key, while rows absent from the new list stay in place unless deleteActSections
        // ran first.
        return "INSERT OR REPLACE INTO `act_sections` (`actUid`,`sectionTaskId`,`sectionTaskName`,`isCorrect`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, RoomLocalActSection value) {
        if (value.getActUid() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getActUid());
        }
        if (value.getSectionTaskId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getSectionTaskId());
        }
        if (value.getSectionTaskName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getSectionTaskName());
        }
        final int _tmp;
        _tmp = value.isCorrect() ? 1 : 0;
        stmt.bindLong(4, _tmp);
      }
    };
    this.__insertionAdapterOfRoomLocalActTask = new EntityInsertionAdapter<RoomLocalActTask>(__db) {
      @Override
      public String createQuery() {
        // The fifteen placeholders map one to one onto the fifteen columns; the bind method below
        // fills them in exactly this order, so any reordering here must be mirrored there.
        return "INSERT OR REPLACE INTO `act_tasks` (`actUid`,`sectionId`,`taskId`,`taskNumberId`,`taskName`,`numberTaskId`,`taskType`,`standard`,`needPhoto`,`photoCount`,`inspectionDate`,`fact`,`comment`,`photosUploaded`,`dpAccept`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, RoomLocalActTask value) {
        if (value.getActUid() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getActUid());
        }
        if (value.getSectionId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getSectionId());
        }
        if (value.getTaskId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getTaskId());
        }
        stmt.bindLong(4, value.getTaskNumberId());
        if (value.getTaskName() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getTaskName());
        }
        // The entity's taskSectionNumber property is stored in the column numberTaskId; the
        // insert, the update and every task reader rely on this pairing, so renaming either side
        // must keep it.
        if (value.getTaskSectionNumber() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getTaskSectionNumber());
        }
        // The converter returns a nullable Integer, so a task with no type, or one the converter
        // cannot map, is stored as NULL rather than as a default number.
        final Integer _tmp = __taskTypeConverter.taskTypeToInt(value.getTaskType());
        if (_tmp == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, _tmp);
        }
        // standard and photoCount are primitive longs and are always bound as numbers; only the
        // converted and boxed fields can become NULL.
        stmt.bindLong(8, value.getStandard());
        final Integer _tmp_1 = __photoRequirementConverter.photoRequirementToInt(value.getNeedPhoto());
        if (_tmp_1 == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, _tmp_1);
        }
        stmt.bindLong(10, value.getPhotoCount());
        // A missing inspection date becomes NULL; otherwise the converter's Long is stored and
        // later handed back to the same converter's fromTimestamp when read.
        final Long _tmp_2 = __dateConverter.dateToTimestamp(value.getInspectionDate());
        if (_tmp_2 == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindLong(11, _tmp_2);
        }
        // fact is a boxed Long, so a null fact is kept as NULL, which the readers return as null
        // instead of 0.
        if (value.getFact() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindLong(12, value.getFact());
        }
        if (value.getComment() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getComment());
        }
        final int _tmp_3;
        _tmp_3 = value.getPhotosUploaded() ? 1 : 0;
        stmt.bindLong(14, _tmp_3);
        final int _tmp_4;
        _tmp_4 = value.getDpAccept() ? 1 : 0;
        stmt.bindLong(15, _tmp_4);
      }
    };
    this.__insertionAdapterOfRoomLocalPhoto = new EntityInsertionAdapter<RoomLocalPhoto>(__db) {
      @Override
      public String createQuery() {
        // Photos hold a file path, not image data; a photo row is identified by act, section, task
        // number and path together, which is the same tuple the delete adapter matches on.
        return "INSERT OR REPLACE INTO `act_photos` (`actUid`,`sectionId`,`taskNumberId`,`filePath`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, RoomLocalPhoto value) {
        if (value.getActUid() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getActUid());
        }
        if (value.getSectionId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getSectionId());
        }
        stmt.bindLong(3, value.getTaskNumberId());
        if (value.getFilePath() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getFilePath());
        }
      }
    };
    this.__deletionAdapterOfRoomLocalPhoto = new EntityDeletionOrUpdateAdapter<RoomLocalPhoto>(__db) {
      @Override
      public String createQuery() {
        // All four columns must match for a delete. For example, a photo stored with sectionId "S"
        // and taskNumberId 5 is not removed if the passed object has taskNumberId 6. A null in any
        // key field binds NULL, and "= NULL" never matches in SQL, so nothing is deleted in that
        // case.
        return "DELETE FROM `act_photos` WHERE `actUid` = ? AND `sectionId` = ? AND `taskNumberId` = ? AND `filePath` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, RoomLocalPhoto value) {
        if (value.getActUid() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getActUid());
        }
        if (value.getSectionId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getSectionId());
        }
        stmt.bindLong(3, value.getTaskNumberId());
        if (value.getFilePath() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getFilePath());
        }
      }
    };
    this.__deletionAdapterOfRoomLocalAct = new EntityDeletionOrUpdateAdapter<RoomLocalAct>(__db) {
      @Override
      public String createQuery() {
        // Deletes only the ongoing_acts row with this uid; the rows in act_sections, act_tasks and
        // act_photos that carry the same actUid are cleared by the three bulk deletes further
        // down.
        return "DELETE FROM `ongoing_acts` WHERE `uid` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, RoomLocalAct value) {
        if (value.getUid() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getUid());
        }
      }
    };
    this.__updateAdapterOfRoomLocalActTask = new EntityDeletionOrUpdateAdapter<RoomLocalActTask>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint violation fail this statement and throw, which rolls back
        // the surrounding transaction in updateTask. A missing row is not an error: zero rows
        // change and the call returns normally.
        return "UPDATE OR ABORT `act_tasks` SET `actUid` = ?,`sectionId` = ?,`taskId` = ?,`taskNumberId` = ?,`taskName` = ?,`numberTaskId` = ?,`taskType` = ?,`standard` = ?,`needPhoto` = ?,`photoCount` = ?,`inspectionDate` = ?,`fact` = ?,`comment` = ?,`photosUploaded` = ?,`dpAccept` = ? WHERE `actUid` = ? AND `sectionId` = ? AND `taskId` = ? AND `taskNumberId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, RoomLocalActTask value) {
        if (value.getActUid() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getActUid());
        }
        if (value.getSectionId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getSectionId());
        }
        if (value.getTaskId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getTaskId());
        }
        stmt.bindLong(4, value.getTaskNumberId());
        if (value.getTaskName() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getTaskName());
        }
        if (value.getTaskSectionNumber() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getTaskSectionNumber());
        }
        final Integer _tmp = __taskTypeConverter.taskTypeToInt(value.getTaskType());
        if (_tmp == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, _tmp);
        }
        stmt.bindLong(8, value.getStandard());
        final Integer _tmp_1 = __photoRequirementConverter.photoRequirementToInt(value.getNeedPhoto());
        if (_tmp_1 == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, _tmp_1);
        }
        stmt.bindLong(10, value.getPhotoCount());
        final Long _tmp_2 = __dateConverter.dateToTimestamp(value.getInspectionDate());
        if (_tmp_2 == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindLong(11, _tmp_2);
        }
        if (value.getFact() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindLong(12, value.getFact());
        }
        if (value.getComment() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getComment());
        }
        final int _tmp_3;
        _tmp_3 = value.getPhotosUploaded() ? 1 : 0;
        stmt.bindLong(14, _tmp_3);
        final int _tmp_4;
        _tmp_4 = value.getDpAccept() ? 1 : 0;
        stmt.bindLong(15, _tmp_4);
        // Positions 16 to 19 bind the WHERE keys from the same object as the SET values, so this
        // update can change non-key fields only. If the caller alters taskId, the WHERE looks for
        // the new key and leaves the old row untouched.
        if (value.getActUid() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getActUid());
        }
        if (value.getSectionId() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getSectionId());
        }
        if (value.getTaskId() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getTaskId());
        }
        stmt.bindLong(19, value.getTaskNumberId());
      }
    };
    this.__updateAdapterOfRoomLocalActSection = new EntityDeletionOrUpdateAdapter<RoomLocalActSection>(__db) {
      @Override
      public String createQuery() {
        // The row is located by actUid plus sectionTaskId; as with tasks, both values come from
        // the passed object, so a section's name or flag can be changed here but not its identity.
        return "UPDATE OR ABORT `act_sections` SET `actUid` = ?,`sectionTaskId` = ?,`sectionTaskName` = ?,`isCorrect` = ? WHERE `actUid` = ? AND `sectionTaskId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, RoomLocalActSection value) {
        if (value.getActUid() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getActUid());
        }
        if (value.getSectionTaskId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getSectionTaskId());
        }
        if (value.getSectionTaskName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getSectionTaskName());
        }
        final int _tmp;
        _tmp = value.isCorrect() ? 1 : 0;
        stmt.bindLong(4, _tmp);
        if (value.getActUid() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getActUid());
        }
        if (value.getSectionTaskId() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getSectionTaskId());
        }
      }
    };
    this.__updateAdapterOfRoomLocalAct = new EntityDeletionOrUpdateAdapter<RoomLocalAct>(__db) {
      @Override
      public String createQuery() {
        // The act is located by uid alone; id is rewritten in SET, so an update carrying a
        // different id replaces the stored id of the row with that uid.
        return "UPDATE OR ABORT `ongoing_acts` SET `id` = ?,`uid` = ?,`name` = ?,`isCorrect` = ?,`isBlocked` = ?,`isSending` = ? WHERE `uid` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, RoomLocalAct value) {
        stmt.bindLong(1, value.getId());
        if (value.getUid() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getUid());
        }
        if (value.getName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getName());
        }
        final int _tmp;
        _tmp = value.isCorrect() ? 1 : 0;
        stmt.bindLong(4, _tmp);
        final int _tmp_1;
        _tmp_1 = value.isBlocked() ? 1 : 0;
        stmt.bindLong(5, _tmp_1);
        final int _tmp_2;
        _tmp_2 = value.isSending() ? 1 : 0;
        stmt.bindLong(6, _tmp_2);
        // The WHERE uid binding repeats position 2; a null uid yields "uid = NULL", which updates
        // nothing.
        if (value.getUid() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getUid());
        }
      }
    };
    this.__preparedStmtOfDeleteActSections = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes every section of one act in a single statement; a null actUid binds NULL and
        // therefore deletes nothing.
        final String _query = "DELETE FROM act_sections WHERE actUid = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteActTasks = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM act_tasks WHERE actUid = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteActPhotos = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM act_photos WHERE actUid = ?";
        return _query;
      }
    };
  }

  @Override
  public Object addAct(final RoomLocalAct localAct, final Continuation<? super Unit> $completion) {
    // The true flag asks Room's coroutine helper to run the callable on its transaction executor.
    // The caller suspends until the insert commits, and $completion is resumed with Unit, or with
    // the exception if the insert failed.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // setTransactionSuccessful is only reached when insert() returns without throwing;
        // endTransaction in finally then commits, or rolls back if an exception skipped the
        // success mark.
        __db.beginTransaction();
        try {
          __insertionAdapterOfRoomLocalAct.insert(localAct);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object addActSections(final List<RoomLocalActSection> localActSections,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // The whole list is inserted inside one transaction, so either all sections land or, on
          // an exception, none do; an empty list commits without writing anything.
          __insertionAdapterOfRoomLocalActSection.insert(localActSections);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object addActTasks(final List<RoomLocalActTask> localActTasks,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // Same all-or-nothing rule for tasks: a single row failing mid-list rolls back the rows
          // already inserted in this call.
          __insertionAdapterOfRoomLocalActTask.insert(localActTasks);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object addTaskPhoto(final RoomLocalPhoto taskPhoto,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // One photo per call; with OR REPLACE, adding the same act, section, task number and
          // path again replaces the row instead of duplicating it if those columns form the
          // table's key.
          __insertionAdapterOfRoomLocalPhoto.insert(taskPhoto);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object deleteTaskPhoto(final RoomLocalPhoto taskPhoto,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // handle() runs the four-column delete above; the affected-row count it returns is not
          // used, so deleting a photo that is not stored completes silently.
          __deletionAdapterOfRoomLocalPhoto.handle(taskPhoto);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object deleteAct(final RoomLocalAct localAct, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // The act row goes away but its sections, tasks and photos do not; a full removal calls
          // this together with deleteActSections, deleteActTasks and deleteActPhotos, each in its
          // own transaction.
          __deletionAdapterOfRoomLocalAct.handle(localAct);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object updateTask(final RoomLocalActTask roomTask,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // Any exception from the OR ABORT update propagates out of call and is delivered to the
          // suspended caller, after endTransaction has rolled the transaction back.
          __updateAdapterOfRoomLocalActTask.handle(roomTask);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object updateSection(final RoomLocalActSection roomSection,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // Updates one section row; when no row matches the key, nothing changes and the call
          // still completes normally.
          __updateAdapterOfRoomLocalActSection.handle(roomSection);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object updateAct(final RoomLocalAct roomAct, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // Updates the act found by uid, for example flipping isBlocked or isSending; all six
          // columns are rewritten from the passed object, so stale fields in it overwrite fresh
          // ones in the table.
          __updateAdapterOfRoomLocalAct.handle(roomAct);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object deleteActSections(final String actUid,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // acquire hands out the shared compiled statement when it is free, otherwise a new one;
        // release in finally must always follow, or later calls keep compiling fresh statements.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteActSections.acquire();
        int _argIndex = 1;
        if (actUid == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, actUid);
        }
        // Binding happens before the transaction opens, and the delete itself runs inside it, so a
        // failure during the delete rolls back and the statement is still released.
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          // The release comes after endTransaction so the statement is returned only once the
          // database has finished with it, on both the success and the failure path.
          __preparedStmtOfDeleteActSections.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object deleteActTasks(final String actUid,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // Clears every task of one act; usually paired with addActTasks to replace an act's task
        // list, since OR REPLACE alone leaves behind tasks missing from the new list.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteActTasks.acquire();
        int _argIndex = 1;
        if (actUid == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, actUid);
        }
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfDeleteActTasks.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object deleteActPhotos(final String actUid,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // Removes the photo rows for one act; only the rows go, as this class never touches the
        // files named in filePath.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteActPhotos.acquire();
        int _argIndex = 1;
        if (actUid == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, actUid);
        }
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfDeleteActPhotos.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object getAct(final String uid, final Continuation<? super RoomLocalAct> $completion) {
    // One-shot read of a single act. The query object is pooled and sized for one argument; it is
    // released in the finally block below once the cursor is read.
    final String _sql = "SELECT * FROM ongoing_acts WHERE uid = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (uid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, uid);
    }
    // The signal lets Room cancel the running SQLite query when the calling coroutine is
    // cancelled; the false flag means no transaction is opened for this read.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<RoomLocalAct>() {
      @Override
      public RoomLocalAct call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Columns are located by name, and a missing one throws, so a renamed column fails
          // loudly here instead of reading the wrong data.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfIsCorrect = CursorUtil.getColumnIndexOrThrow(_cursor, "isCorrect");
          final int _cursorIndexOfIsBlocked = CursorUtil.getColumnIndexOrThrow(_cursor, "isBlocked");
          final int _cursorIndexOfIsSending = CursorUtil.getColumnIndexOrThrow(_cursor, "isSending");
          final RoomLocalAct _result;
          // Only the first row is read; with no matching uid the result is null, which the suspend
          // caller receives as a null act.
          if (_cursor.moveToFirst()) {
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpUid;
            if (_cursor.isNull(_cursorIndexOfUid)) {
              _tmpUid = null;
            } else {
              _tmpUid = _cursor.getString(_cursorIndexOfUid);
            }
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final boolean _tmpIsCorrect;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsCorrect);
            _tmpIsCorrect = _tmp != 0;
            final boolean _tmpIsBlocked;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsBlocked);
            _tmpIsBlocked = _tmp_1 != 0;
            final boolean _tmpIsSending;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsSending);
            _tmpIsSending = _tmp_2 != 0;
            _result = new RoomLocalAct(_tmpId,_tmpUid,_tmpName,_tmpIsCorrect,_tmpIsBlocked,_tmpIsSending);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          // The pooled query is released right after use because a suspend read runs once; the
          // LiveData readers instead release theirs from finalize, since they re-run the same
          // query.
          _statement.release();
        }
      }
    }, $completion);
  }

  @Override
  public LiveData<RoomLocalAct> getActLiveData(final String uid) {
    final String _sql = "SELECT * FROM ongoing_acts WHERE uid = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (uid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, uid);
    }
    // The tracker re-runs the callable whenever ongoing_acts changes while the LiveData is
    // observed, so observers get null when the act is deleted and a fresh object after each
    // update.
    return __db.getInvalidationTracker().createLiveData(new String[]{"ongoing_acts"}, false, new Callable<RoomLocalAct>() {
      @Override
      public RoomLocalAct call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfIsCorrect = CursorUtil.getColumnIndexOrThrow(_cursor, "isCorrect");
          final int _cursorIndexOfIsBlocked = CursorUtil.getColumnIndexOrThrow(_cursor, "isBlocked");
          final int _cursorIndexOfIsSending = CursorUtil.getColumnIndexOrThrow(_cursor, "isSending");
          final RoomLocalAct _result;
          if (_cursor.moveToFirst()) {
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpUid;
            if (_cursor.isNull(_cursorIndexOfUid)) {
              _tmpUid = null;
            } else {
              _tmpUid = _cursor.getString(_cursorIndexOfUid);
            }
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final boolean _tmpIsCorrect;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsCorrect);
            _tmpIsCorrect = _tmp != 0;
            final boolean _tmpIsBlocked;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsBlocked);
            _tmpIsBlocked = _tmp_1 != 0;
            final boolean _tmpIsSending;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsSending);
            _tmpIsSending = _tmp_2 != 0;
            _result = new RoomLocalAct(_tmpId,_tmpUid,_tmpName,_tmpIsCorrect,_tmpIsBlocked,_tmpIsSending);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // Only the cursor is closed per run; the bound query must outlive every re-run, so it
          // cannot be released here.
          _cursor.close();
        }
      }

      // The query is returned to Room's pool only when the callable is garbage-collected, because
      // the LiveData may re-run it at any time until then.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Object actsCount(final String uid, final Continuation<? super Long> $completion) {
    // COUNT(*) always yields one non-null row in SQLite, so the result is 0 rather than null when
    // no act has this uid, and 1 when one does. The null branches below never fire for this query.
    final String _sql = "SELECT COUNT(*) FROM ongoing_acts WHERE uid = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (uid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, uid);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Long _result;
          if (_cursor.moveToFirst()) {
            final Long _tmp;
            // Column 0 is the only column of a COUNT(*) result, so it is read by position instead
            // of by name.
            if (_cursor.isNull(0)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getLong(0);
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
    }, $completion);
  }

  @Override
  public Object getSection(final String actUid, final String sectionTaskId,
      final Continuation<? super RoomLocalActSection> $completion) {
    // Reads one section by act and section key; because of the "= ?" comparisons, a null for
    // either argument matches nothing and returns null.
    final String _sql = "SELECT * FROM act_sections WHERE actUid = ? AND sectionTaskId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (actUid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, actUid);
    }
    _argIndex = 2;
    if (sectionTaskId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, sectionTaskId);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<RoomLocalActSection>() {
      @Override
      public RoomLocalActSection call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfActUid = CursorUtil.getColumnIndexOrThrow(_cursor, "actUid");
          final int _cursorIndexOfSectionTaskId = CursorUtil.getColumnIndexOrThrow(_cursor, "sectionTaskId");
          final int _cursorIndexOfSectionTaskName = CursorUtil.getColumnIndexOrThrow(_cursor, "sectionTaskName");
          final int _cursorIndexOfIsCorrect = CursorUtil.getColumnIndexOrThrow(_cursor, "isCorrect");
          final RoomLocalActSection _result;
          if (_cursor.moveToFirst()) {
            final String _tmpActUid;
            if (_cursor.isNull(_cursorIndexOfActUid)) {
              _tmpActUid = null;
            } else {
              _tmpActUid = _cursor.getString(_cursorIndexOfActUid);
            }
            final String _tmpSectionTaskId;
            if (_cursor.isNull(_cursorIndexOfSectionTaskId)) {
              _tmpSectionTaskId = null;
            } else {
              _tmpSectionTaskId = _cursor.getString(_cursorIndexOfSectionTaskId);
            }
            final String _tmpSectionTaskName;
            if (_cursor.isNull(_cursorIndexOfSectionTaskName)) {
              _tmpSectionTaskName = null;
            } else {
              _tmpSectionTaskName = _cursor.getString(_cursorIndexOfSectionTaskName);
            }
            final boolean _tmpIsCorrect;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsCorrect);
            _tmpIsCorrect = _tmp != 0;
            // The boolean is rebuilt from its integer as elsewhere: a stored 1 gives isCorrect
            // true and 0 gives false.
            _result = new RoomLocalActSection(_tmpActUid,_tmpSectionTaskId,_tmpSectionTaskName,_tmpIsCorrect);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  @Override
  public LiveData<RoomLocalActSection> getSectionLiveData(final String actUid,
      final String sectionTaskId) {
    final String _sql = "SELECT * FROM act_sections WHERE actUid = ? AND sectionTaskId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (actUid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, actUid);
    }
    _argIndex = 2;
    if (sectionTaskId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, sectionTaskId);
    }
    // Re-runs whenever any row of act_sections changes, not just this act's, so observers may
    // receive an equal object after unrelated writes.
    return __db.getInvalidationTracker().createLiveData(new String[]{"act_sections"}, false, new Callable<RoomLocalActSection>() {
      @Override
      public RoomLocalActSection call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfActUid = CursorUtil.getColumnIndexOrThrow(_cursor, "actUid");
          final int _cursorIndexOfSectionTaskId = CursorUtil.getColumnIndexOrThrow(_cursor, "sectionTaskId");
          final int _cursorIndexOfSectionTaskName = CursorUtil.getColumnIndexOrThrow(_cursor, "sectionTaskName");
          final int _cursorIndexOfIsCorrect = CursorUtil.getColumnIndexOrThrow(_cursor, "isCorrect");
          final RoomLocalActSection _result;
          if (_cursor.moveToFirst()) {
            final String _tmpActUid;
            if (_cursor.isNull(_cursorIndexOfActUid)) {
              _tmpActUid = null;
            } else {
              _tmpActUid = _cursor.getString(_cursorIndexOfActUid);
            }
            final String _tmpSectionTaskId;
            if (_cursor.isNull(_cursorIndexOfSectionTaskId)) {
              _tmpSectionTaskId = null;
            } else {
              _tmpSectionTaskId = _cursor.getString(_cursorIndexOfSectionTaskId);
            }
            final String _tmpSectionTaskName;
            if (_cursor.isNull(_cursorIndexOfSectionTaskName)) {
              _tmpSectionTaskName = null;
            } else {
              _tmpSectionTaskName = _cursor.getString(_cursorIndexOfSectionTaskName);
            }
            final boolean _tmpIsCorrect;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsCorrect);
            _tmpIsCorrect = _tmp != 0;
            _result = new RoomLocalActSection(_tmpActUid,_tmpSectionTaskId,_tmpSectionTaskName,_tmpIsCorrect);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public LiveData<List<RoomLocalActSection>> getSections(final String actUid) {
    // LiveData list of all sections of one act; it is re-queried on any change to act_sections and
    // emits an empty list, not null, when the act has none.
    final String _sql = "SELECT * FROM act_sections WHERE actUid = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (actUid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, actUid);
    }
    return __db.getInvalidationTracker().createLiveData(new String[]{"act_sections"}, false, new Callable<List<RoomLocalActSection>>() {
      @Override
      public List<RoomLocalActSection> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfActUid = CursorUtil.getColumnIndexOrThrow(_cursor, "actUid");
          final int _cursorIndexOfSectionTaskId = CursorUtil.getColumnIndexOrThrow(_cursor, "sectionTaskId");
          final int _cursorIndexOfSectionTaskName = CursorUtil.getColumnIndexOrThrow(_cursor, "sectionTaskName");
          final int _cursorIndexOfIsCorrect = CursorUtil.getColumnIndexOrThrow(_cursor, "isCorrect");
          // getCount presizes the list to the number of matching rows; for example three sections
          // give a capacity of 3 and a list of three items, in whatever order SQLite returns since
          // the query has no ORDER BY.
          final List<RoomLocalActSection> _result = new ArrayList<RoomLocalActSection>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final RoomLocalActSection _item;
            final String _tmpActUid;
            if (_cursor.isNull(_cursorIndexOfActUid)) {
              _tmpActUid = null;
            } else {
              _tmpActUid = _cursor.getString(_cursorIndexOfActUid);
            }
            final String _tmpSectionTaskId;
            if (_cursor.isNull(_cursorIndexOfSectionTaskId)) {
              _tmpSectionTaskId = null;
            } else {
              _tmpSectionTaskId = _cursor.getString(_cursorIndexOfSectionTaskId);
            }
            final String _tmpSectionTaskName;
            if (_cursor.isNull(_cursorIndexOfSectionTaskName)) {
              _tmpSectionTaskName = null;
            } else {
              _tmpSectionTaskName = _cursor.getString(_cursorIndexOfSectionTaskName);
            }
            final boolean _tmpIsCorrect;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsCorrect);
            _tmpIsCorrect = _tmp != 0;
            _item = new RoomLocalActSection(_tmpActUid,_tmpSectionTaskId,_tmpSectionTaskName,_tmpIsCorrect);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Blocking variant of the section list: it runs on the caller's thread and returns when the
  // cursor is read, so it must not be called where blocking is not allowed.
  @Override
  public List<RoomLocalActSection> getSectionsList(final String actUid) {
    final String _sql = "SELECT * FROM act_sections WHERE actUid = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (actUid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, actUid);
    }
    // Room's check that this blocking query is not issued from inside a suspending transaction,
    // where the transaction is bound to a different thread.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfActUid = CursorUtil.getColumnIndexOrThrow(_cursor, "actUid");
      final int _cursorIndexOfSectionTaskId = CursorUtil.getColumnIndexOrThrow(_cursor, "sectionTaskId");
      final int _cursorIndexOfSectionTaskName = CursorUtil.getColumnIndexOrThrow(_cursor, "sectionTaskName");
      final int _cursorIndexOfIsCorrect = CursorUtil.getColumnIndexOrThrow(_cursor, "isCorrect");
      final List<RoomLocalActSection> _result = new ArrayList<RoomLocalActSection>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final RoomLocalActSection _item;
        final String _tmpActUid;
        if (_cursor.isNull(_cursorIndexOfActUid)) {
          _tmpActUid = null;
        } else {
          _tmpActUid = _cursor.getString(_cursorIndexOfActUid);
        }
        final String _tmpSectionTaskId;
        if (_cursor.isNull(_cursorIndexOfSectionTaskId)) {
          _tmpSectionTaskId = null;
        } else {
          _tmpSectionTaskId = _cursor.getString(_cursorIndexOfSectionTaskId);
        }
        final String _tmpSectionTaskName;
        if (_cursor.isNull(_cursorIndexOfSectionTaskName)) {
          _tmpSectionTaskName = null;
        } else {
          _tmpSectionTaskName = _cursor.getString(_cursorIndexOfSectionTaskName);
        }
        final boolean _tmpIsCorrect;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsCorrect);
        _tmpIsCorrect = _tmp != 0;
        _item = new RoomLocalActSection(_tmpActUid,_tmpSectionTaskId,_tmpSectionTaskName,_tmpIsCorrect);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      // Both the cursor and the pooled query are released before returning, because this list is
      // built once and not re-run.
      _statement.release();
    }
  }

  @Override
  public LiveData<List<RoomLocalActTask>> getSectionTasksLiveData(final String actUid,
      final String sectionId) {
    // Lists the tasks of one section of one act and re-emits on any change to act_tasks; the
    // double space in the SQL text has no effect on the query.
    final String _sql = "SELECT * FROM act_tasks WHERE  actUid = ? AND sectionId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (actUid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, actUid);
    }
    _argIndex = 2;
    if (sectionId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, sectionId);
    }
    return __db.getInvalidationTracker().createLiveData(new String[]{"act_tasks"}, false, new Callable<List<RoomLocalActTask>>() {
      @Override
      public List<RoomLocalActTask> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfActUid = CursorUtil.getColumnIndexOrThrow(_cursor, "actUid");
          final int _cursorIndexOfSectionId = CursorUtil.getColumnIndexOrThrow(_cursor, "sectionId");
          final int _cursorIndexOfTaskId = CursorUtil.getColumnIndexOrThrow(_cursor, "taskId");
          final int _cursorIndexOfTaskNumberId = CursorUtil.getColumnIndexOrThrow(_cursor, "taskNumberId");
          final int _cursorIndexOfTaskName = CursorUtil.getColumnIndexOrThrow(_cursor, "taskName");
          // Reads column numberTaskId into the entity's taskSectionNumber, mirroring the pairing
          // used when binding; the constructor call below receives it as its sixth argument.
          final int _cursorIndexOfTaskSectionNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "numberTaskId");
          final int _cursorIndexOfTaskType = CursorUtil.getColumnIndexOrThrow(_cursor, "taskType");
          final int _cursorIndexOfStandard = CursorUtil.getColumnIndexOrThrow(_cursor, "standard");
          final int _cursorIndexOfNeedPhoto = CursorUtil.getColumnIndexOrThrow(_cursor, "needPhoto");
          final int _cursorIndexOfPhotoCount = CursorUtil.getColumnIndexOrThrow(_cursor, "photoCount");
          final int _cursorIndexOfInspectionDate = CursorUtil.getColumnIndexOrThrow(_cursor, "inspectionDate");
          final int _cursorIndexOfFact = CursorUtil.getColumnIndexOrThrow(_cursor, "fact");
          final int _cursorIndexOfComment = CursorUtil.getColumnIndexOrThrow(_cursor, "comment");
          final int _cursorIndexOfPhotosUploaded = CursorUtil.getColumnIndexOrThrow(_cursor, "photosUploaded");
          final int _cursorIndexOfDpAccept = CursorUtil.getColumnIndexOrThrow(_cursor, "dpAccept");
          final List<RoomLocalActTask> _result = new ArrayList<RoomLocalActTask>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final RoomLocalActTask _item;
            final String _tmpActUid;
            if (_cursor.isNull(_cursorIndexOfActUid)) {
              _tmpActUid = null;
            } else {
              _tmpActUid = _cursor.getString(_cursorIndexOfActUid);
            }
            final String _tmpSectionId;
            if (_cursor.isNull(_cursorIndexOfSectionId)) {
              _tmpSectionId = null;
            } else {
              _tmpSectionId = _cursor.getString(_cursorIndexOfSectionId);
            }
            final String _tmpTaskId;
            if (_cursor.isNull(_cursorIndexOfTaskId)) {
              _tmpTaskId = null;
            } else {
              _tmpTaskId = _cursor.getString(_cursorIndexOfTaskId);
            }
            final long _tmpTaskNumberId;
            _tmpTaskNumberId = _cursor.getLong(_cursorIndexOfTaskNumberId);
            final String _tmpTaskName;
            if (_cursor.isNull(_cursorIndexOfTaskName)) {
              _tmpTaskName = null;
            } else {
              _tmpTaskName = _cursor.getString(_cursorIndexOfTaskName);
            }
            final String _tmpTaskSectionNumber;
            if (_cursor.isNull(_cursorIndexOfTaskSectionNumber)) {
              _tmpTaskSectionNumber = null;
            } else {
              _tmpTaskSectionNumber = _cursor.getString(_cursorIndexOfTaskSectionNumber);
            }
            final TaskType _tmpTaskType;
            final Integer _tmp;
            // A NULL type column is passed on as a null Integer, letting the converter decide what
            // a missing type becomes instead of reading 0 via getInt.
            if (_cursor.isNull(_cursorIndexOfTaskType)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(_cursorIndexOfTaskType);
            }
            _tmpTaskType = __taskTypeConverter.fromInt(_tmp);
            final long _tmpStandard;
            _tmpStandard = _cursor.getLong(_cursorIndexOfStandard);
            final PhotoRequirement _tmpNeedPhoto;
            final Integer _tmp_1;
            if (_cursor.isNull(_cursorIndexOfNeedPhoto)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getInt(_cursorIndexOfNeedPhoto);
            }
            _tmpNeedPhoto = __photoRequirementConverter.fromInt(_tmp_1);
            final long _tmpPhotoCount;
            _tmpPhotoCount = _cursor.getLong(_cursorIndexOfPhotoCount);
            final Date _tmpInspectionDate;
            final Long _tmp_2;
            if (_cursor.isNull(_cursorIndexOfInspectionDate)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getLong(_cursorIndexOfInspectionDate);
            }
            // The date goes back through the same converter that wrote it; a NULL column hands
            // fromTimestamp a null Long.
            _tmpInspectionDate = __dateConverter.fromTimestamp(_tmp_2);
            final Long _tmpFact;
            if (_cursor.isNull(_cursorIndexOfFact)) {
              _tmpFact = null;
            } else {
              _tmpFact = _cursor.getLong(_cursorIndexOfFact);
            }
            final String _tmpComment;
            if (_cursor.isNull(_cursorIndexOfComment)) {
              _tmpComment = null;
            } else {
              _tmpComment = _cursor.getString(_cursorIndexOfComment);
            }
            final boolean _tmpPhotosUploaded;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfPhotosUploaded);
            _tmpPhotosUploaded = _tmp_3 != 0;
            final boolean _tmpDpAccept;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfDpAccept);
            _tmpDpAccept = _tmp_4 != 0;
            // The fifteen values are passed positionally, so their order must match the
            // RoomLocalActTask constructor; a mismatch between same-typed neighbours such as
            // taskId and taskName would compile but swap data.
            _item = new RoomLocalActTask(_tmpActUid,_tmpSectionId,_tmpTaskId,_tmpTaskNumberId,_tmpTaskName,_tmpTaskSectionNumber,_tmpTaskType,_tmpStandard,_tmpNeedPhoto,_tmpPhotoCount,_tmpInspectionDate,_tmpFact,_tmpComment,_tmpPhotosUploaded,_tmpDpAccept);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Object getSectionTasks(final String actUid, final String sectionId,
      final Continuation<? super List<RoomLocalActTask>> $completion) {
    // One-shot form of the section task query; the suspend caller gets a snapshot list, empty when
    // the section has no tasks, and later changes are not delivered.
    final String _sql = "SELECT * FROM act_tasks WHERE  actUid = ? AND sectionId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (actUid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, actUid);
    }
    _argIndex = 2;
    if (sectionId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, sectionId);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<RoomLocalActTask>>() {
      @Override
      public List<RoomLocalActTask> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfActUid = CursorUtil.getColumnIndexOrThrow(_cursor, "actUid");
          final int _cursorIndexOfSectionId = CursorUtil.getColumnIndexOrThrow(_cursor, "sectionId");
          final int _cursorIndexOfTaskId = CursorUtil.getColumnIndexOrThrow(_cursor, "taskId");
          final int _cursorIndexOfTaskNumberId = CursorUtil.getColumnIndexOrThrow(_cursor, "taskNumberId");
          final int _cursorIndexOfTaskName = CursorUtil.getColumnIndexOrThrow(_cursor, "taskName");
          final int _cursorIndexOfTaskSectionNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "numberTaskId");
          final int _cursorIndexOfTaskType = CursorUtil.getColumnIndexOrThrow(_cursor, "taskType");
          final int _cursorIndexOfStandard = CursorUtil.getColumnIndexOrThrow(_cursor, "standard");
          final int _cursorIndexOfNeedPhoto = CursorUtil.getColumnIndexOrThrow(_cursor, "needPhoto");
          final int _cursorIndexOfPhotoCount = CursorUtil.getColumnIndexOrThrow(_cursor, "photoCount");
          final int _cursorIndexOfInspectionDate = CursorUtil.getColumnIndexOrThrow(_cursor, "inspectionDate");
          final int _cursorIndexOfFact = CursorUtil.getColumnIndexOrThrow(_cursor, "fact");
          final int _cursorIndexOfComment = CursorUtil.getColumnIndexOrThrow(_cursor, "comment");
          final int _cursorIndexOfPhotosUploaded = CursorUtil.getColumnIndexOrThrow(_cursor, "photosUploaded");
          final int _cursorIndexOfDpAccept = CursorUtil.getColumnIndexOrThrow(_cursor, "dpAccept");
          final List<RoomLocalActTask> _result = new ArrayList<RoomLocalActTask>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final RoomLocalActTask _item;
            final String _tmpActUid;
            if (_cursor.isNull(_cursorIndexOfActUid)) {
              _tmpActUid = null;
            } else {
              _tmpActUid = _cursor.getString(_cursorIndexOfActUid);
            }
            final String _tmpSectionId;
            if (_cursor.isNull(_cursorIndexOfSectionId)) {
              _tmpSectionId = null;
            } else {
              _tmpSectionId = _cursor.getString(_cursorIndexOfSectionId);
            }
            final String _tmpTaskId;
            if (_cursor.isNull(_cursorIndexOfTaskId)) {
              _tmpTaskId = null;
            } else {
              _tmpTaskId = _cursor.getString(_cursorIndexOfTaskId);
            }
            final long _tmpTaskNumberId;
            _tmpTaskNumberId = _cursor.getLong(_cursorIndexOfTaskNumberId);
            final String _tmpTaskName;
            if (_cursor.isNull(_cursorIndexOfTaskName)) {
              _tmpTaskName = null;
            } else {
              _tmpTaskName = _cursor.getString(_cursorIndexOfTaskName);
            }
            final String _tmpTaskSectionNumber;
            if (_cursor.isNull(_cursorIndexOfTaskSectionNumber)) {
              _tmpTaskSectionNumber = null;
            } else {
              _tmpTaskSectionNumber = _cursor.getString(_cursorIndexOfTaskSectionNumber);
            }
            final TaskType _tmpTaskType;
            final Integer _tmp;
            if (_cursor.isNull(_cursorIndexOfTaskType)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(_cursorIndexOfTaskType);
            }
            _tmpTaskType = __taskTypeConverter.fromInt(_tmp);
            final long _tmpStandard;
            _tmpStandard = _cursor.getLong(_cursorIndexOfStandard);
            final PhotoRequirement _tmpNeedPhoto;
            final Integer _tmp_1;
            if (_cursor.isNull(_cursorIndexOfNeedPhoto)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getInt(_cursorIndexOfNeedPhoto);
            }
            _tmpNeedPhoto = __photoRequirementConverter.fromInt(_tmp_1);
            final long _tmpPhotoCount;
            _tmpPhotoCount = _cursor.getLong(_cursorIndexOfPhotoCount);
            final Date _tmpInspectionDate;
            final Long _tmp_2;
            if (_cursor.isNull(_cursorIndexOfInspectionDate)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getLong(_cursorIndexOfInspectionDate);
            }
            _tmpInspectionDate = __dateConverter.fromTimestamp(_tmp_2);
            final Long _tmpFact;
            if (_cursor.isNull(_cursorIndexOfFact)) {
              _tmpFact = null;
            } else {
              _tmpFact = _cursor.getLong(_cursorIndexOfFact);
            }
            final String _tmpComment;
            if (_cursor.isNull(_cursorIndexOfComment)) {
              _tmpComment = null;
            } else {
              _tmpComment = _cursor.getString(_cursorIndexOfComment);
            }
            final boolean _tmpPhotosUploaded;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfPhotosUploaded);
            _tmpPhotosUploaded = _tmp_3 != 0;
            final boolean _tmpDpAccept;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfDpAccept);
            _tmpDpAccept = _tmp_4 != 0;
            _item = new RoomLocalActTask(_tmpActUid,_tmpSectionId,_tmpTaskId,_tmpTaskNumberId,_tmpTaskName,_tmpTaskSectionNumber,_tmpTaskType,_tmpStandard,_tmpNeedPhoto,_tmpPhotoCount,_tmpInspectionDate,_tmpFact,_tmpComment,_tmpPhotosUploaded,_tmpDpAccept);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  @Override
  public Object getActTasks(final String actUid,
      final Continuation<? super List<RoomLocalActTask>> $completion) {
    // Returns every task of an act across all its sections in one list, for example all rows
    // written by addActTasks for that actUid.
    final String _sql = "SELECT * FROM act_tasks WHERE  actUid = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (actUid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, actUid);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<RoomLocalActTask>>() {
      @Override
      public List<RoomLocalActTask> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfActUid = CursorUtil.getColumnIndexOrThrow(_cursor, "actUid");
          final int _cursorIndexOfSectionId = CursorUtil.getColumnIndexOrThrow(_cursor, "sectionId");
          final int _cursorIndexOfTaskId = CursorUtil.getColumnIndexOrThrow(_cursor, "taskId");
          final int _cursorIndexOfTaskNumberId = CursorUtil.getColumnIndexOrThrow(_cursor, "taskNumberId");
          final int _cursorIndexOfTaskName = CursorUtil.getColumnIndexOrThrow(_cursor, "taskName");
          final int _cursorIndexOfTaskSectionNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "numberTaskId");
          final int _cursorIndexOfTaskType = CursorUtil.getColumnIndexOrThrow(_cursor, "taskType");
          final int _cursorIndexOfStandard = CursorUtil.getColumnIndexOrThrow(_cursor, "standard");
          final int _cursorIndexOfNeedPhoto = CursorUtil.getColumnIndexOrThrow(_cursor, "needPhoto");
          final int _cursorIndexOfPhotoCount = CursorUtil.getColumnIndexOrThrow(_cursor, "photoCount");
          final int _cursorIndexOfInspectionDate = CursorUtil.getColumnIndexOrThrow(_cursor, "inspectionDate");
          final int _cursorIndexOfFact = CursorUtil.getColumnIndexOrThrow(_cursor, "fact");
          final int _cursorIndexOfComment = CursorUtil.getColumnIndexOrThrow(_cursor, "comment");
          final int _cursorIndexOfPhotosUploaded = CursorUtil.getColumnIndexOrThrow(_cursor, "photosUploaded");
          final int _cursorIndexOfDpAccept = CursorUtil.getColumnIndexOrThrow(_cursor, "dpAccept");
          final List<RoomLocalActTask> _result = new ArrayList<RoomLocalActTask>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final RoomLocalActTask _item;
            final String _tmpActUid;
            if (_cursor.isNull(_cursorIndexOfActUid)) {
              _tmpActUid = null;
            } else {
              _tmpActUid = _cursor.getString(_cursorIndexOfActUid);
            }
            final String _tmpSectionId;
            if (_cursor.isNull(_cursorIndexOfSectionId)) {
              _tmpSectionId = null;
            } else {
              _tmpSectionId = _cursor.getString(_cursorIndexOfSectionId);
            }
            final String _tmpTaskId;
            if (_cursor.isNull(_cursorIndexOfTaskId)) {
              _tmpTaskId = null;
            } else {
              _tmpTaskId = _cursor.getString(_cursorIndexOfTaskId);
            }
            final long _tmpTaskNumberId;
            _tmpTaskNumberId = _cursor.getLong(_cursorIndexOfTaskNumberId);
            final String _tmpTaskName;
            if (_cursor.isNull(_cursorIndexOfTaskName)) {
              _tmpTaskName = null;
            } else {
              _tmpTaskName = _cursor.getString(_cursorIndexOfTaskName);
            }
            final String _tmpTaskSectionNumber;
            if (_cursor.isNull(_cursorIndexOfTaskSectionNumber)) {
              _tmpTaskSectionNumber = null;
            } else {
              _tmpTaskSectionNumber = _cursor.getString(_cursorIndexOfTaskSectionNumber);
            }
            final TaskType _tmpTaskType;
            final Integer _tmp;
            if (_cursor.isNull(_cursorIndexOfTaskType)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(_cursorIndexOfTaskType);
            }
            _tmpTaskType = __taskTypeConverter.fromInt(_tmp);
            final long _tmpStandard;
            _tmpStandard = _cursor.getLong(_cursorIndexOfStandard);
            final PhotoRequirement _tmpNeedPhoto;
            final Integer _tmp_1;
            if (_cursor.isNull(_cursorIndexOfNeedPhoto)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getInt(_cursorIndexOfNeedPhoto);
            }
            _tmpNeedPhoto = __photoRequirementConverter.fromInt(_tmp_1);
            final long _tmpPhotoCount;
            _tmpPhotoCount = _cursor.getLong(_cursorIndexOfPhotoCount);
            final Date _tmpInspectionDate;
            final Long _tmp_2;
            if (_cursor.isNull(_cursorIndexOfInspectionDate)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getLong(_cursorIndexOfInspectionDate);
            }
            _tmpInspectionDate = __dateConverter.fromTimestamp(_tmp_2);
            final Long _tmpFact;
            if (_cursor.isNull(_cursorIndexOfFact)) {
              _tmpFact = null;
            } else {
              _tmpFact = _cursor.getLong(_cursorIndexOfFact);
            }
            final String _tmpComment;
            if (_cursor.isNull(_cursorIndexOfComment)) {
              _tmpComment = null;
            } else {
              _tmpComment = _cursor.getString(_cursorIndexOfComment);
            }
            final boolean _tmpPhotosUploaded;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfPhotosUploaded);
            _tmpPhotosUploaded = _tmp_3 != 0;
            final boolean _tmpDpAccept;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfDpAccept);
            _tmpDpAccept = _tmp_4 != 0;
            _item = new RoomLocalActTask(_tmpActUid,_tmpSectionId,_tmpTaskId,_tmpTaskNumberId,_tmpTaskName,_tmpTaskSectionNumber,_tmpTaskType,_tmpStandard,_tmpNeedPhoto,_tmpPhotoCount,_tmpInspectionDate,_tmpFact,_tmpComment,_tmpPhotosUploaded,_tmpDpAccept);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  @Override
  public LiveData<List<RoomLocalPhoto>> getTaskPhotosLiveData(final String actUid,
      final String sectionId, final long taskNumberId) {
    // Photo list for one task, re-emitted on any change to act_photos; addTaskPhoto and
    // deleteTaskPhoto therefore refresh an observed list without further calls.
    final String _sql = "SELECT * FROM act_photos WHERE actUid = ? AND sectionId = ? AND taskNumberId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    if (actUid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, actUid);
    }
    _argIndex = 2;
    if (sectionId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, sectionId);
    }
    _argIndex = 3;
    // taskNumberId is a primitive long and is always bound as a number, so unlike the two string
    // keys it can never turn the filter into a NULL comparison.
    _statement.bindLong(_argIndex, taskNumberId);
    return __db.getInvalidationTracker().createLiveData(new String[]{"act_photos"}, false, new Callable<List<RoomLocalPhoto>>() {
      @Override
      public List<RoomLocalPhoto> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfActUid = CursorUtil.getColumnIndexOrThrow(_cursor, "actUid");
          final int _cursorIndexOfSectionId = CursorUtil.getColumnIndexOrThrow(_cursor, "sectionId");
          final int _cursorIndexOfTaskNumberId = CursorUtil.getColumnIndexOrThrow(_cursor, "taskNumberId");
          final int _cursorIndexOfFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "filePath");
          final List<RoomLocalPhoto> _result = new ArrayList<RoomLocalPhoto>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final RoomLocalPhoto _item;
            final String _tmpActUid;
            if (_cursor.isNull(_cursorIndexOfActUid)) {
              _tmpActUid = null;
            } else {
              _tmpActUid = _cursor.getString(_cursorIndexOfActUid);
            }
            final String _tmpSectionId;
            if (_cursor.isNull(_cursorIndexOfSectionId)) {
              _tmpSectionId = null;
            } else {
              _tmpSectionId = _cursor.getString(_cursorIndexOfSectionId);
            }
            final long _tmpTaskNumberId;
            _tmpTaskNumberId = _cursor.getLong(_cursorIndexOfTaskNumberId);
            final String _tmpFilePath;
            if (_cursor.isNull(_cursorIndexOfFilePath)) {
              _tmpFilePath = null;
            } else {
              _tmpFilePath = _cursor.getString(_cursorIndexOfFilePath);
            }
            _item = new RoomLocalPhoto(_tmpActUid,_tmpSectionId,_tmpTaskNumberId,_tmpFilePath);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Object getTaskPhotos(final String actUid, final String sectionId, final long taskNumberId,
      final Continuation<? super List<RoomLocalPhoto>> $completion) {
    // One-shot read of the same three-key photo filter, for callers that need the current list
    // once, for example before removing the files.
    final String _sql = "SELECT * FROM act_photos WHERE actUid = ? AND sectionId = ? AND taskNumberId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    if (actUid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, actUid);
    }
    _argIndex = 2;
    if (sectionId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, sectionId);
    }
    _argIndex = 3;
    _statement.bindLong(_argIndex, taskNumberId);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<RoomLocalPhoto>>() {
      @Override
      public List<RoomLocalPhoto> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfActUid = CursorUtil.getColumnIndexOrThrow(_cursor, "actUid");
          final int _cursorIndexOfSectionId = CursorUtil.getColumnIndexOrThrow(_cursor, "sectionId");
          final int _cursorIndexOfTaskNumberId = CursorUtil.getColumnIndexOrThrow(_cursor, "taskNumberId");
          final int _cursorIndexOfFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "filePath");
          final List<RoomLocalPhoto> _result = new ArrayList<RoomLocalPhoto>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final RoomLocalPhoto _item;
            final String _tmpActUid;
            if (_cursor.isNull(_cursorIndexOfActUid)) {
              _tmpActUid = null;
            } else {
              _tmpActUid = _cursor.getString(_cursorIndexOfActUid);
            }
            final String _tmpSectionId;
            if (_cursor.isNull(_cursorIndexOfSectionId)) {
              _tmpSectionId = null;
            } else {
              _tmpSectionId = _cursor.getString(_cursorIndexOfSectionId);
            }
            final long _tmpTaskNumberId;
            _tmpTaskNumberId = _cursor.getLong(_cursorIndexOfTaskNumberId);
            final String _tmpFilePath;
            if (_cursor.isNull(_cursorIndexOfFilePath)) {
              _tmpFilePath = null;
            } else {
              _tmpFilePath = _cursor.getString(_cursorIndexOfFilePath);
            }
            _item = new RoomLocalPhoto(_tmpActUid,_tmpSectionId,_tmpTaskNumberId,_tmpFilePath);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  @Override
  public Object getActPhotos(final String actUid,
      final Continuation<? super List<RoomLocalPhoto>> $completion) {
    // All photos of one act regardless of section or task, in one pass over act_photos.
    final String _sql = "SELECT * FROM act_photos WHERE actUid = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (actUid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, actUid);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<RoomLocalPhoto>>() {
      @Override
      public List<RoomLocalPhoto> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfActUid = CursorUtil.getColumnIndexOrThrow(_cursor, "actUid");
          final int _cursorIndexOfSectionId = CursorUtil.getColumnIndexOrThrow(_cursor, "sectionId");
          final int _cursorIndexOfTaskNumberId = CursorUtil.getColumnIndexOrThrow(_cursor, "taskNumberId");
          final int _cursorIndexOfFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "filePath");
          final List<RoomLocalPhoto> _result = new ArrayList<RoomLocalPhoto>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final RoomLocalPhoto _item;
            final String _tmpActUid;
            if (_cursor.isNull(_cursorIndexOfActUid)) {
              _tmpActUid = null;
            } else {
              _tmpActUid = _cursor.getString(_cursorIndexOfActUid);
            }
            final String _tmpSectionId;
            if (_cursor.isNull(_cursorIndexOfSectionId)) {
              _tmpSectionId = null;
            } else {
              _tmpSectionId = _cursor.getString(_cursorIndexOfSectionId);
            }
            final long _tmpTaskNumberId;
            _tmpTaskNumberId = _cursor.getLong(_cursorIndexOfTaskNumberId);
            final String _tmpFilePath;
            if (_cursor.isNull(_cursorIndexOfFilePath)) {
              _tmpFilePath = null;
            } else {
              _tmpFilePath = _cursor.getString(_cursorIndexOfFilePath);
            }
            _item = new RoomLocalPhoto(_tmpActUid,_tmpSectionId,_tmpTaskNumberId,_tmpFilePath);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  @Override
  public Object getTaskPhotosCount(final String actUid, final String sectionId,
      final long taskNumberId, final Continuation<? super Long> $completion) {
    // Counts a task's photos without loading them. For example, three rows with actUid "A",
    // sectionId "S" and taskNumberId 5 give 3; none give 0, because COUNT(*) always returns a row.
    final String _sql = "SELECT COUNT(*) FROM act_photos WHERE actUid = ? AND sectionId = ? AND taskNumberId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    if (actUid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, actUid);
    }
    _argIndex = 2;
    if (sectionId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, sectionId);
    }
    _argIndex = 3;
    _statement.bindLong(_argIndex, taskNumberId);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Long _result;
          if (_cursor.moveToFirst()) {
            final Long _tmp;
            if (_cursor.isNull(0)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getLong(0);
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
    }, $completion);
  }

  @Override
  public Object getTask(final String actUid, final String sectionId, final long taskNumberId,
      final Continuation<? super RoomLocalActTask> $completion) {
    // Looks a task up by act, section and taskNumberId without taskId, unlike the update's key; if
    // several rows share these three values, only the first one SQLite returns is used.
    final String _sql = "SELECT * FROM act_tasks WHERE actUid = ? AND sectionId = ? AND taskNumberId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    if (actUid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, actUid);
    }
    _argIndex = 2;
    if (sectionId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, sectionId);
    }
    _argIndex = 3;
    _statement.bindLong(_argIndex, taskNumberId);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<RoomLocalActTask>() {
      @Override
      public RoomLocalActTask call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfActUid = CursorUtil.getColumnIndexOrThrow(_cursor, "actUid");
          final int _cursorIndexOfSectionId = CursorUtil.getColumnIndexOrThrow(_cursor, "sectionId");
          final int _cursorIndexOfTaskId = CursorUtil.getColumnIndexOrThrow(_cursor, "taskId");
          final int _cursorIndexOfTaskNumberId = CursorUtil.getColumnIndexOrThrow(_cursor, "taskNumberId");
          final int _cursorIndexOfTaskName = CursorUtil.getColumnIndexOrThrow(_cursor, "taskName");
          final int _cursorIndexOfTaskSectionNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "numberTaskId");
          final int _cursorIndexOfTaskType = CursorUtil.getColumnIndexOrThrow(_cursor, "taskType");
          final int _cursorIndexOfStandard = CursorUtil.getColumnIndexOrThrow(_cursor, "standard");
          final int _cursorIndexOfNeedPhoto = CursorUtil.getColumnIndexOrThrow(_cursor, "needPhoto");
          final int _cursorIndexOfPhotoCount = CursorUtil.getColumnIndexOrThrow(_cursor, "photoCount");
          final int _cursorIndexOfInspectionDate = CursorUtil.getColumnIndexOrThrow(_cursor, "inspectionDate");
          final int _cursorIndexOfFact = CursorUtil.getColumnIndexOrThrow(_cursor, "fact");
          final int _cursorIndexOfComment = CursorUtil.getColumnIndexOrThrow(_cursor, "comment");
          final int _cursorIndexOfPhotosUploaded = CursorUtil.getColumnIndexOrThrow(_cursor, "photosUploaded");
          final int _cursorIndexOfDpAccept = CursorUtil.getColumnIndexOrThrow(_cursor, "dpAccept");
          final RoomLocalActTask _result;
          // With no matching task the result is null, which the suspend caller must handle.
          if (_cursor.moveToFirst()) {
            final String _tmpActUid;
            if (_cursor.isNull(_cursorIndexOfActUid)) {
              _tmpActUid = null;
            } else {
              _tmpActUid = _cursor.getString(_cursorIndexOfActUid);
            }
            final String _tmpSectionId;
            if (_cursor.isNull(_cursorIndexOfSectionId)) {
              _tmpSectionId = null;
            } else {
              _tmpSectionId = _cursor.getString(_cursorIndexOfSectionId);
            }
            final String _tmpTaskId;
            if (_cursor.isNull(_cursorIndexOfTaskId)) {
              _tmpTaskId = null;
            } else {
              _tmpTaskId = _cursor.getString(_cursorIndexOfTaskId);
            }
            final long _tmpTaskNumberId;
            _tmpTaskNumberId = _cursor.getLong(_cursorIndexOfTaskNumberId);
            final String _tmpTaskName;
            if (_cursor.isNull(_cursorIndexOfTaskName)) {
              _tmpTaskName = null;
            } else {
              _tmpTaskName = _cursor.getString(_cursorIndexOfTaskName);
            }
            final String _tmpTaskSectionNumber;
            if (_cursor.isNull(_cursorIndexOfTaskSectionNumber)) {
              _tmpTaskSectionNumber = null;
            } else {
              _tmpTaskSectionNumber = _cursor.getString(_cursorIndexOfTaskSectionNumber);
            }
            final TaskType _tmpTaskType;
            final Integer _tmp;
            if (_cursor.isNull(_cursorIndexOfTaskType)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(_cursorIndexOfTaskType);
            }
            _tmpTaskType = __taskTypeConverter.fromInt(_tmp);
            final long _tmpStandard;
            _tmpStandard = _cursor.getLong(_cursorIndexOfStandard);
            final PhotoRequirement _tmpNeedPhoto;
            final Integer _tmp_1;
            if (_cursor.isNull(_cursorIndexOfNeedPhoto)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getInt(_cursorIndexOfNeedPhoto);
            }
            _tmpNeedPhoto = __photoRequirementConverter.fromInt(_tmp_1);
            final long _tmpPhotoCount;
            _tmpPhotoCount = _cursor.getLong(_cursorIndexOfPhotoCount);
            final Date _tmpInspectionDate;
            final Long _tmp_2;
            if (_cursor.isNull(_cursorIndexOfInspectionDate)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getLong(_cursorIndexOfInspectionDate);
            }
            _tmpInspectionDate = __dateConverter.fromTimestamp(_tmp_2);
            final Long _tmpFact;
            if (_cursor.isNull(_cursorIndexOfFact)) {
              _tmpFact = null;
            } else {
              _tmpFact = _cursor.getLong(_cursorIndexOfFact);
            }
            final String _tmpComment;
            if (_cursor.isNull(_cursorIndexOfComment)) {
              _tmpComment = null;
            } else {
              _tmpComment = _cursor.getString(_cursorIndexOfComment);
            }
            final boolean _tmpPhotosUploaded;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfPhotosUploaded);
            _tmpPhotosUploaded = _tmp_3 != 0;
            final boolean _tmpDpAccept;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfDpAccept);
            _tmpDpAccept = _tmp_4 != 0;
            _result = new RoomLocalActTask(_tmpActUid,_tmpSectionId,_tmpTaskId,_tmpTaskNumberId,_tmpTaskName,_tmpTaskSectionNumber,_tmpTaskType,_tmpStandard,_tmpNeedPhoto,_tmpPhotoCount,_tmpInspectionDate,_tmpFact,_tmpComment,_tmpPhotosUploaded,_tmpDpAccept);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // Returns an empty list because no converter has to be supplied from outside: the three used
  // here are built in the field initialisers with their no-argument constructors.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
