package ru.privitro.wrs.writingoffgoods.domain.exception

import ru.privitro.wrs.writingoffgoods.R

/**
 * The server reports the goods behind the barcode as out of stock.
 */
class GoodsIsOutOfStockException : StringResException(R.string.wog_goods_out_of_stock)
