/*
 * Links a temporary attachment id to the name of its file.
 */
package ru.privitro.wrs.support.domain.model.remote

data class TempAttachment(
    val temporaryAttachmentId: String,
    val fileName: String
)
