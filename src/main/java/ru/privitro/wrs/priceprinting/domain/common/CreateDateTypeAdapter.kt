package ru.privitro.wrs.priceprinting.domain.common

import ru.privitro.wrs.priceprinting.util.DateFormat

/**
 * A job's creation date as the server sends it ("yyyy-MM-dd'T'HH:mm:ss.S", GMT).
 */
class CreateDateTypeAdapter : DateTypeAdapter(DateFormat.API_CREATE_DATE)
