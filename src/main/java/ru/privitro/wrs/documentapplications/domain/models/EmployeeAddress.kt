package ru.privitro.wrs.documentapplications.domain.models

/**
 * The screen and the draft read the address text as name.
 */
data class EmployeeAddress(val id: String, val address: String) {
    val name: String get() = address
}
