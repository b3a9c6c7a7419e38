/*
 * Builds a RetryListing from a PositionalNetworkStateFactory: the paged list LiveData, the load
 * states of whichever data source is current, and callbacks that refresh or retry that source.
 */
package ru.privitro.wrs.priceprinting.util

import androidx.lifecycle.LiveData
import androidx.lifecycle.switchMap
import androidx.paging.DataSource
import androidx.paging.PagedList
import androidx.paging.toLiveData
import ru.privitro.wrs.priceprinting.repository.dataSource.PositionalNetworkStateFactory

private fun <K : Any, V : Any> createPagedList(pageSize: Int, factory: DataSource.Factory<K, V>): LiveData<PagedList<V>> {
    // With placeholders off and the initial load hint equal to the page size, pageSize 20 loads 20
    // items first instead of the library's default of three pages.
    val config = PagedList.Config.Builder()
        .setEnablePlaceholders(false)
        .setPageSize(pageSize)
        .setInitialLoadSizeHint(pageSize)
        .build()
    return factory.toLiveData(config)
}

fun <T : Any>PositionalNetworkStateFactory<T>.createRetryListing(pageSize: Int): RetryListing<T> {
    val liveData = createPagedList(pageSize, this)

    // switchMap follows sourceLiveData, so when it holds a new source, observers move to that
    // source's state streams.
    val initialLoad = sourceLiveData.switchMap {
        it.initialStateLiveData
    }

    val networkLiveData = sourceLiveData.switchMap {
        it.loadingStateLiveData
    }

    return RetryListing(
        pagedList = liveData,
        initialLoad = initialLoad,
        networkState = networkLiveData,
        refresh = {
            sourceLiveData.value?.invalidate()
        },
        retry = {
            sourceLiveData.value?.retryLoading()
        }
    )
}
