/*
 * Supplies an archived print task to the shared remote print task screen by loading it from the
 * repository by id and mapping it to a UI model.
 */
package ru.privitro.wrs.priceprinting.ui.archive.task

import ru.privitro.wrs.priceprinting.domain.common.PrintTaskStatus
import ru.privitro.wrs.priceprinting.domain.mapper.Mapper
import ru.privitro.wrs.priceprinting.domain.model.ui.RemotePrintTaskUI
import ru.privitro.wrs.priceprinting.repository.PricePrintingRepository
import ru.privitro.wrs.priceprinting.ui.base.remotePrintTask.RemotePrintTaskViewModel

class ArchiveTaskViewModel(
    private  val printTaskId: Long,
    private val repository: PricePrintingRepository,
) : RemotePrintTaskViewModel(repository) {

    /**
     * Loading starts as soon as the view model is built, so printTaskId is already set by then.
     */
    init {
        loadData()
    }

    /**
     * Called from the base loadData, and archived entries are always mapped with the FINISHED
     * status.
     */
    override suspend fun fetchData(): RemotePrintTaskUI =
        Mapper.mapToUI(
            item = repository.getArchivedPrintTask(printTaskId),
            status = PrintTaskStatus.FINISHED
        )
}
