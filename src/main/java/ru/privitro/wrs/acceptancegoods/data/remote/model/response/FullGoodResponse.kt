/*
 * One good in a full order, holding its boxes as FullBoxResponse entries alongside its barcode,
 * local code, name, quantity and box count.
 */
package ru.privitro.wrs.acceptancegoods.data.remote.model.response

data class FullGoodResponse(
    val barcode: String,
    val boxCount: Long,
    val boxes: List<FullBoxResponse>,
    val groupId: Long,
    val localcode: String,
    val name: String,
    val quantity: Long
)
