/*
 * Holds the default pattern used by Date.format, LOCALCODE_TRIM_COUNT and
 * DEFAULT_BOXES_TO_VERIFY_PERCENT.
 */
package ru.privitro.wrs.acceptancegoods.common

const val FORMAT_ISO8601 = "yyyy-MM-dd'T'HH:mm:ssZZZZZ"

const val LOCALCODE_TRIM_COUNT = 11

const val DEFAULT_BOXES_TO_VERIFY_PERCENT = 10
