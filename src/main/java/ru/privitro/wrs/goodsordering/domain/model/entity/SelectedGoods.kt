package ru.privitro.wrs.goodsordering.domain.model.entity

/**
 * Plain value holder; nothing here checks count range or empty codes.
 */
data class SelectedGoods(val sap: String,
                         val localCode: String,
                         val supplierTemplate: String,
                         val count: Int)
