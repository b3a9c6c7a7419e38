/*
 * Concrete NetworkException with an optional cause and an optional remote message.
 */
package ru.privitro.wrs.acceptanceacts.domain.exceptions

class CountryCodeIsEmptyException(exception: Throwable? = null, message: String? = null) :
    NetworkException(exception, message)
