/*
 * Holds one way of receiving a document, parsed by Gson, with its numeric id, its name and an
 * action string.
 */
package ru.privitro.wrs.documentapplications.data.remote.models.response

import com.google.gson.annotations.SerializedName

class DocumentReceiveTypeResponse(
    @Suppress("unused") @SerializedName("bukrs") val be: String,
    @SerializedName("id") val id: Int,
    @SerializedName("name") val name: String,
    @SerializedName("action") val action: String
)
