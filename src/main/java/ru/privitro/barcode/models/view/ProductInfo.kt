/*
 * Serializable holder for a product's name, group id and local code.
 */
package ru.privitro.barcode.models.view

import java.io.Serializable

data class ProductInfo(
    val name: String,
    val groupId: Long,
    val localCode: String
) : Serializable {
}
