/*
 * Holds one attachment's id, file name, optional MIME type and its content as a string.
 */
package ru.privitro.wrs.support.domain.model.remote

data class RequestAttachment(
    val id: Int,
    val filename: String,
    val mimeType: String?,
    val content: String
)
