/*
 * Loads goods search results page by page from a REST API for the Android Paging library, running
 * each request on the IO dispatcher of the given coroutine scope. The first load and later range
 * loads report progress through separate LiveData streams, and only the first load publishes a
 * total count read from a response header. A failed load stores a closure that repeats the same
 * request, and retryLoading runs it once the last job is no longer active. The nested factory
 * builds a new source on each create call and exposes the newest one so observers can read its
 * state and call retry.
 */
package ru.privitro.wrs.writingoffgoods.repository.dataSource

import android.util.Log

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.paging.DataSource
import androidx.paging.PositionalDataSource

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

import retrofit2.HttpException

import ru.privitro.wrs.core.livedata.NetworkState
import ru.privitro.wrs.core.livedata.Result
import ru.privitro.wrs.writingoffgoods.data.IRestApi
import ru.privitro.wrs.writingoffgoods.domain.model.remote.GoodsItemResponse

class GoodsDataSource(
    private val coroutineScope: CoroutineScope,
    private val api: IRestApi,
    private val query: String
) : PositionalDataSource<GoodsItemResponse>() {

    companion object {
        private const val HEADER_X_TOTAL_COUNT = "x-total-count"
    }

    /**
     * Holds only the most recently launched load, which invalidate cancels and retryLoading
     * checks.
     */
    private var job: Job? = null

    /**
     * Both load paths share this slot, so the latest failure decides what a retry repeats, and any
     * success clears it.
     */
    private var retryAction: (() -> Unit)? = null

    private val initialState = MutableLiveData<NetworkState>()
    val initialStateLiveData: LiveData<NetworkState>
        get() = initialState

    private val loadingState = MutableLiveData<NetworkState>()
    val loadingStateLiveData: LiveData<NetworkState>
        get() = loadingState

    private val totalCount = MutableLiveData<Result<Int>>()
    val totalCountLiveData: LiveData<Result<Int>>
        get() = totalCount

    override fun loadInitial(
        params: LoadInitialParams,
        callback: LoadInitialCallback<GoodsItemResponse>
    ) {
        job = coroutineScope.launch(Dispatchers.IO) {
            initialState.postValue(NetworkState.LOADING)
            totalCount.postValue(Result.Loading)
            // runCatching catches thrown errors such as network failures, while an HTTP error
            // status arrives as an unsuccessful response. Only one of the two blocks below runs
            // for a given result.
            val responseResult = runCatching {
                api.searchGoods(query, params.requestedStartPosition, params.requestedLoadSize)
            }
            responseResult.getOrNull()?.let { response ->
                if (response.isSuccessful) {
                    initialState.postValue(NetworkState.SUCCESS)
                    // If the header is missing, the count becomes 0.
                    totalCount.postValue(Result.Success(response.headers()[HEADER_X_TOTAL_COUNT]?.toInt() ?: 0))
                    retryAction = null
                    // A null body is delivered as an empty list at the requested start position.
                    callback.onResult(response.body() ?: listOf(), params.requestedStartPosition)
                } else {
                    handleInitialFailure(HttpException(response)) { loadInitial(params, callback) }
                    Log.d("GoodsDataSource", "failure request = $response")
                }
            }

            responseResult.exceptionOrNull()?.let {
                handleInitialFailure(it) { loadInitial(params, callback) }
                Log.d("GoodsDataSource", "onFailure", it)
            }
        }
    }

    private fun handleInitialFailure(t: Throwable, retryAction: () -> Unit) {
        totalCount.postValue(Result.Error(t))
        initialState.postValue(NetworkState.ERROR(t))
        this.retryAction = retryAction
    }

    override fun loadRange(
        params: LoadRangeParams,
        callback: LoadRangeCallback<GoodsItemResponse>
    ) {
        // Any start below one page size returns an empty page with no request. For example, with
        // loadSize 20 and startPosition 10 the page is empty.
        if (params.startPosition < params.loadSize) {
            callback.onResult(listOf())
            retryAction = null
            return
        }
        job = coroutineScope.launch(Dispatchers.IO) {
            loadingState.postValue(NetworkState.LOADING)
            val responseResult = runCatching {
                // The API takes a page index, not an item offset. For example, startPosition 40
                // with loadSize 20 requests page 2.
                api.searchGoods(query, params.startPosition/params.loadSize, params.loadSize)
            }
            responseResult.getOrNull()?.let { response ->
                if (response.isSuccessful) {
                    loadingState.postValue(NetworkState.SUCCESS)
                    retryAction = null
                    callback.onResult(response.body() ?: listOf())
                } else {
                    handleRangeFailure(HttpException(response)) { loadRange(params, callback) }
                    Log.d("NetworkStateDataSource", "failure request = $response")
                }
            }

            responseResult.exceptionOrNull()?.let {
                handleRangeFailure(it) { loadRange(params, callback) }
                Log.d("NetworkStateDataSource", "onFailure", it)
            }
        }
    }

    /**
     * Range failures leave the total count as it was.
     */
    private fun handleRangeFailure(t: Throwable, retryAction: () -> Unit) {
        loadingState.postValue(NetworkState.ERROR(t))
        this.retryAction = retryAction
    }

    fun retryLoading() {
        // A null job gives null, which is not false, so nothing runs before the first load. A
        // retry runs only after the last job has finished or been cancelled.
        if (job?.isActive == false) {
            retryAction?.invoke()
        }
    }

    override fun invalidate() {
        // Cancelling first stops this source's pending request from posting results after the
        // source is invalidated.
        job?.cancel()
        super.invalidate()
    }

    class Factory(
        private val coroutineScope: CoroutineScope,
        private val api: IRestApi,
        private val query: String
    ) : DataSource.Factory<Int, GoodsItemResponse>() {

        private val source = MutableLiveData<GoodsDataSource>()
        val sourceLiveData: LiveData<GoodsDataSource>
            get() = source

        override fun create(): DataSource<Int, GoodsItemResponse> {
            // postValue delivers the new source to observers on the main thread, so they may
            // briefly still see the previous one.
            with(GoodsDataSource(coroutineScope, api, query)) {
                source.postValue(this)
                return this
            }
        }
    }
}
