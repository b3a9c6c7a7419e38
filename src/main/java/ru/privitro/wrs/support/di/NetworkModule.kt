/*
 * Builds the Koin module for the support feature's networking: one shared OkHttpClient, a
 * Retrofit-backed IRestApi and a JiraMediaResolver, each registered as a named singleton. Requests
 * pass through the client's interceptors in the order they are added: the URL rewrite, then the
 * common headers, then error mapping, then ReAuthInterceptor. The API and the media resolver both
 * fetch the same named client, so they share its timeouts, headers and error mapping.
 */
package ru.privitro.wrs.support.di

import android.os.Build
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonParser
import java.util.concurrent.TimeUnit
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import org.koin.android.ext.android.getKoin
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import org.koin.dsl.module
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import ru.privitro.wrs.core.net.ReAuthInterceptor
import ru.privitro.wrs.core.net.ServerURLInterceptor
import ru.privitro.wrs.support.data.IRestApi
import ru.privitro.wrs.support.domain.exception.JiraResponseException
import ru.privitro.wrs.support.ui.photoGallery.PhotoGalleryFragment
import ru.privitro.wrs.support.util.JiraMediaResolver

private const val CONNECT_TIMEOUT = 120L
private const val WRITE_TIMEOUT = 300L
private const val READ_TIMEOUT = 120L
private const val HEADER_AUTHORIZATION = "Authorization"
private const val HEADER_X_AUTH_TOKEN = "x-auth-token"
private const val HEADER_CONTENT_TYPE = "Content-Type"
private const val PLATFORM = "X-Device-Platform"
private const val PLATFORM_NAME = "android"
private const val VERSION = "X-App-Version"
private const val DEVICE = "X-Device-Model"
private const val JIRA_EXPERIMENTAL_API = "X-ExperimentalApi"

// Placeholder; the real host is substituted by ServerURLInterceptor
private const val BASE_URL = "http://localhost/"

private const val SUPPORT_OKHTTP_CLIENT = "SupportOkHttpClient"
private const val SUPPORT_RETROFIT = "SupportRetrofit"
private const val SUPPORT_JIRA_MEDIA_RESOLVER = "SupportJiraMediaResolver"

fun getNetworkModule() = networkModule

/**
 * Lookups go by qualifier, so each must use the same constant as its registration in
 * networkModule; a mismatch fails only when the definition is resolved at runtime.
 */
private fun Scope.getOkHttpClient() = get<OkHttpClient>(named(SUPPORT_OKHTTP_CLIENT))
fun Scope.getRetrofit() = get<IRestApi>(named(SUPPORT_RETROFIT))
fun Scope.getJiraMediaResolver() = get<JiraMediaResolver>(named(SUPPORT_JIRA_MEDIA_RESOLVER))
/**
 * The fragment resolves through its Koin instance rather than a Scope, yet gets the same singleton
 * as Scope.getJiraMediaResolver.
 */
fun PhotoGalleryFragment.getJiraMediaResolver() =
    getKoin().get<JiraMediaResolver>(named(SUPPORT_JIRA_MEDIA_RESOLVER))

private val networkModule = module {
    single<OkHttpClient>(named(SUPPORT_OKHTTP_CLIENT))
    {
        createOkHttpClient(
            createLoggingHttpInterceptor(),
            ServerURLInterceptor { getSupportSettings().hostUrl },
            createHeaderInterceptor(getSupportSettings()),
            createErrorInterceptor()
        )
    }
    // The lenient Gson lets the converter accept JSON that strict parsing would reject.
    single<IRestApi>(named(SUPPORT_RETROFIT)) { createRetrofit(createGson(), getOkHttpClient()) }
    single<JiraMediaResolver>(named(SUPPORT_JIRA_MEDIA_RESOLVER))
    { JiraMediaResolver(getOkHttpClient(), getSupportSettings(),HEADER_X_AUTH_TOKEN) }
}

private fun createGson(): Gson {
    val gsonBuilder = GsonBuilder().setLenient()
    return gsonBuilder.create()
}

private fun createLoggingHttpInterceptor() =
    HttpLoggingInterceptor().apply { level = HttpLoggingInterceptor.Level.BODY }

private fun createHeaderInterceptor(supportSettings: SupportSettings) = Interceptor { chain ->
    val requestBuilder = chain.request().newBuilder()
    // With an empty token no auth headers are set, so any already on the request stay as they are;
    // otherwise header() replaces them and the same token goes in both. The token is read on every
    // request, so a new value takes effect without rebuilding the client.
    if (supportSettings.token.isNotEmpty()) {
        requestBuilder.header(HEADER_X_AUTH_TOKEN, supportSettings.token)
        requestBuilder.header(HEADER_AUTHORIZATION, supportSettings.token)
    }
    requestBuilder.header(HEADER_CONTENT_TYPE, "application/json")
    requestBuilder.header(PLATFORM, PLATFORM_NAME)
    requestBuilder.header(VERSION, "1.0")
    // For example, manufacturer "Acme" and model "X1" give "Acme X1".
    requestBuilder.header(
        DEVICE,
        Build.MANUFACTURER + " " + Build.MODEL
    )
    requestBuilder.header(JIRA_EXPERIMENTAL_API, "opt-in")
    chain.proceed(requestBuilder.build())
}

// Turns an unsuccessful response carrying an "errorMessage" field into a JiraResponseException
private fun createErrorInterceptor() = Interceptor { chain ->
    val request = chain.request()
    val response = chain.proceed(request)
    var error: JiraResponseException? = null
    // Only responses with a status outside 200..299 are inspected; successful ones are returned
    // untouched.
    if (!response.isSuccessful) {
        try {
            // A body that is not a JSON object, or lacks "errorMessage", throws here and leaves
            // error null, so the response is passed on instead. The body is peeked, not read, so
            // a response passed on still has it.
            error =
                JsonParser.parseString(response.peekBody(Long.MAX_VALUE).string()).asJsonObject.get("errorMessage").asString?.let {
                    JiraResponseException(it)
                }
        } catch (_: Exception) {
        }
    }
    if (error != null) {
        // The caller never receives this response, so it is closed here to release its body and
        // connection.
        response.close()
        throw error
    }
    // Failures without a readable errorMessage come back unchanged, so callers see the plain HTTP
    // error.
    response
}

private fun createOkHttpClient(
    httpLoggingInterceptor: HttpLoggingInterceptor,
    serverURLInterceptor: ServerURLInterceptor,
    headerInterceptor: Interceptor,
    errorInterceptor: Interceptor
): OkHttpClient {
    val builder = OkHttpClient.Builder()
    builder.connectTimeout(CONNECT_TIMEOUT, TimeUnit.SECONDS)
    builder.writeTimeout(WRITE_TIMEOUT, TimeUnit.SECONDS)
    builder.readTimeout(READ_TIMEOUT, TimeUnit.SECONDS)
    // Because interceptors run in the order added, the error interceptor sees only the response
    // that ReAuthInterceptor hands back.
    builder.addInterceptor(serverURLInterceptor)
    builder.addInterceptor(headerInterceptor)
    builder.addInterceptor(errorInterceptor)
    builder.addInterceptor(ReAuthInterceptor())
    return builder.build()
}

private fun createRetrofit(
    gson: Gson,
    okHttpClient: OkHttpClient
): IRestApi {
    // Retrofit requires the base URL to end in "/" so relative endpoint paths resolve, which
    // BASE_URL does.
    return Retrofit.Builder()
        .baseUrl(BASE_URL)
        .addConverterFactory(GsonConverterFactory.create(gson))
        .client(okHttpClient)
        .build().create(IRestApi::class.java)
}
