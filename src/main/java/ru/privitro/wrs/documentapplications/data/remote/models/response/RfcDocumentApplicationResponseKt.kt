/*
 * Converts a raw document application response into the DocumentApplicationInfo used by the domain
 * layer. Ids are not resolved here: the caller passes the looked-up status entity and the names of
 * the document type, receive type, distribution center and purpose. Text fields are trimmed, the
 * count is parsed to Int, and the three dates are rewritten from yyyyMMdd to dd-MM-yyyy.
 */
@file:JvmName("RfcDocumentApplicationResponseKt")

package ru.privitro.wrs.documentapplications.data.remote.models.response

import ru.privitro.wrs.documentapplications.data.room.entity.ApplicationStatusEntity
import ru.privitro.wrs.documentapplications.domain.models.DocumentApplicationInfo

// Turns a yyyyMMdd date into dd-MM-yyyy; the empty date "00000000" becomes "".
@Suppress("SameParameterValue")
private fun formatToStringDate(value: String): String {
    // The value is sliced by index: characters 6..7 give the day, 4..5 the month and 0..3 the
    // year. Only the exact string 00000000 counts as empty, and a value shorter than eight
    // characters throws.
    return if (value == "00000000") "" else value.substring(6..7) + "-" + value.substring(4..5) + "-" + value.substring(0..3)
}

/**
 * A null status gives an empty status name and category. The count is trimmed and then parsed with
 * toInt, so a non-numeric count throws NumberFormatException. A close date of 00000000 becomes
 * null, while createDate and lastModified keep the empty string.
 */
fun RfcDocumentApplicationResponse.mapToDocumentApplicationInfo(
    status: ApplicationStatusEntity?,
    docType: String,
    receiveType: String,
    rc: String?,
    docPurpose: String
) = DocumentApplicationInfo(
    id = id,
    authorName = author.trim(),
    createDate = formatToStringDate(createDate),
    statusName = status?.name ?: "",
    statusCategory = status?.category ?: "",
    docType = docType,
    period = period,
    count = count.trim().toInt(),
    executorType = executorType.trim(),
    executorName = executor.trim(),
    receiverName = receiver.trim(),
    receiveType = receiveType,
    postalAddress = postalAddress.trim(),
    distributionCenter = rc,
    closeDate = formatToStringDate(closeDate).ifEmpty { null },
    purpose = docPurpose,
    lastModifiedDate = formatToStringDate(lastModified),
    lastModifiedUser = lastModifiedByUser.trim(),
    comment = comment.trim()
)
