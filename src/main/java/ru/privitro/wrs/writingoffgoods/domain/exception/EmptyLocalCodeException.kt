package ru.privitro.wrs.writingoffgoods.domain.exception

import ru.privitro.wrs.writingoffgoods.R

/**
 * The server answered the barcode lookup without a local code.
 */
class EmptyLocalCodeException : StringResException(R.string.wog_empty_local_code)
