/*
 * Clears locally stored price-printing data on logout. It gets the repository from Koin on each
 * call and runs its suspending deleteAll on the caller's thread.
 */
package ru.privitro.wrs.priceprinting.delegate

import kotlinx.coroutines.runBlocking
import org.koin.core.KoinComponent
import ru.privitro.wrs.priceprinting.repository.PricePrintingRepository

object PricePrintingDelegate : KoinComponent {

    @JvmStatic
    fun onLogout(): Unit = runBlocking {
        val repository: PricePrintingRepository = getKoin().get()
        repository.deleteAll()
    }
}
