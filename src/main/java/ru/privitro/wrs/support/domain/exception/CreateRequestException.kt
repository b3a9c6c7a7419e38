/*
 * Wraps a request creation failure with its user-facing string resource.
 */
package ru.privitro.wrs.support.domain.exception

import ru.privitro.wrs.support.R

class CreateRequestException(override val cause: Throwable?) :
    StringResException(R.string.support_create_request_exception)
