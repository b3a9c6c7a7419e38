/*
 * Bundles a paged list with its initial-load and ongoing-load states, plus refresh and retry
 * actions that are null unless supplied.
 */
package ru.privitro.wrs.priceprinting.util

import androidx.lifecycle.LiveData
import androidx.paging.PagedList
import ru.privitro.wrs.core.livedata.NetworkState

data class RetryListing<T : Any>(
    val pagedList: LiveData<PagedList<T>>,
    val initialLoad: LiveData<NetworkState>,
    val networkState: LiveData<NetworkState>,
    val refresh: (() -> Unit)? = null,
    val retry: (() -> Unit)? = null
)
