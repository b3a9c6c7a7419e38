/*
 * Three scan steps, BOX, BOX_ITEM and ITEM, with no data attached.
 */
package ru.privitro.wrs.acceptancegoods.common

enum class ScanStep {
    BOX,
    BOX_ITEM,
    ITEM
}
