package ru.privitro.wrs.recountgoods.domain.model

import androidx.lifecycle.LiveData
import androidx.paging.PagedList

/**
 * A paged search result: the pages, the total count the server reports, the load states and the
 * actions on them.
 */
data class Listing<T : Any>(
    val pagedList: LiveData<PagedList<T>>,
    val totalCount: LiveData<Int>,
    val refreshState: LiveData<NetworkState>,
    val networkState: LiveData<NetworkState>,
    val initialLoad: LiveData<NetworkState>,
    val refresh: () -> Unit,
    val retry: () -> Unit
)
