/*
 * Bundles goods with counters and an optional expanded item, and answers whether every required
 * good is filled or whether all goods are counted.
 */
package ru.privitro.wrs.unsoldgoods.domain.model

data class UnsoldGoodsModel(val goods: List<UnsoldGood>,
                            val size: Int,
                            val filledCount: Int,
                            val expandedItem: UnsoldGood? = null) {
    fun isAllRequiredGoodsFilled(daysWithoutSalesProperty:Int): Boolean {
        var isFilled = true
        goods.forEach {
            if (it.daysWithoutSales>daysWithoutSalesProperty) {
                // With threshold 30, a good at 31 days that lacks any of these three makes the
                // check false.
                if (it.recount == null || it.comment == null || it.localAttachment == null) {
                    isFilled = false
                    return@forEach
                }
            }
        }
        return isFilled
    }

    fun isFilledAll(): Boolean = filledCount == size

}
