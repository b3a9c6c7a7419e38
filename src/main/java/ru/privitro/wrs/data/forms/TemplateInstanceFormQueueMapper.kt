/*
 * Builds a TemplateInstanceFormQueue from the cursor's current row by reading the _id, taskId and
 * state columns by name.
 */
package ru.privitro.wrs.data.forms

import android.database.Cursor

import ru.privitro.wrs.data.formCollectionData.FormState

class TemplateInstanceFormQueueMapper {

    companion object {
        @JvmStatic
        fun getTemplateInstanceFormQueue(cursor: Cursor): TemplateInstanceFormQueue {
            return TemplateInstanceFormQueue(
                cursor.getLong(cursor.getColumnIndexOrThrow("_id")),
                cursor.getLong(cursor.getColumnIndexOrThrow("taskId")),
                FormState.fromState(cursor.getInt(cursor.getColumnIndexOrThrow("state")))
            )
        }
    }
}
