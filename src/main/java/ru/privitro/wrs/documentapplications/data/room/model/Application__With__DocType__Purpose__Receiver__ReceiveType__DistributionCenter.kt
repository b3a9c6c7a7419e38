/*
 * Room result class that reads one application row through @Embedded and, for each of its four key
 * columns, looks up the row whose id matches in the document type, purpose, receive-type or
 * distribution-center table.
 */
package ru.privitro.wrs.documentapplications.data.room.model

import androidx.room.Embedded
import androidx.room.Relation
import ru.privitro.wrs.documentapplications.data.room.entity.DistributionCenterEntity
import ru.privitro.wrs.documentapplications.data.room.entity.DocumentApplicationEntity
import ru.privitro.wrs.documentapplications.data.room.entity.DocumentPurposeEntity
import ru.privitro.wrs.documentapplications.data.room.entity.DocumentReceiveTypeEntity
import ru.privitro.wrs.documentapplications.data.room.entity.DocumentTypeEntity

/**
 * Each relation is nullable, so an application whose key matches no row still loads, with that
 * field left null.
 */
data class Application__With__DocType__Purpose__Receiver__ReceiveType__DistributionCenter (
    @Embedded val application: DocumentApplicationEntity,
    @Relation(parentColumn = "doc_type_id", entityColumn = "id")
    val docType: DocumentTypeEntity?,
    @Relation(parentColumn = "purpose_id", entityColumn = "id")
    val purpose: DocumentPurposeEntity?,
    @Relation(parentColumn = "receive_type_id", entityColumn = "id")
    val receiveType: DocumentReceiveTypeEntity?,
    @Relation(parentColumn = "distribution_center_id", entityColumn = "id")
    val distributionCenter: DistributionCenterEntity?
)
