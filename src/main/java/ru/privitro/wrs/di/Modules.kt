/*
 * Registers the meters-data feature with Koin so its objects are built on first request. The
 * network definition builds a MetersDataApi under a named qualifier. The repository pairs that API
 * with the Room-style MetersDatabase, and the interactor adds ShopRepo and the close-task
 * delegate. Each view model receives the interactor plus caller-supplied parameters. AppSettings,
 * ShopRepo and IMetersDataCloseManualTaskDelegate are not defined here, so another loaded module
 * must provide them or resolution fails.
 */
package ru.privitro.wrs.di

import com.google.gson.GsonBuilder
import org.koin.android.ext.koin.androidApplication
import org.koin.android.viewmodel.dsl.viewModel
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import org.koin.dsl.module
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import ru.privitro.wrs.core.data.AppSettings
import ru.privitro.wrs.core.data.repository.ShopRepo
import ru.privitro.wrs.core.net.HeaderInterceptor
import ru.privitro.wrs.core.net.RetrofitCreator
import ru.privitro.wrs.core.net.ServerURLInterceptor
import ru.privitro.wrs.data.local.MetersDatabase
import ru.privitro.wrs.data.remote.MetersDataApi
import ru.privitro.wrs.delegate.IMetersDataCloseManualTaskDelegate
import ru.privitro.wrs.domain.interactor.MetersDataInteractor
import ru.privitro.wrs.repository.MetersDataRepository
import ru.privitro.wrs.ui.metersData.MetersDataViewModel
import ru.privitro.wrs.ui.sendMetersData.SendMetersDataViewModel

/**
 * Pass this list to the Koin start-up so that every definition below is available.
 */
fun getMetersDataModules() = listOf(
    appModule,
    networkModule,
    repositoryModule,
    interactorModule,
    viewModelModule
)

private const val METERS_DATA_RETROFIT = "MetersDataRetrofit"

/**
 * Returns the API, not a Retrofit instance, looked up by the same qualifier used in networkModule;
 * an unqualified get would not match that definition.
 */
private fun Scope.getRetrofit(): MetersDataApi {
    return get(named(METERS_DATA_RETROFIT))
}

private fun Scope.getAppSettings():AppSettings{
    return get()
}

private val appModule = module {
    single<MetersDatabase> { MetersDatabase.create(androidApplication()) }
}

private val viewModelModule = module {
    // The destructured value comes from parametersOf at the injection site and must be an
    // InitialData.
    viewModel<MetersDataViewModel> { (initialData: MetersDataViewModel.InitialData)->
        MetersDataViewModel(initialData,get<MetersDataInteractor>())
    }
    // Parameters are read by position, so the caller must supply taskId, responseId and codes in
    // this order and with these types.
    viewModel<SendMetersDataViewModel> { (taskId: Long, responseId: Long, codes: List<String>)->
        SendMetersDataViewModel(taskId, responseId, codes,get<MetersDataInteractor>())
    }
}

private val repositoryModule = module {
    single { MetersDataRepository(getRetrofit(),get<MetersDatabase>()) }
}

private val interactorModule = module {
    single { MetersDataInteractor(get<MetersDataRepository>(),get<ShopRepo>(),get<IMetersDataCloseManualTaskDelegate>()) }
}


private val networkModule = module {
    // setLenient lets Gson parse JSON that strict mode would reject.
    single<MetersDataApi>(named(METERS_DATA_RETROFIT)) {
        val gson = GsonBuilder()
            .setLenient()
            .create()
        // Both interceptors get lambdas rather than values, so AppSettings is read whenever the
        // interceptor invokes them instead of once at build time.
        val URLInterceptor = ServerURLInterceptor { getAppSettings().fullyServer }

        val headerInterceptor = HeaderInterceptor {
            getAppSettings().token
        }

        val okHttpClient =
            RetrofitCreator.getBaseOkHttpClientBuilder(URLInterceptor, headerInterceptor).build()

        // Placeholder base URL; the server address comes from the app settings via ServerURLInterceptor
        Retrofit
            .Builder()
            .baseUrl("https://localhost/")
            .client(okHttpClient)
            .addConverterFactory(GsonConverterFactory.create(gson))
            .build()
            .create(MetersDataApi::class.java)

    }

}
