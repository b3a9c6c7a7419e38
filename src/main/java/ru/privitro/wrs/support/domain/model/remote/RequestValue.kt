/*
 * Pairs a field id and label with a value of any type, possibly null.
 */
package ru.privitro.wrs.support.domain.model.remote

data class RequestValue(
    val fieldId: String,
    val label: String,
    val value: Any?
)
