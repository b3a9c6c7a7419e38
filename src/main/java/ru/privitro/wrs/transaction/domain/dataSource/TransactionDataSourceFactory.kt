package ru.privitro.wrs.transaction.domain.dataSource

import androidx.lifecycle.MutableLiveData
import androidx.paging.DataSource
import kotlinx.coroutines.CoroutineScope
import ru.privitro.wrs.transaction.data.remote.IRestApi
import ru.privitro.wrs.transaction.domain.model.NetworkState
import ru.privitro.wrs.transaction.domain.model.Transaction
import ru.privitro.wrs.transaction.domain.model.TransactionFilter

class TransactionDataSourceFactory(viewModelScope: CoroutineScope,
                                   api: IRestApi,
                                   filter : TransactionFilter) : DataSource.Factory<Int, Transaction>() {
    /**
     * One data source is built here and create returns it every time, so the LiveData below always
     * belong to it.
     */
    private val dataSource = TransactionDataSource(viewModelScope,api,filter)

    override fun create(): TransactionDataSource = dataSource

    /**
     * nextLoad tracks page loads after the first; refreshState gives the initial load's state.
     */
    fun networkState(): MutableLiveData<NetworkState> = dataSource.nextLoad

    fun refresh() = dataSource.invalidate()
    fun retry() = dataSource.retryFailed()
    fun refreshState(): MutableLiveData<NetworkState> = dataSource.initialLoad
}
