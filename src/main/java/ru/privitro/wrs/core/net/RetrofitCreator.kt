/*
 * Builds Retrofit service implementations with Gson conversion against a placeholder base URL,
 * which ServerURLInterceptor rewrites on each request. The shared client builder adds URL
 * rewriting, common headers and 401 detection as application interceptors, then Stetho as a
 * network interceptor. Callers either pass the two interceptors or hand over a ready client.
 */
package ru.privitro.wrs.core.net

import com.facebook.stetho.okhttp3.StethoInterceptor
import com.google.gson.Gson
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit

internal object RetrofitCreator {
    /**
     * Only the path survives from this; scheme, host and port are replaced once a server URL is
     * set.
     */
    const val BASE_URL = "https://localhost/"

    private const val CONNECT_TIMEOUT: Long = 120
    private const val READ_TIMEOUT: Long = 120
    /**
     * In seconds; writes get more time than connects and reads.
     */
    private const val WRITE_TIMEOUT: Long = 300

    /**
     * reified T requires inline. Each call builds a new client and Retrofit instance.
     */
    inline fun <reified T : Any> create(
            gson: Gson,
            serverURLInterceptor: ServerURLInterceptor,
            headerInterceptor: HeaderInterceptor
    ): T {
        val client = getBaseOkHttpClientBuilder(serverURLInterceptor, headerInterceptor)
                .build()
        val retrofit = Retrofit.Builder()
                .baseUrl(BASE_URL)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build()
        return retrofit.create(T::class.java)
    }

    /**
     * The given client is used as is, so only its own interceptors set headers and the server URL.
     */
    inline fun <reified T : Any> create(gson: Gson, okHttpClient: OkHttpClient): T {
        val retrofit = Retrofit.Builder()
                .baseUrl(BASE_URL)
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build()
        return retrofit.create(T::class.java)
    }


    @Suppress("SameParameterValue")
    fun getBaseOkHttpClientBuilder(
            serverURLInterceptor: ServerURLInterceptor,
            headerInterceptor: HeaderInterceptor): OkHttpClient.Builder {
        // Application interceptors run in the order they are added, so ReAuthInterceptor sees the
        // request after the URL and headers are set, and gets the response first.
        return OkHttpClient.Builder()
                .connectTimeout(CONNECT_TIMEOUT, TimeUnit.SECONDS)
                .writeTimeout(WRITE_TIMEOUT, TimeUnit.SECONDS)
                .readTimeout(READ_TIMEOUT, TimeUnit.SECONDS)
                .addInterceptor(serverURLInterceptor)
                .addInterceptor(headerInterceptor)
                .addInterceptor(ReAuthInterceptor())
                .addNetworkInterceptor(StethoInterceptor())
    }

    @Suppress("unused")
    private fun createLoggingHttpInterceptor(): HttpLoggingInterceptor {
        val loggingInterceptor = HttpLoggingInterceptor()
        // BODY logs headers and full request and response bodies.
        loggingInterceptor.level = HttpLoggingInterceptor.Level.BODY
        return loggingInterceptor
    }
}
