/*
 * Turns the filter shared with InputTransactionViewModel into a paged listing from the repository
 * and exposes that listing's list and state streams. Each filter emission builds a new listing
 * tied to viewModelScope. switchMap then moves observers over to the new listing's LiveData, and
 * refresh and retry act only on the latest listing.
 */
package ru.privitro.wrs.transaction.ui.transactionList

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import androidx.paging.PagedList
import ru.privitro.wrs.transaction.domain.model.NetworkState
import ru.privitro.wrs.transaction.domain.model.PagedListing
import ru.privitro.wrs.transaction.domain.model.Transaction
import ru.privitro.wrs.transaction.domain.model.TransactionFilter
import ru.privitro.wrs.transaction.domain.repository.TransactionRepo
import ru.privitro.wrs.transaction.ui.inputTransaction.InputTransactionViewModel

class TransactionListViewModel(
    private val sharedViewModel: InputTransactionViewModel,
    private val transactionRepo: TransactionRepo,
) : ViewModel() {
    val filters: LiveData<TransactionFilter>
        get() = sharedViewModel.filters

    /**
     * map produces a value only while something observes result. Here that happens through the
     * three switchMap streams below.
     */
    val result: LiveData<PagedListing<Transaction>> =
        filters.map {
            transactionRepo.getTransactions(viewModelScope, it)
        }
    val transactions: LiveData<PagedList<Transaction>> = result.switchMap { it.pagedList }
    val refreshState: LiveData<NetworkState> = result.switchMap { it.refreshState }
    val networkState: LiveData<NetworkState> = result.switchMap { it.networkState }

    fun refresh() {
        // Does nothing if no listing exists yet or if the listing has no refresh action.
        result.value?.refresh?.invoke()
    }

    fun retry() {
        result.value?.retry?.invoke()
    }
}
