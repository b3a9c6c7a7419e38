/*
 * Sets up the Room database behind the acts store. On first open it creates the four tables plus
 * Room's master table; on later opens it checks each table's actual schema against the expected
 * columns. The base class calls createOpenHelper, and onOpen then records the connection and
 * starts change tracking before user callbacks run. The same four table names are shared by table
 * creation, dropping, validation, invalidation tracking and clearAllTables, so adding an entity
 * means updating every one of these places. actsDao lazily creates a single DAO per database
 * instance.
 */
package ru.privitro.wrs.acceptanceacts.data.database;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class RoomActsDatabase_Impl extends RoomActsDatabase {
  /**
   * volatile lets the unlocked read in actsDao see a fully constructed DAO published by another
   * thread.
   */
  private volatile RoomActsDao _roomActsDao;

  @Override
  @NonNull
  protected SupportSQLiteOpenHelper createOpenHelper(@NonNull DatabaseConfiguration configuration) {
    // Delegate(6) declares schema version 6. The first string passed with it must equal the hash
    // that createAllTables writes into room_master_table, so a stored schema of another identity
    // is detected on open.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(6) {
      @Override
      public void createAllTables(@NonNull final SupportSQLiteDatabase db) {
        // The primary key is uid, not id: two rows may share an id but never a uid. The is* flags
        // are stored as INTEGER.
        db.execSQL("CREATE TABLE IF NOT EXISTS `ongoing_acts` (`id` INTEGER NOT NULL, `uid` TEXT NOT NULL, `name` TEXT, `isCorrect` INTEGER NOT NULL, `isBlocked` INTEGER NOT NULL, `isSending` INTEGER NOT NULL, PRIMARY KEY(`uid`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `act_sections` (`actUid` TEXT NOT NULL, `sectionTaskId` TEXT NOT NULL, `sectionTaskName` TEXT NOT NULL, `isCorrect` INTEGER NOT NULL, PRIMARY KEY(`actUid`, `sectionTaskId`))");
        // The four-column key lets one task ID repeat within a section under different
        // taskNumberId values. inspectionDate, fact and comment are the only nullable columns.
        db.execSQL("CREATE TABLE IF NOT EXISTS `act_tasks` (`actUid` TEXT NOT NULL, `sectionId` TEXT NOT NULL, `taskId` TEXT NOT NULL, `taskNumberId` INTEGER NOT NULL, `taskName` TEXT NOT NULL, `numberTaskId` TEXT NOT NULL, `taskType` INTEGER NOT NULL, `standard` INTEGER NOT NULL, `needPhoto` INTEGER NOT NULL, `photoCount` INTEGER NOT NULL, `inspectionDate` INTEGER, `fact` INTEGER, `comment` TEXT, `photosUploaded` INTEGER NOT NULL, `dpAccept` INTEGER NOT NULL, PRIMARY KEY(`actUid`, `sectionId`, `taskId`, `taskNumberId`))");
        // filePath is part of the key, so a task can hold many photos but the same path only once.
        db.execSQL("CREATE TABLE IF NOT EXISTS `act_photos` (`actUid` TEXT NOT NULL, `sectionId` TEXT NOT NULL, `taskNumberId` INTEGER NOT NULL, `filePath` TEXT NOT NULL, PRIMARY KEY(`actUid`, `sectionId`, `taskNumberId`, `filePath`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE keeps a single master row even if this runs again.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'a5add643e5027a5d6aaf0dd0d66db8e8')");
      }

      @Override
      public void dropAllTables(@NonNull final SupportSQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS `ongoing_acts`");
        db.execSQL("DROP TABLE IF EXISTS `act_sections`");
        db.execSQL("DROP TABLE IF EXISTS `act_tasks`");
        db.execSQL("DROP TABLE IF EXISTS `act_photos`");
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(db);
          }
        }
      }

      @Override
      protected void onCreate(@NonNull final SupportSQLiteDatabase db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(db);
          }
        }
      }

      @Override
      public void onOpen(@NonNull final SupportSQLiteDatabase db) {
        // The connection is stored before tracker setup and callbacks, so both work against a live
        // database.
        mDatabase = db;
        internalInitInvalidationTracker(db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(db);
          }
        }
      }

      @Override
      public void onPreMigrate(@NonNull final SupportSQLiteDatabase db) {
        // Runs before migrations, removing any FTS sync triggers from the schema.
        DBUtil.dropFtsSyncTriggers(db);
      }

      @Override
      public void onPostMigrate(@NonNull final SupportSQLiteDatabase db) {
      }

      @Override
      @NonNull
      protected RoomOpenHelper.ValidationResult onValidateSchema(
          @NonNull final SupportSQLiteDatabase db) {
        final HashMap<String, TableInfo.Column> _columnsOngoingActs = new HashMap<String, TableInfo.Column>(6);
        _columnsOngoingActs.put("id", new TableInfo.Column("id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Key position 1 on uid and 0 on id mirrors PRIMARY KEY(`uid`); marking id as a key would
        // make validation fail.
        _columnsOngoingActs.put("uid", new TableInfo.Column("uid", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOngoingActs.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOngoingActs.put("isCorrect", new TableInfo.Column("isCorrect", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOngoingActs.put("isBlocked", new TableInfo.Column("isBlocked", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOngoingActs.put("isSending", new TableInfo.Column("isSending", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysOngoingActs = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesOngoingActs = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoOngoingActs = new TableInfo("ongoing_acts", _columnsOngoingActs, _foreignKeysOngoingActs, _indicesOngoingActs);
        final TableInfo _existingOngoingActs = TableInfo.read(db, "ongoing_acts");
        if (!_infoOngoingActs.equals(_existingOngoingActs)) {
          return new RoomOpenHelper.ValidationResult(false, "ongoing_acts(ru.privitro.wrs.acceptanceacts.data.database.models.RoomLocalAct).\n"
                  + " Expected:\n" + _infoOngoingActs + "\n"
                  + " Found:\n" + _existingOngoingActs);
        }
        final HashMap<String, TableInfo.Column> _columnsActSections = new HashMap<String, TableInfo.Column>(4);
        // Positions 1 and 2 follow the order in PRIMARY KEY(`actUid`, `sectionTaskId`); swapping
        // them would break equality with the real table.
        _columnsActSections.put("actUid", new TableInfo.Column("actUid", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsActSections.put("sectionTaskId", new TableInfo.Column("sectionTaskId", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsActSections.put("sectionTaskName", new TableInfo.Column("sectionTaskName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsActSections.put("isCorrect", new TableInfo.Column("isCorrect", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysActSections = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesActSections = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoActSections = new TableInfo("act_sections", _columnsActSections, _foreignKeysActSections, _indicesActSections);
        final TableInfo _existingActSections = TableInfo.read(db, "act_sections");
        if (!_infoActSections.equals(_existingActSections)) {
          return new RoomOpenHelper.ValidationResult(false, "act_sections(ru.privitro.wrs.acceptanceacts.data.database.models.RoomLocalActSection).\n"
                  + " Expected:\n" + _infoActSections + "\n"
                  + " Found:\n" + _existingActSections);
        }
        final HashMap<String, TableInfo.Column> _columnsActTasks = new HashMap<String, TableInfo.Column>(15);
        _columnsActTasks.put("actUid", new TableInfo.Column("actUid", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsActTasks.put("sectionId", new TableInfo.Column("sectionId", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsActTasks.put("taskId", new TableInfo.Column("taskId", "TEXT", true, 3, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsActTasks.put("taskNumberId", new TableInfo.Column("taskNumberId", "INTEGER", true, 4, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsActTasks.put("taskName", new TableInfo.Column("taskName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsActTasks.put("numberTaskId", new TableInfo.Column("numberTaskId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsActTasks.put("taskType", new TableInfo.Column("taskType", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsActTasks.put("standard", new TableInfo.Column("standard", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsActTasks.put("needPhoto", new TableInfo.Column("needPhoto", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsActTasks.put("photoCount", new TableInfo.Column("photoCount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // notNull false must match the missing NOT NULL in the DDL. Adding NOT NULL there without
        // changing this would fail validation on every open.
        _columnsActTasks.put("inspectionDate", new TableInfo.Column("inspectionDate", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsActTasks.put("fact", new TableInfo.Column("fact", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsActTasks.put("comment", new TableInfo.Column("comment", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsActTasks.put("photosUploaded", new TableInfo.Column("photosUploaded", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsActTasks.put("dpAccept", new TableInfo.Column("dpAccept", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysActTasks = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesActTasks = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoActTasks = new TableInfo("act_tasks", _columnsActTasks, _foreignKeysActTasks, _indicesActTasks);
        final TableInfo _existingActTasks = TableInfo.read(db, "act_tasks");
        if (!_infoActTasks.equals(_existingActTasks)) {
          return new RoomOpenHelper.ValidationResult(false, "act_tasks(ru.privitro.wrs.acceptanceacts.data.database.models.RoomLocalActTask).\n"
                  + " Expected:\n" + _infoActTasks + "\n"
                  + " Found:\n" + _existingActTasks);
        }
        final HashMap<String, TableInfo.Column> _columnsActPhotos = new HashMap<String, TableInfo.Column>(4);
        // All four columns form the key, at positions 1 to 4, matching the composite key of
        // act_photos.
        _columnsActPhotos.put("actUid", new TableInfo.Column("actUid", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsActPhotos.put("sectionId", new TableInfo.Column("sectionId", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsActPhotos.put("taskNumberId", new TableInfo.Column("taskNumberId", "INTEGER", true, 3, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsActPhotos.put("filePath", new TableInfo.Column("filePath", "TEXT", true, 4, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysActPhotos = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesActPhotos = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoActPhotos = new TableInfo("act_photos", _columnsActPhotos, _foreignKeysActPhotos, _indicesActPhotos);
        final TableInfo _existingActPhotos = TableInfo.read(db, "act_photos");
        if (!_infoActPhotos.equals(_existingActPhotos)) {
          return new RoomOpenHelper.ValidationResult(false, "act_photos(ru.privitro.wrs.acceptanceacts.data.database.models.RoomLocalPhoto).\n"
                  + " Expected:\n" + _infoActPhotos + "\n"
                  + " Found:\n" + _existingActPhotos);
        }
        // Reached only when all four tables match exactly.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "a5add643e5027a5d6aaf0dd0d66db8e8", "3516dcfd4c2df62c53568fe5941975dc");
    // configuration.name is passed through unchanged, so the file the helper opens is whatever
    // name Room was configured with.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The configured factory decides which SupportSQLiteOpenHelper implementation is used.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  @NonNull
  protected InvalidationTracker createInvalidationTracker() {
    // There are no FTS shadow tables and no views, so both maps are empty. Observers can be
    // notified only for the four named tables.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "ongoing_acts","act_sections","act_tasks","act_photos");
  }

  @Override
  public void clearAllTables() {
    // Fails on the main thread unless the configuration allows main-thread queries.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // The four deletes share one transaction, so either all four tables are emptied or, on
      // failure, none are.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `ongoing_acts`");
      _db.execSQL("DELETE FROM `act_sections`");
      _db.execSQL("DELETE FROM `act_tasks`");
      _db.execSQL("DELETE FROM `act_photos`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Runs in finally even after a failed delete. The full WAL checkpoint moves logged pages
      // into the main file so VACUUM can shrink it. VACUUM is skipped while an outer transaction
      // is still open, because SQLite refuses VACUUM inside a transaction.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  @NonNull
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Maps the DAO class to the converter classes it declares, letting the base class check that
    // each required converter is supplied.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(RoomActsDao.class, RoomActsDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public RoomActsDao actsDao() {
    // The fast path avoids locking once the DAO exists. The second check under the lock ensures
    // two racing first calls still create only one instance.
    if (_roomActsDao != null) {
      return _roomActsDao;
    } else {
      synchronized(this) {
        if(_roomActsDao == null) {
          _roomActsDao = new RoomActsDao_Impl(this);
        }
        return _roomActsDao;
      }
    }
  }
}
