/*
 * Builds the Koin dependency graph for the writing-off-goods feature and exposes it as one list of
 * modules. The repository is a singleton that takes AppSettings, the named IRestApi and the
 * database. Each view model gets that repository, plus any screen arguments passed as parameters
 * when it is injected. Resolution fails unless the container also provides AppSettings, which none
 * of these modules declares.
 */
package ru.privitro.wrs.writingoffgoods.di

import androidx.fragment.app.FragmentManager
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import org.koin.android.ext.koin.androidContext
import org.koin.android.viewmodel.dsl.viewModel
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import org.koin.dsl.module
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import ru.privitro.wrs.core.data.AppSettings
import ru.privitro.wrs.core.net.HeaderInterceptor
import ru.privitro.wrs.core.net.RetrofitCreator
import ru.privitro.wrs.core.net.ServerURLInterceptor
import ru.privitro.wrs.writingoffgoods.data.IRestApi
import ru.privitro.wrs.writingoffgoods.data.WritingOffGoodsDatabase
import ru.privitro.wrs.writingoffgoods.repository.WritingOffGoodsRepository
import ru.privitro.wrs.writingoffgoods.router.IRouter
import ru.privitro.wrs.writingoffgoods.router.Router
import ru.privitro.wrs.writingoffgoods.ui.goodsInfo.GoodsInfoViewModel
import ru.privitro.wrs.writingoffgoods.ui.inputCode.InputCodeViewModel
import ru.privitro.wrs.writingoffgoods.ui.reason.ReasonViewModel
import ru.privitro.wrs.writingoffgoods.ui.scanner.ScannerViewModel
import ru.privitro.wrs.writingoffgoods.ui.searchGoods.SearchGoodsViewModel
import ru.privitro.wrs.writingoffgoods.ui.sendToSap.SendToSapViewModel
import ru.privitro.wrs.writingoffgoods.ui.writingOffList.WritingOffListViewModel

private const val WRITING_OFF_GOODS_RETROFIT = "WritingOffGoodsRetrofit"

private val appModule = module {
    // A factory, so each injection builds a new Router around the FragmentManager passed by the
    // caller.
    factory<IRouter> { (fm: FragmentManager) -> Router(fm) }
    // One database instance for the whole container, opened with the application context.
    single { WritingOffGoodsDatabase.create(androidContext()) }
}

private val viewModelModule = module {
    // Parameters are destructured by position, so callers must pass them in this order and with
    // these types.
    viewModel { (sap: String) -> WritingOffListViewModel(sap, get()) }
    viewModel { ScannerViewModel(get()) }
    viewModel { InputCodeViewModel(get()) }
    viewModel { (query: String) -> SearchGoodsViewModel(query, get()) }
    viewModel { (sap: String, localCode: String) -> GoodsInfoViewModel(sap, localCode, get()) }
    viewModel { (selectedReasonId: Int) -> ReasonViewModel(selectedReasonId, get()) }
    viewModel { (sap: String) -> SendToSapViewModel(sap, get()) }
}

private val repositoryModule = module {
    single {
        WritingOffGoodsRepository(
            getAppSettings(),
            getRetrofit(),
            get()
        )
    }
}

private val networkModule = module {
    // The qualifier keeps this IRestApi apart from other bindings and must match the one used in
    // getRetrofit.
    single(named(WRITING_OFF_GOODS_RETROFIT)) {
        RetrofitCreator.run {
            // Lenient Gson accepts somewhat malformed JSON instead of failing on it.
            val gson: Gson = GsonBuilder()
                .setLenient()
                .create()

            // Both lambdas look up AppSettings each time they run, so they use the current server
            // and token.
            val client = getBaseOkHttpClientBuilder(
                ServerURLInterceptor { getAppSettings().fullyServer },
                HeaderInterceptor { getAppSettings().token })
                .build()

            val retrofit = Retrofit.Builder()
                .baseUrl("https://localhost/")
                .client(client)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build()
            retrofit.create(IRestApi::class.java)
        }
    }
}

fun getWritingOffGoodsModules() = listOf(
    appModule,
    networkModule,
    repositoryModule,
    viewModelModule)

/**
 * Returns the qualified IRestApi, not a Retrofit instance.
 */
private fun Scope.getRetrofit(): IRestApi = get(named(WRITING_OFF_GOODS_RETROFIT))
private fun Scope.getAppSettings(): AppSettings = get()
