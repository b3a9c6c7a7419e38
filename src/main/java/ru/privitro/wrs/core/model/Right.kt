package ru.privitro.wrs.core.model

/**
 * Pairs a name with its flag, and both values are required.
 */
data class Right(
        val name: String,
        val value: Boolean
)
