/*
 * Models a document application as a sealed hierarchy with two cases: a submitted Application,
 * whose document type and receiver must be present, and a Draft, where both may be null. Each case
 * re-declares the base fields and passes them to the parent, so code holding a DocumentApplication
 * can read the shared fields without checking which case it has.
 */
package ru.privitro.wrs.documentapplications.domain.models

import java.util.Date

import ru.privitro.wrs.documentapplications.domain.common.StatusCategory

sealed class DocumentApplication(
    open val id: Int,
    open val createDate: Date,
    open val statusName: String,
    open val statusCategory: String,
    open val docType: String?,
    open val receiver: String?
){
    data class Application(
        override val id: Int,
        override val createDate: Date,
        override val statusName: String,
        override val statusCategory: String,
        override val docType: String,
        override val receiver: String,
    ): DocumentApplication(
        id = id,
        createDate = createDate,
        statusName = statusName,
        statusCategory = statusCategory,
        docType = docType,
        receiver = receiver
    )

    /**
     * Draft fills in the status name and the draft status category by default, so a caller
     * building a draft needs to supply only the id, date, document type and receiver.
     */
    data class Draft(
        override val id: Int,
        override val createDate: Date,
        override val statusName: String = "ЧЕРНОВИК",
        override val statusCategory: String = StatusCategory.DRAFT.value,
        override val docType: String?,
        override val receiver: String?
    ): DocumentApplication(
        id = id,
        createDate = createDate,
        statusName = statusName,
        statusCategory = statusCategory,
        docType = docType,
        receiver = receiver
    )
}
