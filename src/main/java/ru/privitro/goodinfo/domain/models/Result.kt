/*
 * Sealed outcome of an operation: a success with optional data, a loading state, or an error.
 */
package ru.privitro.goodinfo.domain.models

sealed class Result<out R> {

    data class Success<out T>(val data: T? = null) : Result<T>()
    object Loading: Result<Nothing>()
    class Error(val throwable: Throwable) : Result<Nothing>()
}
