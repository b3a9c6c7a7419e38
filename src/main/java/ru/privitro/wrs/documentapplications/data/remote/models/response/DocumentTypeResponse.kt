/*
 * Holds one document type parsed by Gson from lowercase keys: the balance unit code, the numeric
 * id, the name and a period string.
 */
package ru.privitro.wrs.documentapplications.data.remote.models.response

import com.google.gson.annotations.SerializedName

class DocumentTypeResponse(
    @Suppress("unused") @SerializedName("bukrs") val be: String,
    @SerializedName("id") val id: Int,
    @SerializedName("name") val name: String,
    @SerializedName("period") val period: String
)
