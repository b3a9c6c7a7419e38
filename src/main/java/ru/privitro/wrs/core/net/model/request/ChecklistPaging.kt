/*
 * Optional checklist query filters, each mutable and null by default, meaning unset.
 */
package ru.privitro.wrs.core.net.model.request

import ru.privitro.wrs.core.net.State

data class ChecklistPaging(
        var today: Boolean? = null,
        var status: Set<State>? = null,
        var filter: String? = null,
        var checklistIds: Set<Int>? = null,
        var dateFrom: Long? = null,
        var dateTo: Long? = null
)
