/*
 * One item DataMatrix scan tied to a box DataMatrix, with found flag and time.
 */
package ru.privitro.wrs.acceptancegoods.data.remote.model.request

data class ItemHistoryRequest(
    val boxDataMatrix: String,
    val itemDataMatrix: String,
    val found: Boolean,
    val scanDateTime: String,
    val localcode: String? = null
)
