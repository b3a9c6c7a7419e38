/*
 * Jackson-bound record of an id, a version number, an overdue flag and a list of response Version
 * entries.
 */
package ru.privitro.wrs.core.net.model.tasks

import com.fasterxml.jackson.annotation.JsonProperty
import ru.privitro.wrs.core.net.model.Version

data class ManualTaskVersion(
        @JsonProperty("id") val id: Long,
        @JsonProperty("version") val version: Int,
        @JsonProperty("overdue") val overdue: Boolean,
        @JsonProperty("responses") val responses: List<Version>
)
