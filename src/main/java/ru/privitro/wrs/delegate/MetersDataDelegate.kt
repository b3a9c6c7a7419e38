/*
 * On logout, blocks the calling thread until the Koin-provided MetersDataRepository has deleted
 * all its stored data.
 */
package ru.privitro.wrs.delegate

import kotlinx.coroutines.runBlocking

import org.koin.core.KoinComponent
import org.koin.core.get

import ru.privitro.wrs.repository.MetersDataRepository

object MetersDataDelegate : KoinComponent {

    @JvmStatic
    fun onLogout() {
        runBlocking {
            get<MetersDataRepository>().deleteAll()
        }
    }

}
