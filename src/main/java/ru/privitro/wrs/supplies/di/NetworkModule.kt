/*
 * Provides the supplies API through Koin. A named singleton builds a Gson converter and an OkHttp
 * client with URL and header interceptors, then creates the Retrofit service from them. Callers
 * fetch it with getRetrofit, which resolves it under the same qualifier.
 */
package ru.privitro.wrs.supplies.di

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
import ru.privitro.wrs.supplies.data.remote.SuppliesApi

/**
 * Сам объект Retrofit. Внимание -- базовый URL здесь заглушка,
 * правильный берется из настроек через interceptor.
 */
private const val SUPPLIES_RETROFIT = "SuppliesRetrofit"

val networkModule = module {

    single (named(SUPPLIES_RETROFIT)) {

        val gson = createGson()
        // The lambdas read appSettings only when they are invoked, not when this singleton is
        // created.
        val client = RetrofitCreator.getBaseOkHttpClientBuilder(
            ServerURLInterceptor {
                appSettings.fullyServer },
            HeaderInterceptor {
                appSettings.token }
            ).build()
        Retrofit.Builder()
            .baseUrl("https://localhost/")
            .client(client)
            .addConverterFactory(GsonConverterFactory.create(gson))
            .build()
            .create(SuppliesApi::class.java)
    }
}

/**
 * Resolves the SuppliesApi instance, not a Retrofit object, under the SUPPLIES_RETROFIT qualifier.
 */
fun Scope.getRetrofit() = get<SuppliesApi>(named(SUPPLIES_RETROFIT))

/**
 * Строительные блоки, используемые для определения потдержки ISO 8601.
 */
const val DATE_TIME_TZ = "yyyy-MM-dd'T'HH:mm:ss.SSSSZ"

/**
 * The Z pattern writes offsets such as +0300, and SSSS asks for four fraction digits.
 */
private fun createGson(): Gson =
    GsonBuilder()
        .setDateFormat(DATE_TIME_TZ)
        .create()
