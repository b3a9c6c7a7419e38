package ru.privitro.wrs.writingoffgoods.domain.exception

import ru.privitro.wrs.writingoffgoods.R

/**
 * An empty input field is refused before any request is made.
 */
class EmptyFieldException : StringResException(R.string.wog_empty_field)
