/*
 * Converts employees between domain and UI models by copying id and name in both directions.
 */
package ru.privitro.wrs.documentapplications.ui.common

import ru.privitro.wrs.documentapplications.domain.models.Employee
import ru.privitro.wrs.documentapplications.ui.common.model.EmployeeUI

fun Employee.mapToUI() = EmployeeUI(id, name)

fun EmployeeUI.mapToDomain() = Employee(id, name)
