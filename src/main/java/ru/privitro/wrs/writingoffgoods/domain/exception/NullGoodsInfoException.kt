package ru.privitro.wrs.writingoffgoods.domain.exception

import ru.privitro.wrs.writingoffgoods.R

/**
 * The server answered the goods info request without a body.
 */
class NullGoodsInfoException : StringResException(R.string.wog_null_goods_info)
