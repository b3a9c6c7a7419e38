package ru.privitro.wrs.priceprinting.domain.exception

import ru.privitro.wrs.priceprinting.R
import ru.privitro.wrs.priceprinting.domain.exception.base.StringResException

class NullPrintPreviewException : StringResException(R.string.pp_error_null_print_preview)
