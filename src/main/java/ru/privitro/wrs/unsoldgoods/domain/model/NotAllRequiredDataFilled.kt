/*
 * Stateless singleton exception; every throw reuses one instance carrying no message.
 */
package ru.privitro.wrs.unsoldgoods.domain.model

internal object NotAllRequiredDataFilled : Exception()
