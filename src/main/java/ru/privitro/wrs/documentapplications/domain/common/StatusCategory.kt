/*
 * Status category codes padded to eight characters, except DRAFT, which has no padding.
 */
package ru.privitro.wrs.documentapplications.domain.common

enum class StatusCategory(val value: String) {
    NEW("NEW     "),
    IN_WORK("IN_WORK "),
    FINISHED("READY   "),
    DENIED("FAIL    "),
    DRAFT("DRAFT")
}
