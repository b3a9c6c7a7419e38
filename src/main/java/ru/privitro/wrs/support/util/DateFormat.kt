/*
 * Pattern strings for Date.format and String.parseDate; both VIEW patterns spell out the month
 * name.
 */
package ru.privitro.wrs.support.util

enum class DateFormat(val format: String) {
    DATE("yyyy-MM-dd"),
    DATE_TIME("yyyy-MM-dd'T'HH:mm:ss.SSSZ"),
    VIEW_YEAR("dd MMMM yyyy"),
    VIEW("dd MMMM"),
    DATE_ADAPTER("yyyy-MM-dd'T'HH:mm:ss.SSSZ"),
}
