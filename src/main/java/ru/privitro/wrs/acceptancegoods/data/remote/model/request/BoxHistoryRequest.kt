/*
 * One box DataMatrix scan, with its found flag, time and optional localcode.
 */
package ru.privitro.wrs.acceptancegoods.data.remote.model.request

data class BoxHistoryRequest(
    val dataMatrix: String,
    val found: Boolean,
    val scanDateTime: String,
    val localcode: String? = null
)
