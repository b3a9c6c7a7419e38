/*
 * Contract for one task of a full act: a standard value, an optional fact and variation, a
 * comment, dates and photo references.
 */
package ru.privitro.wrs.acceptanceacts.domain.models

import java.util.Date

interface ActFullInfoTask {
    val id: String?
    val name: String
    val fact: Long?
    val standard: Long
    val variation: Long?
    val comment: String?
    val hasPhoto: Boolean?
    val inspectionDate: Date?
    val deadline: Date?
    val numberTaskId: String?
    val photos: List<String>?
}
