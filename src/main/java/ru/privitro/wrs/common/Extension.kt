/*
 * Trims whitespace, then removes all leading zeros: " 0042 " gives "42".
 */
package ru.privitro.wrs.common

fun String.truncateLeadingZero(): String = trim().replaceFirst(Regex("^0+"), "")
