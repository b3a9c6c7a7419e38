/*
 * Singleton exception without a message, so every throw shares one instance.
 */
package ru.privitro.wrs.supplies.common.exceptions

object NoSuppliesSelectedException : Exception()
