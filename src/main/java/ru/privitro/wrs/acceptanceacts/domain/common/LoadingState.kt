/*
 * States a loading flow emits: in progress, finished with data, or failed.
 */
package ru.privitro.wrs.acceptanceacts.domain.common

sealed class LoadingState<T> {
    class Loading<T>: LoadingState<T>()
    class Loaded<T>(val data: T): LoadingState<T>()
    class Exception<T>(val exception: Throwable): LoadingState<T>()
}
