package ru.privitro.wrs.onlineorders.domain.exceptions

class CompleteOrderException : Exception()
