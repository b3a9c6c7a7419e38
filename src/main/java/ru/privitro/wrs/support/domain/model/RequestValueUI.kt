/*
 * One displayed field value, kept with its schema so its kind can be resolved.
 */
package ru.privitro.wrs.support.domain.model

import ru.privitro.wrs.support.domain.model.remote.JiraSchema

data class RequestValueUI(
    val fieldId: String,
    val label: String,
    val value: Any?,
    val jiraSchema: JiraSchema
)
