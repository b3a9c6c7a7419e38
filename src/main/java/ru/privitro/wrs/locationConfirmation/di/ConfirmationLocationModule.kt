/*
 * Registers the location-confirmation pieces with Koin: a private SharedPreferences singleton, one
 * shared ConfirmLocationInteractor, and a view model whose shop and mode the caller supplies when
 * injecting it.
 */
package ru.privitro.wrs.locationConfirmation.di

import android.content.Context
import org.koin.android.ext.koin.androidContext
import org.koin.android.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module
import ru.privitro.wrs.locationConfirmation.domain.interactor.ConfirmLocationInteractor
import ru.privitro.wrs.locationConfirmation.domain.model.ConfirmShop
import ru.privitro.wrs.locationConfirmation.domain.model.LocationDto
import ru.privitro.wrs.locationConfirmation.presentation.confirmLocationWithAction.ConfirmLocationWithActionViewModel

private val confirmLocationModule = module {
    single { androidContext().getSharedPreferences("ru.privitro.wrs.locationConfirmation", Context.MODE_PRIVATE) }

    single { ConfirmLocationInteractor(get(), get()) }

    // Callers must pass a ConfirmShop and then a LocationDto.Mode as parameters, in that order;
    // the interactor singleton is resolved from the graph.
    viewModel { (shop: ConfirmShop, mode: LocationDto.Mode) ->
        ConfirmLocationWithActionViewModel(shop, mode, androidContext(), get())
    }
}

fun getConfirmLocationModules(): List<Module> {
    return listOf(confirmLocationModule)
}
