package ru.privitro.wrs.recountgoods.ui.goodsSelect

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import ru.privitro.wrs.recountgoods.domain.model.Good

/**
 * The goods chosen for a new recount task, shared by the screens of the goods selection.
 */
class GoodsSelectViewModel(goods: List<Good>) : ViewModel() {

    private val _selectedGoods = MutableLiveData<List<Good>>(goods)
    val selectedGoods: LiveData<List<Good>> = _selectedGoods

    fun setGoods(goods: List<Good>) {
        _selectedGoods.value = goods
    }

    /**
     * A good already in the list is not added twice.
     */
    fun selectGood(good: Good) {
        val goods = _selectedGoods.value.orEmpty()
        if (goods.none { it.localCode == good.localCode }) {
            _selectedGoods.value = goods + good
        }
    }

    fun removeGood(good: Good) {
        _selectedGoods.value = _selectedGoods.value.orEmpty() - good
    }
}
