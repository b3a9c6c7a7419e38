/*
 * Holds an act template received from the network and exposes it through ActTemplate. id, uid and
 * sections are non-null, so decoding rejects input where any of them is absent or null.
 */
package ru.privitro.wrs.acceptanceacts.data.network.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import ru.privitro.wrs.acceptanceacts.domain.models.ActTemplate

@JsonClass(generateAdapter = true)
data class MoshiActTemplate(

    @Json(name = "id")
    override val id: Long,

    @Json(name = "uid")
    override val uid: String,

    @Json(name = "name")
    override val name: String?,

    @Json(name = "sections")
    override val sections: List<MoshiActTemplateSection>,
) : ActTemplate
