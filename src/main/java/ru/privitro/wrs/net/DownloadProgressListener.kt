/*
 * Callback for reporting a download's bytes read, total length and completion, keyed by an
 * identifier.
 */
package ru.privitro.wrs.net

interface DownloadProgressListener {
    fun update(downloadIdentifier: String, bytesRead: Long, contentLength: Long, done: Boolean)
}
