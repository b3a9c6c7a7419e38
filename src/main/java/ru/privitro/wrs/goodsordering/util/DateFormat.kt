/*
 * Lists the patterns that the date extensions hand to SimpleDateFormat.
 */
package ru.privitro.wrs.goodsordering.util

enum class DateFormat(
    val format: String
) {
    DATE(format = "dd.MM.yyyy"),
    TIME(format = "HH:mm"),
    /**
     * Z writes the zone offset without a colon, such as +0300.
     */
    ISO8601(format = "yyyy-MM-dd'T'HH:mm:ss.SZ"),
    /**
     * The supplier patterns have no separators, so 14:05:09 becomes 140509.
     */
    SUPPLIER_TIME(format = "HHmmss"),
    SUPPLIER_DATE(format = "yyyyMMdd")
}
