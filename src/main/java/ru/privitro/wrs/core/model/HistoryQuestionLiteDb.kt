/*
 * Reduced history row for each question and checklist pair, with modification time, template and
 * shop ids, and answer state.
 */
package ru.privitro.wrs.core.model

import androidx.room.Entity

@Entity(tableName = "historyquestionlitedb", primaryKeys = ["id", "checklistId"])
data class HistoryQuestionLiteDb (

        val id: Long,

        val checklistId: Long,

        val lastModified: Long,

        val templateId: Long,

        val shopId: Long,

        val acceptedByDirector: Int?,

        val change: Boolean?,

        val answer: Double?

)
