/*
 * Two rule kinds, BOX and ITEM, stored by name via RuleTypeConverter.
 */
package ru.privitro.wrs.acceptancegoods.common

enum class RuleType {
    BOX,
    ITEM
}
