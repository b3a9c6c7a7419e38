/*
 * Sealed set of load outcomes; Error carries the Throwable behind the failure.
 */
package ru.privitro.wrs.acceptancegoods.common

sealed class PagingState {
    object Loading : PagingState()
    object SuccessEmpty : PagingState()
    object Success : PagingState()
    data class Error(val throwable: Throwable) : PagingState()
}
