/*
 * Keeps one process-wide Room database and hands out its DAOs. init opens the "wrs.db" file with
 * upgrade steps from version 1 through 9 and lets queries run on the main thread; testInit puts in
 * a given database instead. Every DAO property reads wrsDb each time it is used, so init or
 * testInit must run first. Each upgrade step catches SQLException and logs it rather than failing,
 * so a database upgrade goes on even when one of its statements fails.
 */
package ru.privitro.wrs.data

import android.content.Context
import android.database.SQLException
import android.util.Log

import androidx.room.Room
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

import ru.privitro.wrs.core.data.HistoryCategoryDao
import ru.privitro.wrs.core.data.HistoryChecklistsDao
import ru.privitro.wrs.core.data.HistoryQuestionDao
import ru.privitro.wrs.core.data.WrsDB
import ru.privitro.wrs.core.data.dao.CacheDao
import ru.privitro.wrs.core.data.dao.CategoryDao
import ru.privitro.wrs.core.data.dao.ChecklistsDao
import ru.privitro.wrs.core.data.dao.HistoryQuestionLiteDao
import ru.privitro.wrs.core.data.dao.LanguagesDao
import ru.privitro.wrs.core.data.dao.PhotoDao
import ru.privitro.wrs.core.data.dao.PhotoHintDao
import ru.privitro.wrs.core.data.dao.QuestionDao
import ru.privitro.wrs.core.data.dao.RightDao
import ru.privitro.wrs.core.data.dao.ShopDao
import ru.privitro.wrs.core.data.dao.SystemPropertyDao
import ru.privitro.wrs.core.data.dao.TemplateDao
import ru.privitro.wrs.util.Logger

object DbsHolder {
    /**
     * Set by init or testInit; reading it before either has run throws
     * UninitializedPropertyAccessException because it is lateinit.
     */
    lateinit var wrsDb: WrsDB

    /**
     * Adds a nullable comment column. If the column already exists, ALTER throws SQLException,
     * which is caught and logged so the upgrade can go on to version 2.
     */
    private val MIGRATION_1_2 = object : Migration(1, 2) {
        override fun migrate(database: SupportSQLiteDatabase) {
            try {
                database.execSQL("alter table lastChecklist add column comment text")
            } catch (e: SQLException) {
                Logger.l("column comment in table lastChecklist has existed")
            }
        }
    }

    /**
     * "if exists" keeps this statement from failing when the table is already gone.
     */
    private val MIGRATION_2_3 = object : Migration(2, 3) {
        override fun migrate(database: SupportSQLiteDatabase) {
            try {
                database.execSQL("drop table if exists historyPhoto")
            } catch (e: SQLException) {
                Logger.l("an occurred error while deleting table historyPhoto")
            }
        }
    }

    /**
     * SQLite cannot change a table's primary key or foreign keys in place. So category and photo
     * are each copied to a temp table, dropped, created again with the new keys and refilled from
     * the copy.
     */
    private val MIGRATION_3_4 = object : Migration(3, 4) {
        override fun migrate(database: SupportSQLiteDatabase) {
            try {
                // A temp table lasts only for this connection, and it is dropped again after the
                // copy-back.
                database.execSQL("create temp table temp_category as select * from category")
                database.execSQL("drop table category")
                database.execSQL(
                    "\n                   create table category(\n" +
                            "                                        id integer default 0 not null,\n" +
                            "                                        checklistId integer not null,\n" +
                            "                                        name text default '' not null,\n" +
                            "                                        orderInTemplate integer default 0 not null,\n" +
                            "                                        primary key(id, checklistId),\n" +
                            "                                        foreign key(checklistId) references checklist(id) on delete cascade\n" +
                            "                )"
                )
                // "select *" fills the four named columns by position. The old category table must
                // therefore have exactly four columns in the order id, checklistId, name,
                // orderInTemplate; any other count makes this insert throw.
                database.execSQL(
                    "insert into category (\n" +
                            "                                id,\n" +
                            "                                checklistId,\n" +
                            "                                name,\n" +
                            "                                orderInTemplate\n" +
                            "                        ) select * from temp_category"
                )

                database.execSQL("drop table temp_category")
            } catch (e: SQLException) {
                Logger.l("error while migration categories")
            }

            // This block has its own try, so the photo table is rebuilt even when the category
            // block above stopped with an error.
            try {
                database.execSQL("create temp table temp_photo as select * from photo")
                database.execSQL("drop table photo")
                // The key is (questionId, checklistId, time), so one question in a checklist can
                // hold several photos as long as their times differ.
                database.execSQL(
                    "create table photo(\n" +
                            "                                                          checklistId integer not null,\n" +
                            "                                                          questionId integer not null,\n" +
                            "                                                          time integer not null,\n" +
                            "                                                          uuid text not null,\n" +
                            "                                                          delivered integer not null,\n" +
                            "                                                          externalUid text,\n" +
                            "                                                          primary key(questionId, checklistId, time),\n" +
                            "                                                          foreign key(checklistId) references checklist(id)  on delete cascade\n" +
                            "                    )"
                )
                // The target columns are named, but "select *" still maps by position. The old
                // photo table must list its six columns in this same order.
                database.execSQL("insert into photo(checklistId, questionId, time, uuid, delivered, externalUid) select * from temp_photo")
                database.execSQL("drop table temp_photo")
            } catch (e: SQLException) {
                Logger.l("error while migration photos")
            }
        }

    }

    private val MIGRATION_4_5 = object : Migration(4, 5) {
        override fun migrate(database: SupportSQLiteDatabase) {
            try {
                // Both statements share one try. If the first one throws, the second is never
                // tried.
                database.execSQL("alter table checklist add column geoCheckStart text")
                database.execSQL("alter table checklist add column geoCheckFinish text")
            } catch (e: SQLException) {
                Logger.l("an error occurred adding columns geoCheckStart and geoCheckFinish into checklist table")
            }
        }
    }

    private val MIGRATION_5_6 = object : Migration(5, 6) {
        override fun migrate(database: SupportSQLiteDatabase) {
            try {
                // SQLite only accepts an added NOT NULL column if it has a default. Existing
                // checklist rows get 0 here.
                database.execSQL("alter table checklist add column isLoadPhotoInFixedProhibited integer default 0 not null")
                database.execSQL("alter table checklist add column isLoadPhotoInCheckProhibited integer default 0 not null")
            } catch (e: SQLException) {
                Logger.l("an error occurred adding columns isLoadPhotoInFixedProhibited and isLoadPhotoInCheckProhibited into checklist table")
            }
        }
    }

    private val MIGRATION_6_7 = object : Migration(6, 7) {
        override fun migrate(database: SupportSQLiteDatabase) {
            try {
                // IF NOT EXISTS means a table that is already there causes no error. The column
                // list must match the entity Room expects for this table at version 7, or Room's
                // check after the upgrade fails.
                database.execSQL(
                    "CREATE TABLE IF NOT EXISTS lastQuestionsLite(\n" +
                            "                    `id` INTEGER NOT NULL,\n" +
                            "                    `checklistId` INTEGER NOT NULL,\n" +
                            "                    `lastModified` INTEGER NOT NULL,\n" +
                            "                    `templateId` INTEGER NOT NULL,\n" +
                            "                    `shopId` INTEGER NOT NULL,\n" +
                            "                    `acceptedByDirector` INTEGER,\n" +
                            "                    `change` INTEGER,\n" +
                            "                    `answer` REAL,\n" +
                            "                    PRIMARY KEY(`id`, `checklistId`))"
                )
            } catch (e: SQLException) {
                Logger.l("an error occurred when create table lastQuestionsLite")
            }
        }
    }

    private val MIGRATION_7_8 = object : Migration(7, 8) {
        override fun migrate(database: SupportSQLiteDatabase) {
            try {
                database.execSQL("alter table checklist add column resolverId integer")
            } catch (e: SQLException) {
                Logger.l("an error occurred adding column resolverId into checklist table")
            }
        }
    }

    private val MIGRATION_8_9 = object : Migration(8, 9) {
        override fun migrate(database: SupportSQLiteDatabase) {
            // Each ALTER has its own try, unlike the 4→5 and 5→6 steps. If one column already
            // exists, the other three are still added.
            try {
                database.execSQL("ALTER TABLE checklist ADD COLUMN approvedByDir INTEGER")
            } catch (e: SQLException) {
                Logger.l("an error occurred adding column approvedByDir into checklist table")
            }
            try {
                database.execSQL("ALTER TABLE checklist ADD COLUMN createdBy INTEGER")
            } catch (e: SQLException) {
                Logger.l("an error occurred adding column createdBy into checklist table")
            }
            try {
                database.execSQL("ALTER TABLE lastChecklist ADD COLUMN approvedByDir INTEGER")
            } catch (e: SQLException) {
                Logger.l("an error occurred adding column approvedByDir into lastChecklist table")
            }
            try {
                database.execSQL("ALTER TABLE template ADD COLUMN allowedBackdatingPlanning INTEGER NOT NULL DEFAULT 0")
            } catch (e: SQLException) {
                Logger.l("an error occurred adding column allowedBackdatingPlanning into template table")
            }
        }

    }

    /**
     * Each getter asks wrsDb for the DAO again on every use and keeps nothing itself, so after a
     * new init the properties reach the new database.
     */
    val systemPropertyDao: SystemPropertyDao
        get() = wrsDb.getSystemPropertyDao()

    val rightDao: RightDao
        get() = wrsDb.getRightDao()

    val templateDao: TemplateDao
        get() = wrsDb.getTemplateDao()

    val shopDao: ShopDao
        get() = wrsDb.getShopDao()

    val photoDao: PhotoDao
        get() = wrsDb.getPhotoDao()

    val cacheDao: CacheDao
        get() = wrsDb.getCacheDao()

    val checklistsDao: ChecklistsDao
        get() = wrsDb.getChecklistsDao()

    val categoryDao: CategoryDao
        get() = wrsDb.getCategoryDao()

    val questionDao: QuestionDao
        get() = wrsDb.getQuestionDao()

    val historyChecklistDao: HistoryChecklistsDao
        get() = wrsDb.getHistoryChecklistDao()

    val historyCategoryDao: HistoryCategoryDao
        get() = wrsDb.getHistoryCategoryDao()

    val historyQuestionDao: HistoryQuestionDao
        get() = wrsDb.getHistoryQuestionDao()

    val languagesDao: LanguagesDao
        get() = wrsDb.getLanguagesDao()

    /**
     * Calls getPhotoHelpDao on the database, so this property and the database method do not share
     * a name.
     */
    val photoHintDao: PhotoHintDao
        get() = wrsDb.getPhotoHelpDao()

    val historyQuestionLite: HistoryQuestionLiteDao
        get() = wrsDb.getHistoryQuestionLiteDao()

    /**
     * Clears six tables, one after another, through their DAOs. The calls are not grouped in a
     * shared transaction here, so an exception partway leaves the earlier tables already empty.
     * Tables such as category, question, photo, languages and systemProperty are not cleared by
     * this method.
     */
    fun deleteAllTables() {
        rightDao.deleteAll()
        templateDao.deleteAll()
        shopDao.deleteAll()
        cacheDao.deleteAll()
        checklistsDao.deleteAll()
        historyChecklistDao.deleteAll()
    }

    /**
     * Room runs the registered steps one after another from the version on the device up to the
     * version WrsDB declares. Calling init again replaces wrsDb with a newly built instance.
     */
    fun init(context: Context) {
        Log.d("Valo", "DbsHolder.init()")
        wrsDb = Room.databaseBuilder(
            context, WrsDB::class.java, "wrs.db"
        )
            .addMigrations(
                MIGRATION_1_2, MIGRATION_2_3, MIGRATION_3_4, MIGRATION_4_5,
                MIGRATION_5_6, MIGRATION_6_7, MIGRATION_7_8, MIGRATION_8_9)
            .allowMainThreadQueries()
            .build()
    }

    /**
     * Puts the given database in place of wrsDb with no upgrade steps, so every DAO property
     * afterwards reads from db.
     */
    fun testInit(db: WrsDB) {
        wrsDb = db
    }
}
