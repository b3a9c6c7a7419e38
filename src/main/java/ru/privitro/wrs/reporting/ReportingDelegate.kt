/*
 * Koin-aware singleton whose static logout hook synchronously clears all stored equipment.
 */
package ru.privitro.wrs.reporting

import kotlinx.coroutines.runBlocking
import org.koin.core.KoinComponent
import ru.privitro.wrs.reporting.data.EquipmentRepository

object ReportingDelegate : KoinComponent {

    /**
     * Removes all stored equipment, blocking until done.
     */
    @JvmStatic
    fun onLogout() = runBlocking {
        // The repository is looked up in Koin at call time, so Koin must already be started.
        val equipmentRepository: EquipmentRepository = getKoin().get()
        equipmentRepository.deleteAll()
    }

}
