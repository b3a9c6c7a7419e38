/*
 * Builds a domain Good from a data-layer good response by passing seven of its fields by position,
 * so their order must match Good's constructor.
 */
package ru.privitro.goodinfo.domain.mappers

import ru.privitro.goodinfo.data.models.GoodResponse
import ru.privitro.goodinfo.domain.models.Good

object GoodMapper {

    fun mapTo(goodResponse: GoodResponse): Good
    {
        return Good(goodResponse.name, goodResponse.localCode, goodResponse.leftover,
            goodResponse.price, goodResponse.quantity, goodResponse.storageConditions,
            goodResponse.country)
    }
}
