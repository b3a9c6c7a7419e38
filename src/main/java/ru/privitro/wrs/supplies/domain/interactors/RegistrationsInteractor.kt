/*
 * Keeps supply registrations in step between a local store and a remote service, using one
 * repository. getSupplies matches remote supplies to locally stored ones by supply number. The
 * update methods write car info, timesheet dates, pallet counts and comments for a registration
 * id. The LiveData methods turn stored registrations into domain models. getCurrentStep works out
 * how far a registration has got from its stored fields, and completeRegistration marks a
 * registration completed locally only after the remote call succeeds.
 */
package ru.privitro.wrs.supplies.domain.interactors

import androidx.lifecycle.LiveData
import androidx.lifecycle.map
import java.util.TreeMap
import ru.privitro.wrs.supplies.common.exceptions.RfcException
import ru.privitro.wrs.supplies.common.exceptions.RfcExceptionNoMessage
import ru.privitro.wrs.supplies.data.SuppliesRepository
import ru.privitro.wrs.supplies.data.local.model.SupplyEntity
import ru.privitro.wrs.supplies.domain.model.PalletsStep
import ru.privitro.wrs.supplies.domain.model.RegistrationWithSupplies
import ru.privitro.wrs.supplies.domain.model.SimpleSupply
import ru.privitro.wrs.supplies.domain.model.TimesheetStep

class RegistrationsInteractor(
    private val repository: SuppliesRepository
) {
    /**
     * Builds the result in three stages: it indexes local supplies by number, fetches remote
     * supplies, then builds one entry per remote supply. A remote supply with a local match is
     * combined with that match's registration and the registrationId argument; a remote supply
     * without a match is mapped from its remote data alone.
     */
    suspend fun getSupplies(sap: String, registrationId: Long? = null): TreeMap<String, SimpleSupply> {
        val localSuppliesMap = hashMapOf<String,SupplyEntity>()
        val localSupplies = repository.getLocalSupplies()

        for(supply in localSupplies){
            // If two local supplies share a number, the later one in the list replaces the
            // earlier.
            localSuppliesMap[supply.number] = supply
        }

        val response = repository.getRemoteSupplies(sap)
        // A non-blank message in the remote response counts as an error, so the call throws before
        // any merging.
        if(!response.message.isNullOrBlank()){
            throw RfcException(response.message!!)
        }

        val nonNullResponse = response.getSupplies()
        // The TreeMap orders entries by supply number as strings, so "10" comes before "9".
        val result = TreeMap<String, SimpleSupply>()

        for(supply in nonNullResponse){
            val localSupply = localSuppliesMap[supply.number]
            if(localSupply!=null){
                // This is one repository lookup for each remote supply that has a local match.
                val registration = repository.getRegistration(localSupply.registrationId)
                result[supply.number] = SimpleSupply.mapFromRegistrationAndRemote(registration, supply,registrationId)
            }else{
                result[supply.number] = SimpleSupply.mapFromRemote(supply)
            }
        }

        return result
    }

    fun getRegistrationLiveData(id: Long): LiveData<RegistrationWithSupplies> = repository.getRegistrationLiveData(id).map {
        // A missing registration becomes an empty RegistrationWithSupplies rather than null.
        it?.let { RegistrationWithSupplies.mapFromLocal(it) } ?: RegistrationWithSupplies()
    }

    suspend fun updateLocalSupplies(sap: String, registrationId: Long?, selectedSupplies: List<SimpleSupply>) = repository.updateLocalSupplies(sap, registrationId, selectedSupplies)

    suspend fun updateCarInfo(registrationId: Long, carNumber: String, driverName: String) = repository.updateCarInfo(registrationId, carNumber, driverName)

    /**
     * Checks run in order: a null id or no supplies gives STEP_SELECT_SUPPLIES, a blank car number
     * or driver name gives STEP_CAR_INFO, a departure that is not valid gives STEP_TIMESHEET, and
     * anything else gives STEP_PALLETS. For example, a registration with supplies, car number "A1"
     * and a blank driver name returns 2.
     */
    suspend fun getCurrentStep(registrationId: Long?): Int{
        return if(registrationId!=null){
            val registration = RegistrationWithSupplies.mapFromLocal(repository.getFullRegistration(registrationId))
            if(registration.supplies.isNotEmpty()){
                if(registration.carNumber.isBlank() || registration.driverName.isBlank()){
                    STEP_CAR_INFO
                }else{
                    if(!registration.isDepartureValid){
                        STEP_TIMESHEET
                    }else{
                        STEP_PALLETS
                    }
                }
            }else{
                STEP_SELECT_SUPPLIES
            }
        }else{
            STEP_SELECT_SUPPLIES
        }
    }

    /**
     * Registrations already marked completed are dropped, so only open ones are emitted.
     */
    fun getAllRegistrations(sap: String): LiveData<List<RegistrationWithSupplies>> = repository.getAllRegistrations(sap).map { list ->
        list.filter { !it.registration.completed }.map {
            RegistrationWithSupplies.mapFromLocal(it)
        }
    }

    suspend fun getRegistrationsCount(sap: String): Int = repository.getRegistrationsCount(sap)

    suspend fun updateDate(registrationId: Long, timesheetStep: TimesheetStep, date: Long, stepFinished: Boolean = false) {
        when(timesheetStep){
            TimesheetStep.Arrive -> repository.updateArriveDate(registrationId, date, stepFinished)
            TimesheetStep.StartUnloading -> repository.updateStartUnloadingDate(registrationId, date, stepFinished)
            TimesheetStep.EndUnloading -> repository.updateEndUnloadingDate(registrationId, date, stepFinished)
            TimesheetStep.Departure -> repository.updateDepartureDate(registrationId, date, stepFinished)
        }
    }

    suspend fun updatePallets(registrationId: Long, step: PalletsStep, count: Int) {
        when(step){
            is PalletsStep.Got -> repository.updatePalletsGot(registrationId, count)
            is PalletsStep.Sent -> repository.updatePalletsSent(registrationId, count)
            is PalletsStep.Remained -> repository.updatePalletsRemained(registrationId, count)
        }
    }

    suspend fun updateComment(registrationId: Long, comment: String) = repository.updateComment(registrationId,comment)

    suspend fun deleteRegistration(id: Long) = repository.deleteRegistration(id)

    suspend fun completeRegistration(registrationId: Long){
        // The remote completion call comes first, and the local completed flag is set only when it
        // succeeds.
        val result = repository.completeRegistration(registrationId)
        if(result.isSuccess()){
            repository.markAsCompleted(registrationId)
        }else{
            // On failure the caller always gets an exception: RfcException carries the remote
            // message, and RfcExceptionNoMessage is thrown when the message is blank or null.
            if(!result.message.isNullOrBlank()){
                throw RfcException(result.message!!)
            }else{
                throw RfcExceptionNoMessage
            }
        }
    }

    suspend fun deleteCompletedRegistrations() = repository.deleteCompletedRegistrations()

    companion object {
        // These are the values getCurrentStep returns, numbered in the order a registration moves
        // through them.
        const val STEP_SELECT_SUPPLIES = 1
        const val STEP_CAR_INFO = 2
        const val STEP_TIMESHEET = 3
        const val STEP_PALLETS = 4
    }
}
