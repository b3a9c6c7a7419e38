package ru.privitro.wrs.support.domain.model.remote

/**
 * An issue's status as the Jira search returns it; only its name is shown.
 */
data class Status(val name: String)
