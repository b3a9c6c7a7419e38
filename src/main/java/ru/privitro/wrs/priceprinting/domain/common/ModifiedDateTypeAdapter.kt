package ru.privitro.wrs.priceprinting.domain.common

import ru.privitro.wrs.priceprinting.util.DateFormat

/**
 * The price-change dates of a job element ("dd-MM-yyyy").
 */
class ModifiedDateTypeAdapter : DateTypeAdapter(DateFormat.API_DATE)
