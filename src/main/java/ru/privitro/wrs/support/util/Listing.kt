/*
 * Builds paged LiveData lists from a DataSource factory, and wraps them in a RetryListing that
 * also carries load state, refresh and retry.
 */
package ru.privitro.wrs.support.util

import androidx.lifecycle.LiveData
import androidx.lifecycle.switchMap
import androidx.paging.DataSource
import androidx.paging.PagedList
import androidx.paging.toLiveData
import ru.privitro.wrs.support.repository.dataSource.positionalNetworkState.PositionalNetworkStateFactory

fun <K : Any, V : Any> createPagedList(
    pageSize: Int,
    factory: DataSource.Factory<K, V>
): LiveData<PagedList<V>> {
    // Placeholders are off, and the first load asks for one page instead of the library's larger
    // default.
    val pagedListConfig = PagedList.Config.Builder()
        .setEnablePlaceholders(false)
        .setPageSize(pageSize)
        .setInitialLoadSizeHint(pageSize)
        .build()
    return factory.toLiveData(pagedListConfig)
}

/**
 * Because of switchMap, the state streams always follow whichever data source sourceLiveData
 * currently holds. Refresh invalidates that source so paging builds a new one from the factory.
 * Retry and refresh do nothing while no source is set.
 */
fun <T : Any> createRetryListing(factory: PositionalNetworkStateFactory<T>, pageSize: Int): RetryListing<T> {
    return RetryListing(
        pagedList = createPagedList(pageSize, factory),
        initialLoad = factory.sourceLiveData.switchMap { it.initialStateLiveData },
        networkState = factory.sourceLiveData.switchMap { it.loadingStateLiveData },
        refresh = {
            factory.sourceLiveData.value?.invalidate()
        },
        retry = {
            factory.sourceLiveData.value?.retryLoading()
        }
    )
}
