/*
 * Function object that is true only when an employee is set and the receive type's action equals
 * the postal value. It mirrors the distribution-center toggle.
 */
package ru.privitro.wrs.documentapplications.ui.create_application

import ru.privitro.wrs.documentapplications.domain.common.ReceiveType
import ru.privitro.wrs.documentapplications.domain.models.DocumentReceiveType
import ru.privitro.wrs.documentapplications.ui.common.model.EmployeeUI

internal object PostalAddressSelectorToggle: (EmployeeUI?, DocumentReceiveType?) -> Boolean {

    override fun invoke(employeeUi: EmployeeUI?, receiveType: DocumentReceiveType?): Boolean {
        // A receive type with any other action, or a null one, gives false even when an employee
        // is set.
        return employeeUi != null
                && receiveType  != null
                && receiveType.action == ReceiveType.POSTAL.value
    }
}
