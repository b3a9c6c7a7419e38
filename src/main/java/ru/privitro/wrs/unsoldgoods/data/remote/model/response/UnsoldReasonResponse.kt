package ru.privitro.wrs.unsoldgoods.data.remote.model.response

/** One reason why a good is not sold, as the reasons endpoint lists it. */
data class UnsoldReasonResponse(
    val reason: String
)
