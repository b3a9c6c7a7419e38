package ru.privitro.wrs.util.exception

import ru.privitro.wrs.lib.R

/**
 * Thrown when SAP does not accept the data.
 *
 * @property messageResId String resource ID for error message
 */
class SapNotAcceptDataException(@JvmField val messageResId: Int = R.string.sap_not_accept_data) : Exception()
