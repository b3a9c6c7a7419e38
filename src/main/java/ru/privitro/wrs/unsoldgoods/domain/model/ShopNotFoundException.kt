/*
 * Stateless singleton exception with no message, shared as a single instance.
 */
package ru.privitro.wrs.unsoldgoods.domain.model

internal object ShopNotFoundException : Exception()
