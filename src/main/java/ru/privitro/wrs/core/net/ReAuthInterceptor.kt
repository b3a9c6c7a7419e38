/*
 * Posts a sticky ReauthRequired event on the default EventBus when a response is HTTP 401. A
 * request skips this by carrying IGNORE_401_RE_AUTH set to true, and that header is removed before
 * sending.
 */
package ru.privitro.wrs.core.net

import de.greenrobot.event.EventBus
import okhttp3.Interceptor
import okhttp3.Response
import ru.privitro.wrs.core.legacy.eventbus.ReauthRequired

internal class ReAuthInterceptor : Interceptor {

    companion object {
        const val HEADER_IGNORE_401 = "IGNORE_401_RE_AUTH"
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val original = chain.request()
        val (request, ignore) = original.header(HEADER_IGNORE_401)?.let {
            // toBoolean gives true only for "true" in any letter case. Any other value still lets
            // the event fire, though the header is still removed.
            val ignore = it.toBoolean()
            val request = original.newBuilder()
                    .removeHeader(HEADER_IGNORE_401)
                    .build()
            request to ignore
        } ?: original to false
        val response = chain.proceed(request)

        if (ignore.not() && response.code() == 401) {
            // A sticky post also reaches subscribers that register later. The response is returned
            // unchanged in every case.
            EventBus.getDefault().postSticky(ReauthRequired())
        }

        return response
    }
}
