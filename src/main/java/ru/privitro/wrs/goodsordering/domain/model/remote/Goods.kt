/*
 * Gson model of a goods row whose quantity, leftover and average sales arrive as decimal strings;
 * getters trim and parse them into truncated Ints, falling back to 0 on bad input.
 */
package ru.privitro.wrs.goodsordering.domain.model.remote

import com.google.gson.annotations.SerializedName

import ru.privitro.wrs.goodsordering.util.truncateLeadingZero

data class Goods(val mandt: String,
                 val localcode: String,
                 val comment: String,
                 val count: Int,

                 //Количество к заказу с точкой
                 @SerializedName("quantity")
                 private val quantityStr: String,

                 //Остаток с точкой
                 @SerializedName("leftover")
                 private val leftoverStr: String,

                 //Средние продажи с точкой
                 @SerializedName("avgSells")
                 private val avgSellsStr: String) {

    val truncatedLocalCode: String
        get() = localcode.truncateLeadingZero()

    val quantity: Int
        get() = try {
            // Float then toInt drops the fraction toward zero: " 2.9" gives 2, "-1.5" gives -1.
            quantityStr.trim().toFloat().toInt()
        } catch (e: NumberFormatException) {
            0
        }

    val leftover: Int
        get() = try {
            leftoverStr.trim().toFloat().toInt()
        } catch (e: NumberFormatException) {
            0
        }

    val avgSells: Int
        get() = try {
            // Parsed as Double, and any exception, not only NumberFormatException, yields 0.
            avgSellsStr.trim().toDouble().toInt()
        } catch (e: Exception) {
            0
        }

}
