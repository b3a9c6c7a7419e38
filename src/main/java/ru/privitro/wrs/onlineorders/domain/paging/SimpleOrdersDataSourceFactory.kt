package ru.privitro.wrs.onlineorders.domain.paging

import androidx.lifecycle.MutableLiveData
import androidx.paging.DataSource
import kotlinx.coroutines.CoroutineScope
import ru.privitro.wrs.onlineorders.common.PagingState
import ru.privitro.wrs.onlineorders.data.repository.OrdersRepository
import ru.privitro.wrs.onlineorders.domain.model.SimpleOrder

class SimpleOrdersDataSourceFactory(private val viewModelScope: CoroutineScope,  private val repository: OrdersRepository, private val sap: String, private val searchQuery: String? = null):
    DataSource.Factory<Int, SimpleOrder>() {

    /**
     * create() returns this instance until a refresh invalidates it, then a new one built with the
     * same arguments and the LiveData of the first. The LiveData from networkState and refreshState
     * therefore stay the same objects across refreshes.
     */
    private var dataSource = SimpleOrdersDataSource(viewModelScope, repository, sap, searchQuery)

    override fun create(): SimpleOrdersDataSource {
        if (dataSource.isInvalid) {
            dataSource = SimpleOrdersDataSource(viewModelScope, repository, sap, searchQuery,
                dataSource.initialLoad, dataSource.nextLoad)
        }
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
