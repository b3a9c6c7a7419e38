package ru.privitro.barcode.di

import com.google.gson.GsonBuilder
import com.jakewharton.retrofit2.adapter.kotlin.coroutines.CoroutineCallAdapterFactory
import java.util.concurrent.TimeUnit
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import org.koin.dsl.module
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import ru.privitro.barcode.repo.remote.RemoteDataSource
import ru.privitro.wrs.core.net.ReAuthInterceptor
import ru.privitro.wrs.core.net.ServerURLInterceptor

const val HTTPS = "https://"
const val API = "/api/"
const val TIMEOUT = 60L
const val LOCALHOST = "localhost"

private const val HEADER_AUTHORIZATION = "Authorization"
private const val HEADER_X_AUTH_TOKEN = "x-auth-token"
private const val HEADER_CONTENT_TYPE = "Content-Type"

val remoteDataModule = module {
    single<RemoteDataSource> {
        // get() resolves SettingsBarcode from Koin, so a definition for it must be loaded with
        // this module or resolution fails when RemoteDataSource is first requested.
        val okHttpClient = createOkHttpClient(get())
        // Dates carry milliseconds padded to four digits and a numeric offset, such as ".0123+0300".
        val gson = GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSSZ").create()
        val retrofit = Retrofit.Builder()
            .client(okHttpClient)
            .baseUrl(HTTPS + LOCALHOST + API)
            .addCallAdapterFactory(CoroutineCallAdapterFactory())
            .addConverterFactory(GsonConverterFactory.create(gson))
            .build()
        return@single retrofit.create(RemoteDataSource::class.java)
    }
}

inline fun <reified T> createWebService(okHttpClient: OkHttpClient): T {
    val gson = GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSSZ").create()
    val retrofit = Retrofit.Builder()
        .client(okHttpClient)
        .baseUrl(HTTPS + LOCALHOST + API)
        .addCallAdapterFactory(CoroutineCallAdapterFactory())
        .addConverterFactory(GsonConverterFactory.create(gson))
        .build()
    return retrofit.create(T::class.java)
}

fun createOkHttpClient(settings: SettingsBarcode): OkHttpClient {
    HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.BODY)
    val okHttpClientBuilder = OkHttpClient.Builder()
        .connectTimeout(TIMEOUT, TimeUnit.SECONDS)
        .writeTimeout(TIMEOUT, TimeUnit.SECONDS)
        .readTimeout(TIMEOUT, TimeUnit.SECONDS)
        // The real host is taken from the stored server address on each request
        .addInterceptor(ServerURLInterceptor { HTTPS + settings.getServerUrl(LOCALHOST) + API })
        .addInterceptor(createHeadersInterceptor(settings))
        .addInterceptor(ReAuthInterceptor())

    return okHttpClientBuilder.build()
}

fun createHeadersInterceptor(settings: SettingsBarcode): Interceptor {
    // header() replaces any value of the same name already on the request, and the token is read
    // from settings on every call.
    return Interceptor { chain ->
        val request = chain.request()
            .newBuilder()
            .header(HEADER_X_AUTH_TOKEN, settings.getToken())
            .header(HEADER_CONTENT_TYPE, "application/json")
            .build()
        chain.proceed(request)
    }
}
