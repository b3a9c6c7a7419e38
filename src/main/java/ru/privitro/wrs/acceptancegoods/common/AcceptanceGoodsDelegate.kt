/*
 * Deletes all stored orders by taking OrdersRepository from Koin and calling deleteAll inside
 * runBlocking, so the caller's thread waits until it returns.
 */
package ru.privitro.wrs.acceptancegoods.common

import kotlinx.coroutines.runBlocking
import org.koin.core.KoinComponent
import ru.privitro.wrs.acceptancegoods.data.repository.OrdersRepository

object AcceptanceGoodsDelegate : KoinComponent {
  @JvmStatic
  @Throws(InterruptedException::class)
  fun clearData() {
    runBlocking {
      val ordersRepository = getKoin().get<OrdersRepository>()
      ordersRepository.deleteAll()
    }
  }
}
