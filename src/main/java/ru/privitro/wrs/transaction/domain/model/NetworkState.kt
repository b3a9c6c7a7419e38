/*
 * Describes a load's status; the private constructor means values come only from the shared
 * RUNNING and SUCCESS instances or from error, which alone carries a throwable.
 */
package ru.privitro.wrs.transaction.domain.model

data class NetworkState private constructor(
    val status: Status,
    val throwable: Throwable? = null
) {
    enum class Status {
        RUNNING,
        SUCCESS,
        FAILED
    }

    companion object {
        val RUNNING =
            NetworkState(Status.RUNNING)
        val SUCCESS =
            NetworkState(Status.SUCCESS)

        fun error(throwable: Throwable) = NetworkState(Status.FAILED, throwable)
    }
}
