package ru.privitro.wrs.onlineorders.domain.exceptions

class PinLengthException : Exception()
