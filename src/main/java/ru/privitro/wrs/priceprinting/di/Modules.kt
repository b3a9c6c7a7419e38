/*
 * Registers the price-printing feature's dependencies with Koin. It provides a database, a router
 * tied to a caller's FragmentManager, one Retrofit IRestApi under a named qualifier, a singleton
 * repository built from that API, and view models that take runtime parameters from the caller.
 * View models resolve the repository by type. The server URL and token from AppSettings are passed
 * as lambdas, so they are read when the interceptors invoke them, not when the API is built.
 */
package ru.privitro.wrs.priceprinting.di

import androidx.fragment.app.FragmentManager
import com.google.gson.GsonBuilder
import okhttp3.OkHttpClient
import org.koin.android.ext.koin.androidApplication
import org.koin.android.ext.koin.androidContext
import org.koin.android.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import org.koin.dsl.module
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import ru.privitro.wrs.core.data.AppSettings
import ru.privitro.wrs.core.net.HeaderInterceptor
import ru.privitro.wrs.core.net.RetrofitCreator
import ru.privitro.wrs.core.net.ServerURLInterceptor
import ru.privitro.wrs.priceprinting.data.IRestApi
import ru.privitro.wrs.priceprinting.data.PricePrintingDatabase
import ru.privitro.wrs.priceprinting.domain.common.PrintTaskType
import ru.privitro.wrs.priceprinting.domain.model.ui.PricePrintFromManualTask
import ru.privitro.wrs.priceprinting.domain.model.ui.PrintPreview
import ru.privitro.wrs.priceprinting.repository.PricePrintingRepository
import ru.privitro.wrs.priceprinting.router.IRouter
import ru.privitro.wrs.priceprinting.router.Router
import ru.privitro.wrs.priceprinting.ui.archive.list.ArchiveTaskListViewModel
import ru.privitro.wrs.priceprinting.ui.archive.task.ArchiveTaskViewModel
import ru.privitro.wrs.priceprinting.ui.priceItem.PriceItemViewModel
import ru.privitro.wrs.priceprinting.ui.priceList.PriceListViewModel
import ru.privitro.wrs.priceprinting.ui.printFromManualTask.PrintFromManualTaskViewModel
import ru.privitro.wrs.priceprinting.ui.printPreview.PrintPreviewViewModel
import ru.privitro.wrs.priceprinting.ui.printTask.PrintTaskViewModel
import ru.privitro.wrs.priceprinting.ui.printTaskList.PrintTaskListViewModel
import ru.privitro.wrs.priceprinting.ui.scanner.ScannerViewModel

/**
 * The same qualifier is used to register the API and, in getRetrofit, to resolve it, so both must
 * use this constant or repository creation fails.
 */
private const val PRICE_PRINTING_RETROFIT = "PricePrintingRetrofit"

/**
 * A getter builds a new list on each access; the repository needs the network module's named API,
 * so these modules are meant to be loaded together.
 */
val pricePrintingModules: List<Module>
    get() = listOf(
        appModule,
        networkModule,
        repositoryModule,
        viewModelModule
    )

private val viewModelModule = module {
    // Parameters come from the caller's parametersOf in declaration order; here the single String
    // is the sap value.
    viewModel { (sap: String) ->
        PrintTaskListViewModel(
            sap,
            repository = get()
        )
    }
    // Taking a Number and calling toLong lets callers pass either an Int or a Long id; the id must
    // come before the task type.
    viewModel { (printTaskId: Number, printTaskType: PrintTaskType) ->
        PrintTaskViewModel(
            printTaskId = printTaskId.toLong(),
            printTaskType = printTaskType,
            repository = get()
        )
    }
    viewModel {
        ScannerViewModel(
            repository = get()
        )
    }
    viewModel { (action: PriceItemViewModel.Action) ->
        PriceItemViewModel(
            action = action,
            repository = get()
        )
    }
    viewModel { (action: PriceListViewModel.Action) ->
        PriceListViewModel(
            action = action,
            repository = get()
        )
    }
    viewModel { (sap: String) ->
        ArchiveTaskListViewModel(
            sap,
            repository = get()
        )
    }
    // androidContext only resolves if Koin was started with an Android context.
    viewModel { (preview: PrintPreview) ->
        PrintPreviewViewModel(
            printPreview = preview,
            appContext = androidContext(),
            repository = get()
        )
    }
    // As with PrintTaskViewModel, an Int or Long id is accepted and converted with toLong.
    viewModel { (printTaskId: Number) ->
        ArchiveTaskViewModel(
            printTaskId = printTaskId.toLong(),
            repository = get()
        )
    }
    // closeManualTaskDelegate is resolved by type, so a loaded module must declare a matching
    // definition.
    viewModel { (task: PricePrintFromManualTask) ->
        PrintFromManualTaskViewModel(
            responseData = task,
            repository = get(),
            closeManualTaskDelegate = get()
        )
    }
}

private val repositoryModule = module {
    // getRetrofit resolves the named IRestApi, and the second argument is resolved by type.
    single { PricePrintingRepository(getRetrofit(), get()) }
}

private val networkModule = module {
    // Lenient Gson accepts JSON that strict parsing rejects, such as unquoted names.
    single(named(PRICE_PRINTING_RETROFIT)) {
        val gson = GsonBuilder().setLenient().create()
        val client: OkHttpClient = RetrofitCreator.getBaseOkHttpClientBuilder(
            serverURLInterceptor = ServerURLInterceptor(
                serverUrl = {
                    getAppSettings().fullyServer
                }
            ),
            headerInterceptor = HeaderInterceptor(
                token = {
                    getAppSettings().token
                }
            )
        ).build()
        // Retrofit will not build without a base URL; the configured server address is handed to
        // the client through the interceptor above.
        Retrofit.Builder()
            .baseUrl("https://localhost/")
            .client(client)
            .addConverterFactory(GsonConverterFactory.create(gson))
            .build()
            .create(IRestApi::class.java)
    }
}

private val appModule = module {
    single { PricePrintingDatabase.create(androidApplication()) }
    // A factory gives each injection a new Router, bound to the FragmentManager passed as its
    // parameter.
    factory<IRouter> { (fm: FragmentManager) ->
        Router(
            fragmentManager = fm
        )
    }
}

/* - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - -
                                    Extensions
   - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - */

private fun Scope.getRetrofit() = get<IRestApi>(
    qualifier = named(PRICE_PRINTING_RETROFIT)
)

/**
 * AppSettings is not declared in these modules, so another loaded module must provide it.
 */
private fun Scope.getAppSettings() = get<AppSettings>()
