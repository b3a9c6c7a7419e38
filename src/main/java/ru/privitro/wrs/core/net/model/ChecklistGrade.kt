package ru.privitro.wrs.core.net.model

import java.io.Serializable

/**
 * Модель с данными по баллу за чек-лист
 */
class ChecklistGrade : Serializable {
    /**
     * All fields are nullable and start as null, so callers must handle a missing template or
     * grade.
     */
    var templateId: Long? = null
    var templateName: String? = null
    var clGrade: Double? = null
}
