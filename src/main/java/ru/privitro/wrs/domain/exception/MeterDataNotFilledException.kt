/*
 * Exception for unfilled meter data, whose text comes from a string resource id.
 */
package ru.privitro.wrs.domain.exception

import ru.privitro.wrs.R
import ru.privitro.wrs.domain.exception.base.StringResException

class MeterDataNotFilledException : StringResException(R.string.mdt_meter_data_not_filled_exception)
