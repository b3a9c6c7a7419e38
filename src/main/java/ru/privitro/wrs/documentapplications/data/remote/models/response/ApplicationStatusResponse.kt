/*
 * Holds one application status as Gson parses it from lowercase JSON keys: the balance unit code,
 * the numeric id, the name and the category.
 */
package ru.privitro.wrs.documentapplications.data.remote.models.response

import com.google.gson.annotations.SerializedName

class ApplicationStatusResponse(
    @Suppress("unused") @SerializedName("bukrs") val be: String,
    @SerializedName("id") val id: Int,
    @SerializedName("name") val name: String,
    @Suppress("unused") @SerializedName("category") val category: String
)
