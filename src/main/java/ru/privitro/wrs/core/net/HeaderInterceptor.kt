/*
 * Adds shared headers to each request: an auth token read from the lambda, a default JSON
 * Content-Type, and the platform, app version and device model. A request opts out of the token by
 * carrying the IGNORE_TOKEN header, which is removed before sending.
 */
package ru.privitro.wrs.core.net

import android.os.Build
import okhttp3.Interceptor
import okhttp3.Response

internal class HeaderInterceptor(
        private val token: () -> String
) : Interceptor {

    companion object {
        private const val HEADER_IGNORE_TOKEN = "IGNORE_TOKEN"
        private const val HEADER_X_AUTH_TOKEN = "x-auth-token"
        private const val HEADER_CONTENT_TYPE = "Content-Type"
        private const val PLATFORM = "X-Device-Platform"
        private const val PLATFORM_NAME = "android"
        private const val VERSION = "X-App-Version"
        private const val DEVICE = "X-Device-Model"
        private const val HEADER_AUTHORIZATION = "Authorization"

        /**
         * Header name and value joined by a colon, the form of one header line.
         */
        const val IGNORE_TOKEN = "$HEADER_IGNORE_TOKEN:$HEADER_IGNORE_TOKEN"
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val original = chain.request()
        val requestBuilder = original.newBuilder()

        // Only the presence of the marker counts, so any value of it skips the token.
        val ignoreToken = original.header(HEADER_IGNORE_TOKEN) != null
        if (ignoreToken) {
            requestBuilder.removeHeader(HEADER_IGNORE_TOKEN)
        }

        if (!ignoreToken) {
            // The token is read on every request, so a new token applies without rebuilding the
            // client. An empty token adds neither auth header.
            val token = token.invoke()
            if (token.isNotEmpty()) {
                requestBuilder.header(HEADER_X_AUTH_TOKEN, token)
                requestBuilder.header(HEADER_AUTHORIZATION, token)
            }
        }

        // Если контент тайп уже есть, что подставился извне
        // то не требуем навязывать
        val contentType = original.header(HEADER_CONTENT_TYPE)
        if (contentType == null) {
            requestBuilder.header(HEADER_CONTENT_TYPE, "application/json")
        }
        // header() replaces existing values, so these three always override values the caller set.
        val request = requestBuilder
                .header(PLATFORM, PLATFORM_NAME)
                .header(VERSION, "1.0")
                .header(DEVICE, "${Build.MANUFACTURER} ${Build.MODEL}")
                .build()

        return chain.proceed(request)
    }
}
