/*
 * Section record tied to an act by actUid, with its own isCorrect flag.
 */
package ru.privitro.wrs.acceptanceacts.domain.models

interface LocalActSection : Unique {
    val sectionTaskId: String
    val sectionTaskName: String
    val actUid: String
    val isCorrect: Boolean
}
