/*
 * Immutable value grouping a sap string, task type, stock flag, status and a list of
 * PrintJobElement; data class equality compares all five fields.
 */
package ru.privitro.wrs.priceprinting.domain.model.ui

import ru.privitro.wrs.priceprinting.domain.common.PrintTaskStatus
import ru.privitro.wrs.priceprinting.domain.common.PrintTaskType
import ru.privitro.wrs.priceprinting.domain.model.remote.PrintJobElement

data class RemotePrintTaskUI(
    val sap: String,
    val taskType: PrintTaskType,
    val inStock: Boolean,
    val status: PrintTaskStatus,
    val elements: List<PrintJobElement>
)
