/*
 * Room entity for one question row in a stored checklist history; several nullable Int, Double and
 * Boolean fields are read through getters that return defaults, and the @Ignore fields exist only
 * in memory.
 */
package ru.privitro.wrs.core.model

import androidx.room.Entity
import androidx.room.Ignore

/**
 * The composite key lets the same question id appear once in each checklist.
 */
@Entity(tableName = "history_questions", primaryKeys = ["id", "checklistId"])
class HistoryQuestion {
    var id: Long = -1
    var categoryId: Long = -1
    var checklistId: Long = -1
    var acceptedByDirector: Int? = null
        get() = field ?: 0
    /**
     * A null answer reads as 100.0, not null.
     */
    var answer: Double? = null
        get() = field ?: 100.toDouble()
    var change: Boolean? = null
        get() = field ?: false
    var commentsDirector: String? = null
    var commentsSupervisor: String? = null
    var controlType: String? = null
    var daysForAction: Int? = null
        get() = field ?: 0
    var hint: String? = null
    var name: String? = null
    var numberOfIncidents: Int? = null
        get() = field ?: 0
    var orderInCategory: Int? = null
        get() = field ?: 0
    var required: Boolean? = null
    var weight: Float? = null

    var blockChecklist: Boolean? = false

    var blockCategory: Boolean? = false

    var hasPhotos: Boolean? = false
        get() = field ?: false

    /**
     * Not persisted, so after loading from Room these fields hold their initial values.
     */
    @Ignore

    var photosAuthor: List<String>? = null

    @Ignore

    var photosExecutor: List<String>? = null

    @Ignore

    var isPhotosAuthorOpen: Boolean = true

    @Ignore

    var isPhotosExecutorOpen: Boolean = true

    @Ignore

    var textExpanded = false
}
