package ru.privitro.wrs.util.exception

import ru.privitro.wrs.lib.R

/**
 * Thrown when the response indicates that the recount is closed.
 *
 * @property messageResId String resource ID for error message
 */
class RecountResponseClosedException(@JvmField val messageResId: Int = R.string.recount_response_closed) : Exception()
