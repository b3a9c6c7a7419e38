/*
 * Raw-SQL contract implemented by CoreTaskDB: writes take a table name and WHERE text, and reads
 * take full SQL plus a row mapper.
 */
package ru.privitro.wrs.core.data

import android.content.ContentValues
import android.database.Cursor

interface IOperationDB {
    fun insert(tableName: String, contentValues: ContentValues): Long
    fun <T> get(sql: String, mapper: (Cursor) -> T): List<T>
    fun update(tableName: String, sqlWhere: String, contentValues: ContentValues): Int
    fun delete(tableName: String, sqlWhere: String): Boolean
    fun getCount(sql: String): Int
}
