/*
 * Bridges a remote supplies API and a local Room database that stores registrations and the
 * supplies chosen for them. The usual flow is: fetch supplies for a sap code remotely, then save a
 * selection locally. That save creates a registration on demand. The registration's fields are
 * then filled in one at a time, and completeRegistration checks the record and sends it to the
 * API. Sending does not change the local row, so the caller has to call markAsCompleted afterwards
 * before deleteCompletedRegistrations will purge it. Most single-field edits use a read, copy,
 * update sequence inside a Room transaction.
 */
package ru.privitro.wrs.supplies.data

import androidx.lifecycle.LiveData
import androidx.room.withTransaction
import java.util.Date
import ru.privitro.wrs.supplies.common.exceptions.InvalidDataException
import ru.privitro.wrs.supplies.common.toRfcDate
import ru.privitro.wrs.supplies.common.toRfcTime
import ru.privitro.wrs.supplies.data.local.model.RegistrationEntity
import ru.privitro.wrs.supplies.data.local.model.RegistrationWithSuppliesEntity
import ru.privitro.wrs.supplies.data.local.model.SupplyEntity
import ru.privitro.wrs.supplies.data.remote.SuppliesApi
import ru.privitro.wrs.supplies.data.remote.model.request.RfcCompleteRegistrationRequest
import ru.privitro.wrs.supplies.data.remote.model.request.RfcSuppliesRequest
import ru.privitro.wrs.supplies.data.remote.model.response.RfcCompleteRegistrationResponse
import ru.privitro.wrs.supplies.data.remote.model.response.RfcSuppliesResponse
import ru.privitro.wrs.supplies.di.SuppliesDb
import ru.privitro.wrs.supplies.domain.model.SimpleSupply

/**
 * Holds no state of its own; everything is read from or written to the DAOs of db or fetched
 * through api on each call.
 */
class SuppliesRepository(private val api: SuppliesApi,
                         internal val db: SuppliesDb) {

    // Delete data
    suspend fun deleteAll() {
        // The two deletions are separate DAO calls with no enclosing transaction.
        db.registrationDao.deleteAll()
        db.suppliesDao.deleteAll()
    }

    // Remote supplies
    suspend fun getRemoteSupplies(sap: String): RfcSuppliesResponse {
        // The request body is built solely from the sap code; the response comes back unmapped for
        // the caller to convert.
        return api.getSuppliesRfc(RfcSuppliesRequest.create(sap))
    }

    // Local supplies
    suspend fun getLocalSupplies(): List<SupplyEntity> {
        return db.suppliesDao.getAll()
    }

    // Registrations
    suspend fun getRegistration(registrationId: Long): RegistrationEntity {
        return db.registrationDao.getById(registrationId)
    }

    suspend fun getFullRegistration(registrationId: Long): RegistrationWithSuppliesEntity {
        return db.registrationDao.getFullRegistration(registrationId)
    }

    /**
     * The transaction covers creating the registration as well as replacing its supplies, so if
     * the insert fails, a newly created registration is rolled back too. Example: with
     * registrationId null, createRegistration might return 7; supplies for 7 are deleted (none
     * yet), the selection is inserted under 7, and 7 is returned. With registrationId 3 the old
     * rows for 3 are fully replaced. An empty list leaves the registration with no supplies.
     */
    suspend fun updateLocalSupplies(sap: String, registrationId: Long?, selectedSupplies: List<SimpleSupply>): Long {
        // First of all - we should update a registrationId if needed
        return db.withTransaction {
            // Create registration if needed
            val confirmedRegistrationId = registrationId ?: createRegistration(sap)

            // Remove all previous supplies from db related to this registration
            db.suppliesDao.deleteByRegistrationId(confirmedRegistrationId)

            // Insert new supplies related to this registration
            val suppliesEntities = selectedSupplies.map { SimpleSupply.mapToLocal(it, confirmedRegistrationId) }
            db.suppliesDao.insert(suppliesEntities)

            // Return created or original registration id
            confirmedRegistrationId
        }
    }

    /**
     * Only the sap is supplied; every other field keeps its constructor default. The returned Long
     * is whatever the DAO insert yields, and it is used as the new registration's id.
     */
    private suspend fun createRegistration(sap: String): Long {
        val registration = RegistrationEntity(sap)
        return db.registrationDao.insert(registration)
    }

    /**
     * The element type is nullable, so observers must handle the row being absent, for example
     * after deleteRegistration.
     */
    fun getRegistrationLiveData(id: Long): LiveData<RegistrationWithSuppliesEntity?> {
        return db.registrationDao.getFullLiveData(id)
    }

    fun getAllRegistrations(sap: String): LiveData<List<RegistrationWithSuppliesEntity>> {
        return db.registrationDao.getAllRegistrations(sap)
    }

    suspend fun getRegistrationsCount(sap: String): Int {
        return db.registrationDao.getRegistrationsCount(sap)
    }

    /**
     * Reading and writing inside one transaction keeps another write from landing between the
     * fetch and the update. copy keeps every field other than car number and driver name.
     */
    suspend fun updateCarInfo(registrationId: Long, carNumber: String, driverName: String) {
        db.withTransaction {
            db.registrationDao.update(
                db.registrationDao.getById(registrationId)
                    .copy(carNumber = carNumber, driverName = driverName)
            )
        }
    }

    /**
     * The arrived flag can only be raised here, never cleared. Example: calling with arrived=true
     * sets the date and the flag; a later call with arrived=false replaces the date but leaves
     * arrived true.
     */
    suspend fun updateArriveDate(registrationId: Long, date: Long, arrived: Boolean) {
        db.withTransaction {
            val registration = db.registrationDao.getById(registrationId)
            db.registrationDao.update(
                if (arrived) {
                registration.copy(
                    arriveDate = date,
                    arrived = true
                )
            } else {
                registration.copy(
                    arriveDate = date
                )
            })
        }
    }

    /**
     * Follows the same pattern as updateArriveDate: started only ever goes to true, while
     * startUnloadingDate is overwritten on every call.
     */
    suspend fun updateStartUnloadingDate(registrationId: Long, date: Long, started: Boolean) {
        db.withTransaction {
            val registration = db.registrationDao.getById(registrationId)
            db.registrationDao.update(
                if (started) {
                    registration.copy(
                        startUnloadingDate = date,
                        started = true
                    )
                } else {
                    registration.copy(
                        startUnloadingDate = date
                    )
                })
        }
    }

    /**
     * Same rule for the end of unloading: ended is set only when true is passed, and
     * endUnloadingDate is always replaced.
     */
    suspend fun updateEndUnloadingDate(registrationId: Long, date: Long, ended: Boolean) {
        db.withTransaction {
            val registration = db.registrationDao.getById(registrationId)
            db.registrationDao.update(
                if (ended) {
                    registration.copy(
                        endUnloadingDate = date,
                        ended = true
                    )
                } else {
                    registration.copy(
                        endUnloadingDate = date
                    )
                })
        }
    }

    /**
     * Same rule for departure: departed is set only when true is passed, and departureDate is
     * always replaced.
     */
    suspend fun updateDepartureDate(registrationId: Long, date: Long, departed: Boolean) {
        db.withTransaction {
            val registration = db.registrationDao.getById(registrationId)
            db.registrationDao.update(
                if (departed) {
                    registration.copy(
                        departureDate = date,
                        departed = true
                    )
                } else {
                    registration.copy(
                        departureDate = date
                    )
                })
        }
    }

    /**
     * The count is stored exactly as given; no range check is applied here.
     */
    suspend fun updatePalletsGot(registrationId: Long, count: Int) {
        db.withTransaction {
            val registration = db.registrationDao.getById(registrationId)
            db.registrationDao.update(registration.copy(palletsGot = count))
        }
    }

    /**
     * Overwrites palletsSent using the same read, copy, update transaction.
     */
    suspend fun updatePalletsSent(registrationId: Long, count: Int) {
        db.withTransaction {
            val registration = db.registrationDao.getById(registrationId)
            db.registrationDao.update(registration.copy(palletsSent = count))
        }
    }

    /**
     * Overwrites palletsRemained using the same read, copy, update transaction.
     */
    suspend fun updatePalletsRemained(registrationId: Long, count: Int) {
        db.withTransaction {
            val registration = db.registrationDao.getById(registrationId)
            db.registrationDao.update(registration.copy(palletsRemained = count))
        }
    }

    /**
     * Overwrites the whole comment; it does not append to the old text.
     */
    suspend fun updateComment(registrationId: Long, comment: String) {
        db.withTransaction {
            val registration = db.registrationDao.getById(registrationId)
            db.registrationDao.update(registration.copy(comment = comment))
        }
    }

    /**
     * Runs a single DAO call by id with no transaction.
     */
    suspend fun deleteRegistration(id: Long) {
        db.registrationDao.delete(id)
    }

    /**
     * Validation runs before any network call. Any missing one of the four dates, a blank car
     * number or driver name, or an empty supply list throws InvalidDataException. Each
     * epoch-millisecond date is turned into a Date and formatted twice, once as the RFC date part
     * and once as the time part. Pallet counts and the comment are sent unchecked, as stored.
     */
    @Throws(InvalidDataException::class)
    suspend fun completeRegistration(registrationId: Long): RfcCompleteRegistrationResponse {
        val registration = db.registrationDao.getFullRegistration(registrationId)
        if (registration.registration.arriveDate == null
                || registration.registration.startUnloadingDate == null
                || registration.registration.endUnloadingDate == null
                || registration.registration.departureDate == null
                || registration.registration.carNumber.isBlank()
                || registration.registration.driverName.isBlank()
                || registration.supplies.isEmpty()) {
            throw InvalidDataException
        } else {
            // Map locals to remotes
            val request: RfcCompleteRegistrationRequest = RfcCompleteRegistrationRequest.create(
                registration.registration.sap,
                registration.registration.driverName,
                registration.registration.carNumber,
                Date(registration.registration.arriveDate).toRfcDate(),
                Date(registration.registration.arriveDate).toRfcTime(),
                Date(registration.registration.startUnloadingDate).toRfcDate(),
                Date(registration.registration.startUnloadingDate).toRfcTime(),
                Date(registration.registration.endUnloadingDate).toRfcDate(),
                Date(registration.registration.endUnloadingDate).toRfcTime(),
                Date(registration.registration.departureDate).toRfcDate(),
                Date(registration.registration.departureDate).toRfcTime(),
                registration.registration.palletsGot,
                registration.registration.palletsSent,
                registration.registration.palletsRemained,
                registration.registration.comment,
                registration.supplies
            )
            // The local registration is not marked completed here, even after a successful
            // response.
            return api.completeRegistrationRfc(request)
        }
    }

    /**
     * Sets completed=true; this is the flag that deleteCompletedRegistrations works from.
     */
    suspend fun markAsCompleted(registrationId: Long) {
        db.withTransaction {
            val registration = db.registrationDao.getById(registrationId)
            db.registrationDao.update(registration.copy(completed = true))
        }
    }

    /**
     * Removes, in one DAO call, the registrations whose completed flag markAsCompleted has set.
     */
    suspend fun deleteCompletedRegistrations() {
        db.registrationDao.deleteCompleted()
    }
}
