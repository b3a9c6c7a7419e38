/*
 * Builds a fresh GoodDataSource with the same scope, API and search on each create call. It
 * publishes that instance through source, so observers can reach its state and retryFailed.
 */
package ru.privitro.wrs.recountgoods.domain.dataSource

import androidx.lifecycle.MutableLiveData
import androidx.paging.DataSource
import kotlinx.coroutines.CoroutineScope
import ru.privitro.wrs.recountgoods.data.remote.IRestApi
import ru.privitro.wrs.recountgoods.domain.model.Good

class GoodDataSourceFactory(
    val viewModelScope: CoroutineScope,
    val api: IRestApi,
    val search: String
) : DataSource.Factory<Int, Good>() {
    val source = MutableLiveData<GoodDataSource>()
    override fun create(): GoodDataSource {
        val source = GoodDataSource(viewModelScope, api, search)
        // postValue delivers the new instance to observers later, after create has returned.
        this.source.postValue(source)
        return source
    }
}
