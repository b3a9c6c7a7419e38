/*
 * Builds Category and HistoryCategory objects from the current row of an Android Cursor, reading
 * the same four columns by name into each. Neither method moves or closes the cursor, so the
 * caller positions it on a row first and keeps ownership of it.
 */
package ru.privitro.wrs.mappers

import android.database.Cursor
import ru.privitro.wrs.core.model.Category
import ru.privitro.wrs.core.model.HistoryCategory

@Deprecated("Migration only")
class CategoryMapper {

    companion object {
        fun getCategory(cursor: Cursor): Category {
            val category = Category()
            // The id comes from "_id", while the checklist and question mappers read "serverId".
            // getColumnIndexOrThrow throws IllegalArgumentException for any absent column.
            category.id = cursor.getLong(cursor.getColumnIndexOrThrow("_id"))
            category.checklistId = cursor.getLong(cursor.getColumnIndexOrThrow("checklistServerId"))
            category.name = cursor.getString(cursor.getColumnIndexOrThrow("name"))
            category.orderInTemplate = cursor.getInt(cursor.getColumnIndexOrThrow("orderInTemplate"))
            return category
        }

        fun getHistoryCategory(cursor: Cursor): HistoryCategory {
            val category = HistoryCategory()
            category.id = cursor.getLong(cursor.getColumnIndexOrThrow("_id"))
            category.checklistId = cursor.getLong(cursor.getColumnIndexOrThrow("checklistServerId"))
            category.name = cursor.getString(cursor.getColumnIndexOrThrow("name"))
            category.orderInTemplate = cursor.getInt(cursor.getColumnIndexOrThrow("orderInTemplate"))
            return category
        }
    }
}
