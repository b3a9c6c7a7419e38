/*
 * Builds, through Koin, one Retrofit implementation of IRestApi for goods ordering and registers
 * it under a named qualifier. The first time that qualifier is requested, the single block creates
 * a lenient Gson, the server URL and header interceptors and an OkHttp client, then wires them
 * into Retrofit. Each call then passes through the server URL interceptor, the header interceptor
 * and ReAuthInterceptor in that order. Header values are read from AppSettings at call time.
 */
package ru.privitro.wrs.goodsordering.di

import android.os.Build
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import java.util.concurrent.TimeUnit
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import org.koin.dsl.module
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import ru.privitro.wrs.core.data.AppSettings
import ru.privitro.wrs.core.net.ReAuthInterceptor
import ru.privitro.wrs.core.net.ServerURLInterceptor
import ru.privitro.wrs.goodsordering.data.IRestApi

/**
 * The Koin qualifier shared by the definition and getRetrofit; both must use the same name or the
 * lookup fails.
 */
private const val GOOD_ORDER_RETROFIT = "GoodOrderRetrofit"

/* HTTP constants */
private const val CONNECT_TIMEOUT = 120L
/**
 * Writing a request may take 300 s, longer than the 120 s limits for connecting and reading.
 */
private const val WRITE_TIMEOUT = 300L
private const val READ_TIMEOUT = 120L
private const val HEADER_AUTHORIZATION = "Authorization"
private const val HEADER_X_AUTH_TOKEN = "x-auth-token"
private const val HEADER_CONTENT_TYPE = "Content-Type"
private const val PLATFORM = "X-Device-Platform"
private const val PLATFORM_NAME = "android"
private const val VERSION = "X-App-Version"
private const val DEVICE = "X-Device-Model"
private const val BASE_URL = "http://localhost/"

val networkModule = module {

    single(named(GOOD_ORDER_RETROFIT)) {
        val gson = createGson()
        val httpLoggingInterceptor = createLoggingHttpInterceptor()
        // The server address is resolved lazily on each request
        val serverUrlInterceptor = ServerURLInterceptor { appSettings.fullyServer }
        val headerInterceptor = createHeaderInterceptor(appSettings)
        val okHttpClient = createOkHttpClient(httpLoggingInterceptor, serverUrlInterceptor, headerInterceptor)
        createRetrofit(gson, okHttpClient)
    }
}

/**
 * Resolves the singleton defined above; Koin throws if networkModule is not loaded.
 */
fun Scope.getRetrofit(): IRestApi = get(named(GOOD_ORDER_RETROFIT))

private fun createGson(): Gson =
    GsonBuilder()
        .setLenient()
        .create()

private fun createLoggingHttpInterceptor(): HttpLoggingInterceptor =
    HttpLoggingInterceptor().apply {
        level = HttpLoggingInterceptor.Level.BODY
    }

private fun createHeaderInterceptor(appSettings: AppSettings): Interceptor =
    Interceptor { chain ->
        val request = chain.request()
        val requestBuilder = request.newBuilder()
        // The token is read on each request, so a changed token applies without rebuilding the
        // client. With an empty token, both auth headers stay as the original request had them.
        if (appSettings.token.isNotEmpty()) {
            requestBuilder.header(HEADER_X_AUTH_TOKEN, appSettings.token)
            requestBuilder.header(HEADER_AUTHORIZATION, appSettings.token)
        }
        // header() replaces any value of the same name already on the request.
        requestBuilder.header(HEADER_CONTENT_TYPE, "application/json")
        requestBuilder.header(PLATFORM, PLATFORM_NAME)
        requestBuilder.header(VERSION, "1.0")
        requestBuilder.header(DEVICE, "${Build.MANUFACTURER} ${Build.MODEL}")
        chain.proceed(requestBuilder.build())
    }

private fun createOkHttpClient(
    httpLoggingInterceptor: HttpLoggingInterceptor,
    serverURLInterceptor: ServerURLInterceptor,
    headerInterceptor: Interceptor
) =
    OkHttpClient.Builder().run {
        connectTimeout(CONNECT_TIMEOUT, TimeUnit.SECONDS)
        writeTimeout(WRITE_TIMEOUT, TimeUnit.SECONDS)
        readTimeout(READ_TIMEOUT, TimeUnit.SECONDS)
        // Application interceptors run in the order added, so ReAuthInterceptor sees the request
        // with these headers already set.
        addInterceptor(serverURLInterceptor)
        addInterceptor(headerInterceptor)
        addInterceptor(ReAuthInterceptor())
        build()
    }

private fun createRetrofit(gson: Gson, okHttpClient: OkHttpClient): IRestApi =
    Retrofit
        .Builder()
        .baseUrl(BASE_URL)
        .addConverterFactory(GsonConverterFactory.create(gson))
        .client(okHttpClient)
        .build()
        .create(IRestApi::class.java)
