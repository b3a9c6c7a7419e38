/*
 * An order-creation error that shows the empty-list string resource, with an optional cause.
 */
package ru.privitro.wrs.goodsordering.domain.exception

import ru.privitro.wrs.goodsordering.R

class CreateOrderEmptyListException(override val cause: Throwable? = null): StringResException(R.string.gord_create_order_empty_list)
