/*
 * Nested classes let Gson map an icon payload, so the URL is read through icon.links.iconUrls.url.
 */
package ru.privitro.wrs.support.domain.model.remote

import com.google.gson.annotations.SerializedName

data class RequestType(
    val icon: Icon
) {

    data class Icon(
        val id: Int,
        @SerializedName("_links")
        val links: Links
    )

    data class Links(
        val iconUrls: IconUrls
    )

    /**
     * The url property takes the JSON key "24x24", which cannot be a plain Kotlin name.
     */
    data class IconUrls(
        @SerializedName("24x24")
        val url: String
    )
}
