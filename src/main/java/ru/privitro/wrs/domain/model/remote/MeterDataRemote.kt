/*
 * Carries a meter reading in server form and converts a stored row back into it.
 */
package ru.privitro.wrs.domain.model.remote

import ru.privitro.wrs.domain.exception.MeterDataNotFilledException
import ru.privitro.wrs.domain.model.entity.MeterData

data class MeterDataRemote(
    val number: String,
    val result: Double,
    val comment: String?,
) {

    companion object {
        /**
         * Throws MeterDataNotFilledException when the stored indication is null, so unfilled
         * readings cannot be sent.
         */
        fun mapFromLocal(item: MeterData) = MeterDataRemote(
            number = item.code,
            result = item.indication ?: throw MeterDataNotFilledException(),
            comment = item.note
        )
    }
}
