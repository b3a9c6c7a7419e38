package ru.privitro.wrs.priceprinting.repository.dataSource

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.paging.DataSource
import androidx.paging.PositionalDataSource
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import ru.privitro.wrs.core.livedata.NetworkState

/**
 * Pages a remote list by offset and limit through [load], in [scope]. Each data source it creates
 * reports the state of its first load and of its later page loads, and can repeat a failed load.
 */
class PositionalNetworkStateFactory<T : Any>(
    private val scope: CoroutineScope,
    private val load: suspend (offset: Int, limit: Int) -> List<T>
) : DataSource.Factory<Int, T>() {

    private val _sourceLiveData = MutableLiveData<Source>()
    val sourceLiveData: LiveData<Source> get() = _sourceLiveData

    override fun create(): DataSource<Int, T> = Source().also { _sourceLiveData.postValue(it) }

    inner class Source : PositionalDataSource<T>() {

        private val _initialStateLiveData = MutableLiveData<NetworkState>()
        val initialStateLiveData: LiveData<NetworkState> get() = _initialStateLiveData

        private val _loadingStateLiveData = MutableLiveData<NetworkState>()
        val loadingStateLiveData: LiveData<NetworkState> get() = _loadingStateLiveData

        // The load that failed last, run again by retryLoading
        private var failedLoad: (() -> Unit)? = null

        // Where the list ends, once a load has brought fewer items than it asked for
        private var end: Int? = null

        fun retryLoading() {
            failedLoad?.let {
                failedLoad = null
                it()
            }
        }

        override fun loadInitial(params: LoadInitialParams, callback: LoadInitialCallback<T>) {
            fetch(_initialStateLiveData, params.requestedStartPosition, params.requestedLoadSize,
                { loadInitial(params, callback) }) {
                if (it.size < params.requestedLoadSize) {
                    callback.onResult(it, params.requestedStartPosition, params.requestedStartPosition + it.size)
                } else {
                    callback.onResult(it, params.requestedStartPosition)
                }
            }
        }

        override fun loadRange(params: LoadRangeParams, callback: LoadRangeCallback<T>) {
            end?.let {
                if (params.startPosition >= it) {
                    callback.onResult(emptyList())
                    return
                }
            }
            fetch(_loadingStateLiveData, params.startPosition, params.loadSize,
                { loadRange(params, callback) }) {
                if (it.size < params.loadSize) end = params.startPosition + it.size
                callback.onResult(it)
            }
        }

        private fun fetch(
            state: MutableLiveData<NetworkState>,
            offset: Int,
            limit: Int,
            again: () -> Unit,
            onResult: (List<T>) -> Unit
        ) {
            state.postValue(NetworkState.LOADING)
            scope.launch {
                runCatching { load(offset, limit) }
                    .onSuccess {
                        onResult(it)
                        state.postValue(NetworkState.SUCCESS)
                    }
                    .onFailure {
                        failedLoad = again
                        state.postValue(NetworkState.ERROR(it))
                    }
            }
        }
    }
}
