package ru.privitro.wrs.acceptanceacts.data.network.adapters

import com.squareup.moshi.JsonQualifier

/**
 * Marks a Date carried as a "dd-MM-yyyy" day string (DayToDataAdapter). Without PROPERTY in the
 * targets, a bare @DayDate on a constructor property lands on its field, where the JSON adapters
 * read it.
 */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.FIELD, AnnotationTarget.FUNCTION, AnnotationTarget.VALUE_PARAMETER)
@JsonQualifier
annotation class DayDate
