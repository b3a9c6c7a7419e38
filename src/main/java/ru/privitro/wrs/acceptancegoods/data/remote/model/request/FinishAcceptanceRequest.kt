/*
 * Body for finishAcceptance: order number, per-good results, and box and item scan histories.
 */
package ru.privitro.wrs.acceptancegoods.data.remote.model.request

data class FinishAcceptanceRequest(
    val number: String,
    val goods: List<GoodRequest>,
    val boxHistory: List<BoxHistoryRequest>,
    val itemHistory: List<ItemHistoryRequest>
)
