/*
 * Wires the supplies feature into Koin: suppliesModules gathers the module definitions, singletons
 * hold the router, repository and interactors, and view models are built on request, with get()
 * resolving their remaining constructor arguments from the container. Each registration step view
 * model takes a RegisterCarHostViewModel passed in by the caller, so all steps work against
 * whichever host the screen supplies.
 */
package ru.privitro.wrs.supplies.di

import org.koin.android.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.core.scope.Scope
import org.koin.dsl.module
import ru.privitro.wrs.core.data.AppSettings
import ru.privitro.wrs.supplies.common.SuppliesRouter
import ru.privitro.wrs.supplies.data.SuppliesRepository
import ru.privitro.wrs.supplies.domain.interactors.RegistrationsInteractor
import ru.privitro.wrs.supplies.domain.interactors.ShopsInteractor
import ru.privitro.wrs.supplies.ui.SuppliesViewModel
import ru.privitro.wrs.supplies.ui.localRegistartions.RegistrationsViewModel
import ru.privitro.wrs.supplies.ui.registerCar.RegisterCarHostViewModel
import ru.privitro.wrs.supplies.ui.registerCar.completeRegistration.CompleteRegistrationViewModel
import ru.privitro.wrs.supplies.ui.registerCar.stepCarInfo.StepCarInfoViewModel
import ru.privitro.wrs.supplies.ui.registerCar.stepPallets.StepPalletsViewModel
import ru.privitro.wrs.supplies.ui.registerCar.stepSelectSupplies.StepSelectSuppliesViewModel
import ru.privitro.wrs.supplies.ui.registerCar.stepTimesheet.StepTimesheetViewModel
import ru.privitro.wrs.supplies.ui.splashScreen.SplashScreenViewModel

/**
 * A getter, so each read builds a new list of the same six module objects.
 */
val suppliesModules: List<Module>
    get() = listOf(
        dbModule,
        settingsModule,
        networkModule,
        repositoryModule,
        interactorModule,
        viewModelModule
    )

private val settingsModule = module {
    single { SuppliesRouter() }
}

private val viewModelModule = module {
    viewModel { SuppliesViewModel(get()) }
    viewModel { SplashScreenViewModel(get(), get()) }
    // Parameters are destructured by position, so callers pass the sap string first and, for the
    // host below, the registration id as a Long second.
    viewModel { (sap: String) -> RegistrationsViewModel(sap, get()) }
    viewModel { (sap: String, registartionId: Long) ->
        RegisterCarHostViewModel(sap, registartionId, get()) }

    viewModel { (model: RegisterCarHostViewModel) ->
        StepSelectSuppliesViewModel(model, get()) }
    viewModel { (model: RegisterCarHostViewModel) ->
        StepCarInfoViewModel(model, get()) }
    viewModel { (model: RegisterCarHostViewModel) ->
        StepTimesheetViewModel(model, get()) }
    viewModel { (model: RegisterCarHostViewModel) ->
        StepPalletsViewModel(model, get()) }
    viewModel { (model: RegisterCarHostViewModel) ->
        CompleteRegistrationViewModel(model, get()) }
}

private val repositoryModule = module {
    // One repository per container, built from getRetrofit() plus one dependency resolved by type.
    single { SuppliesRepository(getRetrofit(), get()) }
}

private val interactorModule = module {
    single { RegistrationsInteractor(get()) }
    single { ShopsInteractor(get()) }
}

/**
 * Resolves AppSettings from this scope on every access instead of caching it.
 */
val Scope.appSettings: AppSettings
    get() = get()
