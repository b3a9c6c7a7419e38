/*
 * On logout, blocks the calling thread until the Koin-provided OrgStructRepository has run
 * deleteAll.
 */
package ru.privitro.wrs.orgstruct

import kotlinx.coroutines.runBlocking
import org.koin.core.KoinComponent
import ru.privitro.wrs.orgstruct.repository.OrgStructRepository

object OrgStructDelegate : KoinComponent {

    @JvmStatic
    fun onLogout() {
        runBlocking {
            val repository = getKoin().get<OrgStructRepository>()
            repository.deleteAll()
        }
    }
}
