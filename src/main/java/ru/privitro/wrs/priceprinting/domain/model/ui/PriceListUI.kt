/*
 * Holds the form state for a price list print task, like PriceItemUI but with no copy count and
 * with dates gated by isDateAvailable.
 */
package ru.privitro.wrs.priceprinting.domain.model.ui

import java.util.Date

data class PriceListUI(
    val localCodeFrom: String?,
    private val _localCodeTo: String? = null,
    val goodsName: String?,
    val isDateAvailable: Boolean,
    val isDateEnabled: Boolean,
    private val _dateFrom: Date? = null,
    private val _dateTo: Date? = null,
    override val id: Long = 0,
) : IPrintTaskItem {
    val isLocalCodeToEnabled get() = !(localCodeFrom.isNullOrEmpty())
    val localCodeTo get() = if (isLocalCodeToEnabled) _localCodeTo else null
    /**
     * Needs both flags true, and a missing bound becomes the current time on each read.
     */
    val date get() = if (isDateAvailable && isDateEnabled) (_dateFrom ?: Date()) to (_dateTo ?: Date()) else null
    val isSaveButtonEnabled get() = isLocalCodeToEnabled || isDateEnabled

    companion object {
        /**
         * For example, (true, d1, null) gives false.
         */
        fun isDateEnabled(isDateAvailable: Boolean, dateFrom: Date?, dateTo: Date?) =
            isDateAvailable && dateFrom != null && dateTo != null
    }
}
