/*
 * Gson-mapped body asking for one page of labels, with optional filters and a page size defaulting
 * to 20.
 */
package ru.privitro.barcode.models.remote.requests

import com.google.gson.annotations.SerializedName

data class LabelsRequestBody(
    @SerializedName("page") val page: Int,
    @SerializedName("filter") val filters: LabelFilters?,
    @SerializedName("pageSize") val pageSize: Int = DEFAULT_PAGE_SIZE
) {
    companion object {
        const val DEFAULT_PAGE_SIZE = 20
    }
}
