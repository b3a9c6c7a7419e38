/*
 * Carries a shop id and an optional after string for a request.
 */
package ru.privitro.wrs.core.net.model

data class ShopLatestChecklistBody(
    val shopId: Long,
    val after: String?
)
