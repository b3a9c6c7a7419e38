/*
 * Maps rows of the good table to and from Kotlin objects through a plain SQLite cursor and
 * ContentValues, without Room. The companion holds the table name and the DROP and CREATE
 * statements, which interpolate each GoodFields entry in column order. map reads one cursor row
 * into an entity, and asContentValues builds the column map for an insert or update. An id of -1
 * marks a good not yet stored.
 */
package ru.privitro.wrs.core.model.task

import android.content.ContentValues
import android.database.Cursor

import ru.privitro.wrs.core.util.getItemBoolean
import ru.privitro.wrs.core.util.getItemFloat
import ru.privitro.wrs.core.util.getItemInt
import ru.privitro.wrs.core.util.getItemLong
import ru.privitro.wrs.core.util.getItemString

data class GoodEntity(
        val id: Long = -1,
        var responseId: Long,
        val name: String,
        val localCode: String,
        val leftover: Float,
        val quantity: Int,
        var authorId: Long? = null,
        val inShop: Int? = null,
        val inStock: Int? = null,
        val total: Int? = null,
        val isManual: Boolean
) {
    companion object {
        const val tableName = "good"

        const val sqlDropTable = "DROP TABLE IF EXISTS $tableName"

        /**
         * Column order follows GoodFields. A new column must be added here, in map and in
         * asContentValues.
         */
        @JvmField
        val sqlCreateTable = "CREATE TABLE $tableName (\n" +
                "            ${GoodFields.ID}, \n" +
                "            ${GoodFields.RESPONSE_ID}, \n" +
                "            ${GoodFields.NAME}, \n" +
                "            ${GoodFields.LOCAL_CODE}, \n" +
                "            ${GoodFields.LEFTOVER}, \n" +
                "            ${GoodFields.QUANTITY}, \n" +
                "            ${GoodFields.AUTHOR_ID}, \n" +
                "            ${GoodFields.IN_SHOP}, \n" +
                "            ${GoodFields.IN_STOCK}, \n" +
                "            ${GoodFields.TOTAL}, \n" +
                "            ${GoodFields.IS_MANUAL})"

        /**
         * Columns are read by name. Null values fall back: id and responseId to -1, name and
         * localCode to empty, and leftover and quantity to zero. authorId, inShop, inStock and
         * total stay null.
         */
        fun map(cursor: Cursor): GoodEntity {
            val entity = GoodEntity(
                    id = cursor.getItemLong(GoodFields.ID.name) ?: -1,
                    responseId = cursor.getItemLong(GoodFields.RESPONSE_ID.name) ?: -1,
                    name = cursor.getItemString(GoodFields.NAME.name) ?: "",
                    localCode = cursor.getItemString(GoodFields.LOCAL_CODE.name) ?: "",
                    leftover = cursor.getItemFloat(GoodFields.LEFTOVER.name) ?: 0F,
                    quantity = cursor.getItemInt(GoodFields.QUANTITY.name) ?: 0,
                    authorId = cursor.getItemLong(GoodFields.AUTHOR_ID.name),
                    inShop = cursor.getItemInt(GoodFields.IN_SHOP.name),
                    inStock = cursor.getItemInt(GoodFields.IN_STOCK.name),
                    total = cursor.getItemInt(GoodFields.TOTAL.name),
                    isManual = cursor.getItemBoolean(GoodFields.IS_MANUAL.name)
            )
            return entity
        }
    }

    val asContentValues: ContentValues get() {
        val values = ContentValues()

        // The default id of -1 is left out, so the AUTOINCREMENT primary key assigns one on
        // insert. A stored good with id 5 instead writes 5, so an update or replace hits that row.
        if (id != -1L)
        values.put(GoodFields.ID.name, id)

        values.put(GoodFields.RESPONSE_ID.name, responseId)
        values.put(GoodFields.NAME.name, name)
        values.put(GoodFields.LOCAL_CODE.name, localCode)
        values.put(GoodFields.LEFTOVER.name, leftover)
        values.put(GoodFields.QUANTITY.name, quantity)
        // Null authorId, inShop, inStock and total go in as SQL NULL, which their nullable columns
        // allow.
        values.put(GoodFields.AUTHOR_ID.name, authorId)

        values.put(GoodFields.IN_SHOP.name, inShop)
        values.put(GoodFields.IN_STOCK.name, inStock)
        values.put(GoodFields.TOTAL.name, total)
        // isManual goes into an INTEGER column, so true is stored as 1 and false as 0.
        values.put(GoodFields.IS_MANUAL.name, if (isManual) {1} else {0})

        return values
    }
}
