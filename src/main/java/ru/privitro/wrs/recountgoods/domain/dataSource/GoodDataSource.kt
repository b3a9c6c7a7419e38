/*
 * Pages the goods matching a search string from the REST API into a positional paged list.
 * loadInitial always fetches page 0 and reports through both the initial-load and the general
 * network state, and it also reports the total count. loadRange only fetches later pages and
 * reports through the general network state alone. Both run on the IO dispatcher under one shared
 * supervisor job, so invalidate cancels every in-flight request at once. A failed load stores a
 * closure with its own params and callback, and retryFailed replays it.
 */
package ru.privitro.wrs.recountgoods.domain.dataSource

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.paging.PositionalDataSource
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import retrofit2.HttpException
import ru.privitro.wrs.recountgoods.data.remote.IRestApi
import ru.privitro.wrs.recountgoods.domain.model.Good
import ru.privitro.wrs.recountgoods.domain.model.NetworkState
import ru.privitro.wrs.recountgoods.domain.model.getAsGood

class GoodDataSource(
    private val viewModelScope: CoroutineScope,
    private val api: IRestApi,
    private val search: String
) : PositionalDataSource<Good>() {
    /**
     * This job is a child of the view model's job, so clearing the scope also cancels loads. Being
     * a supervisor, one failing load does not cancel the others.
     */
    private val loadsJob = SupervisorJob(viewModelScope.coroutineContext[Job])
    // Repeats the last failed load, cleared after any successful load
    private var retry: (() -> Unit)? = null

    private val _initialLoad = MutableLiveData<NetworkState>()
    val initialLoad: LiveData<NetworkState>
        get() = _initialLoad

    private val _networkState = MutableLiveData<NetworkState>()
    val networkState: LiveData<NetworkState>
        get() = _networkState

    private val _totalCount = MutableLiveData<Int>()
    val totalCount: LiveData<Int>
        get() = _totalCount

    override fun loadInitial(
        params: LoadInitialParams,
        callback: LoadInitialCallback<Good>
    ) {
        // LOADING is posted before the request starts, so observers see it right away.
        _initialLoad.postValue(NetworkState.LOADING)
        viewModelScope.launch(Dispatchers.IO + loadsJob) {
            runCatching {
                // Page index 0 of size pageSize is requested. The requested start position is
                // ignored, and results are always placed at position 0.
                api.getGoods(search, 0, params.pageSize)
            }.onSuccess {
                if (it.isSuccessful) {
                    val responseList = it.body() ?: arrayListOf()
                    _initialLoad.postValue(NetworkState.SUCCESS)
                    _networkState.postValue(NetworkState.SUCCESS)
                    // A missing header gives a total count of 0.
                    val totalCount = it.headers().get(HEADER_X_TOTAL_COUNT)
                    _totalCount.postValue(totalCount?.toInt() ?: 0)
                    callback.onResult(responseList.map { dto -> dto.getAsGood() }, 0)
                    retry = null
                } else {
                    if (isActive) {
                        // The closure keeps the same params and callback, so a retry asks for the
                        // same page and delivers it to the same callback.
                        retry = { loadInitial(params, callback) }
                        _initialLoad.postValue(NetworkState.ERROR(HttpException(it)))
                        _networkState.postValue(NetworkState.ERROR(HttpException(it)))
                    }
                }
            }.onFailure {
                if (isActive) {
                    retry = { loadInitial(params, callback) }
                    _initialLoad.postValue(NetworkState.ERROR(it))
                    _networkState.postValue(NetworkState.ERROR(it))
                }
            }
        }
    }

    override fun loadRange(
        params: LoadRangeParams,
        callback: LoadRangeCallback<Good>
    ) {
        // Ranges starting before the end of the first page yield an empty result
        if (params.startPosition < (params.loadSize)) {
            _networkState.postValue(NetworkState.SUCCESS)
            callback.onResult(arrayListOf())
            retry = null
        } else {
            _networkState.postValue(NetworkState.LOADING)
            viewModelScope.launch(Dispatchers.IO + loadsJob) {
                runCatching {
                    // The page index is startPosition divided by loadSize. For example, start 40
                    // and size 20 give page 2; a start that is not a multiple of the size is
                    // rounded down.
                    api.getGoods(
                        search,
                        params.startPosition / params.loadSize,
                        params.loadSize
                    )
                }.onSuccess {
                    if (it.isSuccessful) {
                        val responseList = it.body() ?: arrayListOf()
                        _networkState.postValue(NetworkState.SUCCESS)
                        callback.onResult(responseList.map { dto -> dto.getAsGood() })
                        retry = null
                    } else {
                        if (isActive) {
                            retry = { loadRange(params, callback) }
                            _networkState.postValue(NetworkState.ERROR(HttpException(it)))
                        }
                    }
                }.onFailure {
                    if (isActive) {
                        retry = { loadRange(params, callback) }
                        _networkState.postValue(NetworkState.ERROR(it))
                    }
                }
            }
        }
    }

    override fun invalidate() {
        // Cancelling the in-flight requests makes isActive false in their handlers, so they skip
        // posting errors and storing a retry.
        loadsJob.cancel()
        super.invalidate()
    }

    /**
     * retry is cleared before the replay, so a replay that fails again stores a new closure. The
     * call does nothing if no load has failed.
     */
    fun retryFailed() {
        val prevRetry = retry
        retry = null
        prevRetry?.invoke()
    }

    companion object {
        private const val HEADER_X_TOTAL_COUNT = "x-total-count"
    }
}
