package ru.privitro.wrs.net

import okhttp3.MediaType
import okhttp3.ResponseBody
import okio.Buffer
import okio.BufferedSource
import okio.ForwardingSource
import okio.Source
import okio.buffer

/**
 * Passes the body through and tells the listener how many bytes of it were read so far.
 */
class DownloadProgressResponseBody(
    private val identifier: String,
    private val responseBody: ResponseBody,
    private val listener: DownloadProgressListener
) : ResponseBody() {

    private var bufferedSource: BufferedSource? = null

    override fun contentType(): MediaType? = responseBody.contentType()

    override fun contentLength(): Long = responseBody.contentLength()

    override fun source(): BufferedSource =
        bufferedSource ?: source(responseBody.source()).buffer().also { bufferedSource = it }

    private fun source(source: Source): Source = object : ForwardingSource(source) {
        var totalBytesRead = 0L

        override fun read(sink: Buffer, byteCount: Long): Long {
            val bytesRead = super.read(sink, byteCount)
            // read returns -1 at the end of the body
            totalBytesRead += if (bytesRead != -1L) bytesRead else 0
            listener.update(identifier, totalBytesRead, responseBody.contentLength(), bytesRead == -1L)
            return bytesRead
        }
    }
}
