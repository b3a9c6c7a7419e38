package ru.privitro.wrs.supplies.data.local.model

import androidx.room.Entity
import androidx.room.PrimaryKey
import java.util.Date

/**
 * date defaults to the creation moment in epoch millis and orders getAllRegistrations; an id of 0
 * lets Room generate it on insert.
 */
@Entity(tableName = "registrations")
data class RegistrationEntity(
    val sap: String,
    val date: Long = Date().time,
    val carNumber: String = "",
    val driverName: String = "",
    val arriveDate: Long? = null,
    val arrived: Boolean = false,
    val startUnloadingDate: Long? = null,
    val started: Boolean = false,
    val endUnloadingDate: Long? = null,
    val ended: Boolean = false,
    val departureDate: Long? = null,
    val departed: Boolean = false,
    val palletsGot: Int = 0,
    val palletsSent: Int = 0,
    val palletsRemained: Int = 0,
    val comment: String = "",
    val completed: Boolean = false,
    @PrimaryKey(autoGenerate = true)
    val id: Long = 0L
)
