/*
 * Act template with numeric and string ids, an optional name and a list of sections.
 */
package ru.privitro.wrs.acceptanceacts.domain.models

interface ActTemplate : Unique {
    val id: Long
    val uid: String
    val name: String?
    val sections: List<ActTemplateSection>
}
