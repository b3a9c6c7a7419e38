package ru.privitro.wrs.core.model

/**
 * Класс фотографии
 *
 * @param checklistId идент. чек-листа
 * @param questionId идент. вопроса
 *
 */
data class Photo(
        val checklistId: Long,
        val questionId: Long,
        val time: Long,
        val uuid: String,
        val delivered: Boolean,
        val externalUid: String?
)
