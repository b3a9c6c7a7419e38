/*
 * Builds a new TransactionDataSource on each create and posts it to a LiveData. networkState,
 * refreshState, refresh and retry all act on the newest source. The two status streams switch to
 * that source's nextLoad and initialLoad, so observers keep following it across invalidations.
 */
package ru.privitro.wrs.transaction.domain.dataSource

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.switchMap
import androidx.paging.DataSource
import kotlinx.coroutines.CoroutineScope
import ru.privitro.wrs.transaction.data.remote.IRestApi
import ru.privitro.wrs.transaction.domain.model.NetworkState
import ru.privitro.wrs.transaction.domain.model.Transaction
import ru.privitro.wrs.transaction.domain.model.TransactionFilter

class TransactionDataSourceFactory(private val viewModelScope: CoroutineScope,
                                   private val api: IRestApi,
                                   private val filter : TransactionFilter) : DataSource.Factory<Int, Transaction>() {
    /**
     * The latest data source; create builds a new one each time (an invalidated source can't load
     * again), and the LiveData below follow it.
     */
    private val dataSource = MutableLiveData<TransactionDataSource>()

    override fun create(): TransactionDataSource =
        TransactionDataSource(viewModelScope, api, filter).also { dataSource.postValue(it) }

    fun networkState(): LiveData<NetworkState> = dataSource.switchMap { it.nextLoad }

    /**
     * Both this and retry do nothing when no source has been posted yet.
     */
    fun refresh() = dataSource.value?.invalidate()
    fun retry() = dataSource.value?.retryFailed()
    fun refreshState(): LiveData<NetworkState> = dataSource.switchMap { it.initialLoad }
}
