/*
 * Holds one distribution center parsed by Gson; unlike the other lookup responses, its id is a
 * String.
 */
package ru.privitro.wrs.documentapplications.data.remote.models.response

import com.google.gson.annotations.SerializedName

class DistributionCenterResponse(
    @Suppress("unused") @SerializedName("bukrs") val be: String,
    @SerializedName("id") val id: String,
    @SerializedName("name") val name: String
)
