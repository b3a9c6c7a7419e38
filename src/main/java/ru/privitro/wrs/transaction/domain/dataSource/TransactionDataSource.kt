/*
 * Loads transactions from the REST API into a positional paged list, running each request on the
 * IO dispatcher under one supervisor job. Progress and errors go to two LiveData, one for the
 * first page and one for later ranges. A failed load is kept as a closure so that retryFailed can
 * repeat it. Invalidating cancels pending loads and drops that closure.
 */
package ru.privitro.wrs.transaction.domain.dataSource

import androidx.lifecycle.MutableLiveData
import androidx.paging.PositionalDataSource
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import ru.privitro.wrs.transaction.data.remote.IRestApi
import ru.privitro.wrs.transaction.domain.mapper.TransactionMapper
import ru.privitro.wrs.transaction.domain.model.NetworkState
import ru.privitro.wrs.transaction.domain.model.Transaction
import ru.privitro.wrs.transaction.domain.model.TransactionFilter

class TransactionDataSource(private val viewModelScope: CoroutineScope,
                            private val api: IRestApi,
                            private val filter: TransactionFilter)
    : PositionalDataSource<Transaction>() {

    /**
     * Set only when a load fails while its coroutine is still active. It reuses the same params
     * and callback, so a repeat answers the original paging request.
     */
    private var retry: (() -> Any)? = null
    /**
     * Parent of every launch, so reset cancels all of them.
     */
    private val loadsJob = SupervisorJob(viewModelScope.coroutineContext[Job])

    /**
     * Status of the first page. postValue is used because loadInitial and the IO coroutines can
     * run off the main thread.
     */
    val initialLoad = MutableLiveData<NetworkState>()
    /**
     * Status of each later range, updated the same way as initialLoad.
     */
    val nextLoad = MutableLiveData<NetworkState>()

    override fun loadInitial(params: LoadInitialParams, callback: LoadInitialCallback<Transaction>) {

        initialLoad.postValue(NetworkState.RUNNING)

        viewModelScope.launch(Dispatchers.IO + loadsJob) {
            runCatching {
                // Always requests offset 0 with params.pageSize items, whatever start position was
                // requested, and reports the result at position 0.
                api.getTransactions(TransactionMapper.mapTo(filter,params.pageSize,0))
            }.onSuccess { response ->
                initialLoad.postValue(NetworkState.SUCCESS)
                callback.onResult(response.map{ TransactionMapper.mapTo(it) }, 0)

            }.onFailure {
                // A load cancelled by reset fails here with isActive false, so it shows no error
                // and leaves no retry behind.
                if (isActive) {
                    retry = { loadInitial(params, callback) }
                    initialLoad.postValue(NetworkState.error(it))
                }
            }
        }
    }

    override fun loadRange(params: LoadRangeParams, callback: LoadRangeCallback<Transaction>) {
        // No request is made for a range starting below one load size. For example, startPosition
        // 10 with loadSize 20 gets an empty list and clears any stored retry.
        if (params.startPosition < params.loadSize) {
            callback.onResult(ArrayList())
            retry = null
            return
        }

        nextLoad.postValue(NetworkState.RUNNING)

        viewModelScope.launch(Dispatchers.IO + loadsJob) {
            runCatching {
                api.getTransactions(TransactionMapper.mapTo(filter,params.loadSize,params.startPosition))
            }.onSuccess { response ->
                nextLoad.postValue(NetworkState.SUCCESS)
                callback.onResult(response.map{ TransactionMapper.mapTo(it) })

            }.onFailure {
                if (isActive) {
                    retry = { loadRange(params, callback) }
                    nextLoad.postValue(NetworkState.error(it))
                }
            }
        }
    }

    override fun invalidate() {
        reset()
        super.invalidate()
    }

    fun retryFailed() {
        val prev = retry
        // Clearing before invoking means a second call does nothing until the repeated load fails
        // again and stores a new retry.
        retry = null

        prev?.invoke()
    }

    @Suppress("TooGenericExceptionCaught")
    private fun reset() {
        try {
            loadsJob.cancel()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        retry = null
    }
}
