/*
 * Pairs a header with message text for showing an error.
 */
package ru.privitro.wrs.acceptanceacts.ui

data class ErrorMessage(
    val header: CharSequence,
    val message: CharSequence,
)
