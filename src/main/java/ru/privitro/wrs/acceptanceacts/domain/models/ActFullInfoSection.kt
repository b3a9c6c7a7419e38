/*
 * Contract for one named act section, whose task list may be null.
 */
package ru.privitro.wrs.acceptanceacts.domain.models

interface ActFullInfoSection {
    val id: String
    val name: String
    val tasks: List<ActFullInfoTask>?
}
