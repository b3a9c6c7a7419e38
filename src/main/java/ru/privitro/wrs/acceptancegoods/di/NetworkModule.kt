/*
 * Registers a single Koin instance of the acceptance goods API under a named qualifier. It is
 * built on the shared OkHttp builder with a server-address interceptor, a header interceptor, and
 * a Gson converter that uses a fixed date format.
 */
package ru.privitro.wrs.acceptancegoods.di

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import org.koin.dsl.module
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import ru.privitro.wrs.acceptancegoods.data.remote.AcceptanceGoodsApi
import ru.privitro.wrs.core.net.HeaderInterceptor
import ru.privitro.wrs.core.net.RetrofitCreator
import ru.privitro.wrs.core.net.ServerURLInterceptor

/**
 * Registration and lookup must use this same qualifier string.
 */
private const val ACCEPTANCE_GOODS_RETROFIT = "AcceptanceGoodsRetrofit"

/**
 * Gson uses this SimpleDateFormat pattern for Date fields: SSSS pads milliseconds to four digits,
 * and Z writes an offset such as +0300.
 */
const val DATE_TIME_TZ = "yyyy-MM-dd'T'HH:mm:ss.SSSSZ"

/**
 * Модуль для работы с сетью
 */
val networkModule = module {

    // Приемка товаров
    single<AcceptanceGoodsApi>(named(ACCEPTANCE_GOODS_RETROFIT)) {
        val gson = createGson()
        // Реальный адрес сервера подставляется перехватчиком
        val client = RetrofitCreator.getBaseOkHttpClientBuilder(
            ServerURLInterceptor { appSettings.fullyServer },
            HeaderInterceptor { appSettings.token },
        ).build()
        Retrofit.Builder()
            .baseUrl("https://localhost/")
            .client(client)
            .addConverterFactory(GsonConverterFactory.create(gson))
            .build()
            .create(AcceptanceGoodsApi::class.java)
    }
}

/**
 * Returns the API interface, not a Retrofit object.
 */
internal fun Scope.getRetrofit() = get<AcceptanceGoodsApi>(named(ACCEPTANCE_GOODS_RETROFIT))


private fun createGson(): Gson {
    return GsonBuilder()
        .setDateFormat(DATE_TIME_TZ)
        .create()
}
