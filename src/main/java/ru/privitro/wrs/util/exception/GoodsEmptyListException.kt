package ru.privitro.wrs.util.exception

import ru.privitro.wrs.lib.R

/**
 * Thrown when the goods list is empty.
 *
 * @property messageResId String resource ID for error message
 */
class GoodsEmptyListException(@JvmField val messageResId: Int = R.string.goods_empty_list) : Exception()
