/*
 * Builds a LiveData-backed paged list of transactions from the REST api, narrowed by a
 * TransactionFilter. A data source factory made per call feeds LivePagedListBuilder, and the
 * returned PagedListing exposes that factory's network and refresh state plus refresh and retry
 * actions delegated to it.
 */
package ru.privitro.wrs.transaction.domain.repository

import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList
import kotlinx.coroutines.CoroutineScope
import ru.privitro.wrs.transaction.data.remote.IRestApi
import ru.privitro.wrs.transaction.domain.dataSource.TransactionDataSourceFactory
import ru.privitro.wrs.transaction.domain.model.PagedListing
import ru.privitro.wrs.transaction.domain.model.Transaction
import ru.privitro.wrs.transaction.domain.model.TransactionFilter

class TransactionRepo(private val api: IRestApi) {

    fun getTransactions(
        viewModelScope: CoroutineScope,
        transactionFilter: TransactionFilter
    ): PagedListing<Transaction> {
        // A new factory per call gives each listing its own filter and state.
        val sourceFactory = TransactionDataSourceFactory(viewModelScope,api, transactionFilter)
        // Without placeholders the list holds only loaded items, requested 20 per page.
        val config = PagedList
            .Config
            .Builder()
            .setEnablePlaceholders(false)
            .setPageSize(NETWORK_PAGE_SIZE)
            .build()
        val livePagedList = LivePagedListBuilder(sourceFactory, config).build()
        // The lambdas capture this call's factory, so later refresh or retry reaches it.
        return PagedListing(
            pagedList = livePagedList,
            networkState = sourceFactory.networkState(),
            refreshState = sourceFactory.refreshState(),
            refresh = {
                sourceFactory.refresh()
            },
            retry = {
                sourceFactory.retry()
            }
        )
    }
    companion object {
        private const val NETWORK_PAGE_SIZE = 20
    }
}
