/*
 * Drives a searchable, paged list of goods. Each accepted query replaces the repository result,
 * and the exposed list and state streams follow the newest result through switchMap. refresh and
 * retry act on that current result. selectGood emits two one-shot events: the good itself, then
 * its local code for moving on.
 */
package ru.privitro.wrs.recountgoods.ui.goodsSelect.goodSelect

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import ru.privitro.wrs.recountgoods.domain.model.Good
import ru.privitro.wrs.recountgoods.domain.repository.GoodsRepo
import ru.privitro.wrs.recountgoods.utils.Event
import ru.privitro.wrs.recountgoods.utils.call

class GoodSelectViewModel(private val goodsRepo: GoodsRepo) : ViewModel() {
    companion object {
        private const val MIN_SEARCH_CHARACTERS = 3
    }

    private val _search = MutableLiveData("")
    val search: LiveData<String> = _search
    /**
     * A new repository result is built for every query value, starting with the initial empty
     * string.
     */
    private val goodsResult = _search.map {
        goodsRepo.getGoods(viewModelScope, it)
    }
    /**
     * switchMap drops the previous result's sources, so pages from an old query stop reaching
     * observers.
     */
    val goods = goodsResult.switchMap { it.pagedList }
    val totalCount = goodsResult.switchMap { it.totalCount }
    val networkState = goodsResult.switchMap { it.networkState }
    val refreshState = goodsResult.switchMap { it.refreshState }

    private val _nextFragmentEvent = MutableLiveData<Event<String>>()
    val nextFragmentEvent: LiveData<Event<String>> = _nextFragmentEvent
    private val _selectGoodEvent = MutableLiveData<Event<Good>>()
    val selectGoodEvent: LiveData<Event<Good>> = _selectGoodEvent

    fun refresh() {
        // Does nothing until a result exists, which needs an active observer on the mapped
        // streams.
        goodsResult.value?.refresh?.invoke()
    }

    fun retry() {
        goodsResult.value?.retry?.invoke()
    }

    fun selectGood(good: Good) {
        _selectGoodEvent.call(good)
        _nextFragmentEvent.call(good.localCode)
    }

    fun search(text: String) {
        // An empty query resets the search; otherwise wait for enough characters
        if (text.isEmpty() || text.length >= MIN_SEARCH_CHARACTERS) {
            _search.value = text
        }
    }
}
