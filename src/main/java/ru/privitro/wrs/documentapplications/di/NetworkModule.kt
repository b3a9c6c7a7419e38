/*
 * Builds the Koin module that provides one Retrofit-backed DocumentApplicationsApi singleton under
 * a private named qualifier, and exposes getters for it and for the module. The OkHttp client gets
 * a server-address interceptor and a header interceptor. Their lambdas call getAppSettings() when
 * they are invoked, not when the module is built. Gson parses and writes dates with DATE_TIME_TZ.
 */
package ru.privitro.wrs.documentapplications.di

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import org.koin.dsl.module
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import ru.privitro.wrs.core.di.getAppSettings
import ru.privitro.wrs.core.net.HeaderInterceptor
import ru.privitro.wrs.core.net.RetrofitCreator
import ru.privitro.wrs.core.net.ServerURLInterceptor
import ru.privitro.wrs.documentapplications.data.remote.DocumentApplicationsApi

/**
 * The pattern has four fractional-second digits and a numeric zone offset, for example
 * 2020-01-31T10:15:30.1234+0300.
 */
const val DATE_TIME_TZ = "yyyy-MM-dd'T'HH:mm:ss.SSSSZ"
private const val DOCUMENT_APPLICATIONS_RETROFIT = "DocumentApplicationsRetrofit"

private val networkModule = module {
    // Koin creates this on the first lookup and then reuses it; callers must use the same
    // qualifier.
    single<DocumentApplicationsApi>(named(DOCUMENT_APPLICATIONS_RETROFIT)) {
        val gson = createGson()
        val client = RetrofitCreator.getBaseOkHttpClientBuilder(
            ServerURLInterceptor { getAppSettings().fullyServer },
            HeaderInterceptor { getAppSettings().token }
        ).build()
        // Placeholder base URL; the server address is supplied by ServerURLInterceptor
        Retrofit.Builder()
            .baseUrl("https://localhost/")
            .client(client)
            .addConverterFactory(GsonConverterFactory.create(gson))
            .build()
            .create(DocumentApplicationsApi::class.java)
    }
}

/**
 * Without the named qualifier, Koin would not find the definition, because it is registered only
 * under that name.
 */
fun Scope.getRetrofit(): DocumentApplicationsApi {
    return get(named(DOCUMENT_APPLICATIONS_RETROFIT))
}

fun getNetworkModule(): Module {
    return networkModule
}

internal fun createGson(): Gson {
    return GsonBuilder()
        .setDateFormat(DATE_TIME_TZ)
        .create()
}
