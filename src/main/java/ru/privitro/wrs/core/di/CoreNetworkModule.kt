/*
 * Defines the Koin module that provides one named CoreApi singleton built from Retrofit, OkHttp
 * and Gson. The interceptors get lambdas, not values, so AppSettings is read each time they invoke
 * them rather than once at build time.
 */
package ru.privitro.wrs.core.di

import com.google.gson.Gson
import com.google.gson.GsonBuilder

import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import org.koin.dsl.module

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

import ru.privitro.wrs.core.data.AppSettings
import ru.privitro.wrs.core.data.remote.CoreApi
import ru.privitro.wrs.core.net.HeaderInterceptor
import ru.privitro.wrs.core.net.RetrofitCreator
import ru.privitro.wrs.core.net.ServerURLInterceptor

private const val CORE_RETROFIT = "CoreRetrofit"
val coreNetworkModule = module {

    single<CoreApi>(named(CORE_RETROFIT)) {

        val gson = createGson()

        val client = RetrofitCreator.getBaseOkHttpClientBuilder(
            ServerURLInterceptor { getAppSettings().fullyServer },
            HeaderInterceptor { getAppSettings().token }
        ).build()

        Retrofit.Builder()
            .baseUrl("https://localhost/")
            .client(client)
            .addConverterFactory(GsonConverterFactory.create(gson))
            .build()
            .create(CoreApi::class.java)
    }
}

/**
 * CoreApi is registered under a qualifier, so a plain get<CoreApi>() would not find this
 * definition.
 */
fun Scope.getCoreRetrofit() = get<CoreApi>(named(CORE_RETROFIT))

private fun createGson(): Gson {
    return GsonBuilder()
        .setDateFormat(DATE_TIME_TZ)
        .create()
}

fun Scope.getAppSettings(): AppSettings = get()

/**
 * Gson formats and parses Date fields with this pattern; Z writes an offset such as +0300.
 */
const val DATE_TIME_TZ = "yyyy-MM-dd'T'HH:mm:ss.SSSSZ"
