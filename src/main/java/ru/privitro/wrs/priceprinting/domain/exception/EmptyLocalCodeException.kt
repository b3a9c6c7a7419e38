package ru.privitro.wrs.priceprinting.domain.exception

import ru.privitro.wrs.priceprinting.R
import ru.privitro.wrs.priceprinting.domain.exception.base.StringResException

class EmptyLocalCodeException : StringResException(R.string.pp_error_empty_local_code)
