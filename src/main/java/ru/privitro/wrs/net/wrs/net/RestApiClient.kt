/*
 * Holds one process-wide Retrofit API built over OkHttp. initClient fills in the saved token if
 * none is stored, builds the OkHttp client and binds apiInterface to a base URL, while checkApi
 * hands that interface to callers and asks WrsNet for a new session when it is missing. Every
 * request passes the application interceptors in the order they were added: progress wrapping,
 * then the auth and device headers, then ReAuthInterceptor, with Stetho at the network level.
 */
package ru.privitro.wrs.net.wrs.net

import android.os.Build
import android.text.TextUtils
import com.facebook.stetho.okhttp3.StethoInterceptor
import com.google.gson.GsonBuilder
import com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import de.greenrobot.event.EventBus
import java.util.concurrent.TimeUnit
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import ru.privitro.wrs.WrsApp
import ru.privitro.wrs.core.data.AppSettings
import ru.privitro.wrs.core.net.ReAuthInterceptor
import ru.privitro.wrs.core.util.SerializableAsNullConverter
import ru.privitro.wrs.event.ShowSnack
import ru.privitro.wrs.lib.R
import ru.privitro.wrs.net.IRestApi
import ru.privitro.wrs.net.WrsNet
import ru.privitro.wrs.net.interceptors.DownloadProgressInterceptor
import java.io.IOException

class RestApiClient {

    companion object {

        const val LAST_MODIFIED = "x-last-modified"
        const val VERSION = "X-App-Version"

        private const val HEADER_X_AUTH_TOKEN = "x-auth-token"
        private const val HEADER_AUTHORIZATION = "Authorization"

        private const val PLATFORM = "X-Device-Platform"
        private const val PLATFORM_NAME = "android"
        private const val UID = "X-Device-Uid"
        private const val DEVICE = "X-Device-Model"

        private const val PROTOCOL_HTTP = "http://"
        const val PROTOCOL_HTTPS = "https://"

        private const val READ_TIMEOUT: Long = 120
        private const val CONNECT_TIMEOUT: Long = 120
        private const val WRITE_TIMEOUT: Long = 300

        @JvmStatic
        var apiInterface: IRestApi? = null
            @JvmName("apiInterface") get

        @JvmStatic
        fun getApiInterface(): IRestApi? = apiInterface

        /**
         * When the saved token is non-empty it goes under both auth headers. The platform, a fixed
         * version string, the stored rid and a manufacturer-plus-model device name are always
         * added, and header() replaces any value already set on the request.
         */
        private val wrsInterceptor = Interceptor { chain ->
            try {
                val request = chain.request()
                val token = AppSettings.getInstance().token
                val builder = request.newBuilder()
                if (!TextUtils.isEmpty(token)) {
                    builder.header(HEADER_X_AUTH_TOKEN, token)
                    builder.header(HEADER_AUTHORIZATION, token)
                }
                builder.header(PLATFORM, PLATFORM_NAME)
                builder.header(VERSION, "20.78")
                builder.header(UID, AppSettings.getInstance().rid)
                builder.header(DEVICE, "${Build.MANUFACTURER} ${Build.MODEL}")
                chain.proceed(builder.build())
            } catch (e: NullPointerException) {
                // Any NullPointerException raised while building the request is rethrown as
                // IOException, so OkHttp reports it as a failed call.
                throw IOException(e.message)
            }
        }

        // Runs func with the API; if it is not ready, refreshes the session once before giving up.
        @JvmStatic
        fun checkApi(func: (api: IRestApi) -> Unit) {
            // func runs at most once: directly, after the session refresh, or not at all. In the
            // last case only the server-error snack is posted.
            apiInterface?.let {
                func(it)
            } ?: run {
                WrsNet.updateSession()
                apiInterface?.let(func) ?: EventBus.getDefault().post(ShowSnack(R.string.message_common_server_error))
            }
        }

        @JvmStatic
        fun initClient(serverURL: String?, token: String?, needSSL: Boolean) {
            // A token that is already saved takes precedence, and the argument is only used to
            // fill an empty one.
            if (TextUtils.isEmpty(AppSettings.getInstance().token)) {
                AppSettings.getInstance().token = token
            }
            bindApiInterface(
                serverURL,
                needSSL,
                createClient(needSSL)
            )
        }

        @JvmStatic
        fun createClient(needSSL: Boolean) : OkHttpClient {
            val builder = HttpLoggingInterceptor()
            builder.level = HttpLoggingInterceptor.Level.BODY
            val client = OkHttpClient.Builder()
            // Connect and read time out after 120 seconds, and writes after 300 seconds.
            client.connectTimeout(CONNECT_TIMEOUT, TimeUnit.SECONDS)
            client.writeTimeout(WRITE_TIMEOUT, TimeUnit.SECONDS)
            client.readTimeout(READ_TIMEOUT, TimeUnit.SECONDS)
            // Because it is added first, this is the outermost application interceptor, so it
            // wraps the response after the header and re-auth interceptors have returned it.
            client.addInterceptor(DownloadProgressInterceptor())
            client.addInterceptor(wrsInterceptor)
            client.addInterceptor(ReAuthInterceptor())
            client.addNetworkInterceptor(StethoInterceptor())

            return client.build()
        }

        private fun bindApiInterface(serverURL: String?, needSSL: Boolean, client: OkHttpClient) {
            val server = if (TextUtils.isEmpty(serverURL)) "localhost" else serverURL
            val url = getProtocol(needSSL) + server
            try {
                val gson = GsonBuilder()
                    .registerTypeAdapterFactory(SerializableAsNullConverter())
                    .setLenient()
                    .create()
                val retrofit = Retrofit.Builder()
                    .baseUrl(url)
                    .addConverterFactory(GsonConverterFactory.create(gson))
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .client(client)
                    .build()
                apiInterface = retrofit.create(IRestApi::class.java)
            } catch (exception: IllegalArgumentException) {
                // Retrofit rejects a malformed base URL with IllegalArgumentException. The saved
                // session and server are then cleared and the app restarted, and apiInterface
                // keeps its previous value.
                AppSettings.getInstance().token = ""
                AppSettings.getInstance().rid = ""
                AppSettings.getInstance().backVersion = ""
                AppSettings.getInstance().server = null
                WrsApp.restartApp()
            }
        }

        private fun getProtocol(needSSL: Boolean): String = if (needSSL) PROTOCOL_HTTPS else PROTOCOL_HTTP
    }
}
