/*
 * Three fixed outcomes of scanning a box against an order.
 */
package ru.privitro.wrs.acceptancegoods.domain.model

sealed class ScanBoxResult {
    object Success : ScanBoxResult()
    object AlreadyFound : ScanBoxResult()
    object NotInThisOrder : ScanBoxResult()
}
