/*
 * Cursor extensions that read a column by name as a typed value, giving null when the column is
 * missing, the cell is null or the read fails.
 */
package ru.privitro.wrs.core.util

import android.database.Cursor

fun Cursor.getItemLong(columnName: String) = getItem(columnName) { getLong(it) }

fun Cursor.getItemInt(columnName: String) = getItem(columnName) { getInt(it) }

fun Cursor.getItemString(columnName: String) = getItem(columnName) { getString(it) }

fun Cursor.getItemFloat(columnName: String) = getItem(columnName) { getFloat(it) }

fun Cursor.getItemDouble(columnName: String) = getItem(columnName) { getDouble(it) }

/**
 * A null or missing value reads as 0 and so gives false, while any nonzero int gives true.
 */
fun Cursor.getItemBoolean(columnName: String) = (getItem(columnName) { getInt(it) } ?: 0) != 0

/**
 * The mapper runs only for a non-null cell, and any exception, including a missing column, is
 * printed and yields null.
 */
private fun <T> Cursor.getItem(columnName: String, mapper: Cursor.(Int) -> T?): T? {
    var item: T? = null
    try {
        val columnIndex = getColumnIndexOrThrow(columnName)

        if (!isNull(columnIndex)) {
            item = mapper(columnIndex)
        }
    } catch (ex: Exception) {
        ex.printStackTrace()
    }
    return item
}
