/*
 * Employee entry for display. selected is a var, so it can change without copying the object.
 */
package ru.privitro.wrs.documentapplications.ui.common.model

data class EmployeeUI(
    val id: Int,
    val name: String,
    var selected: Boolean = false
)
