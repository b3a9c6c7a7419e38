/*
 * Serves SimpleOrder pages by offset from the repository for one sap and optional search query,
 * running each load on the IO dispatcher inside the given scope. The first load reports Loading,
 * then Success, SuccessEmpty or Error through initialLoad, and later ranges report through
 * nextLoad. A failed load keeps a closure that retryFailed replays with the same params and
 * callback. invalidate cancels the latest job and drops any pending retry.
 */
package ru.privitro.wrs.onlineorders.domain.paging

import androidx.lifecycle.MutableLiveData
import androidx.paging.PositionalDataSource
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import ru.privitro.wrs.onlineorders.common.PagingState
import ru.privitro.wrs.onlineorders.data.repository.OrdersRepository
import ru.privitro.wrs.onlineorders.domain.model.SimpleOrder

/**
 * initialLoad and nextLoad may be passed in: after a refresh the factory gives the new source those
 * of the invalidated one.
 */
class SimpleOrdersDataSource(private val viewModelScope: CoroutineScope,
                             private val repository: OrdersRepository,
                             private val sap: String,
                             private val searchQuery: String? = null,
                             initialLoad: MutableLiveData<PagingState> = MutableLiveData(),
                             nextLoad: MutableLiveData<PagingState> = MutableLiveData()) :
        PositionalDataSource<SimpleOrder>() {

    companion object {
        const val PAGE_SIZE = 20
    }

    /**
     * Holds only the most recently launched load, so reset cancels just that one.
     */
    private var job: Job? = null
    private var retry: (() -> Any)? = null

    val initialLoad = initialLoad
    val nextLoad = nextLoad

    override fun loadInitial(params: LoadInitialParams,
                             callback: LoadInitialCallback<SimpleOrder>) {
        initialLoad.postValue(PagingState.Loading)

        job = viewModelScope.launch(Dispatchers.IO) {
            runCatching {
                repository.getSimpleOrders(sap, 0, params.pageSize, searchQuery)
            }.onSuccess {
                initialLoad.postValue(if (it.isEmpty()) PagingState.SuccessEmpty else PagingState.Success)
                // Position 0 marks the first item returned as the start of the list.
                callback.onResult(it.map { SimpleOrder.mapFromRemote(it) }, 0)
            }.onFailure {
                // After reset cancels the job, the coroutine is no longer active, so a cancelled
                // load neither records a retry nor posts an error.
                if (isActive) {
                    retry = { loadInitial(params, callback) }
                    initialLoad.postValue(PagingState.Error(it))
                }
            }
        }
    }

    override fun loadRange(params: LoadRangeParams,
                           callback: LoadRangeCallback<SimpleOrder>) {

        // A range that starts inside the first window gets an empty list with no request, for
        // example startPosition 0 with loadSize 20, while startPosition 20 reaches the repository.
        if (params.startPosition < params.loadSize) { // первоначальный запрос
            callback.onResult(listOf()) // не испольуем
            retry = null
            return
        }

        nextLoad.postValue(PagingState.Loading)

        job = viewModelScope.launch(Dispatchers.IO) {
            runCatching {
                repository.getSimpleOrders(sap, params.startPosition, params.loadSize, searchQuery)
            }.onSuccess {
                nextLoad.postValue(PagingState.Success)
                callback.onResult(it.map { SimpleOrder.mapFromRemote(it) })
            }.onFailure {
                if (isActive) {
                    retry = { loadRange(params, callback) }
                    nextLoad.postValue(PagingState.Error(it))
                }
            }
        }
    }

    override fun invalidate() {
        reset()
        super.invalidate()
    }

    fun retryFailed() {
        // The retry is cleared before it is invoked, so the replayed load can store a new retry if
        // it fails again; with nothing stored, this does nothing.
        retry?.let { retry = null; it.invoke() }
    }

    private fun reset() {
        try {
            job?.cancel()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        retry = null
    }

}
