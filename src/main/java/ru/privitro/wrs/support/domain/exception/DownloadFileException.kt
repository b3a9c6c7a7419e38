/*
 * File download failure, keeping the cause and a string resource.
 */
package ru.privitro.wrs.support.domain.exception

import ru.privitro.wrs.support.R

class DownloadFileException(override val cause: Throwable?) :
    StringResException(R.string.support_file_loading_error)
