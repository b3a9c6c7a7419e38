package ru.privitro.wrs.onlineorders.domain.exceptions

class SendCodeAgainException : Exception()
