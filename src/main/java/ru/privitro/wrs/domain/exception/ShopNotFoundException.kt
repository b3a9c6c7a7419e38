/*
 * Exception thrown when a shop id finds no shop, with a string resource id.
 */
package ru.privitro.wrs.domain.exception

import ru.privitro.wrs.R
import ru.privitro.wrs.domain.exception.base.StringResException

class ShopNotFoundException : StringResException(R.string.mdt_shop_not_found_exception)
