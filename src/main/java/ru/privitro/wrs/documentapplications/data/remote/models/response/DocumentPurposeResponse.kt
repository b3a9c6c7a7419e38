/*
 * Holds one document purpose parsed by Gson: the balance unit code, the numeric id and the name.
 */
package ru.privitro.wrs.documentapplications.data.remote.models.response

import com.google.gson.annotations.SerializedName

class DocumentPurposeResponse(
    @Suppress("unused") @SerializedName("bukrs") val be: String,
    @SerializedName("id") val id: Int,
    @SerializedName("name") val name: String
)
