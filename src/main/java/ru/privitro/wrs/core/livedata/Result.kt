/*
 * Models an outcome as Success with data, Error with a throwable, or Loading; runCatchingResult
 * turns a block's return value or thrown exception into Success or Error.
 */
package ru.privitro.wrs.core.livedata

import android.util.Log

/**
 * A generic class that holds a value with its loading status.
 * @param <R>
 */
sealed class Result<out R> {

    data class Success<out T>(val data: T) : Result<T>()
    data class Error(val exception: Throwable) : Result<Nothing>()
    object Loading : Result<Nothing>()

    override fun toString(): String {
        return when (this) {
            is Success<*> -> "Success[data=$data]"
            is Error -> "Error[exception=$exception]"
            Loading -> "Loading"
        }
    }
}

inline fun <R> runCatchingResult(block: () -> R): Result<R> {
    return try {
        Result.Success(block())
    } catch (e: Throwable) {
        // Every caught throwable, errors included, is logged before being wrapped.
        Log.e("Error", e.toString())
        Result.Error(e)
    }
}
