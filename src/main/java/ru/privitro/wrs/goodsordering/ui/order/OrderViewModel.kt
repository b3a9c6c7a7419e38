/*
 * Loads the goods for one sap and template pair and keeps only those that have a selected entry.
 * It joins them with the repository's live selected counts into GoodsUI items, which a search
 * query then filters. Data flows from result through selectedGoods, a switchMap onto the
 * repository LiveData, to filteredListLiveData, a switchMap onto search. The selectedGoods mapping
 * also sets createButtonVisibility, so the button state updates only while the filtered list is
 * observed. createOrder sends the stored selection, decodes the reply, clears the selection on
 * success and reports the outcome as a network state plus a one-shot message.
 */
package ru.privitro.wrs.goodsordering.ui.order

import android.util.Base64
import android.util.Log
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
import ru.privitro.wrs.core.livedata.Result
import ru.privitro.wrs.core.livedata.post
import ru.privitro.wrs.goodsordering.domain.exception.CreateOrderEmptyListException
import ru.privitro.wrs.goodsordering.domain.exception.CreateOrderException
import ru.privitro.wrs.goodsordering.domain.exception.CreateOrderSapException
import ru.privitro.wrs.goodsordering.domain.model.remote.Goods
import ru.privitro.wrs.goodsordering.domain.model.ui.GoodsUI
import ru.privitro.wrs.goodsordering.repository.GoodOrderingRepository

class OrderViewModel(
    private val sap: String,
    private val template: String,
    private val repository: GoodOrderingRepository
) : ViewModel() {

    private val search = MutableLiveData<String>("")
    private val result = MutableLiveData<Result<List<Goods>>>()
    /**
     * Re-runs whenever result or the stored selection changes. The lambda runs only after result
     * gets its first value, by which time createButtonVisibility, declared below, is initialised.
     */
    private val selectedGoods: LiveData<Result<List<GoodsUI>>> =
        result.switchMap { result ->
            repository.getSelectedGoodsLiveData(sap, template)
                .map { list ->
                    if (result == Result.Loading) {
                        createButtonVisibility.value = false
                        Result.Loading
                    } else if (result is Result.Success) {
                        val resultUI = result.data.map {
                            // Joins by local code. A goods item with localcode "A1" and a selected
                            // entry with count 3 becomes GoodsUI(goods, 3); an item with no entry
                            // gets 0.
                            val item = list.find { s -> s.localCode == it.localcode }
                            GoodsUI(it, item?.count ?: 0)
                        }
                        // The button shows only if at least one item has a nonzero box count, so
                        // an empty list hides it.
                        createButtonVisibility.value = resultUI.any { it.boxCount != 0 }
                        Result.Success(resultUI)
                    } else {
                        createButtonVisibility.value = false
                        Result.Error((result as Result.Error).exception)
                    }
                }
        }

    /**
     * Recomputes on every change of either the joined list or the query, passing Loading and Error
     * through unchanged.
     */
    val filteredListLiveData: LiveData<Result<List<GoodsUI>>> =
        selectedGoods.switchMap { listResult ->
            search.map { query ->
            if (listResult == Result.Loading) {
                Result.Loading
            } else if (listResult is Result.Success) {
                if (query.isEmpty()) {
                    Result.Success(listResult.data)
                } else {
                    // A match on either the comment or the local code counts, ignoring case, so
                    // the query "ab" keeps localcode "XAB1".
                    val filteredList = listResult.data.filter { item ->
                        filter(item, query)
                    }
                    Result.Success(filteredList)
                }
            } else {
                Result.Error((listResult as Result.Error).exception)
            }
        }
        }

    private val createOrderNetworkState = MutableLiveData<NetworkState>()
    private val createButtonVisibility = MutableLiveData<Boolean>(false)
    private val showMessage = MutableLiveData<Event<CreateOrderMessage>>()

    val createOrderLiveData: LiveData<NetworkState>
        get() = createOrderNetworkState

    val createButtonVisibilityLiveData: LiveData<Boolean>
        get() = createButtonVisibility

    val showMessageEvent: LiveData<Event<CreateOrderMessage>>
        get() = showMessage

    init {
        loadData()
    }

    /**
     * Posts Loading first so the UI can show progress, then either Success or Error. Any failure
     * in either repository read ends in Error.
     */
    private fun loadData() {
        viewModelScope.launch {
            result.postValue(Result.Loading)
            try {
                val selectedGoods = withContext(Dispatchers.IO) {
                    val selectedGoods = repository.getSelectedGoods(sap, template)
                    // Keep only the goods that have a selected entry
                    repository.getGoods(sap, template).sortedBy { it.localcode }.mapNotNull {
                        // Each goods item is checked against the whole selection, and the sort by
                        // localcode fixes the display order.
                        if (selectedGoods.any { sGoods -> sGoods.localCode == it.localcode }) {
                            it
                        } else null
                    }
                }
                result.postValue(Result.Success(selectedGoods))
            } catch (e: Throwable) {
                Log.e("Error", e.toString())
                result.postValue(Result.Error(e))
            }
        }
    }

    private fun filter(item: GoodsUI, query: String): Boolean {
        return item.goods.comment.contains(query, true)
                || item.goods.localcode.contains(query, true)
    }

    fun retry() {
        loadData()
    }

    fun setQuery(query: String) {
        search.value = query
    }

    /**
     * A count of zero removes the selected entry instead of storing 0. The selectedGoods mapping
     * then reports that item with 0.
     */
    fun changeItemCount(item: GoodsUI, newCount: Int) {
        viewModelScope.launch {
            if (newCount != 0) {
                repository.setSelectedCountForGoods(item.goods, sap, template, newCount)
            } else {
                repository.deleteSelectedGoods(sap, item.goods.localcode, template)
            }
        }
    }

    fun deleteItem(item: GoodsUI) {
        viewModelScope.launch {
            val result = result.value
            if (result is Result.Success) {
                // Drops the item from the cached list first, so the UI loses it before the stored
                // entry is deleted. If result is not Success, only the stored entry is removed.
                val dataItem = result.data.find { it.localcode == item.goods.localcode }
                if (dataItem != null) {
                    val list = result.data.toMutableList()
                    list.remove(dataItem)
                    this@OrderViewModel.result.postValue(Result.Success(list))
                }
            }
            repository.deleteSelectedGoods(sap, item.goods.localcode, template)
        }
    }

    /**
     * The progress state and the hidden button are set synchronously, before the coroutine starts.
     * The button comes back only on failure.
     */
    fun createOrder() {
        createOrderNetworkState.value = NetworkState.LOADING
        createButtonVisibility.value = false
        viewModelScope.launch {
            try {
                val selectedGoods =
                    repository.getSelectedGoods(sap, template)

                if (selectedGoods.isEmpty()) {
                    throw CreateOrderEmptyListException()
                }

                // Repository failures are wrapped so the UI can tell them apart from an empty
                // selection and from a rejection in the reply.
                val response = try {
                    repository.createOrder(sap, template, selectedGoods)
                } catch (e: Throwable) {
                    throw CreateOrderException(e)
                }

                // The response message arrives Base64-encoded
                val responseMessage =
                    String(Base64.decode(response.messageBs64, Base64.DEFAULT), Charsets.UTF_8)

                // On a rejection, the decoded reply text becomes the exception message shown to
                // the user.
                if (!response.success) {
                    throw CreateOrderSapException(responseMessage)
                }

                // The stored selection is cleared only after a successful reply, so a failed order
                // keeps what the user picked.
                repository.deleteSelectedGoodsBy(sap, template)

                createOrderNetworkState.postValue(NetworkState.SUCCESS)
                showMessage.post(CreateOrderMessage.Success(responseMessage))
            } catch (e: Exception) {
                e.printStackTrace()
                createOrderNetworkState.postValue(NetworkState.ERROR(e))
                showMessage.post(CreateOrderMessage.Error(e))
                createButtonVisibility.postValue(true)
            }
        }
    }

    /**
     * Carries either the decoded reply text or the exception that ended createOrder.
     */
    sealed class CreateOrderMessage {
        data class Success(val message: String) : CreateOrderMessage()
        data class Error(val exception: Exception) : CreateOrderMessage()
    }

}
