package ru.privitro.goodinfo.utils

/**
 * Failures of the goods lookups; the view models tell them apart with `is` and pick the message.
 */
class EmptyLocalCode : Exception()

class LocalCodeNotFound : Exception()

class NotFound : Exception()

class NullGoodsInfo : Exception()

class NullSapList : Exception()
