/*
 * Bundles a paged list's LiveData with its initial-load and ongoing network states, plus optional
 * refresh and retry callbacks.
 */
package ru.privitro.wrs.support.util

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
