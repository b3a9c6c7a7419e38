/*
 * Page-load states for paged lists: isLoading matches the single LOADING object, and isError
 * matches any ERROR, whatever its exception.
 */
package ru.privitro.wrs.recountgoods.domain.model

/**
 * The state of a page load.
 */
sealed class NetworkState {
    object LOADING : NetworkState()
    object SUCCESS : NetworkState()
    class ERROR(val exception: Throwable) : NetworkState()
}

val NetworkState.isLoading: Boolean
    get() = this == NetworkState.LOADING

val NetworkState.isError: Boolean
    get() = this is NetworkState.ERROR
