/*
 * Raw SQLite helper over the Task.db file that offers generic insert, query, count, update and
 * delete calls through IOperationDB and backs GoodDaoImpl. One shared instance comes from the
 * companion's SingletonHolder. onCreate and onUpgrade are empty, so this helper creates and
 * migrates no tables itself.
 */
package ru.privitro.wrs.core.data

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import ru.privitro.wrs.core.data.daoTask.good.GoodDao
import ru.privitro.wrs.core.data.daoTask.good.GoodDaoImpl
import ru.privitro.wrs.core.util.SingletonHolder

open class CoreTaskDB(context: Context) :
    SQLiteOpenHelper(context, DATABASE_NAME, null, DATABASE_VERSION), IOperationDB {

    companion object : SingletonHolder<CoreTaskDB, Context>(::CoreTaskDB) {
        private const val DATABASE_NAME = "Task.db"
        private const val DATABASE_VERSION = 30

        @JvmStatic
        override fun getInstance(arg: Context): CoreTaskDB = super.getInstance(arg)
    }

    /**
     * Creates a new GoodDaoImpl on every call, bound to this helper.
     */
    fun getGoodDao(): GoodDao = GoodDaoImpl(this)

    override fun insert(tableName: String, contentValues: ContentValues): Long {
        val db = this.writableDatabase

        return db.insert(tableName, null, contentValues)
    }

    /**
     * Runs raw SQL without bound arguments and maps each row, from first to last, through mapper.
     * An empty result gives an empty list, and use closes the cursor on both paths.
     */
    override fun <T> get(sql: String, mapper: (Cursor) -> T): List<T> {
        val db = this.readableDatabase
        val cursor = db.rawQuery(sql, null)

        cursor.use {
            if (cursor.moveToFirst()) {
                val result = mutableListOf<T>()
                while (!cursor.isAfterLast) {
                    result.add(mapper(cursor))
                    cursor.moveToNext()
                }

                return result
            }

            return emptyList()
        }
    }

    override fun getCount(sql: String): Int {
        val db = this.readableDatabase
        val cursor = db.rawQuery(sql, null)

        cursor.use {
            if (cursor.moveToFirst()) {
                // cursor.count is the number of rows returned, not a COUNT(*) value, so a query
                // like SELECT COUNT(*) yields 1 here.
                return cursor.count
            }
            return 0
        }
    }

    override fun update(tableName: String, sqlWhere: String, contentValues: ContentValues): Int {
        val db = this.writableDatabase

        // sqlWhere is passed with no bound arguments, so any values must already be inside the
        // string. Returns the number of rows changed.
        return db.update(tableName, contentValues, sqlWhere, null)
    }

    override fun delete(tableName: String, sqlWhere: String): Boolean {
        val db = this.writableDatabase

        // True when at least one row was removed.
        return db.delete(tableName, sqlWhere, null) != 0
    }

    override fun onCreate(db: SQLiteDatabase?) {

    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {}
}
