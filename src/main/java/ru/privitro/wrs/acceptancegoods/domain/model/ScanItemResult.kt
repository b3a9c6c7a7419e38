/*
 * Three fixed outcomes of scanning an item against a box.
 */
package ru.privitro.wrs.acceptancegoods.domain.model

sealed class ScanItemResult {
    object Success : ScanItemResult()
    object AlreadyVerified : ScanItemResult()
    object NotInThisBox : ScanItemResult()
}
