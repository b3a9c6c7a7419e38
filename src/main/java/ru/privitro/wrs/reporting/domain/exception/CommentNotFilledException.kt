package ru.privitro.wrs.reporting.domain.exception

/** The response needs an executor comment and has none. */
class CommentNotFilledException : Exception()
