/*
 * Pairs a text value with its integer id.
 */
package ru.privitro.wrs.support.domain.model.remote

data class ExpandedValue(val value: String,
                         val id: Int)
