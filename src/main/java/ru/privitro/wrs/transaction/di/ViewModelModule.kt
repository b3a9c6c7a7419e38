/*
 * Wires the transaction screens. A single InputTransactionViewModel is created for the whole app
 * and handed to each TransactionListViewModel.
 */
package ru.privitro.wrs.transaction.di

import org.koin.android.viewmodel.dsl.viewModel
import org.koin.dsl.module
import ru.privitro.wrs.transaction.ui.inputTransaction.InputTransactionViewModel
import ru.privitro.wrs.transaction.ui.transactionList.TransactionListViewModel

val viewModelModule = module {

    // Declared with single, not viewModel, so all list models get the same instance.
    single { InputTransactionViewModel() }

    viewModel {
        val model: InputTransactionViewModel = get()

        TransactionListViewModel(
            model,
            this.transactionRepository
        )
    }
}
