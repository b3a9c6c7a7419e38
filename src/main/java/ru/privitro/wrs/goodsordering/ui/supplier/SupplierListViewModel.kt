/*
 * Loads the suppliers for one sap value, sorted by template, and exposes them filtered by a search
 * text that ignores case. Loading starts at construction and again on retry, and progress is
 * reported through the network state. A result of exactly one supplier is sent as a one-time event
 * instead of a list. The filtered list is recomputed whenever the loaded list or the query
 * changes.
 */
package ru.privitro.wrs.goodsordering.ui.supplier

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ru.privitro.wrs.core.livedata.Event
import ru.privitro.wrs.core.livedata.NetworkState
import ru.privitro.wrs.core.livedata.toEvent
import ru.privitro.wrs.goodsordering.domain.model.remote.Supplier
import ru.privitro.wrs.goodsordering.repository.GoodOrderingRepository

class SupplierListViewModel(
    private val sap: String,
    private val repository: GoodOrderingRepository
) : ViewModel() {

    val networkStateLiveData: LiveData<NetworkState> get() = networkState
    private val networkState: MutableLiveData<NetworkState> = MutableLiveData()

    private val search: MutableLiveData<String> = MutableLiveData("")
    private val data: MutableLiveData<List<Supplier>> = MutableLiveData()
    /**
     * Each new list builds a fresh map over search, so the current query is applied to it again;
     * for example, the query "ab" keeps suppliers whose name or template contains "AB" in any
     * case.
     */
    val filteredListLiveData: LiveData<List<Supplier>> =
        data.switchMap { list ->
            search.map { v ->
                // An empty query shows the whole list
                val query = if (v.isEmpty()) null else v
                query?.let { list.filter { i -> filter(i, query) } } ?: list
            }
        }

    val onSingleItemEvent: LiveData<Event<Supplier>> get() = onSingleItem
    private val onSingleItem: MutableLiveData<Event<Supplier>> = MutableLiveData()

    init {
        loadData()
    }

    suspend fun getData() = repository.getAllSupplier(sap).sortedBy { it.template }

    fun filter(item: Supplier, query: String) = item.name.contains(query, true)
            || item.template.contains(query, true)

    private fun loadData() {
        viewModelScope.launch {
            networkState.postValue(NetworkState.LOADING)
            try {
                val list = withContext(Dispatchers.IO) { getData() }
                // A single supplier is reported as an event instead of a list
                if (list.size == 1) {
                    // The network state stays LOADING here, because only the other branch posts
                    // SUCCESS.
                    onSingleItem.postValue(list.first().toEvent())
                } else {
                    networkState.postValue(NetworkState.SUCCESS)
                    data.postValue(list)
                }
            } catch (e: Exception) {
                e.printStackTrace()
                // A failure leaves data untouched, so the last loaded list remains.
                networkState.postValue(NetworkState.ERROR(e))
            }
        }
    }

    fun setQuery(query: String) {
        // This uses setValue rather than postValue, so it must be called on the main thread.
        search.value = query
    }

    fun retry() {
        loadData()
    }
}
