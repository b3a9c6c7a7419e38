package ru.privitro.wrs.priceprinting.domain.exception

import ru.privitro.wrs.priceprinting.R
import ru.privitro.wrs.priceprinting.domain.exception.base.StringResException

class ExecutableTaskWithPriceNotFound : StringResException(R.string.pp_error_executable_task_not_found)
