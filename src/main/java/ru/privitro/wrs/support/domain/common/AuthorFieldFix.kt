/*
 * Recognizes the custom field that should hold the author's name: a field counts when its type is
 * TEXT_FIELD and its Jira schema custom id equals customId. Both overloads run the same test, one
 * on the remote field model and one on the UI value model.
 */
package ru.privitro.wrs.support.domain.common

import ru.privitro.wrs.support.domain.model.FieldType
import ru.privitro.wrs.support.domain.model.RequestValueUI
import ru.privitro.wrs.support.domain.model.fieldType
import ru.privitro.wrs.support.domain.model.remote.RequestTypeField

/**
 * Для получения имени автора нет нативного поля, поэтому заполняем кастомное текстовое поле.
 * Определяется по типу и customId поля.
 */
object AuthorFieldFix {

    private const val productionCustomId = 13211
    private const val testCustomId = 13211

    /**
     * Both overloads compare schema custom ids against this value.
     */
    private val customId = productionCustomId

    private val fieldType = FieldType.TEXT_FIELD

    fun isAuthorCustomField(requestTypeField: RequestTypeField): Boolean {
        return requestTypeField.fieldType == fieldType
                && requestTypeField.jiraSchema.customId == customId
    }

    fun isAuthorCustomField(requestTypeField: RequestValueUI): Boolean {
        return requestTypeField.fieldType == fieldType
                && requestTypeField.jiraSchema.customId == customId
    }
}
