/*
 * Lazily builds a single instance from the creator, using double-checked locking on a volatile
 * field.
 */
package ru.privitro.wrs.core.util

open class SingletonHolder<out T, in A>(creator: (A) -> T) {
    private var creator: ((A) -> T)? = creator
    @Volatile
    private var instance: T? = null

    open fun getInstance(arg: A): T {
        val i = instance
        if (i != null) {
            return i
        }

        return synchronized(this) {
            val i2 = instance
            if (i2 != null) {
                i2
            } else {
                val created = creator!!(arg)
                instance = created
                // Releases the creator once used; later calls ignore their argument.
                creator = null
                created
            }
        }
    }
}
