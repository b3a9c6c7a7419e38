package ru.privitro.wrs.writingoffgoods.domain.exception

import ru.privitro.wrs.writingoffgoods.R

/**
 * The message may be null, and the fixed string resource supplies the shown text.
 */
class RfcException(
    override val message: String?
) : StringResException(R.string.wog_rfc_sap_error)
