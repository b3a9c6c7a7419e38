/*
 * Room row for one category of a checklist. The composite key of id and checklistId lets the same
 * category id repeat across checklists, and the question list is not stored as a column.
 */
package ru.privitro.wrs.core.model

import androidx.room.Entity
import androidx.room.Ignore

import ru.privitro.wrs.core.net.model.AModel

@Entity(tableName = "category", primaryKeys = ["id", "checklistId"])
class Category : AModel() {
     var id: Long = 0
     var checklistId: Long = 0
     var blocked: Boolean? = null
     var name : String  = ""
     var orderInTemplate : Int = 0
     @Ignore
     var questions: List<Question>? = null
}
