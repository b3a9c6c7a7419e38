/*
 * Immutable value pairing an employee's numeric id with a name.
 */
package ru.privitro.wrs.documentapplications.domain.models

data class Employee(val id: Int, val name: String)
