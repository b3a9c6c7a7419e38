/*
 * On logout, blocks the calling thread until the write-off repository taken from Koin has deleted
 * all its records.
 */
package ru.privitro.wrs.writingoffgoods

import kotlinx.coroutines.runBlocking
import org.koin.core.KoinComponent
import ru.privitro.wrs.writingoffgoods.repository.WritingOffGoodsRepository

object WritingOffGoodsDelegate: KoinComponent {

    @JvmStatic
    fun onLogout() = runBlocking<Unit> {
        val repository: WritingOffGoodsRepository = getKoin().get()
        repository.deleteAll()
    }
}
