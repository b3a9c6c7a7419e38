/*
 * Groups what a paged list screen observes: the pages, the state of the first load and of later
 * loads, and a total count.
 */
package ru.privitro.wrs.writingoffgoods.utils

import androidx.lifecycle.LiveData
import androidx.paging.PagedList
import ru.privitro.wrs.core.livedata.NetworkState
import ru.privitro.wrs.core.livedata.Result

/**
 * refresh and retry default to null, so callers must check for null before invoking them.
 */
data class CountableRetryListing<T : Any>(
    val pagedList: LiveData<PagedList<T>>,
    val initialLoad: LiveData<NetworkState>,
    val networkState: LiveData<NetworkState>,
    val totalCount: LiveData<Result<Int>>,
    val refresh: (() -> Unit)? = null,
    val retry: (() -> Unit)? = null
)
