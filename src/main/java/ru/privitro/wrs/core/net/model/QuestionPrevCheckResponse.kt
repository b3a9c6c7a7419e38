/*
 * Room flattens the question's columns under a question_ prefix beside checklistId, lastModified
 * and finishDate.
 */
package ru.privitro.wrs.core.net.model

import androidx.room.Embedded
import ru.privitro.wrs.core.model.HistoryQuestion

data class QuestionPrevCheckResponse(
    val checklistId: Long,
    val lastModified: Long,
    val finishDate: Long,
    @Embedded(prefix = "question_") val question: HistoryQuestion
)
