/*
 * Trims whitespace, then removes all leading zeros, so " 0042 " becomes "42".
 */
package ru.privitro.wrs.writingoffgoods.utils

fun String.truncateLeadingZero() = trim().replaceFirst("^0+".toRegex(), "")
