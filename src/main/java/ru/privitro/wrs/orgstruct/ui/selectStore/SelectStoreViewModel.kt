/*
 * Holds the store-selection screen's state. The store-update worker's network state and the search
 * query together choose which repository query the list observes, and selections go out as
 * one-shot events. Creating it with isNeedUpdate true enqueues a store update at once. After a
 * successful load, a single result on an empty query is emitted as an automatic selection, flagged
 * true, instead of being shown; a manual pick is flagged false.
 */
package ru.privitro.wrs.orgstruct.ui.selectStore

import android.content.Context

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.switchMap

import ru.privitro.wrs.core.livedata.Event
import ru.privitro.wrs.core.livedata.NetworkState
import ru.privitro.wrs.orgstruct.domain.model.entity.Store
import ru.privitro.wrs.orgstruct.repository.OrgStructRepository
import ru.privitro.wrs.orgstruct.worker.UpdateStoresWorker

class SelectStoreViewModel(
    isNeedUpdate: Boolean,
    private val appContext: Context,
    private val repository: OrgStructRepository
) :
    ViewModel() {

    private val searchQueryLiveData: MutableLiveData<String> = MutableLiveData("")
    val networkStateLiveData = UpdateStoresWorker.getNetworkState(appContext)

    val storeList: MediatorLiveData<List<Store>> = MediatorLiveData<List<Store>>().apply {
        // Each network-state change re-subscribes to the query LiveData, and each query change
        // re-subscribes to the repository, so the stores are read again after every load and every
        // new query.
        addSource(
            networkStateLiveData.switchMap {
                searchQueryLiveData.switchMap { repository.getStoresByQuery(it) }
            }
        ) { storeList ->
            when (networkStateLiveData.value) {
                // While a load is running, results are dropped and the list keeps its previous
                // value.
                NetworkState.LOADING -> {
                }
                NetworkState.SUCCESS -> {
                    // a single store on an empty query is selected automatically
                    if (storeList.size == 1 && searchQueryLiveData.value.isNullOrEmpty()) {
                        selectStore.value = Event(storeList.first() to true)
                    } else {
                        value = storeList
                    }
                }
                is NetworkState.ERROR -> {
                    // On error the cached stores are still shown.
                    value = storeList
                }
                null -> {
                }
            }
        }
    }

    private val selectStore = MutableLiveData<Event<Pair<Store, Boolean>>>()
    val selectStoreEvent: LiveData<Event<Pair<Store, Boolean>>> get() = selectStore

    init {
        if (isNeedUpdate) updateData()
    }

    fun updateData() = UpdateStoresWorker.enqueue(appContext)

    /**
     * An empty or null query reads back as null.
     */
    var searchQuery: String?
        get() = searchQueryLiveData.value.let { if (it.isNullOrEmpty()) null else it }
        set(query) {
            searchQueryLiveData.value = query
        }

    fun selectStore(store: Store) =
        store.run {
            selectStore.value = Event(this to false)
        }
}
