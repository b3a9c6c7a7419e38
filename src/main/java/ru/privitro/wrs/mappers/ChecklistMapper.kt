/*
 * Turns the current Cursor row into a Checklist or a HistoryChecklist by looking up each column by
 * name and copying it into a new object. The full Checklist mapping also carries coordinates, sync
 * state, error details and comments, while the history mapping reads a shorter set of columns.
 * Some numeric columns treat a stored zero as "absent" and turn it into null, but the two methods
 * do not apply that rule to the same fields. The cursor is neither moved nor closed here.
 */
package ru.privitro.wrs.mappers

import android.database.Cursor
import ru.privitro.wrs.core.model.Checklist
import ru.privitro.wrs.core.model.HistoryChecklist

@Deprecated("Migration only")
class ChecklistMapper {

    companion object {
        /**
         * Each read looks up its column index by name on every call. A missing column throws
         * IllegalArgumentException, so the query behind this cursor must select every column named
         * below.
         */
        fun getChecklist(cursor: Cursor): Checklist {
            val checklist = Checklist()
            checklist.id = cursor.getLong(cursor.getColumnIndexOrThrow("serverId"))
            val templateId = cursor.getLong(cursor.getColumnIndexOrThrow("templateId"))
            // Zero marks that there is no template: a stored templateId of 0 yields null, while 17
            // stays 17.
            checklist.templateId = if (templateId != 0L) templateId else null
            val shopId = cursor.getLong(cursor.getColumnIndexOrThrow("shopId"))
            checklist.shopId = if (shopId != 0L) shopId else null
            checklist.statusName = cursor.getString(cursor.getColumnIndexOrThrow("status"))
            checklist.displayStatusName =
                cursor.getString(cursor.getColumnIndexOrThrow("displayStatusName"))
            checklist.templateName = cursor.getString(cursor.getColumnIndexOrThrow("templateName"))
            checklist.shopName = cursor.getString(cursor.getColumnIndexOrThrow("shopName"))
            checklist.resolveDay = cursor.getInt(cursor.getColumnIndexOrThrow("resolveDay"))
            checklist.resolveMon = cursor.getInt(cursor.getColumnIndexOrThrow("resolveMon"))
            checklist.resolveYear = cursor.getInt(cursor.getColumnIndexOrThrow("resolveYear"))
            checklist.resolveDate = cursor.getLong(cursor.getColumnIndexOrThrow("resolveDate"))
            checklist.grade = cursor.getDouble(cursor.getColumnIndexOrThrow("grade"))
            // Start and end coordinates are copied as read, so 0.0 stays 0.0 here, unlike
            // shopLatitude and shopLongitude below.
            checklist.startLatitude = cursor.getDouble(cursor.getColumnIndexOrThrow("startLatitude"))
            checklist.endLatitude = cursor.getDouble(cursor.getColumnIndexOrThrow("endLatitude"))
            checklist.startLongitude = cursor.getDouble(cursor.getColumnIndexOrThrow("startLongitude"))
            checklist.endLongitude = cursor.getDouble(cursor.getColumnIndexOrThrow("endLongitude"))
            val finishDate = cursor.getLong(cursor.getColumnIndexOrThrow("finishDate"))
            checklist.finishDate = if (finishDate != 0L) finishDate else null
            // The lookup key is "lastMobdifiedAt" while the property is lastModifiedAt. Changing
            // the key without the column name makes getColumnIndexOrThrow throw.
            val lastModifiedDate = cursor.getLong(cursor.getColumnIndexOrThrow("lastMobdifiedAt"))
            checklist.lastModifiedAt = if (lastModifiedDate != 0L) lastModifiedDate else null
            checklist.syncStatus = cursor.getInt(cursor.getColumnIndexOrThrow("syncStatus"))
            checklist.searchString =
                     cursor.getString(cursor.getColumnIndexOrThrow("search"))
            checklist.errorCode = cursor.getString(cursor.getColumnIndexOrThrow("errorCode"))
            checklist.errorMessage = cursor.getString(cursor.getColumnIndexOrThrow("errorMessage"))
            // Only a stored 1 gives true; 0, 2 or -1 all give false.
            checklist.needRefresh = cursor.getInt(cursor.getColumnIndexOrThrow("needRefresh")) == 1
            checklist.comment = cursor.getString(cursor.getColumnIndexOrThrow("comment"))
            val shopLatitude = cursor.getDouble(cursor.getColumnIndexOrThrow("shopLatitude"))
            // The test compares primitive Doubles using IEEE rules, so both 0.0 and -0.0 become
            // null, while NaN is kept because it never equals 0.0.
            checklist.shopLatitude = if (shopLatitude != 0.0) shopLatitude else null
            val shopLongitude = cursor.getDouble(cursor.getColumnIndexOrThrow("shopLongitude"))
            checklist.shopLongitude = if (shopLongitude != 0.0) shopLongitude else null
            checklist.startDate = cursor.getString(cursor.getColumnIndexOrThrow("startDate"))
            checklist.mappedStatus = cursor.getString(cursor.getColumnIndexOrThrow("mappedStatus"))
            return checklist
        }

        fun getHistoryChecklist(cursor: Cursor): HistoryChecklist {
            val checklist = HistoryChecklist()
            // History rows get the same id, template and lastMobdifiedAt handling as in
            // getChecklist.
            checklist.id = cursor.getLong(cursor.getColumnIndexOrThrow("serverId"))
            val templateId = cursor.getLong(cursor.getColumnIndexOrThrow("templateId"))
            checklist.templateId = if (templateId != 0L) templateId else null
            // Unlike getChecklist, shopId and finishDate are copied here without the zero-to-null
            // step, so a stored 0 stays 0.
            checklist.shopId = cursor.getLong(cursor.getColumnIndexOrThrow("shopId"))
            checklist.statusName = cursor.getString(cursor.getColumnIndexOrThrow("status"))
            checklist.displayStatusName =
                cursor.getString(cursor.getColumnIndexOrThrow("displayStatusName"))
            checklist.templateName =
                cursor.getString(cursor.getColumnIndexOrThrow("templateName"))
            checklist.shopName = cursor.getString(cursor.getColumnIndexOrThrow("shopName"))
            checklist.resolveDay = cursor.getInt(cursor.getColumnIndexOrThrow("resolveDay"))
            checklist.resolveMon = cursor.getInt(cursor.getColumnIndexOrThrow("resolveMon"))
            checklist.resolveYear = cursor.getInt(cursor.getColumnIndexOrThrow("resolveYear"))
            checklist.resolveDate = cursor.getLong(cursor.getColumnIndexOrThrow("resolveDate"))
            checklist.grade = cursor.getDouble(cursor.getColumnIndexOrThrow("grade"))
            checklist.finishDate = cursor.getLong(cursor.getColumnIndexOrThrow("finishDate"))
            val lastModifiedDate =
                cursor.getLong(cursor.getColumnIndexOrThrow("lastMobdifiedAt"))
            checklist.lastModifiedAt = if (lastModifiedDate != 0L) lastModifiedDate else null
            checklist.mappedStatus =
                cursor.getString(cursor.getColumnIndexOrThrow("mappedStatus"))
            return checklist
        }
    }
}
