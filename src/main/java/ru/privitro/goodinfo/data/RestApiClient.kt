/*
 * Builds the IRestApi implementation. It uses a Gson converter with a fixed date pattern and an
 * OkHttp client with 60-second timeouts and three interceptors that run in order: host rewrite,
 * common headers, then re-authentication. Settings are read inside the interceptors on every
 * request, so a changed token or server address applies to the next call without rebuilding the
 * service. Each createService call builds a new client and a new Retrofit instance.
 */
package ru.privitro.goodinfo.data

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.jakewharton.retrofit2.adapter.kotlin.coroutines.CoroutineCallAdapterFactory
import java.util.concurrent.TimeUnit
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import ru.privitro.goodinfo.di.SettingsGoodInfo
import ru.privitro.wrs.core.net.ReAuthInterceptor
import ru.privitro.wrs.core.net.ServerURLInterceptor

class RestApiClient(private val settings: SettingsGoodInfo) {

    fun createService(): IRestApi {
        // The pattern expects four fraction-of-second digits and a numeric zone offset, for
        // example 2000-01-01T10:00:00.1234+0300.
        val gson: Gson = GsonBuilder()
            .setDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSSZ")
            .create()
        return Retrofit.Builder()
            .client(createOkHttpClient())
            .baseUrl("https://localhost/api/") // placeholder; the real host is set by ServerURLInterceptor
            .addCallAdapterFactory(CoroutineCallAdapterFactory())
            .addConverterFactory(GsonConverterFactory.create(gson))
            .build()
            .create(IRestApi::class.java)
    }

    private fun createOkHttpClient(): OkHttpClient {
        HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.BODY)
        return OkHttpClient.Builder()
            .connectTimeout(TIMEOUT, TimeUnit.SECONDS)
            .writeTimeout(TIMEOUT, TimeUnit.SECONDS)
            .readTimeout(TIMEOUT, TimeUnit.SECONDS)
            .addInterceptor(ServerURLInterceptor {
                HTTPS + settings.getServerUrl(LOCALHOST) + API
            })
            .addInterceptor(createHeadersInterceptor(settings))
            .addInterceptor(ReAuthInterceptor())
            .build()
    }

    private fun createHeadersInterceptor(settings: SettingsGoodInfo): Interceptor {
        // header() replaces any value already set. A null setting becomes an empty string, so all
        // four headers are always sent.
        return Interceptor { chain ->
            return@Interceptor chain.proceed(
                chain.request()
                    .newBuilder()
                    .header(HEADER_X_AUTH_TOKEN, settings.getToken() ?: "")
                    .header(HEADER_X_VERSION, settings.getVersionName() ?: "")
                    .header(HEADER_X_DEVICE_UID, settings.getUID() ?: "")
                    .header(HEADER_X_DEVICE_PLATFORM, settings.getDevice() ?: "")
                    .build()
            )
        }
    }

    companion object {
        private const val API = "/api/"
        private const val LOCALHOST = "localhost"
        private const val HTTPS = "https://"
        private const val HEADER_X_AUTH_TOKEN = "X-Auth-Token"
        private const val HEADER_X_VERSION = "X-App-Version"
        private const val HEADER_X_DEVICE_UID = "X-Device-Uid"
        private const val HEADER_X_DEVICE_PLATFORM = "X-Device-Platform"

        /**
         * Counted in seconds and applied separately to connect, write and read.
         */
        private const val TIMEOUT = 60L
    }
}
