/*
 * Task record tied to an act by actUid and to a section by sectionId. Its template fields are
 * read-only, while the inspection date, fact, dpAccept, comment, photo count and upload flag can
 * be changed.
 */
package ru.privitro.wrs.acceptanceacts.domain.models

import java.util.Date

interface LocalActTask : Unique {
    val taskId: String
    val taskName: String
    val taskType: TaskType
    val taskNumberId: Long
    val standard: Long
    val needPhoto: PhotoRequirement
    val sectionId: String
    var inspectionDate: Date?
    val taskSectionNumber: String
    val actUid: String
    var fact: Long?
    var dpAccept: Boolean
    var comment: String?
    var photoCount: Long
    var photosUploaded: Boolean
}
