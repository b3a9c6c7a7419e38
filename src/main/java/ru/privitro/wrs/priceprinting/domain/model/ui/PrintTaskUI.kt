/*
 * Pairs a print task with its items.
 */
package ru.privitro.wrs.priceprinting.domain.model.ui

import ru.privitro.wrs.priceprinting.domain.common.PrintTaskStatus
import ru.privitro.wrs.priceprinting.domain.model.entity.PrintTask

data class PrintTaskUI(
    val task: PrintTask,
    val items: List<IPrintTaskItem>
) {
    /**
     * Recomputed on each read: NEW while items is empty, otherwise IN_WORK.
     */
    val status: PrintTaskStatus
        get() = if (items.isEmpty()) PrintTaskStatus.NEW
        else PrintTaskStatus.IN_WORK
}
