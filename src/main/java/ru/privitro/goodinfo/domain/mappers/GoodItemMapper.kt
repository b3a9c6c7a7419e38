/*
 * Turns data-layer good item responses into domain GoodItem values, one at a time or as a counted
 * list.
 */
package ru.privitro.goodinfo.domain.mappers

import ru.privitro.goodinfo.data.models.GoodItemResponse
import ru.privitro.goodinfo.domain.models.GoodItem
import ru.privitro.goodinfo.domain.models.GoodList

object GoodItemMapper {

    fun mapTo (goodItemResponse: GoodItemResponse): GoodItem
    {
        return GoodItem(goodItemResponse.name, goodItemResponse.localCode)
    }

    /**
     * The totalCount is passed in by the caller and is not taken from the list size.
     */
    fun mapTo (goodItemResponse: List<GoodItemResponse>, totalCount: Int): GoodList
    {
        val list = goodItemResponse.map { goodResponse -> mapTo(goodResponse) }
        return GoodList(list, totalCount)
    }
}
