/*
 * Wraps one touchUid value, serialized by Gson under the key touchUid.
 */
package ru.privitro.wrs.core.net.model

import com.google.gson.annotations.SerializedName

data class FingerprintAuthModel (
    @SerializedName("touchUid") val touchUid: String
)
