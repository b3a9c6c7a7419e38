/*
 * Loads the goods for one sap and template pair off the main thread, sorts them by local code and
 * shows them with the counts already selected for each, filtered by a search query. loadData fills
 * data, and goods recombines that list whenever selectedGoods emits. filteredListLiveData then
 * filters the combined list by the current query. networkState goes to LOADING first, then to
 * SUCCESS or ERROR. changeItemCount writes counts through the repository.
 */
package ru.privitro.wrs.goodsordering.ui.goodList

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ru.privitro.wrs.core.livedata.NetworkState
import ru.privitro.wrs.goodsordering.domain.model.entity.SelectedGoods
import ru.privitro.wrs.goodsordering.domain.model.remote.Goods
import ru.privitro.wrs.goodsordering.domain.model.ui.GoodsUI
import ru.privitro.wrs.goodsordering.repository.GoodOrderingRepository

class GoodsListViewModel(
    private val sap: String,
    private val template: String,
    private val repository: GoodOrderingRepository
) : ViewModel() {

    private val networkState = MutableLiveData<NetworkState>()
    private val search = MutableLiveData<String>("")
    private val data = MutableLiveData<List<Goods>>()
    /**
     * Both goods and selectedGoodsCountLiveData derive from this source, so they update whenever
     * it emits.
     */
    private val selectedGoods: LiveData<List<SelectedGoods>> = repository.getSelectedGoodsLiveData(sap, template)

    // Combines loaded goods with the counts already selected for them
    private val goods: LiveData<List<GoodsUI>> = data.switchMap { goodsList ->
        selectedGoods.map { selectedCount ->
            goodsList.map { goods ->
                GoodsUI(goods, selectedCount.firstOrNull { it.localCode == goods.localcode }?.count ?: 0)
            }
        }
    }
    /**
     * The list is filtered again when the query changes and when the combined list changes; an
     * empty query passes the list through unchanged.
     */
    val filteredListLiveData: LiveData<List<GoodsUI>> = goods.switchMap { goodsList ->
        search.map { searchTerm ->
            return@map if (searchTerm.isEmpty()) {
                goodsList
            } else {
                goodsList.filter { goods ->
                    filter(goods, searchTerm)
                }
            }
        }
    }
    /**
     * This counts selected entries, not the sum of their counts: two goods with counts 3 and 5
     * give 2.
     */
    val selectedGoodsCountLiveData: LiveData<Int> = selectedGoods.map { it.size }

    init {
        loadData()
    }

    fun getNetworkStateLiveData(): LiveData<NetworkState> = networkState

    private fun loadData() {
        viewModelScope.launch {
            // A retry posts LOADING again before the new request starts.
            networkState.postValue(NetworkState.LOADING)
            try {
                val result = withContext(Dispatchers.IO) {
                    repository.getGoods(sap, template).sortedBy { it.localcode }
                }
                data.postValue(result)
                networkState.postValue(NetworkState.SUCCESS)
            } catch (e: Exception) {
                e.printStackTrace()
                networkState.postValue(NetworkState.ERROR(e))
            }
        }
    }

    private fun filter(item: GoodsUI, query: String): Boolean {
        // The query matches the comment or the local code, ignoring case; for example, "ab"
        // matches local code "XAB1".
        return item.goods.comment.contains(query, true) ||
                item.goods.localcode.contains(query, true)
    }

    fun retry() {
        loadData()
    }

    fun setQuery(query: String) {
        // setValue must be called on the main thread.
        search.value = query
    }

    fun changeItemCount(item: GoodsUI, newCount: Int) {
        viewModelScope.launch {
            // A count of zero deletes the selection instead of storing zero; any other count is
            // stored as given.
            if (newCount != 0) {
                repository.setSelectedCountForGoods(item.goods, sap, template, newCount)
            } else {
                repository.deleteSelectedGoods(sap, item.goods.localcode, template)
            }
        }
    }
}
