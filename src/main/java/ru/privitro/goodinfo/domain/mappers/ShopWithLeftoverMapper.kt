/*
 * Builds a domain ShopWithLeftover from a data-layer response, passing name, address and leftover
 * by position in the order the constructor declares.
 */
package ru.privitro.goodinfo.domain.mappers

import ru.privitro.goodinfo.data.models.ShopWithLeftoverResponse
import ru.privitro.goodinfo.domain.models.ShopWithLeftover

object ShopWithLeftoverMapper {

    fun mapTo(shopWithLeftoverResponse: ShopWithLeftoverResponse): ShopWithLeftover
    {
        return ShopWithLeftover(shopWithLeftoverResponse.name, shopWithLeftoverResponse.address,
            shopWithLeftoverResponse.leftover)
    }
}
