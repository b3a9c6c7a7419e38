/*
 * Status of a paged load; Error carries the failure cause.
 */
package ru.privitro.wrs.onlineorders.common

sealed class PagingState {
    object Loading : PagingState()
    object Success : PagingState()
    object SuccessEmpty : PagingState()
    data class Error(val throwable: Throwable) : PagingState()
}
