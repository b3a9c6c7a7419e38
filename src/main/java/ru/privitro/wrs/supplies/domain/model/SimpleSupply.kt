/*
 * Builds list items for supplies from remote responses and converts them into local entities. A
 * supply is either marked `selected` or tagged with the car number of another registration.
 */
package ru.privitro.wrs.supplies.domain.model

import java.util.Date

import ru.privitro.wrs.supplies.data.local.model.RegistrationEntity
import ru.privitro.wrs.supplies.data.local.model.SupplyEntity
import ru.privitro.wrs.supplies.data.remote.model.response.RfcSuppliesResponse

data class SimpleSupply(
    val number: String,
    val invoiceNumber: String,
    val date: Date,
    val attachedToCar: String? = null,
    val selected: Boolean = false
) {
    companion object {
        fun mapFromRemote(remote: RfcSuppliesResponse.SupplyResponse): SimpleSupply {
            return SimpleSupply(
                remote.number,
                remote.invoiceNumber,
                Date(remote.date)
            )
        }

        /**
         * When `registrationId` is non-null and matches `registration.id`, the item is selected
         * and `attachedToCar` stays null. Otherwise, including when `registrationId` is null, the
         * item is unselected and carries `registration.carNumber`.
         */
        fun mapFromRegistrationAndRemote(
            registration: RegistrationEntity,
            remote: RfcSuppliesResponse.SupplyResponse,
            registrationId: Long?
        ) = if (registrationId != null && registration.id == registrationId)
            SimpleSupply(
                remote.number,
                remote.invoiceNumber,
                Date(remote.date),
                selected = true
            )
        else
            SimpleSupply(
                remote.number,
                remote.invoiceNumber,
                Date(remote.date),
                registration.carNumber
            )

        /**
         * `attachedToCar` and `selected` are not stored; the date is saved as epoch milliseconds
         * together with the given registration id.
         */
        fun mapToLocal(supply: SimpleSupply, registrationId: Long): SupplyEntity {
            return SupplyEntity(supply.number, supply.invoiceNumber, supply.date.time, registrationId)
        }
    }
}
