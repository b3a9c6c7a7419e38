/*
 * Bundles a paged list with its load and refresh states and its refresh and retry callbacks.
 */
package ru.privitro.wrs.transaction.domain.model

import androidx.lifecycle.LiveData
import androidx.paging.PagedList

data class PagedListing<T : Any>(
    val pagedList: LiveData<PagedList<T>>,
    val networkState: LiveData<NetworkState>,
    val refreshState: LiveData<NetworkState>,
    val refresh: () -> Unit,
    val retry: () -> Unit
)
