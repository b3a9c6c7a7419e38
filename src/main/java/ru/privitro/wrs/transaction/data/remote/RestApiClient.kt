/*
 * Builds the Retrofit implementation of IRestApi on an OkHttp client that rewrites each request's
 * host, adds auth, version and device headers, and then hands the request to ReAuthInterceptor.
 * That order matters because OkHttp runs application interceptors in the order they are added.
 * Responses are parsed with Gson using the given date pattern. The only state is the
 * SettingsTransaction passed in, and it is read inside interceptor lambdas rather than copied when
 * the client is built.
 */
package ru.privitro.wrs.transaction.data.remote

import com.google.gson.GsonBuilder
import java.util.concurrent.TimeUnit
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import ru.privitro.wrs.core.net.ReAuthInterceptor
import ru.privitro.wrs.core.net.ServerURLInterceptor
import ru.privitro.wrs.transaction.di.SettingsTransaction

class RestApiClient(private val settings: SettingsTransaction) {

    companion object {
        /**
         * Seconds; the same value is used for the connect, write and read timeouts.
         */
        private const val TIMEOUT = 60L
        private const val API = "/api/"
        private const val HEADER_X_AUTH_TOKEN = "X-Auth-Token"
        private const val HEADER_X_VERSION = "X-App-Version"
        private const val HEADER_X_DEVICE_UID = "X-Device-Uid"
        private const val HEADER_X_DEVICE_PLATFORM = "X-Device-Platform"
        private const val HEADER_X_DEVICE_MODEL = "X-Device-Model"
        private const val PLATFORM_NAME = "android"
        private const val HTTPS = "https://"
        /**
         * Serves as the placeholder host in the base URL and is also the argument handed to
         * getServerUrl.
         */
        private const val LOCALHOST = "localhost"
    }

    /**
     * Every call builds a new OkHttpClient and Retrofit, each with its own connection pool, so
     * keeping one returned service avoids that cost.
     */
    fun createService(): IRestApi {

        // The base URL is a placeholder; ServerURLInterceptor swaps in the configured host per request.
        val retrofit = Retrofit.Builder()
                .client(createOkHttpClient())
                .baseUrl(HTTPS + LOCALHOST + API)
                .addConverterFactory(GsonConverterFactory.create(GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSSZ").create()))
                .build()

        return retrofit.create(IRestApi::class.java)
    }

    private fun createOkHttpClient(): OkHttpClient {
        // Built but never added to the client.
        val logging = HttpLoggingInterceptor().apply {
            level = HttpLoggingInterceptor.Level.BODY
        }
        val httpClient = OkHttpClient.Builder()
        httpClient.connectTimeout(TIMEOUT, TimeUnit.SECONDS)
        httpClient.writeTimeout(TIMEOUT, TimeUnit.SECONDS)
        httpClient.readTimeout(TIMEOUT, TimeUnit.SECONDS)
        // The server host is read from settings at the time of each call.
        httpClient.addInterceptor(ServerURLInterceptor { HTTPS + settings.getServerUrl(LOCALHOST) + API })
        // Runs after the URL rewrite, so the headers are set on the request already addressed to
        // the configured server.
        httpClient.addInterceptor(createHeadersInterceptor(settings))
        httpClient.addInterceptor(ReAuthInterceptor())

        return httpClient.build()
    }

    // Adds auth, version and device headers; missing values are sent as empty strings.
    private fun createHeadersInterceptor(settings: SettingsTransaction): Interceptor = Interceptor { chain ->
        val request = chain.request().newBuilder()
                .header(HEADER_X_AUTH_TOKEN, settings.getToken() ?: "")
                .header(HEADER_X_VERSION, settings.getVersionName() ?: "")
                .header(HEADER_X_DEVICE_UID, settings.getUID() ?: "")
                .header(HEADER_X_DEVICE_PLATFORM, PLATFORM_NAME)
                .header(HEADER_X_DEVICE_MODEL, settings.getDevice() ?: "")
        // header() replaces any value already set under the same name instead of adding a second
        // one.
        chain.proceed(request.build())
    }
}
