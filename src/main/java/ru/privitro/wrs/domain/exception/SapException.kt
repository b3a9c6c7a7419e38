/*
 * Exception holding a text message alongside its fixed string resource id.
 */
package ru.privitro.wrs.domain.exception

import ru.privitro.wrs.R
import ru.privitro.wrs.domain.exception.base.StringResException

class SapException(override val message: String) : StringResException(R.string.mdt_format_sap_exception)
