/*
 * Describes one field: its id, name, description, whether required, allowed values and schema.
 */
package ru.privitro.wrs.support.domain.model.remote

data class RequestTypeField(
    val fieldId: String,
    val name: String,
    val description: String,
    val required: Boolean,
    val validValues: List<ValidValue>,
    val jiraSchema: JiraSchema
)
