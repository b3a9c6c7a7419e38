/*
 * Holds one date in several text forms plus its epoch milliseconds.
 */
package ru.privitro.wrs.support.domain.model.remote

data class DateInfo(val iso8601: String,
                    val jira: String,
                    val friendly: String,
                    val epochMillis: Long)
