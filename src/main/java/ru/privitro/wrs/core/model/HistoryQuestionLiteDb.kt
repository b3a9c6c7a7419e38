package ru.privitro.wrs.core.model

/**
 * The nullable fields hold raw values, without the defaults that HistoryQuestion's getters apply.
 */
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
