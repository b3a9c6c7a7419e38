/*
 * Holds the column name and SQLite type declaration for each column of the good table. GoodEntity
 * uses each name as the cursor and ContentValues key and interpolates each entry into its CREATE
 * TABLE statement.
 */
package ru.privitro.wrs.core.model.task

import ru.privitro.wrs.core.model.FieldDB

object GoodFields {
    val ID = FieldDB("id", "INTEGER PRIMARY KEY AUTOINCREMENT")
    val RESPONSE_ID = FieldDB("responseId", "INTEGER NOT NULL")

    val NAME = FieldDB("name", "TEXT NOT NULL")
    val LOCAL_CODE = FieldDB("localCode", "TEXT NOT NULL")
    val LEFTOVER = FieldDB("leftover", "REAL NOT NULL")
    val QUANTITY = FieldDB("quantity", "INTEGER NOT NULL")

    val AUTHOR_ID = FieldDB("authorId", "INTEGER")

    val IN_SHOP = FieldDB("inShop", "INTEGER")
    val IN_STOCK = FieldDB("inStock", "INTEGER")
    val TOTAL = FieldDB("total", "INTEGER")
    val IS_MANUAL = FieldDB("isManual", "INTEGER")
}
