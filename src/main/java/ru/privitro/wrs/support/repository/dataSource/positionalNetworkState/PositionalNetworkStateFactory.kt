package ru.privitro.wrs.support.repository.dataSource.positionalNetworkState

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.paging.DataSource

import kotlinx.coroutines.CoroutineScope

/**
 * Creates the data sources of one paged remote list: each loads by position and size through
 * [load], in [scope]. The source created last is in [sourceLiveData], so a listing can follow its
 * load states, invalidate it (refresh) and repeat its failed load (retry).
 */
class PositionalNetworkStateFactory<T : Any>(
    private val scope: CoroutineScope,
    private val load: suspend (position: Int, loadSize: Int) -> List<T>?
) : DataSource.Factory<Int, T>() {

    private val _sourceLiveData = MutableLiveData<PositionalNetworkStateDataSource<T>>()
    val sourceLiveData: LiveData<PositionalNetworkStateDataSource<T>>
        get() = _sourceLiveData

    override fun create(): DataSource<Int, T> =
        PositionalNetworkStateDataSource(scope, load).also { _sourceLiveData.postValue(it) }
}
