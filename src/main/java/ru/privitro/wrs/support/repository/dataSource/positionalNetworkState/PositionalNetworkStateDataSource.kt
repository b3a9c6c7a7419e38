package ru.privitro.wrs.support.repository.dataSource.positionalNetworkState

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.paging.PositionalDataSource

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

import ru.privitro.wrs.core.livedata.NetworkState

/**
 * Loads a remote list page by page through [load] (position, size; a null answer is an empty
 * page). Posts LOADING, SUCCESS or ERROR for the first load and for the later ones, and keeps the
 * load that failed last for [retryLoading]. A page shorter than asked for ends the list.
 */
class PositionalNetworkStateDataSource<T : Any>(
    private val scope: CoroutineScope,
    private val load: suspend (position: Int, loadSize: Int) -> List<T>?
) : PositionalDataSource<T>() {

    private val _initialStateLiveData = MutableLiveData<NetworkState>()
    val initialStateLiveData: LiveData<NetworkState>
        get() = _initialStateLiveData

    private val _loadingStateLiveData = MutableLiveData<NetworkState>()
    val loadingStateLiveData: LiveData<NetworkState>
        get() = _loadingStateLiveData

    private var failedLoad: (() -> Unit)? = null

    // Where the list ends, once a page came back shorter than asked for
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
                end = params.requestedStartPosition + it.size
            }
            callback.onResult(it, params.requestedStartPosition)
        }
    }

    override fun loadRange(params: LoadRangeParams, callback: LoadRangeCallback<T>) {
        end?.let {
            if (params.startPosition >= it) {
                callback.onResult(emptyList())
                return
            }
        }
        fetch(_loadingStateLiveData, params.startPosition, params.loadSize, { loadRange(params, callback) }) {
            if (it.size < params.loadSize) end = params.startPosition + it.size
            callback.onResult(it)
        }
    }

    private fun fetch(
        state: MutableLiveData<NetworkState>,
        position: Int,
        loadSize: Int,
        again: () -> Unit,
        onResult: (List<T>) -> Unit
    ) {
        state.postValue(NetworkState.LOADING)
        scope.launch {
            runCatching { load(position, loadSize).orEmpty() }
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
