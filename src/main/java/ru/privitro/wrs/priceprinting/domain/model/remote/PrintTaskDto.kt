/*
 * Carries one print task parsed by Gson from a remote response, with createDate read through
 * CreateDateTypeAdapter and the task's PrintJobElement list.
 */
package ru.privitro.wrs.priceprinting.domain.model.remote

import com.google.gson.annotations.JsonAdapter
import java.util.Date
import ru.privitro.wrs.priceprinting.domain.common.CreateDateTypeAdapter
import ru.privitro.wrs.priceprinting.domain.common.PrintTaskType

data class PrintTaskDto(
    val id: Long,
    val sap: String,
    val inStock: Boolean,
    val jobType: PrintTaskType,
    @JsonAdapter(CreateDateTypeAdapter::class)
    val createDate: Date,
    val elements: List<PrintJobElement>
)
