/*
 * One task from the online query, with a mutable list of its goods.
 */
package ru.privitro.wrs.unsoldgoods.data.remote.model.response

data class TaskWithUnsoldGoodsResponse(
    val id: Int,
    val unsoldGoods: MutableList<UnsoldGoodResponse>
)
