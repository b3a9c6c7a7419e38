/*
 * Koin modules wire the recount-goods feature in layers: the REST client and its API service, the
 * repository, the interactor and the screen view models. Each layer takes its dependencies from
 * the layer before it through get(). recountGoodsModules gathers them, together with
 * settingsModule, for loading at one time.
 */
package ru.privitro.wrs.recountgoods.di

import org.koin.android.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module
import ru.privitro.wrs.recountgoods.data.remote.IRestApi
import ru.privitro.wrs.recountgoods.data.remote.RestApiClient
import ru.privitro.wrs.recountgoods.domain.interactor.GoodsInteractor
import ru.privitro.wrs.recountgoods.domain.repository.GoodsRepo
import ru.privitro.wrs.recountgoods.ui.goodsSelect.GoodsSelectViewModel
import ru.privitro.wrs.recountgoods.ui.goodsSelect.goodSelect.GoodSelectViewModel
import ru.privitro.wrs.recountgoods.ui.goodsSelect.selectedGoodList.SelectedGoodListViewModel
import ru.privitro.wrs.recountgoods.ui.recountGoods.barcodeScanner.BarcodeScannerViewModel
import ru.privitro.wrs.recountgoods.ui.recountGoods.inputData.InputDataRecountGoodsViewModel
import ru.privitro.wrs.recountgoods.ui.recountGoods.recountGoodList.RecountGoodListViewModel

val remoteModule = module {
	single { RestApiClient(get<SettingsRecountGoods>()) }
	// The IRestApi service comes from the shared RestApiClient's createService, so one service
	// instance serves every consumer.
	single<IRestApi> { get<RestApiClient>().createService() }
}

val repositoryModule = module {
	single { GoodsRepo(get(), get()) }
}

val interactorModule = module {
	single { GoodsInteractor(get(), get(), get()) }
}

val viewModelModule = module {
	// Declared as single, so the parameter is used only on the first resolution and the screens of
	// one goods selection share the instance; GoodsSelectFragment resets its goods on each opening.
	single { params -> GoodsSelectViewModel(params.component1()) }
	viewModel { SelectedGoodListViewModel(get()) }
	viewModel { GoodSelectViewModel(get()) }
	viewModel { BarcodeScannerViewModel(get()) }
	// Callers must pass responseId as a parameter when they request this view model.
	viewModel { (responseId: Long) -> RecountGoodListViewModel(responseId, get()) }
	// Parameters are destructured by position, so callers must pass shop id, response id and local
	// code in this order.
	viewModel { (shopId: Long, responseId: Long, localCode: String) ->
		InputDataRecountGoodsViewModel(shopId, responseId, localCode, get(), get())
	}
}

/**
 * The getter builds a new list on each access, but it holds the same module objects each time.
 */
val recountGoodsModules: List<Module>
	get() = listOf(
		settingsModule,
		remoteModule,
		repositoryModule,
		interactorModule,
		viewModelModule
	)
