/*
 * Loads orders from OrdersRepository one page at a time on an IO coroutine in the view-model scope
 * and hands them to the Paging library's callbacks. loadInitial fetches page 0 and sets nextPage
 * to 1. Each loadRange then asks for nextPage and advances it, until a response shorter than the
 * requested size marks the end. Every load posts Loading, then a success state or Error. A failure
 * while the coroutine is active stores a closure that retryFailed runs once. invalidate cancels
 * the running job and drops that closure.
 */
package ru.privitro.wrs.acceptancegoods.domain.paging

import androidx.lifecycle.MutableLiveData
import androidx.paging.PositionalDataSource
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import ru.privitro.wrs.acceptancegoods.common.PagingState
import ru.privitro.wrs.acceptancegoods.data.repository.OrdersRepository
import ru.privitro.wrs.acceptancegoods.domain.model.SimpleOrder

/**
 * Pages the remote order list for one sap, dropping orders whose number is in localOrderNumbers,
 * and reports progress through initialLoad and nextLoad (after a refresh, those of the
 * invalidated source, which the factory passes in).
 */
class SimpleOrdersDataSource(
    private val viewModelScope: CoroutineScope,
    private val repository: OrdersRepository,
    private val sap: String,
    private val localOrderNumbers: List<String>,
    private val searchQuery: String? = null,
    initialLoad: MutableLiveData<PagingState> = MutableLiveData(),
    nextLoad: MutableLiveData<PagingState> = MutableLiveData(),
) : PositionalDataSource<SimpleOrder>() {
    /**
     * Holds only the most recently launched load, which reset cancels.
     */
    private var job: Job? = null
    val initialLoad = initialLoad
    val nextLoad = nextLoad
    /**
     * Set only when a load fails while its coroutine is still active; cleared by retryFailed, by
     * reset, and when a range is answered without a request.
     */
    private var retry: (() -> Any)? = null
    // Pages are counted, not rows: locally saved orders are dropped from each page.
    private var nextPage = 0
    /**
     * True once a response returned fewer rows than asked, e.g. 7 rows for a page size of 10.
     */
    private var lastPageLoaded = false

    override fun loadInitial(
        params: LoadInitialParams,
        callback: LoadInitialCallback<SimpleOrder>,
    ) {
        initialLoad.postValue(PagingState.Loading)
        job = viewModelScope.launch(Dispatchers.IO) {
            runCatching {
                repository.getSimpleOrders(sap, 0, params.pageSize, searchQuery)
            }.onSuccess {
                nextPage = 1
                // Judged on the raw response size before filtering, so a full page of 10 orders
                // that are all saved locally still counts as not last.
                lastPageLoaded = it.size < params.pageSize
                val orders = it.map { remote -> SimpleOrder.mapFromRemote(remote) }
                    .filter { order ->
                        !localOrderNumbers.contains(order.number)
                    }
                // The state follows the filtered list: a first page whose orders are all local
                // reports SuccessEmpty even when more remote pages exist.
                initialLoad.postValue(
                    if (orders.isEmpty()) PagingState.SuccessEmpty
                    else PagingState.Success
                )
                callback.onResult(
                    orders,
                    0
                )
            }.onFailure {
                // A coroutine cancelled by invalidate posts no error and leaves no retry behind.
                if (isActive) {
                    retry = {
                        loadInitial(params, callback)
                    }
                    initialLoad.postValue(
                        PagingState.Error(it)
                    )
                }
            }
        }
    }

    override fun loadRange(
        params: LoadRangeParams,
        callback: LoadRangeCallback<SimpleOrder>,
    ) {
        // After a short page (the last one) a range is answered empty with no request.
        if (lastPageLoaded) {
            callback.onResult(arrayListOf())
            retry = null
        } else {
            nextLoad.postValue(PagingState.Loading)
            job = viewModelScope.launch(Dispatchers.IO) {
                runCatching {
                    repository.getSimpleOrders(
                        sap,
                        nextPage,
                        params.loadSize,
                        searchQuery
                    )
                }.onSuccess {
                    // nextPage advances only on success, so a retried range requests the same page
                    // again.
                    nextPage++
                    lastPageLoaded = it.size < params.loadSize
                    nextLoad.postValue(PagingState.Success)
                    callback.onResult(
                        it.map { remote -> SimpleOrder.mapFromRemote(remote) }
                            .filter { order ->
                                !localOrderNumbers.contains(order.number)
                            }
                    )
                }.onFailure {
                    if (isActive) {
                        retry = {
                            loadRange(params, callback)
                        }
                        nextLoad.postValue(PagingState.Error(it))
                    }
                }
            }
        }
    }

    /**
     * reset runs before super.invalidate, so the pending load is cancelled before the factory sees
     * the source as invalid and builds a replacement.
     */
    override fun invalidate() {
        reset()
        super.invalidate()
    }

    fun retryFailed() {
        // The closure is cleared before it is invoked, so repeated calls run a stored load at most
        // once.
        val temp = retry
        retry = null
        temp?.invoke()
    }

    private fun reset() {
        try {
            job?.cancel()
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
        retry = null
    }

    companion object {
        const val PAGE_SIZE = 10
    }
}
