/*
 * Signals a failed single-application fetch and carries the get_application_error string resource
 * id through StringResException.
 */
package ru.privitro.wrs.documentapplications.domain.exception

import ru.privitro.wrs.documentapplications.R
import ru.privitro.wrs.documentapplications.domain.exception.base.StringResException

class FetchApplicationException() : StringResException(R.string.get_application_error)
