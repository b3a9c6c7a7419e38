/*
 * Holds state for the selected-goods screen without owning any goods: reading the list, selecting
 * and removing all go through a shared GoodsSelectViewModel. Opening the good-select screen is
 * sent as a one-shot Event that the screen observes.
 */
package ru.privitro.wrs.recountgoods.ui.goodsSelect.selectedGoodList

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import ru.privitro.wrs.recountgoods.domain.model.Good
import ru.privitro.wrs.recountgoods.ui.goodsSelect.GoodsSelectViewModel
import ru.privitro.wrs.recountgoods.utils.Event
import ru.privitro.wrs.recountgoods.utils.call

class SelectedGoodListViewModel(
    private val sharedViewModel: GoodsSelectViewModel
) : ViewModel() {

    /**
     * A getter, so every read returns whatever LiveData the shared model exposes at that moment.
     */
    val selectedGoods: LiveData<List<Good>>
        get() = sharedViewModel.selectedGoods

    private val _openGoodSelectScreenEvent = MutableLiveData<Event<Unit>>()
    val openGoodSelectScreenEvent: LiveData<Event<Unit>> = _openGoodSelectScreenEvent

    fun openGoodSelectScreen() {
        _openGoodSelectScreenEvent.call()
    }

    fun selectGood(good: Good) {
        sharedViewModel.selectGood(good)
    }

    fun removeGood(good: Good) {
        sharedViewModel.removeGood(good)
    }

}
