/*
 * Models a load's status as RUNNING, SUCCESS or FAILED with an optional message. The private
 * constructor means instances come only from the shared constants or error().
 */
package ru.privitro.wrs.model

data class NetworkState private constructor(val status: Status,
                        val msg: String = "") {

    enum class Status {
        RUNNING,
        SUCCESS,
        FAILED
    }


    companion object {
        val RUNNING = NetworkState(NetworkState.Status.RUNNING)
        val SUCCESS = NetworkState(NetworkState.Status.SUCCESS)

        fun error(msg: String) = NetworkState(NetworkState.Status.FAILED, msg)
    }
}
