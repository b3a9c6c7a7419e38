/*
 * Holds an error message together with an integer code as one immutable value.
 */
package ru.privitro.wrs.onlineorders.domain.model

data class CompleteOrderError(
	val message: String,
	val code: Int
)
