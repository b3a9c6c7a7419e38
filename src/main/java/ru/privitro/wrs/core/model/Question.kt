/*
 * Question model stored by Room under a key of id, category and checklist, and also mapped by
 * Jackson through its @JsonProperty annotations; nullable counters and flags are read through
 * getters that fall back to 0, 100.0 or false.
 */
package ru.privitro.wrs.core.model

import androidx.room.Entity
import androidx.room.Ignore

import com.fasterxml.jackson.annotation.JsonProperty
import ru.privitro.wrs.core.net.model.AModel
import ru.privitro.wrs.core.net.model.ChecklistImage

@Entity(tableName = "question", primaryKeys = ["id", "categoryId", "checklistId"])
class Question : AModel() {

    var id: Long = 0

    var name: String? = null
    var orderInCategory: Int? = null
        get() = field ?: 0
    var weight: Float? = null
    var required: Boolean? = null
    var categoryId: Long = 0
    var checklistId: Long = 0
    var controlType: String? = null
    var numberOfIncidents: Int? = null
        get() = field ?: 0
    var daysForAction: Int? = null
        get() = field ?: 0
    /**
     * A null answer reads as 100.0, so this getter never returns null.
     */
    var answer: Double? = null
        get() = field ?: 100.toDouble()
    var hint: String? = null
    var commentsDirector: String? = null
    var commentsSupervisor: String? = null
    var acceptedByDirector: Int? = null
        get() = field ?: 0
    var change: Boolean? = null
        get() = field ?: false
    var attachmentRequired: Boolean? = null

    var blockCategory: Boolean? = false

    var blockChecklist: Boolean? = false

    /**
     * Defaults to true, so it stays true unless something assigns it.
     */
    @JsonProperty
    var daysForActionEditable: Boolean? = true

    var hasPhotos: Boolean? = false
        get() = field ?: false

    /**
     * Room does not store this field; Jackson fills it from the JSON key photoHint, and it starts
     * as an empty list.
     */
    @Ignore
    @JsonProperty("photoHint")
    var photoHint: List<PhotoHint> = emptyList()

    @Ignore

    var questionRightImage: ChecklistImage? = null

    @Ignore

    var questionWrongImage: ChecklistImage? = null
}
