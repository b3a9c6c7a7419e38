/*
 * Date adapter fixed to the SUPPLIER_DATE pattern of DateFormat.
 */
package ru.privitro.wrs.goodsordering.domain.common

import ru.privitro.wrs.goodsordering.util.DateFormat

class SupplierDateTypeAdapter : DateTypeAdapter(DateFormat.SUPPLIER_DATE)
