/*
 * Points Jira attachment URLs at the configured server's API and adds the auth token. It returns
 * either an OkHttp call for a raw download or a GlideUrl for image loading.
 */
package ru.privitro.wrs.support.util

import com.bumptech.glide.load.model.GlideUrl
import okhttp3.Call
import okhttp3.Headers
import okhttp3.OkHttpClient
import okhttp3.Request
import ru.privitro.wrs.support.di.SupportSettings

class JiraMediaResolver(
    private val client: OkHttpClient,
    private val supportSettings: SupportSettings,
    private val headerAuthKey: String
) {

    // Read on each use, so a new login (another server, a new token) is followed
    private val hostUrl get() = supportSettings.hostUrl
    private val headers get() = mapOf(
        headerAuthKey to supportSettings.token,
        "Accept" to "image/*"
    )

    /**
     * Unlike getImageUrl, this always sends the auth headers, even when the URL cannot be
     * rewritten.
     */
    fun getFile(url: String): Call {
        val newUrl = resolve(url, hostUrl) ?: url
        val request = Request.Builder()
            .url(newUrl)
            .headers(Headers.of(headers))
            .build()
        return client.newCall(request)
    }

    fun getImageUrl(url: String): GlideUrl {
        val newUrl = resolve(url, hostUrl)
        // A rewritten URL gets the auth headers through a lambda, so they are read again on each
        // load. A URL without /jira is loaded as is, without any headers.
        return newUrl?.let { GlideUrl(it) { headers } } ?: GlideUrl(url)
    }

    /**
     * Keeps everything from the first /jira on and puts the host and /api in front. For example,
     * x/jira/a.png with host H becomes H/api/jira/a.png. It returns null when there is no /jira.
     */
    private fun resolve(url: String, newHost: String): String? {
        val jiraIndex = url.indexOf(JIRA_PATH)
        return if (jiraIndex == -1) {
            null
        } else {
            val hostUrl = url.substring(jiraIndex)
            "$newHost$API_PATH$hostUrl"
        }
    }

    private companion object {
        private const val JIRA_PATH = "/jira"
        private const val API_PATH = "/api"
    }
}
