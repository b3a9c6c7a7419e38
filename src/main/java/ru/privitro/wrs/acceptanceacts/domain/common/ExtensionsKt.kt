/*
 * Domain helpers: wrapping a suspend call in loading states, validating a task, sorting tasks by
 * section number, and checking whether a service is running.
 */
package ru.privitro.wrs.acceptanceacts.domain.common

import android.app.ActivityManager
import android.content.Context
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import ru.privitro.wrs.acceptanceacts.domain.models.LocalActTask
import ru.privitro.wrs.acceptanceacts.domain.models.PhotoRequirement

fun <T> loadingFlow(block: suspend () -> T): Flow<LoadingState<T>> {
    return flow {
        emit(LoadingState.Loading())
        try {
            // Emits Loading first, then exactly one of Loaded or Exception.
            emit(LoadingState.Loaded(block.invoke()))
        } catch (e: Throwable) {
            emit(LoadingState.Exception(e))
        }
    }
}

fun LocalActTask.checkIsCorrect(): Boolean {
    // A fact is required, and if it differs from the standard, a non-blank comment must explain
    // it.
    val checkIsCommented = (fact != null && (standard == fact || !comment.isNullOrBlank()))
    val checkIsPhotoFilled = !(needPhoto == PhotoRequirement.REQUIRED && photoCount <= 0)
    return checkIsCommented && checkIsPhotoFilled
}

fun List<LocalActTask>.sortForUser() = sortedWith(LocalActTaskSectionNumberComparator())

fun <T> Context.isServiceRunning(service: Class<T>) =
    (getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager)
        .getRunningServices(Integer.MAX_VALUE)
        .any { it.service.className == service.name }
