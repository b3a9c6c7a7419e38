/*
 * Builds the Retrofit service for the goods API on top of OkHttp. The base URL is assembled from
 * the HTTPS, LOCALHOST and API constants. ServerURLInterceptor gets a lambda that assembles the
 * same parts around the server address from settings, with LOCALHOST as its default. Interceptors
 * run in the order they are added: the URL one, then the headers, then ReAuthInterceptor. Each
 * call to createService builds a new client and a new service.
 */
package ru.privitro.wrs.recountgoods.data.remote

import com.google.gson.GsonBuilder

import java.util.concurrent.TimeUnit

import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.logging.HttpLoggingInterceptor

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

import ru.privitro.wrs.core.net.ReAuthInterceptor
import ru.privitro.wrs.core.net.ServerURLInterceptor
import ru.privitro.wrs.recountgoods.di.SettingsRecountGoods

internal class RestApiClient(private val settings: SettingsRecountGoods) {

    fun createService(): IRestApi {
        val host = LOCALHOST
        // Gson uses this single pattern for Date fields when reading and writing. A date in any
        // other form fails to parse.
        val gson = GsonBuilder()
                .setDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSSZ")
                .create()

        return Retrofit.Builder()
                .client(createOkHttpClient())
                .baseUrl("$HTTPS$host$API")
                .addConverterFactory(
                        GsonConverterFactory.create(gson)
                )
                .build()
                .create(IRestApi::class.java)
    }

    private fun createOkHttpClient(): OkHttpClient {
        // At BODY level, the headers and full bodies of every request and response are logged.
        val logging = HttpLoggingInterceptor()
                .setLevel(HttpLoggingInterceptor.Level.BODY)

        // Each timeout is applied separately to its own phase of a call, not to the call as a
        // whole.
        val builder = OkHttpClient.Builder()
                .connectTimeout(TIMEOUT, TimeUnit.SECONDS)
                .writeTimeout(TIMEOUT, TimeUnit.SECONDS)
                .readTimeout(TIMEOUT, TimeUnit.SECONDS)
                .addInterceptor(
                        ServerURLInterceptor(
                            serverUrl = { "$HTTPS${settings.getServerUrl(LOCALHOST)}$API" }
                        )
                )
                .addInterceptor(createHeadersInterceptor(settings))
                .addInterceptor(ReAuthInterceptor())

        return builder.build()
    }

    private fun createHeadersInterceptor(settings: SettingsRecountGoods): Interceptor {
        // Values are read from settings on every request. A missing value becomes an empty header
        // rather than an absent one. header() replaces any header of the same name, and the same
        // token fills both auth headers.
        return Interceptor { chain ->
            val requestBuilder: Request.Builder = chain.request().newBuilder()
                    .header(HEADER_X_AUTH_TOKEN, settings.getToken() ?: "")
                    .header(HEADER_AUTHORIZATION, settings.getToken() ?: "")
                    .header(HEADER_X_VERSION, settings.getVersionName() ?: "")
                    .header(HEADER_X_DEVICE_UID, settings.getUID() ?: "")
                    .header(HEADER_X_DEVICE_MODEL, settings.getDevice() ?: "")
                    .header(HEADER_X_DEVICE_PLATFORM, PLATFORM_NAME)
            val request: Request = requestBuilder.build()
            // The rebuilt request must be the one passed on, or the added headers are lost.
            return@Interceptor chain.proceed(request)
        }
    }

    companion object {

        private const val API = "/api/"
        private const val HTTPS = "https://"
        private const val LOCALHOST = "localhost"

        /**
         * Measured in seconds and shared by the connect, write and read timeouts.
         */
        private const val TIMEOUT = 60L

        private const val PLATFORM_NAME = "android"

        private const val HEADER_X_VERSION = "X-App-Version"
        private const val HEADER_X_AUTH_TOKEN = "x-auth-token"
        private const val HEADER_AUTHORIZATION = "Authorization"
        private const val HEADER_X_DEVICE_UID = "X-Device-Uid"
        private const val HEADER_X_DEVICE_MODEL = "X-Device-Model"
        private const val HEADER_X_DEVICE_PLATFORM = "X-Device-Platform"
    }
}
