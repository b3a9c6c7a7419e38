/*
 * Converts data between layers by copying fields one to one. Reference data fetched as response
 * models becomes Room entities through mapToEntity, and those entities become domain models
 * through mapToDomain. A stored application entity becomes an ApplicationDraft, and a domain
 * filter becomes the local filter used for queries. No function here changes a value except by
 * filtering or regrouping it.
 */
package ru.privitro.wrs.documentapplications.data.common

import ru.privitro.wrs.documentapplications.data.remote.models.response.ApplicationStatusResponse
import ru.privitro.wrs.documentapplications.data.remote.models.response.DistributionCenterResponse
import ru.privitro.wrs.documentapplications.data.remote.models.response.DocumentPurposeResponse
import ru.privitro.wrs.documentapplications.data.remote.models.response.DocumentReceiveTypeResponse
import ru.privitro.wrs.documentapplications.data.remote.models.response.DocumentTypeResponse
import ru.privitro.wrs.documentapplications.data.room.entity.ApplicationStatusEntity
import ru.privitro.wrs.documentapplications.data.room.entity.DistributionCenterEntity
import ru.privitro.wrs.documentapplications.data.room.entity.DocumentApplicationEntity
import ru.privitro.wrs.documentapplications.data.room.entity.DocumentPurposeEntity
import ru.privitro.wrs.documentapplications.data.room.entity.DocumentReceiveTypeEntity
import ru.privitro.wrs.documentapplications.data.room.entity.DocumentTypeEntity
import ru.privitro.wrs.documentapplications.data.room.model.DocumentApplicationFilterLocal
import ru.privitro.wrs.documentapplications.domain.models.ApplicationDraft
import ru.privitro.wrs.documentapplications.domain.models.ApplicationStatus
import ru.privitro.wrs.documentapplications.domain.models.DatePeriod
import ru.privitro.wrs.documentapplications.domain.models.DistributionCenter
import ru.privitro.wrs.documentapplications.domain.models.DocumentPurpose
import ru.privitro.wrs.documentapplications.domain.models.DocumentReceiveType
import ru.privitro.wrs.documentapplications.domain.models.DocumentType
import ru.privitro.wrs.documentapplications.domain.models.filter.DocumentApplicationFilter

// Only the selected statuses and document types are kept in the local filter
internal fun DocumentApplicationFilter.mapToLocal() = DocumentApplicationFilterLocal(
    receiver = receiver,
    dateFrom = period.from,
    dateTo = period.to,
    statuses = statuses.filter { it.isSelected },
    docTypes = docTypes.filter { it.isSelected }
)

/**
 * Copies the stored application into a draft and regroups the separate dateFrom and dateTo columns
 * into one DatePeriod. Every other field passes through under the same name, so a new entity
 * column does not reach the draft until it is added here.
 */
internal fun DocumentApplicationEntity.mapToApplicationDraft() = ApplicationDraft(
    id = id,
    docTypeId = docTypeId,
    datePeriod = DatePeriod(
        from = dateFrom,
        to = dateTo
    ),
    yearPeriod = yearPeriod,
    purposeId = purposeId,
    count = count,
    receiverId = receiverId,
    receiveTypeId = receiveTypeId,
    address = address,
    distributionCenterId = distributionCenterId,
    comment = comment,
    createDate = createDate
)

/**
 * Returns the nested ApplicationStatus.Status type rather than ApplicationStatus itself, and
 * carries the category along with the be, id and name fields.
 */
internal fun ApplicationStatusEntity.mapToDomain() = ApplicationStatus.Status(
    be = be,
    id = id,
    name = name,
    category = category
)

internal fun DocumentTypeEntity.mapToDomain() = DocumentType(
    be = be,
    id = id,
    name = name,
    period = period
)

internal fun DocumentPurposeEntity.mapToDomain() = DocumentPurpose(
    be = be,
    id = id,
    name = name
)

internal fun DocumentReceiveTypeEntity.mapToDomain() = DocumentReceiveType(
    be = be,
    id = id,
    name = name,
    action = action
)

internal fun DistributionCenterEntity.mapToDomain() = DistributionCenter(
    be = be,
    id = id,
    name = name
)

/**
 * The mapToEntity functions have default public visibility, unlike the internal mapToDomain
 * functions. Each copies the response fields straight across with no defaults or checks, so
 * whatever values the server sent are what gets stored.
 */
fun DocumentPurposeResponse.mapToEntity() = DocumentPurposeEntity(
    be = be,
    id = id,
    name = name
)

fun DocumentTypeResponse.mapToEntity() = DocumentTypeEntity(
    be = be,
    id = id,
    name = name,
    period = period
)

fun DocumentReceiveTypeResponse.mapToEntity() = DocumentReceiveTypeEntity(
    be = be,
    id = id,
    name = name,
    action = action
)

fun DistributionCenterResponse.mapToEntity() = DistributionCenterEntity(
    be = be,
    id = id,
    name = name
)

fun ApplicationStatusResponse.mapToEntity() = ApplicationStatusEntity(
    be = be,
    id = id,
    name = name,
    category = category
)
