/*
 * Registers in Koin one OnlineOrdersApi, built by Retrofit with a Gson converter and kept under a
 * named qualifier. The retrofit extension property on Scope resolves it by that same qualifier.
 * The OkHttp client gets the server address and token as lambdas over appSettings rather than as
 * fixed values.
 */
package ru.privitro.wrs.onlineorders.di

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import org.koin.dsl.module
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import ru.privitro.wrs.core.net.HeaderInterceptor
import ru.privitro.wrs.core.net.RetrofitCreator
import ru.privitro.wrs.core.net.ServerURLInterceptor
import ru.privitro.wrs.onlineorders.data.remote.OnlineOrdersApi

/**
 * Gson parses and writes every Date field in this pattern, so server dates must match it.
 */
const val DATE_TIME_TZ = "yyyy-MM-dd'T'HH:mm:ss.SSSSZ"

private const val ONLINE_ORDERS_RETROFIT = "OnlineOrdersRetrofit"

val networkModule = module {

    // Being a single, the client and API are created once on first lookup and then reused.
    single(named(ONLINE_ORDERS_RETROFIT)) {
        val gson = createGson()
        val client = RetrofitCreator.getBaseOkHttpClientBuilder(
            ServerURLInterceptor { appSettings.fullyServer },
            HeaderInterceptor { appSettings.token }
        ).build()
        // The real host is substituted per request by ServerURLInterceptor
        Retrofit.Builder()
            .baseUrl("https://localhost/")
            .client(client)
            .addConverterFactory(GsonConverterFactory.create(gson))
            .build()
            .create(OnlineOrdersApi::class.java)
    }

}

internal fun createGson(): Gson = GsonBuilder()
    .setDateFormat(DATE_TIME_TZ)
    .create()

/**
 * Returns the OnlineOrdersApi singleton, not a Retrofit instance.
 */
val Scope.retrofit: OnlineOrdersApi
    get() = get(named(ONLINE_ORDERS_RETROFIT))
