/*
 * Signals a failed application list fetch and carries the da_get_applications_error string
 * resource id through StringResException.
 */
package ru.privitro.wrs.documentapplications.domain.exception

import ru.privitro.wrs.documentapplications.R
import ru.privitro.wrs.documentapplications.domain.exception.base.StringResException

class FetchApplicationsException() : StringResException(R.string.da_get_applications_error)
