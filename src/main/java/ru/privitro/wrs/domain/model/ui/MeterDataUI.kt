package ru.privitro.wrs.domain.model.ui

import ru.privitro.wrs.domain.model.entity.MeterData

/**
 * A meter reading as the meters screen shows it.
 */
data class MeterDataUI(
    val taskId: Long,
    val responseId: Long,
    val code: String,
    val indication: Double?,
    val note: String?
) {
    companion object {
        fun mapFromLocal(item: MeterData) =
            MeterDataUI(item.taskId, item.responseId, item.code, item.indication, item.note)
    }
}
