/*
 * Signals a failed employee list fetch and carries the get_employee_error string resource id
 * through StringResException.
 */
package ru.privitro.wrs.documentapplications.domain.exception

import ru.privitro.wrs.documentapplications.R
import ru.privitro.wrs.documentapplications.domain.exception.base.StringResException

class FetchEmployeeListException() : StringResException(R.string.get_employee_error)
