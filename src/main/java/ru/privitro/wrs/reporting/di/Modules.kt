/*
 * Declares the Koin definitions for the reporting component and returns them as one list from
 * getReportingModules.
 */
package ru.privitro.wrs.reporting.di

import org.koin.android.viewmodel.dsl.viewModel
import org.koin.core.scope.Scope
import org.koin.dsl.module
import ru.privitro.wrs.core.data.AppSettings
import ru.privitro.wrs.reporting.data.EquipmentRepository
import ru.privitro.wrs.reporting.data.TaskEquipmentHelper
import ru.privitro.wrs.reporting.domain.interactor.EquipmentInteractor
import ru.privitro.wrs.reporting.ui.equipments.EquipmentsViewModel
import ru.privitro.wrs.reporting.ui.loadEquipments.LoadEquipmentsViewModel

/**
 * Компонент "Отчетность".
 */

private val viewModelModule = module {
    // Parameters are destructured by position, so callers must pass shopId, taskId, manualTaskId,
    // readOnly and online in this order and type.
    viewModel { (shopId: Long,
                 taskId: Long,
                 manualTaskId: Long,
                 readOnly: Boolean,
                 online: Boolean) ->
        EquipmentsViewModel(shopId, taskId, manualTaskId, readOnly, online, get())
    }

    viewModel { LoadEquipmentsViewModel(get()) }
}

private val repositoryModule = module {
    single { EquipmentRepository(getRetrofit(), get(), get()) }
    // factory builds a new helper on every request, unlike the single definitions.
    factory { TaskEquipmentHelper(get()) }
}

private val interactorModule = module {
    single { EquipmentInteractor(get()) }
}

fun getReportingModules() = listOf(dbModule, networkModule, repositoryModule, interactorModule, viewModelModule)

/**
 * Resolves AppSettings from the scope on every read.
 */
val Scope.appSettings: AppSettings get() = get()
