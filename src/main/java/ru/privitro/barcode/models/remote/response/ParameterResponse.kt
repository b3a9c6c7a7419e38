/*
 * Gson model of one parameter, mapping parameterId, parameterName and active onto id, name and
 * isActive.
 */
package ru.privitro.barcode.models.remote.response

import com.google.gson.annotations.SerializedName

data class ParameterResponse (

    @SerializedName("parameterId")
    val id: Long?,

    @SerializedName("parameterName")
    val name: String?,

    @SerializedName("active")
    val isActive: Boolean?,

)
