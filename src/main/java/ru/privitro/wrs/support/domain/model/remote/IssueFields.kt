/*
 * Holds the issue fields that Gson reads, matching the keys IssueRequest asks for by default.
 */
package ru.privitro.wrs.support.domain.model.remote

import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import java.util.Date
import ru.privitro.wrs.support.domain.common.DateTypeAdapter

/**
 * created is parsed through DateTypeAdapter; requestTypeInfo comes from a custom key and is
 * nullable in case it is absent.
 */
data class IssueFields(
    val summary: String, val reporter: Reporter, val status: Status,
    @JsonAdapter(DateTypeAdapter::class) val created: Date,
    @SerializedName("customfield_10302") val requestTypeInfo: RequestTypeInfo?
)
