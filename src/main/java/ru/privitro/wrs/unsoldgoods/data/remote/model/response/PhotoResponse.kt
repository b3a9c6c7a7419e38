/*
 * One stored attachment from the server, with its uid and url.
 */
package ru.privitro.wrs.unsoldgoods.data.remote.model.response

data class PhotoResponse(
    val uid: String,
    val type: String,
    val name: String,
    val url: String
)
