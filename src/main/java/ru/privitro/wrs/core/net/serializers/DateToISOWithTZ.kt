/*
 * Date pattern with milliseconds and a numeric zone offset, used when serializing dates.
 */
package ru.privitro.wrs.core.net.serializers

const val ISO_WITH_TZ = "yyyy-MM-dd'T'HH:mm:ss.SSSZ"
