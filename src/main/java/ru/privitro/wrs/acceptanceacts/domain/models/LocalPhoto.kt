/*
 * File path of a photo, linked to an act, a section and a task number id.
 */
package ru.privitro.wrs.acceptanceacts.domain.models

interface LocalPhoto : Unique {
    val sectionId: String
    val taskNumberId: Long
    val actUid: String
    val filePath: String
}
