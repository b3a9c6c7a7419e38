package ru.privitro.wrs.acceptancegoods.domain.paging

import androidx.lifecycle.MutableLiveData
import androidx.paging.DataSource
import kotlinx.coroutines.CoroutineScope
import ru.privitro.wrs.acceptancegoods.common.PagingState
import ru.privitro.wrs.acceptancegoods.data.repository.OrdersRepository
import ru.privitro.wrs.acceptancegoods.domain.model.SimpleOrder

class SimpleOrdersDataSourceFactory(
    private val viewModelScope: CoroutineScope,
    private val repository: OrdersRepository,
    private val sap: String,
    private val localOrderNumbers: List<String>,
    private val searchQuery: String? = null,
) : DataSource.Factory<Int, SimpleOrder>() {
    private var dataSource = SimpleOrdersDataSource(
        viewModelScope,
        repository,
        sap,
        localOrderNumbers,
        searchQuery
    )

    /**
     * Returns the current source, or after a refresh has invalidated it a new one built with the
     * same arguments. The new source posts to the LiveData of the first, so those from
     * networkState and refreshState stay the same objects across refreshes.
     */
    override fun create(): SimpleOrdersDataSource {
        if (dataSource.isInvalid) {
            dataSource = SimpleOrdersDataSource(
                viewModelScope,
                repository,
                sap,
                localOrderNumbers,
                searchQuery,
                dataSource.initialLoad,
                dataSource.nextLoad
            )
        }
        return dataSource
    }

    fun networkState(): MutableLiveData<PagingState> {
        return dataSource.nextLoad
    }

    fun refresh() {
        dataSource.invalidate()
    }

    fun retry() {
        dataSource.retryFailed()
    }

    fun refreshState(): MutableLiveData<PagingState> {
        return dataSource.initialLoad
    }
}
