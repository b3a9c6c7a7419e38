/*
 * Concrete NetworkException; a wrapped cause also becomes its IOException message text.
 */
package ru.privitro.wrs.acceptanceacts.domain.exceptions

class ParsingException(exception: Throwable? = null, message: String? = null) :
    NetworkException(exception, message)
