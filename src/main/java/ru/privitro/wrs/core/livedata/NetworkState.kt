/*
 * Three request states, of which only ERROR carries data: the failure.
 */
package ru.privitro.wrs.core.livedata

sealed class NetworkState() {
    object LOADING : NetworkState()
    object SUCCESS : NetworkState()
    class ERROR(val exception: Throwable): NetworkState()
}
