/*
 * Archived checklist stored by Room in its own table, with a leaner field set than the live
 * checklist. Most fields carry no @JsonProperty, so JSON names come from the property names.
 * Several fields the live checklist keeps nullable (shopId, finishDate, grade) are non-null here
 * with zero defaults. Its categories, like the live ones, are not stored in the row.
 */
package ru.privitro.wrs.core.model

import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey

import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.databind.annotation.JsonDeserialize
import com.fasterxml.jackson.databind.annotation.JsonSerialize
import ru.privitro.wrs.core.net.model.AModel
import ru.privitro.wrs.core.net.model.ServerMillisecondsDeserializer
import ru.privitro.wrs.core.net.model.ServerMillisecondsSerializer
import ru.privitro.wrs.core.net.model.ServerSecondsDeserializer
import ru.privitro.wrs.core.net.model.ServerSecondsSerializer

@Entity(tableName = "history_checklists")
class HistoryChecklist : AModel() {
    @PrimaryKey
    var id = 0L

    /**
     * Uses the seconds-based converters, while resolveDate and finishDate below use millisecond
     * ones.
     */
    @JsonSerialize(using = ServerSecondsSerializer::class)
    @JsonDeserialize(using = ServerSecondsDeserializer::class)
    var lastModifiedAt: Long? = null

    var shopId: Long = 0L
    var shopName: String? = null

    @JsonDeserialize(using = ServerMillisecondsDeserializer::class)
    @JsonSerialize(using = ServerMillisecondsSerializer::class)
    var resolveDate: Long = 0

    /**
     * Non-null with a default of 0, so an absent finish date reads as 0 rather than null.
     */
    @JsonProperty("finishDate")
    @JsonDeserialize(using = ServerMillisecondsDeserializer::class)
    @JsonSerialize(using = ServerMillisecondsSerializer::class)
    var finishDate: Long = 0L

    var templateName: String? = null

    var statusName: String? = null

    var displayStatusName: String? = null

    var grade: Double = 0.0

    var resolveYear: Int = 0

    var resolveMon: Int = 0

    var resolveDay: Int = 0

    @Ignore

    var categories: List<HistoryCategory>? = null

    var comment: String? = null

    var mappedStatus: String? = ""

    var resolverFio: String? = ""

    @JsonProperty("approvedByDir")
    var approvedByDir: Boolean? = null
    /**
     * A plain Room column with no Jackson annotation, so unlike in the live checklist, it is not
     * hidden from JSON.
     */
    var templateId: Long? = null
}
