/*
 * Room row for a category of an archived checklist, keyed by id and checklistId. Fields default to
 * -1, not 0 as in Category.
 */
package ru.privitro.wrs.core.model

import androidx.room.Entity
import androidx.room.Ignore

import ru.privitro.wrs.core.net.model.AModel

@Entity(tableName = "history_category", primaryKeys = ["id", "checklistId"])
class HistoryCategory : AModel() {
    var id: Long = -1
    var checklistId: Long = -1
    var name : String  = ""
    var orderInTemplate : Int = -1
    @Ignore
    var questions: List<HistoryQuestion>? = null
}
