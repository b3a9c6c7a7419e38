/*
 * Wraps a response body so download progress is posted on the EventBus, but only for requests
 * carrying a non-empty download-identifier header. Other responses pass through with their body
 * unchanged, and each progress update posts a ProgressEvent built from the identifier, content
 * length and bytes read so far.
 */
package ru.privitro.wrs.net.interceptors

import de.greenrobot.event.EventBus
import java.io.IOException
import okhttp3.Interceptor
import okhttp3.Response
import ru.privitro.wrs.event.ProgressEvent
import ru.privitro.wrs.net.DownloadProgressListener
import ru.privitro.wrs.net.DownloadProgressResponseBody

class DownloadProgressInterceptor : Interceptor {

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        try {
            val originalResponse = chain.proceed(chain.request())
            val responseBuilder = originalResponse.newBuilder()
            val identifier = originalResponse.request().header("download-identifier")

            if (identifier != null && identifier.isNotEmpty()) {
                // The listener ignores done and passes contentLength before bytesRead, which is
                // the argument order ProgressEvent takes here.
                responseBuilder.body(
                    DownloadProgressResponseBody(
                        identifier,
                        originalResponse.body()!!,
                        object : DownloadProgressListener {
                            override fun update(downloadIdentifier: String, bytesRead: Long, contentLength: Long, done: Boolean) {
                                EventBus.getDefault().post(ProgressEvent(downloadIdentifier, contentLength, bytesRead))
                            }
                        })
                )
            } else {
                responseBuilder.body(originalResponse.body())
            }
            return responseBuilder.build()
        } catch (e: NullPointerException) {
            // This also covers the !! on the body. Rethrowing as IOException lets the failure
            // reach callers as an ordinary network error.
            throw IOException(e.message)
        }
    }
}
