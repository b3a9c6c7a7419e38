package ru.privitro.wrs.priceprinting.domain.exception

import ru.privitro.wrs.priceprinting.R
import ru.privitro.wrs.priceprinting.domain.exception.base.StringResException

class GoodsIsOutOfStockException : StringResException(R.string.pp_error_goods_out_of_stock)
