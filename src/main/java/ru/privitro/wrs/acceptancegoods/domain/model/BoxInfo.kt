/*
 * Domain view of one box with its items, built from the joined BoxWithItemsEntity by mapping the
 * box and each item through their own mapFromLocal.
 */
package ru.privitro.wrs.acceptancegoods.domain.model

import ru.privitro.wrs.acceptancegoods.data.local.model.BoxWithItemsEntity

data class BoxInfo(
    val box: SimpleBox,
    val items: List<SimpleItem>
) {
    companion object {
        fun mapFromLocal(local: BoxWithItemsEntity): BoxInfo {
            return BoxInfo(
                box = SimpleBox.mapFromLocal(local.box),
                items = local.items.map { SimpleItem.mapFromLocal(it) }
            )
        }
    }
}
