/*
 * Declares the Koin dependency graph for the acceptance-goods feature and exposes it as one list
 * for startup to load. Settings, router, repository and interactors are singletons shared across
 * screens. Each screen's view model is created per request and gets its runtime arguments as
 * destructured Koin parameters alongside injected dependencies.
 */
package ru.privitro.wrs.acceptancegoods.di

import org.koin.android.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.core.scope.Scope
import org.koin.dsl.module
import ru.privitro.wrs.core.data.AppSettings
import ru.privitro.wrs.acceptancegoods.common.AcceptanceGoodsRouter
import ru.privitro.wrs.acceptancegoods.common.OrderStatus
import ru.privitro.wrs.acceptancegoods.common.RejectionType
import ru.privitro.wrs.acceptancegoods.data.repository.OrdersRepository
import ru.privitro.wrs.acceptancegoods.domain.interactors.OrdersInteractor
import ru.privitro.wrs.acceptancegoods.domain.interactors.PermissionsInteractor
import ru.privitro.wrs.acceptancegoods.domain.interactors.ShopsInteractor
import ru.privitro.wrs.acceptancegoods.ui.goodInfo.GoodInfoViewModel
import ru.privitro.wrs.acceptancegoods.ui.goods.localGoods.LocalGoodsViewModel
import ru.privitro.wrs.acceptancegoods.ui.goods.remoteGoods.RemoteGoodsViewModel
import ru.privitro.wrs.acceptancegoods.ui.invoice.InvoiceViewModel
import ru.privitro.wrs.acceptancegoods.ui.rejectionReasonsDialog.RejectionReasonsViewModel
import ru.privitro.wrs.acceptancegoods.ui.scanBoxes.ScanBoxesViewModel
import ru.privitro.wrs.acceptancegoods.ui.selectOrder.SelectOrderViewModel
import ru.privitro.wrs.acceptancegoods.ui.splashScreen.SplashScreenViewModel
import ru.privitro.wrs.acceptancegoods.ui.verifyItems.scanBox.ScanBoxToVerifyViewModel
import ru.privitro.wrs.acceptancegoods.ui.verifyItems.scanItems.ScanItemsViewModel

/**
 * Both definitions are single, so every screen that injects the settings or the router shares one
 * instance.
 */
private val settingsModule = module {

    single { AcceptanceGoodsSettings(get()) }

    single { AcceptanceGoodsRouter() }
}

/**
 * Destructured parameters are matched by position, so callers must pass parametersOf values in the
 * same order as each lambda declares them.
 */
private val viewModelModule = module {

    viewModel { SplashScreenViewModel(get(), get()) }

    viewModel { (sap: String) -> SelectOrderViewModel(sap, get()) }

    viewModel { (orderNumber: String, status: OrderStatus) -> RemoteGoodsViewModel(orderNumber, status, get()) }

    viewModel { (orderNumber: String) -> LocalGoodsViewModel(orderNumber, get()) }

    viewModel { (orderNumber: String) -> ScanBoxesViewModel(orderNumber, get(), get()) }

    viewModel { (orderNumber: String, goodLocalcode: String) -> GoodInfoViewModel(orderNumber, goodLocalcode, get()) }

    // Unlike GoodInfoViewModel, the good local code comes before the order number here; passing
    // them swapped would still compile since both are strings.
    viewModel { (goodLocalcode: String, orderNumber: String) -> ScanBoxToVerifyViewModel(goodLocalcode, orderNumber, get(), get()) }

    viewModel { (orderNumber: String, goodLocalcode: String, boxDataMatrix: String) ->
        ScanItemsViewModel(orderNumber, goodLocalcode, boxDataMatrix, get(), get())
    }

    viewModel { (type: RejectionType) -> RejectionReasonsViewModel(type, get()) }

    viewModel { (orderNumber: String, isLocal: Boolean) -> InvoiceViewModel(orderNumber, isLocal, get()) }

}

private val repositoryModule = module {
    // Each get() is resolved by the constructor parameter's type from whichever loaded module
    // defines that type.
    single { OrdersRepository(getRetrofit(), get()) }
}


private val interactorModule = module {
    single { ShopsInteractor(get()) }
    single { OrdersInteractor(get(), get()) }
    single { PermissionsInteractor(get()) }
}


/**
 * This is a getter, so each read builds a new list holding the same module objects.
 */
val acceptanceGoodsModules: List<Module>
    get() = listOf(
        dbModule,
        settingsModule,

        networkModule,
        repositoryModule,
        interactorModule,

        viewModelModule
    )

/**
 * Lets module definitions write appSettings instead of get() with an explicit type, resolving
 * AppSettings from the current scope.
 */
val Scope.appSettings: AppSettings
    get() = get()
