/*
 * Converts ActStatus to and from its enum constant name in JSON. Null stays null, and any string
 * that matches no constant exactly becomes UNKNOWN instead of failing.
 */
package ru.privitro.wrs.acceptanceacts.data.network.adapters

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson

import ru.privitro.wrs.acceptanceacts.domain.models.ActStatus

class ActStatusAdapter {

    @ToJson
    fun toJson(actStatus: ActStatus?): String? = actStatus?.name


    @FromJson
    fun fromJson(string: String?): ActStatus? {
        return try {
            string?.let { ActStatus.valueOf(it) }
        } catch (e:Throwable) {
            ActStatus.UNKNOWN
        }
    }
}
