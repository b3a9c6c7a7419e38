/*
 * Declares the navigation operations that screens call to move between fragments. Two methods set
 * up the first screen, one returns to where the scanner was opened from, and the rest open a
 * screen. Methods that take a target fragment and request code hand both to the opened screen so
 * it can report a result back.
 */
package ru.privitro.wrs.priceprinting.router

import androidx.fragment.app.Fragment
import ru.privitro.wrs.priceprinting.domain.common.PrintTaskType
import ru.privitro.wrs.priceprinting.domain.model.ui.PricePrintFromManualTask
import ru.privitro.wrs.priceprinting.domain.model.ui.PrintPreview
import ru.privitro.wrs.priceprinting.ui.priceItem.PriceItemViewModel
import ru.privitro.wrs.priceprinting.ui.priceList.PriceListViewModel

interface IRouter {
    fun setInitialFragment(title: String)
    fun setPrintFromTask(data: PricePrintFromManualTask)
    fun goToTaskList(sap: String, singleItem: Boolean)
    fun goToArchiveTaskList(sap: String)
    /**
     * startScanner defaults to false, so callers that omit it open the task without asking it to
     * start the scanner.
     */
    fun goToTask(sap: String, printTaskId: Long, printTaskType: PrintTaskType, startScanner: Boolean = false)
    fun goToArchiveTask(printTaskId: Long)
    /**
     * Every screen opened with a target fragment and request code passes both to its fragment's
     * newInstance.
     */
    fun goToScanner(taskType: PrintTaskType, targetFragment: Fragment, targetRequestCode: Int)
    fun goToPriceItem(action: PriceItemViewModel.Action, targetFragment: Fragment, targetRequestCode: Int)
    fun goToPriceList(action: PriceListViewModel.Action, targetFragment: Fragment, targetRequestCode: Int)
    fun goToPrintPreview(printPreview: PrintPreview, targetFragment: Fragment, targetRequestCode: Int)

    fun goBackToScannerInitiator()
}
