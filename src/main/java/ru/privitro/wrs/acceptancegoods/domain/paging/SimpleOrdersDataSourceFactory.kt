package ru.privitro.wrs.acceptancegoods.domain.paging

import androidx.lifecycle.MutableLiveData
import androidx.paging.DataSource
import kotlinx.coroutines.CoroutineScope
import ru.privitro.wrs.acceptancegoods.common.PagingState
import ru.privitro.wrs.acceptancegoods.data.repository.OrdersRepository
import ru.privitro.wrs.acceptancegoods.domain.model.SimpleOrder

class SimpleOrdersDataSourceFactory(
    viewModelScope: CoroutineScope,
    repository: OrdersRepository,
    sap: String,
    localOrderNumbers: List<String>,
    searchQuery: String? = null,
) : DataSource.Factory<Int, SimpleOrder>() {
    private val dataSource = SimpleOrdersDataSource(
        viewModelScope,
        repository,
        sap,
        localOrderNumbers,
        searchQuery
    )

    /**
     * Always returns the one instance built above, so the LiveData from networkState and
     * refreshState stay the same objects across refreshes.
     */
    override fun create(): SimpleOrdersDataSource {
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
