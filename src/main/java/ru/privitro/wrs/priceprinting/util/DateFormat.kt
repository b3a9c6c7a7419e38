/*
 * Pairs each date pattern with its time zone: API_CREATE_DATE is fixed to GMT, and the others take
 * the device default.
 */
package ru.privitro.wrs.priceprinting.util

import java.util.TimeZone

enum class DateFormat(val format: String, val timeZone: TimeZone = TimeZone.getDefault()) {
    VIEW_DATE("dd.MM.yyyy"), VIEW_DATE_TIME("dd.MM.yyyy   HH:mm"),
    API_DATE("dd-MM-yyyy"), API_CREATE_DATE("yyyy-MM-dd'T'HH:mm:ss.S", TimeZone.getTimeZone("GMT"))
}
