/*
 * An order-creation error whose text is the message the caller supplies.
 */
package ru.privitro.wrs.goodsordering.domain.exception

class CreateOrderSapException(message: String): MessageException(message)
