/*
 * Clears all supplies data by blocking the calling thread until the repository's deleteAll
 * finishes. The repository is fetched from Koin on each call.
 */
package ru.privitro.wrs.supplies.common

import kotlinx.coroutines.runBlocking

import org.koin.core.KoinComponent
import org.koin.core.get

import ru.privitro.wrs.supplies.data.SuppliesRepository

object SuppliesDelegate : KoinComponent {
    @JvmStatic
    @Throws(InterruptedException::class)
    fun clearData() {
        runBlocking {
            get<SuppliesRepository>().deleteAll()
        }
    }
}
