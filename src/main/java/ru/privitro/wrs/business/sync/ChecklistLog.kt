package ru.privitro.wrs.business.sync

import com.google.gson.Gson
import ru.privitro.wrs.core.model.Checklist

/** The checklist's fields as one line of JSON, for the sync log. */
fun Checklist.toPlainString(): String = Gson().toJson(this)
