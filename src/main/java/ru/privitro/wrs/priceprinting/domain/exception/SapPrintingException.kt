/*
 * Concrete MessageException whose message text is supplied by the code that throws it.
 */
package ru.privitro.wrs.priceprinting.domain.exception

import ru.privitro.wrs.priceprinting.domain.exception.base.MessageException

class SapPrintingException(override val message: String) : MessageException(message)
