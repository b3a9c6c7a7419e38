/*
 * Builds a new ActsPagedDataSource with the same scope, filter and interactor whenever the paging
 * library asks for one, and publishes it so observers can reach the current source's loading
 * state.
 */
package ru.privitro.wrs.acceptanceacts.domain.interactors

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.paging.DataSource
import kotlinx.coroutines.CoroutineScope
import ru.privitro.wrs.acceptanceacts.domain.models.ActsFilter
import ru.privitro.wrs.acceptanceacts.domain.models.ListAct

class ActsPagedDataSourceFactory(
    private val coroutineScope: CoroutineScope,
    private val filters: ActsFilter?,
    private val actsInteract: ActsInteract
) :
    DataSource.Factory<Int, ListAct>() {
    private val sourceLiveData = MutableLiveData<ActsPagedDataSource>()

    fun getSourceLiveData(): LiveData<ActsPagedDataSource> = sourceLiveData
    override fun create(): DataSource<Int, ListAct> {
        return ActsPagedDataSource(coroutineScope, filters, actsInteract).also {
            // postValue hands the value to the main thread, so create may run on a background
            // thread.
            sourceLiveData.postValue(it)
        }
    }
}
