/*
 * Wraps a list of TempAttachment entries in a temporaryAttachments property.
 */
package ru.privitro.wrs.support.domain.model.remote

data class TempAttachmentsResponse(
    val temporaryAttachments: List<TempAttachment>
)
