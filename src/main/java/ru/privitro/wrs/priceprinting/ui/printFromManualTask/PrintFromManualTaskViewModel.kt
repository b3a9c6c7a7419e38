/*
 * Supplies the shared remote print screen with data for one manual task. Loading fetches the
 * executable task by id through the repository and maps it to a UI model with IN_WORK status.
 * After a successful print, it closes the manual task through the delegate, using both the
 * executable and the parent task ids.
 */
package ru.privitro.wrs.priceprinting.ui.printFromManualTask

import ru.privitro.wrs.priceprinting.delegate.IPricePrintingCloseManualTaskDelegate
import ru.privitro.wrs.priceprinting.domain.common.PrintTaskStatus
import ru.privitro.wrs.priceprinting.domain.exception.ExecutableTaskWithPriceNotFound
import ru.privitro.wrs.priceprinting.domain.mapper.Mapper
import ru.privitro.wrs.priceprinting.domain.model.remote.ExecutablePriceTask
import ru.privitro.wrs.priceprinting.domain.model.ui.PricePrintFromManualTask
import ru.privitro.wrs.priceprinting.domain.model.ui.RemotePrintTaskUI
import ru.privitro.wrs.priceprinting.repository.PricePrintingRepository
import ru.privitro.wrs.priceprinting.ui.base.remotePrintTask.RemotePrintTaskViewModel

class PrintFromManualTaskViewModel(
    private val responseData: PricePrintFromManualTask,
    private val repository: PricePrintingRepository,
    private val closeManualTaskDelegate: IPricePrintingCloseManualTaskDelegate,
) : RemotePrintTaskViewModel(
    repository = repository,
) {

    /**
     * Loading starts as soon as the view model is built, so responseData must already be available
     * in the constructor.
     */
    init {
        loadData()
    }

    @Throws(ExecutableTaskWithPriceNotFound::class)
    override suspend fun fetchData(): RemotePrintTaskUI {
        return repository.getPriceItemsFromManualTask(responseData.executableTaskId).getUIModel()
    }

    private fun ExecutablePriceTask.getUIModel(): RemotePrintTaskUI {
        // The status is always IN_WORK here; it is not read from the fetched task.
        return Mapper.mapToUI(this, PrintTaskStatus.IN_WORK)
    }

    override suspend fun onTaskSuccessfullyPrinted() {
        closeManualTaskDelegate.closeManualTask(
            executableTaskId = responseData.executableTaskId,
            parentTaskId = responseData.parentTaskId
        )
    }
}
