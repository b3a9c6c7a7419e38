/*
 * Registers the online-orders feature with Koin: the router, repository and interactors are
 * singletons, while view models are built on request and pull their interactors from the graph.
 * getOnlineOrdersModules bundles the modules for loading together.
 */
package ru.privitro.wrs.onlineorders.di

import org.koin.android.viewmodel.dsl.viewModel
import org.koin.core.scope.Scope
import org.koin.dsl.module
import ru.privitro.wrs.core.data.AppSettings
import ru.privitro.wrs.onlineorders.common.OnlineOrdersRouter
import ru.privitro.wrs.onlineorders.data.repository.OrdersRepository
import ru.privitro.wrs.onlineorders.domain.interactors.OrdersInteractor
import ru.privitro.wrs.onlineorders.domain.interactors.ShopsInteractor
import ru.privitro.wrs.onlineorders.ui.completeOrder.CompleteOrderViewModel
import ru.privitro.wrs.onlineorders.ui.orderInfo.OrderInfoViewModel
import ru.privitro.wrs.onlineorders.ui.orders.OrdersViewModel
import ru.privitro.wrs.onlineorders.ui.splashScreen.SplashScreenViewModel

private val settingsModule = module {
    single { OnlineOrdersRouter() }
}

private val viewModelModule = module {
    viewModel { SplashScreenViewModel(
        shopsInteractor = get()
    ) }

    // The SAP string is not in the graph, so callers must pass it as a parameter when requesting
    // this view model.
    viewModel { (sap: String) -> OrdersViewModel(
        sap = sap,
        ordersInteractor = get()
    ) }

    viewModel { (orderNumber: String) -> OrderInfoViewModel(
        orderNumber = orderNumber,
        ordersInteractor = get()
    ) }

    viewModel { (orderNumber: String) -> CompleteOrderViewModel(
        orderNumber = orderNumber,
        ordersInteractor = get()
    ) }
}

private val repositoryModule = module {
    single {
        OrdersRepository(
            api = retrofit
        )
    }
}

private val interactorModule = module {
    // Being single, one interactor instance is shared by every view model that asks for it.
    single {
        OrdersInteractor(
            repository = get(),
        )
    }

    single {
        ShopsInteractor(
            repo = get()
        )
    }
}

fun getOnlineOrdersModules() = listOf(
    settingsModule, networkModule, repositoryModule, interactorModule, viewModelModule
)

/**
 * Resolves AppSettings from the scope on each read, so a missing definition fails at access time.
 */
val Scope.appSettings: AppSettings
    get() = get()
