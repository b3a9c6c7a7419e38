/*
 * Maps one saved document application. The nullable ids link to the lookup tables, and only count
 * and createDate are required besides the id.
 */
package ru.privitro.wrs.documentapplications.data.room.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import java.util.Date

/**
 * createDate is what every list query in DocumentApplicationDAO filters and sorts on; the two
 * year-period dates are stored as milliseconds through the Date converter and may be null.
 */
@Entity(tableName = "documents_applications")
data class DocumentApplicationEntity(
    @ColumnInfo(name = "id")
    @PrimaryKey(autoGenerate = true)
    val id: Int,
    @ColumnInfo(name = "doc_type_id")
    val docTypeId: Int?,
    @ColumnInfo(name = "year_period_from")
    val dateFrom: Date?,
    @ColumnInfo(name = "year_period_to")
    val dateTo: Date?,
    @ColumnInfo(name = "year_period_string")
    val yearPeriod: String?,
    @ColumnInfo(name = "purpose_id")
    val purposeId: Int?,
    @ColumnInfo(name = "document_count")
    val count: Int,
    @ColumnInfo(name = "receiver_id")
    val receiverId: Int?,
    @ColumnInfo(name = "receiver_name")
    val receiverName: String?,
    @ColumnInfo(name = "receive_type_id")
    val receiveTypeId: Int?,
    @ColumnInfo(name = "address")
    val address: String?,
    @ColumnInfo(name = "distribution_center_id")
    val distributionCenterId: String?,
    @ColumnInfo(name = "comment")
    val comment: String?,
    @ColumnInfo(name = "create_date")
    val createDate: Date
)
