package ru.privitro.wrs.onlineorders.domain.paging

import androidx.lifecycle.MutableLiveData
import androidx.paging.DataSource
import kotlinx.coroutines.CoroutineScope
import ru.privitro.wrs.onlineorders.common.PagingState
import ru.privitro.wrs.onlineorders.data.repository.OrdersRepository
import ru.privitro.wrs.onlineorders.domain.model.SimpleOrder

class SimpleOrdersDataSourceFactory(viewModelScope: CoroutineScope,  repository: OrdersRepository, sap: String, searchQuery: String? = null):
    DataSource.Factory<Int, SimpleOrder>() {

    /**
     * Every create() returns this one instance. The LiveData from networkState and refreshState
     * therefore stay the same objects across refreshes.
     */
    private val dataSource = SimpleOrdersDataSource(viewModelScope, repository, sap, searchQuery)

    override fun create(): SimpleOrdersDataSource {
        return dataSource
    }

    /**
     * Reports only loads after the first page; refreshState covers the first.
     */
    fun networkState(): MutableLiveData<PagingState> = dataSource.nextLoad

    fun refresh() = dataSource.invalidate()

    fun retry() = dataSource.retryFailed()

    fun refreshState(): MutableLiveData<PagingState> = dataSource.initialLoad
}
