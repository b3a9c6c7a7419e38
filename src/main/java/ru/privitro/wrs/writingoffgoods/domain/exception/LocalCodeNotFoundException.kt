package ru.privitro.wrs.writingoffgoods.domain.exception

import ru.privitro.wrs.writingoffgoods.R

/**
 * No local code is known for the barcode.
 */
class LocalCodeNotFoundException : StringResException(R.string.wog_local_code_not_found)
