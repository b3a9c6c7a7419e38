/*
 * Reports sync progress as success, failure, or loading with optional partial data.
 */
package ru.privitro.wrs.acceptancegoods.domain.model

sealed class SyncState<out R> {

    object Success: SyncState<Nothing>()

    data class Loading<out T>(val data: T? = null) : SyncState<T>()

    object Failed: SyncState<Nothing>()
}
