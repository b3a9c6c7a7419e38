/*
 * Groups a paged list, its loading state and an optional refresh action for one listing.
 */
package ru.privitro.wrs.acceptanceacts.ui

import androidx.lifecycle.LiveData
import androidx.paging.PagedList

data class RefreshableListing<T : Any>(
    val pagedList: LiveData<PagedList<T>>,
    val loadingState: LiveData<PagedLoadingState>,
    val refresh: (() -> Unit)? = null
)
