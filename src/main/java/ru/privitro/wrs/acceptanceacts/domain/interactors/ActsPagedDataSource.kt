/*
 * Loads acts page by page for the paging library, keyed by zero-based page number, and fetches
 * each page through actsInteract.getActs with the filter and the requested load size. Each load
 * runs as a coroutine in the given scope and is stored in _job. Before the request it posts
 * Refreshing; afterwards it posts Loaded, Empty, or an Exception that carries a retry action.
 * Neighbouring keys come from the response's page number and page count.
 */
package ru.privitro.wrs.acceptanceacts.domain.interactors

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.paging.PageKeyedDataSource
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import ru.privitro.wrs.acceptanceacts.domain.models.ActsFilter
import ru.privitro.wrs.acceptanceacts.domain.models.ListAct
import ru.privitro.wrs.acceptanceacts.ui.PagedLoadingState

class ActsPagedDataSource(
    private val coroutineScope: CoroutineScope,
    private val filter: ActsFilter?,
    private val actsInteract: ActsInteract
) : PageKeyedDataSource<Int, ListAct>() {
    private val _loadingStateLiveData: MutableLiveData<PagedLoadingState> = MutableLiveData()
    val loadingStateLiveData: LiveData<PagedLoadingState> = _loadingStateLiveData
    /**
     * Holds the most recent load. It is cleared on success but kept after a failure, which lets
     * the retry actions tell that the failed load has finished.
     */
    private var _job: Job? = null


    override fun loadInitial(
        params: LoadInitialParams<Int>,
        callback: LoadInitialCallback<Int, ListAct>
    ) {
        _job = coroutineScope.launch {
            _loadingStateLiveData.postValue(PagedLoadingState.Refreshing)
            val result = runCatching {
                // The first page requested is always page 0, whatever initial key was asked for.
                actsInteract.getActs(filter, 0, params.requestedLoadSize)
            }
            result.onSuccess { acts ->
                _job = null
                callback.onResult(
                    acts.listActs,
                    0,
                    acts.totalItems,
                    null,
                    if (acts.pagesTotal == 1) null else 1
                )
                _loadingStateLiveData.postValue(if (acts.totalItems == 0) PagedLoadingState.Empty else PagedLoadingState.Loaded)
            }
            result.onFailure { error ->
                if (error is CancellationException) throw error
                _loadingStateLiveData.postValue(PagedLoadingState.Exception(error) {
                    // The retry only runs when a stored job exists and has stopped. After a
                    // successful load _job is null, so the retry does nothing.
                    if (_job?.isActive == false) loadInitial(params, callback)
                })
            }
        }
    }

    override fun loadAfter(params: LoadParams<Int>, callback: LoadCallback<Int, ListAct>) {
        _job = coroutineScope.launch {
            _loadingStateLiveData.postValue(PagedLoadingState.Refreshing)
            val result = runCatching {
                actsInteract.getActs(filter, params.key, params.requestedLoadSize)
            }
            result.onSuccess { acts ->
                _job = null
                callback.onResult(
                    acts.listActs,
                    if (acts.pageNumber != acts.pagesTotal - 1) params.key + 1 else null
                )
                _loadingStateLiveData.postValue(PagedLoadingState.Loaded)
            }
            result.onFailure { error ->
                if (error is CancellationException) throw error
                _loadingStateLiveData.postValue(PagedLoadingState.Exception(error) {
                    if (_job?.isActive == false) loadAfter(params, callback)
                })
            }
        }
    }

    override fun loadBefore(params: LoadParams<Int>, callback: LoadCallback<Int, ListAct>) {
        _job = coroutineScope.launch {
            _loadingStateLiveData.postValue(PagedLoadingState.Refreshing)
            val result = runCatching {
                actsInteract.getActs(filter, params.key, params.requestedLoadSize)
            }
            result.onSuccess { acts ->
                _job = null
                callback.onResult(
                    acts.listActs,
                    if (acts.pageNumber != 0) params.key - 1 else null
                )
                _loadingStateLiveData.postValue(PagedLoadingState.Loaded)
            }
            result.onFailure { error ->
                if (error is CancellationException) throw error
                _loadingStateLiveData.postValue(PagedLoadingState.Exception(error) {
                    if (_job?.isActive == false) loadBefore(params, callback)
                })
            }
        }
    }

    override fun invalidate() {
        // Only the job stored last is cancelled, because each load overwrites _job.
        _job?.cancel()
        super.invalidate()
    }
}
