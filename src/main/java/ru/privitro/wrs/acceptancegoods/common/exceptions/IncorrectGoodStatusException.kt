package ru.privitro.wrs.acceptancegoods.common.exceptions

/**
 * A good cannot be sent in this status (it has not been checked yet).
 */
class IncorrectGoodStatusException : Exception()
