/*
 * Wraps the three kinds of row on the act details list (the act's general info, a section heading
 * and a task) behind one sealed type, so rows can be compared by identity. isSame matches two rows
 * only when they are the same subtype and their uid or id is equal.
 */
package ru.privitro.wrs.acceptanceacts.ui.actdetails

import ru.privitro.wrs.acceptanceacts.domain.models.ActFullInfo
import ru.privitro.wrs.acceptanceacts.domain.models.ActFullInfoSection
import ru.privitro.wrs.acceptanceacts.domain.models.ActFullInfoTask
import ru.privitro.wrs.acceptanceacts.domain.models.Unique

sealed class ActDetailsListItem : Unique {
    data class Info(val info: ActFullInfo) : ActDetailsListItem() {
        override fun isSame(other: ActDetailsListItem): Boolean =
            (other is Info && info.uid == other.info.uid)
    }

    data class Header(val section: ActFullInfoSection) : ActDetailsListItem() {
        override fun isSame(other: ActDetailsListItem): Boolean =
            (other is Header && section.id == other.section.id)
    }

    data class Task(val task: ActFullInfoTask) : ActDetailsListItem() {
        override fun isSame(other: ActDetailsListItem): Boolean =
            (other is Task && task.id == other.task.id)
    }

    /**
     * Compares identity only, while the data-class equals compares all contents, so a task whose
     * fields changed still counts as the same row.
     */
    abstract fun isSame(other: ActDetailsListItem): Boolean
}
