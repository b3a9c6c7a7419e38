package ru.privitro.wrs.core.model

import androidx.room.Entity

/**
 * Класс фотографии
 *
 * @param checklistId идент. чек-листа
 * @param questionId идент. вопроса
 *
 */
@Entity(tableName = "photo", primaryKeys = ["checklistId", "questionId", "time"])
data class Photo(
        val checklistId: Long,
        val questionId: Long,
        val time: Long,
        val uuid: String,
        val delivered: Boolean,
        val externalUid: String?
)
