/*
 * Declares the Koin dependency graph and collects it into one list for app startup. Each get() is
 * resolved by Koin from the constructor parameter's type, so every type it needs must be declared
 * in one of the listed modules.
 */
package ru.privitro.goodinfo.di

import org.koin.android.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module
import ru.privitro.goodinfo.data.IRestApi
import ru.privitro.goodinfo.data.RestApiClient
import ru.privitro.goodinfo.domain.repo.BarcodeRepo
import ru.privitro.goodinfo.domain.repo.SapRepo
import ru.privitro.goodinfo.ui.GoodsInfoSharedViewModel
import ru.privitro.goodinfo.ui.availabilityShop.AvailabilityShopViewModel
import ru.privitro.goodinfo.ui.cardInfoGood.CardInfoGoodViewModel
import ru.privitro.goodinfo.ui.inputCode.InputCodeViewModel
import ru.privitro.goodinfo.ui.scanner.ScannerBarcodeViewModel
import ru.privitro.goodinfo.ui.searchList.SearchListViewModel

// Главный модуль
val mainModule = module {
    // Registered with single rather than viewModel, so every screen receives the same instance.
    single { GoodsInfoSharedViewModel() }
}

// Main REST клиент
val restApiClientModule = module {
    // createService() runs once, and only its IRestApi result is registered, not the client.
    single<IRestApi> { RestApiClient(get()).createService() }
}


// Репозитории
val repoModule = module {
    single { SapRepo(get()) }
    single { BarcodeRepo(get()) }
}

val viewModelsModule = module {
    // viewModel entries give each owning screen its own instance, tied to that screen's lifecycle.
    viewModel { ScannerBarcodeViewModel(get(), get()) }
    viewModel { InputCodeViewModel(get(), get()) }
    viewModel { SearchListViewModel(get(), get()) }
    viewModel { CardInfoGoodViewModel(get(), get()) }
    viewModel { AvailabilityShopViewModel(get(), get()) }
}

/**
 * Leaving a module out of this list makes lookups of its types fail at runtime.
 */
fun getGoodInfoModules(): List<Module> {
    return listOf(
        restApiClientModule,
        mainModule,
        repoModule,
        viewModelsModule,
        settingsModule
    )
}
