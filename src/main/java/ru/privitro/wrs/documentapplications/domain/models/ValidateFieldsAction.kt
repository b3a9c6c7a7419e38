/*
 * Every field is nullable but has no default, so callers must pass all eight, using null for
 * absent values.
 */
package ru.privitro.wrs.documentapplications.domain.models

data class ValidateFieldsAction(
    val docType: DocumentType?,
    val purpose: DocumentPurpose?,
    val datePeriod: DatePeriod?,
    val yearPeriod: String?,
    val employee: Employee?,
    val receiveType: DocumentReceiveType?,
    val employeeAddress: EmployeeAddress?,
    val distributionCenter: DistributionCenter?
)
