/*
 * Sits between screens and OrdersRepository, building a paged, observable order list and mapping
 * order details to domain models. In getOrders one data source factory feeds both the
 * LivePagedListBuilder and the returned refresh, retry and state accessors, so those act on the
 * list the caller observes. Completing an order and resending its code pass straight through to
 * the repository.
 */
package ru.privitro.wrs.onlineorders.domain.interactors

import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList
import kotlinx.coroutines.CoroutineScope
import ru.privitro.wrs.onlineorders.common.PagedListing
import ru.privitro.wrs.onlineorders.data.repository.OrdersRepository
import ru.privitro.wrs.onlineorders.domain.model.OrderInfo
import ru.privitro.wrs.onlineorders.domain.model.SimpleOrder
import ru.privitro.wrs.onlineorders.domain.paging.SimpleOrdersDataSource
import ru.privitro.wrs.onlineorders.domain.paging.SimpleOrdersDataSourceFactory

class OrdersInteractor(
    private val repository: OrdersRepository
) {

    fun getOrders(viewModelScope: CoroutineScope, sap: String, searchQuery: String? = null): PagedListing<SimpleOrder> {

        // Removes each character outside the allowed set, so "AB-12/3" becomes "AB123"; a null
        // query stays null.
        val query = searchQuery?.replace(REGEX_SEARCH.toRegex(), "")
        val dataSourceFactory = SimpleOrdersDataSourceFactory(viewModelScope, repository, sap, query)

        // The initial load is one page instead of the default three pages, and without
        // placeholders the list grows only by loaded items.
        val pagedListConfig = PagedList.Config.Builder()
            .setEnablePlaceholders(false)
            .setInitialLoadSizeHint(SimpleOrdersDataSource.PAGE_SIZE)
            .setPageSize(SimpleOrdersDataSource.PAGE_SIZE)
            .build()

        val pagedList = LivePagedListBuilder(dataSourceFactory, pagedListConfig).build()

        return PagedListing(
            pagedList = pagedList,
            networkState = dataSourceFactory.networkState(),
            initialLoadState = dataSourceFactory.refreshState(),
            refresh = { dataSourceFactory.refresh() },
            retry = { dataSourceFactory.retry() }
        )
    }

    /**
     * API errors propagate; only a successful response reaches OrderInfo.mapFromRemote.
     */
    suspend fun getOrderInfo(orderNumber: String): OrderInfo = OrderInfo.mapFromRemote(repository.getOrderInfo(orderNumber))

    suspend fun completeOrder(orderNumber: String, code: String) = repository.completeOrder(orderNumber, code)

    suspend fun sendCodeAgain(orderNumber: String) = repository.sendCodeAgain(orderNumber)

    companion object {
        // Keeps only digits, Latin and Cyrillic letters and spaces
        private const val REGEX_SEARCH = "[^\\da-zA-Zа-яёА-ЯЁ ]"
    }

}
