/*
 * Models a file attachment and gives a DiffUtil callback for list adapters. It also turns a list
 * of attachments into multipart form parts, one part per attachment.
 */
package ru.privitro.wrs.support.domain.model

import androidx.recyclerview.widget.DiffUtil
import java.io.File
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody

data class Attachment(
    val filePath: String,
    val name: String,
    val extension: String,
    val mimeType: String?,
    val isImage: Boolean,
    val isLocal: Boolean = true
) {
    companion object {
        val DIFF_UTIL = object : DiffUtil.ItemCallback<Attachment>() {
            // Two items are the same item when they share a filePath, even if their other fields
            // differ.
            override fun areItemsTheSame(oldItem: Attachment, newItem: Attachment): Boolean =
                oldItem.filePath == newItem.filePath

            // Data class equality compares all six constructor fields, including isLocal.
            override fun areContentsTheSame(oldItem: Attachment, newItem: Attachment): Boolean =
                oldItem == newItem
        }
    }
}

fun List<Attachment>.mapToMultipart(): List<MultipartBody.Part> {
    return map { attachment ->
        val fileName = "${attachment.name}.${attachment.extension}"
        // A null mimeType falls back to the wildcard type.
        val mimeType = attachment.mimeType ?: "*/*"
        // Every part uses the same form field name "file", and the parts keep the order of the
        // list.
        MultipartBody.Part.createFormData(
            "file",
            fileName,
            RequestBody.create(
                MediaType.parse(mimeType),
                File(attachment.filePath))
        )
    }
}
