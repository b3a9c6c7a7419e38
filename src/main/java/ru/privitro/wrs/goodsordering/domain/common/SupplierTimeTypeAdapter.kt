/*
 * Date adapter fixed to the SUPPLIER_TIME pattern of DateFormat.
 */
package ru.privitro.wrs.goodsordering.domain.common

import ru.privitro.wrs.goodsordering.util.DateFormat

class SupplierTimeTypeAdapter : DateTypeAdapter(DateFormat.SUPPLIER_TIME)
