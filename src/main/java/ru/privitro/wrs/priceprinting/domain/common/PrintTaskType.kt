/*
 * Lists the kinds of print task. Each kind carries an Android string resource id for its display
 * label, and Room stores it by name.
 */
package ru.privitro.wrs.priceprinting.domain.common

import androidx.annotation.StringRes
import ru.privitro.wrs.priceprinting.R

enum class PrintTaskType(@StringRes val stringRes: Int) {
    PRICE_TAGS(R.string.pp_price_type_price),
    PRICE_LISTS(R.string.pp_price_type_price_list),
}
