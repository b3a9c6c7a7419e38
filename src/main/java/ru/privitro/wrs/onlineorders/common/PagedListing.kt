package ru.privitro.wrs.onlineorders.common

import androidx.lifecycle.LiveData
import androidx.paging.PagedList

/**
 * Bundles paged data with its load states and the refresh and retry actions for one screen.
 */
data class PagedListing<T : Any>(
    // the LiveData of paged lists for the UI to observe
    val pagedList: LiveData<PagedList<T>>,
    // represents the network request status to show to the user
    val networkState: LiveData<PagingState>,
    // represents the status of the initial load
    val initialLoadState: LiveData<PagingState>,
    // reloads the data
    val refresh: () -> Unit,
    // retries any failed requests.
    val retry: () -> Unit
)
