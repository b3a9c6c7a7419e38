/*
 * Converts between stored print-task entities, UI models and network DTOs. Stored items pass
 * through truncateLeadingZero on their way to the UI. UI items pass through
 * addLeadingZeroForLocalCode when a PrintJobCreateRequest is built, so codes are stripped for
 * display and padded again for sending. Remote tasks are wrapped as RemotePrintTaskUI, with a
 * status the caller supplies, and are turned back into requests without changing their elements.
 */
package ru.privitro.wrs.priceprinting.domain.mapper

import ru.privitro.wrs.priceprinting.domain.common.PrintTaskStatus
import ru.privitro.wrs.priceprinting.domain.common.PrintTaskType
import ru.privitro.wrs.priceprinting.domain.model.entity.PriceItem
import ru.privitro.wrs.priceprinting.domain.model.entity.PriceList
import ru.privitro.wrs.priceprinting.domain.model.entity.PrintTask
import ru.privitro.wrs.priceprinting.domain.model.remote.ExecutablePriceTask
import ru.privitro.wrs.priceprinting.domain.model.remote.PriceTypeResponse
import ru.privitro.wrs.priceprinting.domain.model.remote.PrintJobCreateRequest
import ru.privitro.wrs.priceprinting.domain.model.remote.PrintJobElement
import ru.privitro.wrs.priceprinting.domain.model.remote.PrintPreviewResponse
import ru.privitro.wrs.priceprinting.domain.model.remote.PrintTaskDto
import ru.privitro.wrs.priceprinting.domain.model.ui.PriceItemUI
import ru.privitro.wrs.priceprinting.domain.model.ui.PriceListUI
import ru.privitro.wrs.priceprinting.domain.model.ui.PriceTypeUI
import ru.privitro.wrs.priceprinting.domain.model.ui.PrintPreview
import ru.privitro.wrs.priceprinting.domain.model.ui.PrintTaskUI
import ru.privitro.wrs.priceprinting.domain.model.ui.RemotePrintTaskUI
import ru.privitro.wrs.priceprinting.util.addLeadingZeroForLocalCode
import ru.privitro.wrs.priceprinting.util.truncateLeadingZero

object Mapper {

    /**
     * Each stored PriceItem is mapped one-to-one through the mapToUI(PriceItem) overload, and the
     * entity printTask is carried over as is.
     */
    fun mapToUI(task: PrintTask.WithPriceItem): PrintTaskUI =
        PrintTaskUI(
            task = task.printTask,
            items = task.items.map { mapToUI(it) }
        )

    /**
     * Date availability is granted by id to the first list item that has both dateFrom and dateTo
     * set. For example, with items id 1 (no dates), 2 (both dates) and 3 (both dates), only item 2
     * gets true. If no item has both dates, itemWithDate is null and every item gets false.
     */
    fun mapToUI(task: PrintTask.WithPriceList): PrintTaskUI {
        val itemWithDate = task.items.firstOrNull { it.dateFrom != null && it.dateTo != null }
        return PrintTaskUI(
            task = task.printTask,
            items = task.items.map {
                // Because the check compares ids, any item that shares the chosen item's id also
                // gets true.
                mapToUI(it, itemWithDate?.id == it.id)
            }
        )
    }

    /**
     * Local codes are stripped of leading zeros for display. isDateEnabled is derived from the
     * stored dates by PriceItemUI.isDateEnabled, while the raw dates, copy count and id are kept.
     */
    fun mapToUI(item: PriceItem): PriceItemUI = PriceItemUI(
        localCodeFrom = item.localCodeFrom?.truncateLeadingZero(),
        _localCodeTo = item.localCodeTo?.truncateLeadingZero(),
        goodsName = item.goodsName,
        priceType = item.priceType,
        isDateEnabled = PriceItemUI.isDateEnabled(item.dateFrom, item.dateTo),
        _dateFrom = item.dateFrom,
        _dateTo = item.dateTo,
        copyCount = item.copyCount,
        id = item.id
    )

    /**
     * Builds a new row from a code alone. Its name, price type and upper code are empty, and the
     * date is switched off.
     */
    fun mapToUI(localCodeFrom: String?): PriceItemUI = PriceItemUI(
        localCodeFrom = localCodeFrom?.truncateLeadingZero(),
        _localCodeTo = null,
        goodsName = null,
        priceType = null,
        isDateEnabled = false
    )

    /**
     * isDateAvailable is supplied by the caller, as computed in mapToUI(PrintTask.WithPriceList).
     * Together with the stored dates it decides isDateEnabled through PriceListUI.isDateEnabled.
     */
    fun mapToUI(item: PriceList, isDateAvailable: Boolean): PriceListUI = PriceListUI(
        localCodeFrom = item.localCodeFrom?.truncateLeadingZero(),
        _localCodeTo = item.localCodeTo?.truncateLeadingZero(),
        goodsName = item.goodsName,
        isDateAvailable = isDateAvailable,
        isDateEnabled = PriceListUI.isDateEnabled(isDateAvailable, item.dateFrom, item.dateTo),
        _dateFrom = item.dateFrom,
        _dateTo = item.dateTo,
        id = item.id
    )

    /**
     * Builds a new price-list row from a code alone. Its date is switched off, but date
     * availability is passed through from the caller.
     */
    fun mapToUI(localCodeFrom: String?, isDateSetAvailable: Boolean): PriceListUI = PriceListUI(
        localCodeFrom = localCodeFrom?.truncateLeadingZero(),
        _localCodeTo = null,
        goodsName = null,
        isDateAvailable = isDateSetAvailable,
        isDateEnabled = false
    )

    fun mapToUI(item: PriceTypeResponse): PriceTypeUI = PriceTypeUI(
        id = item.id,
        name = item.name
    )

    fun mapToUI(item: PrintPreviewResponse): PrintPreview = PrintPreview(
        docId = item.docId,
        fileName = item.fileName
    )

    /**
     * Request elements are chosen by the task's type. filterIsInstance keeps only the UI class
     * that matches that type and silently drops items of the other class. Because when is used as
     * an expression, adding a PrintTaskType constant requires a new branch here.
     */
    fun mapToRemote(item: PrintTaskUI): PrintJobCreateRequest = PrintJobCreateRequest(
        sap = item.task.sap,
        jobType = item.task.type,
        inStock = item.task.inStock,
        elements = when (item.task.type) {
            // Codes are padded back with addLeadingZeroForLocalCode. The date range comes from the
            // item's date pair, and a null date leaves both modifiedFrom and modifiedTo null.
            PrintTaskType.PRICE_TAGS -> item.items.filterIsInstance<PriceItemUI>().map {
                PrintJobElement(
                    localCodeFrom = it.localCodeFrom?.addLeadingZeroForLocalCode(),
                    localCodeTo = it.localCodeTo?.addLeadingZeroForLocalCode(),
                    modifiedFrom = it.date?.first,
                    modifiedTo = it.date?.second,
                    productName = it.goodsName,
                    priceTagType = it.priceType?.name,
                    copyCount = it.copyCount
                )
            }
            // Price-list elements set no priceTagType or copyCount; only codes, dates and the
            // product name are filled.
            PrintTaskType.PRICE_LISTS -> item.items.filterIsInstance<PriceListUI>().map {
                PrintJobElement(
                    localCodeFrom = it.localCodeFrom?.addLeadingZeroForLocalCode(),
                    localCodeTo = it.localCodeTo?.addLeadingZeroForLocalCode(),
                    modifiedFrom = it.date?.first,
                    modifiedTo = it.date?.second,
                    productName = it.goodsName
                )
            }
        }
    )

    /**
     * The DTO's elements are reused unchanged, and the status comes from the caller rather than
     * from the DTO.
     */
    fun mapToUI(item: PrintTaskDto, status: PrintTaskStatus): RemotePrintTaskUI =
        RemotePrintTaskUI(
            sap = item.sap,
            taskType = item.jobType,
            inStock = item.inStock,
            status = status,
            elements = item.elements
        )

    /**
     * An executable task is always shown as PRICE_TAGS with inStock false. Its local codes are not
     * passed through truncateLeadingZero here.
     */
    fun mapToUI(item: ExecutablePriceTask, status: PrintTaskStatus): RemotePrintTaskUI =
        RemotePrintTaskUI(
            sap = item.sap,
            taskType = PrintTaskType.PRICE_TAGS,
            inStock = false,
            status = status,
            elements = item.elements.map {
                // Each element becomes a single-code entry, with localCodeTo and both modified
                // dates set to null.
                PrintJobElement(
                    localCodeFrom = it.localCode,
                    localCodeTo = null,
                    modifiedFrom = null,
                    modifiedTo = null,
                    productName = it.productName,
                    priceTagType = it.priceTagType,
                    copyCount = it.copyCount
                )
            }
        )

    /**
     * Reverses mapToUI(PrintTaskDto, status). The status is dropped, and the elements are sent as
     * stored, with no leading-zero padding.
     */
    fun mapToRemote(item: RemotePrintTaskUI): PrintJobCreateRequest =
        PrintJobCreateRequest(
            sap = item.sap,
            jobType = item.taskType,
            inStock = item.inStock,
            elements = item.elements
        )
}
