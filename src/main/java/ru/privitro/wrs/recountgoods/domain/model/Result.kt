/*
 * Wraps a value with its load status: Success may carry null data, and the two extensions test
 * only for Loading and Error by type.
 */
package ru.privitro.wrs.recountgoods.domain.model

/**
 * A value with its loading status.
 */
sealed class Result<out T> {
    data class Success<out T>(val data: T?) : Result<T>()
    data class Error(val exception: Throwable) : Result<Nothing>()
    object Loading : Result<Nothing>()
}

val Result<*>.isLoading: Boolean
    get() = this is Result.Loading

val Result<*>.isError: Boolean
    get() = this is Result.Error
