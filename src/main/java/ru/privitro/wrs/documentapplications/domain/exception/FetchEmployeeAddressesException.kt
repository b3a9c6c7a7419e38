/*
 * Signals a failed fetch of employee addresses and carries the get_employee_address_error string
 * resource id through StringResException.
 */
package ru.privitro.wrs.documentapplications.domain.exception

import ru.privitro.wrs.documentapplications.R
import ru.privitro.wrs.documentapplications.domain.exception.base.StringResException

class FetchEmployeeAddressesException() : StringResException(R.string.get_employee_address_error)
