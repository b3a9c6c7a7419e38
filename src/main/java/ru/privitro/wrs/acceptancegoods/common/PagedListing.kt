package ru.privitro.wrs.acceptancegoods.common

import androidx.lifecycle.LiveData
import androidx.paging.PagedList

/**
 * Bundles what a paged screen observes and the two actions it can trigger into one value.
 */
data class PagedListing<T : Any>(
    // the LiveData of paged elements
    val pagedList: LiveData<PagedList<T>>,
    // the LiveData of network states.
    val networkState: LiveData<PagingState>,
    // represents the network request status to show to the user
    val initialLoadState: LiveData<PagingState>,
    // call this method to force refresh (on pull to refresh).
    val refresh: () -> Unit,
    // call this method to retry failed requests.
    val retry: () -> Unit
)
