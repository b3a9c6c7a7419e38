/*
 * Decodes a local-code reply, with three flags that test whether attributes, a data matrix or a
 * code request came back.
 */
package ru.privitro.barcode.models.remote.response

import com.google.gson.annotations.SerializedName

data class LocalCodeResponse(

    @SerializedName("id")
    val id: Int?,

    @SerializedName("name")
    val name: String?,


    @SerializedName("groupId")
    val groupId: Int?,


    @SerializedName("dataMatrix")
    val dataMatrix: DataMatrixResponse?,


    @SerializedName("requestForCode")
    val requestForCode: String?,


    ) {
    // аттрибуты валидны лишь если есть name и groupId
    val isCorrectAttrResponse: Boolean
        get() = (dataMatrix == null) and (name != null) and (groupId != null)


    /**
     * True whenever dataMatrix is present, which also forces isCorrectAttrResponse to false.
     */
    val isCorrectDataMatrixResponse: Boolean
        get() = dataMatrix != null


    /**
     * Does not depend on the other two flags.
     */
    val isCorrectRequestmentResponse: Boolean
        get() = requestForCode != null


}
