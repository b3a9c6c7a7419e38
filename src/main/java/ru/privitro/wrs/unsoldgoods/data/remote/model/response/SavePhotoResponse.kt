/*
 * Upload reply: an id plus the attachment list returned with it.
 */
package ru.privitro.wrs.unsoldgoods.data.remote.model.response

data class SavePhotoResponse(
    val id: Int,
    val attachments: List<PhotoResponse>
)
