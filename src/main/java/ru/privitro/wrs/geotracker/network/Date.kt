package ru.privitro.wrs.geotracker.network

import com.squareup.moshi.JsonQualifier

/**
 * Marks a java.util.Date that DateAdapter writes and reads as UTC text.
 */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.FIELD, AnnotationTarget.FUNCTION, AnnotationTarget.VALUE_PARAMETER)
@JsonQualifier
annotation class Date
