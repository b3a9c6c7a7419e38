package ru.privitro.wrs.transaction.ui.inputTransaction

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import ru.privitro.wrs.transaction.domain.model.DatePeriod
import ru.privitro.wrs.transaction.domain.model.TransactionFilter

/**
 * The filter form's state, shared (one instance) with the transaction list: each applied filter
 * is emitted to it.
 */
class InputTransactionViewModel : ViewModel() {

    val period = DatePeriod()

    private val _filters = MutableLiveData<TransactionFilter>()
    val filters: LiveData<TransactionFilter> = _filters

    fun applyFilter(filter: TransactionFilter) {
        _filters.value = filter
    }
}
