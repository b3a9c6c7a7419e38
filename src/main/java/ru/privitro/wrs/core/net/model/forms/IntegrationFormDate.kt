/*
 * Wraps one nullable date that Gson reads and writes through UTCDateAdapter.
 */
package ru.privitro.wrs.core.net.model.forms

import com.google.gson.annotations.JsonAdapter
import java.util.Date

data class IntegrationFormDate(
        @JsonAdapter(UTCDateAdapter::class)
        val date: Date?
)
