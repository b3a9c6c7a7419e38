/*
 * Hands out increasing integer ids starting at 1 and wrapping back to 1 after Int.MAX_VALUE.
 */
package ru.privitro.wrs.acceptanceacts.background

import java.util.concurrent.atomic.AtomicInteger

class IdCounter {

    private val atomicInteger = AtomicInteger(1)

    fun newId() : Int {
        val id = atomicInteger.get()
        atomicInteger.set(
            if (id == Int.MAX_VALUE) 1 else id + 1
        )

        return id
    }
}
