package ru.privitro.goodinfo.domain.models

import androidx.lifecycle.LiveData
import androidx.paging.PagedList

/**
 * Data class that is necessary for a UI to show a listing and interact w/ the rest of the system
 */
data class Listing<T : Any>(
    // the LiveData of paged lists for the UI to observe
    val pagedList: LiveData<PagedList<T>>,
    // total number of items
    val totalCount: LiveData<Int>,
    // represents the network request status to show to the user
    val networkState: LiveData<Result<T>>,
    // represents the refresh status to show to the user
    val refreshState: LiveData<Result<T>>,
    // refreshes the data
    val refresh: () -> Unit,
    // retries failed requests
    val retry: () -> Unit
)
