/*
 * Comment sending failure; the cause is optional and defaults to null.
 */
package ru.privitro.wrs.support.domain.exception

import ru.privitro.wrs.support.R

class CreateCommentException(override val cause: Throwable? = null) :
    StringResException(R.string.support_send_comment_error)
