/*
 * Holds the form state for one price item print task, where getters read as null for inputs that
 * are switched off.
 */
package ru.privitro.wrs.priceprinting.domain.model.ui

import java.util.Date

data class PriceItemUI(
    val localCodeFrom: String?,
    private val _localCodeTo: String? = null,
    val goodsName: String?,
    val priceType: PriceTypeUI?,
    val isDateEnabled: Boolean,
    private val _dateFrom: Date? = null,
    private val _dateTo: Date? = null,
    val copyCount: Int = 1,
    override val id: Long = 0,
) : IPrintTaskItem {
    val isLocalCodeToEnabled get() = !(localCodeFrom.isNullOrEmpty())
    val localCodeTo get() = if (isLocalCodeToEnabled) _localCodeTo else null
    /**
     * A missing bound becomes the current time on each read, so only _dateFrom set gives
     * (dateFrom, now).
     */
    val date get() = if (isDateEnabled) (_dateFrom ?: Date()) to (_dateTo ?: Date()) else null
    /**
     * A copyCount of zero blocks saving.
     */
    val isSaveButtonEnabled get() = (isLocalCodeToEnabled || isDateEnabled) && copyCount != 0

    companion object {
        fun isDateEnabled(dateFrom: Date?, dateTo: Date?) = dateFrom != null && dateTo != null
    }
}
