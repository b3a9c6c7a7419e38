/*
 * Room row holding a count; sap, local code and supplier template key it, one row per triple.
 */
package ru.privitro.wrs.goodsordering.domain.model.entity

import androidx.room.Entity

@Entity(tableName = "selected_goods", primaryKeys = ["sap", "localCode", "supplierTemplate"])
data class SelectedGoods(val sap: String,
                         val localCode: String,
                         val supplierTemplate: String,
                         val count: Int)
