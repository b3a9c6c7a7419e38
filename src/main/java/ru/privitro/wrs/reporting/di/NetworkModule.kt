/*
 * Builds the ReportingApi client as one Koin singleton: Retrofit over an OkHttp client whose
 * interceptors take the server from appSettings.fullyServer and the token from appSettings.token.
 * Scope.getRetrofit resolves that same instance by its qualifier.
 */
package ru.privitro.wrs.reporting.di

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import okhttp3.OkHttpClient
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import org.koin.dsl.module
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import ru.privitro.wrs.core.net.HeaderInterceptor
import ru.privitro.wrs.core.net.RetrofitCreator
import ru.privitro.wrs.core.net.ServerURLInterceptor
import ru.privitro.wrs.reporting.data.remote.ReportingApi

/**
 * Both the registration and getRetrofit use this qualifier. If the two ever differ, Koin cannot
 * resolve the API.
 */
private const val REPORTING_RETROFIT = "ReportingRetrofit"

val networkModule = module {
    single<ReportingApi>(named(REPORTING_RETROFIT)) {
        val gson = createGson()
        val client: OkHttpClient = RetrofitCreator.getBaseOkHttpClientBuilder(
            ServerURLInterceptor { appSettings.fullyServer },
            HeaderInterceptor { appSettings.token }
        ).build()
        // The real host is substituted per request by ServerURLInterceptor
        Retrofit.Builder()
            .baseUrl("https://localhost/")
            .client(client)
            .addConverterFactory(GsonConverterFactory.create(gson))
            .build()
            .create(ReportingApi::class.java)
    }
}

fun Scope.getRetrofit() = get<ReportingApi>(named(REPORTING_RETROFIT))

/**
 * Uses default Gson settings. Any option added here changes body conversion for every ReportingApi
 * call.
 */
private fun createGson(): Gson = GsonBuilder()
    .create()
