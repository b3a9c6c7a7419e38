package ru.privitro.wrs.priceprinting.ui.printTaskList

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import ru.privitro.wrs.priceprinting.domain.model.entity.PrintTask
import ru.privitro.wrs.priceprinting.repository.PricePrintingRepository

/**
 * The local print jobs of one store, newest first, each with its status.
 */
class PrintTaskListViewModel(
    sap: String,
    repository: PricePrintingRepository
) : ViewModel() {

    val printTasksLiveData: LiveData<List<PrintTask.WithStatus>> = repository.getPrintTasksWithStatus(sap)
}
