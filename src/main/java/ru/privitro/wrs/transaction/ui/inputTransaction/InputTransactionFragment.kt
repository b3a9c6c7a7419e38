/*
 * Reads the filter fields into a TransactionFilter, hands it to the view model and navigates to
 * the list. The chosen period lives in the view model, not in the views, so the date fields are
 * refilled from it when the view is created and after each pick. Empty text fields become null and
 * leave that part of the filter unset.
 */
package ru.privitro.wrs.transaction.ui.inputTransaction

import android.app.DatePickerDialog
import android.os.Bundle
import android.view.View
import android.widget.EditText
import androidx.appcompat.widget.Toolbar
import androidx.navigation.fragment.findNavController
import org.koin.android.ext.android.inject
import ru.privitro.wrs.core.util.viewBinding
import ru.privitro.wrs.transaction.R
import ru.privitro.wrs.transaction.databinding.FragmentInputTransactionBinding
import ru.privitro.wrs.transaction.domain.model.TransactionFilter
import ru.privitro.wrs.transaction.ui.base.BaseFragment
import ru.privitro.wrs.transaction.utils.hideKeyboard
import ru.privitro.wrs.transaction.utils.nullIfEmpty
import ru.privitro.wrs.transaction.utils.textString
import ru.privitro.wrs.transaction.utils.toDateString
import java.util.Calendar

/**
 * The filter form: card number, transaction id, shop number and name, period; "request" shows
 * the transactions that match.
 */
class InputTransactionFragment : BaseFragment(R.layout.fragment_input_transaction) {

    private val binding: FragmentInputTransactionBinding by viewBinding(FragmentInputTransactionBinding::bind)
    private val viewModel: InputTransactionViewModel by inject()

    override val toolbar: Toolbar get() = binding.toolbar.materialToolbar

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        toolbar.setTitle(R.string.kl_transactions)

        // Runs before the listeners are set, so a recreated screen shows the period kept in the
        // view model.
        showPeriod()
        // Each date field opens a picker at its stored date, or at today when there is none, and
        // writes the pick back into the period.
        binding.etPeriodFrom.setOnClickListener { pickDate(binding.etPeriodFrom, viewModel.period.from) { viewModel.period.from = it } }
        binding.etPeriodTo.setOnClickListener { pickDate(binding.etPeriodTo, viewModel.period.to) { viewModel.period.to = it } }

        binding.btnRequestTransaction.setOnClickListener {
            hideKeyboard()
            viewModel.applyFilter(
                TransactionFilter(
                    cardNum = binding.etCardNumber.textString().nullIfEmpty(),
                    transactionId = binding.etTransactionId.textString().nullIfEmpty(),
                    shopId = binding.etShopNumber.textString().nullIfEmpty(),
                    storeName = binding.etShopName.textString().nullIfEmpty(),
                    dateFrom = viewModel.period.from?.toDateString(),
                    dateTo = viewModel.period.to?.toDateString()
                )
            )
            // The filter is emitted before navigating; LiveData keeps the latest value, so the
            // list gets it as soon as it observes.
            findNavController().navigate(R.id.action_inputTransactionFragment_to_transactionListFragment)
        }
    }

    private fun showPeriod() {
        binding.etPeriodFrom.setText(viewModel.period.from?.toDateString(DATE_SEPARATOR))
        binding.etPeriodTo.setText(viewModel.period.to?.toDateString(DATE_SEPARATOR))
    }

    private fun pickDate(field: EditText, current: Long?, onPicked: (Long) -> Unit) {
        // With no stored date, the calendar stays at the current moment.
        val calendar = Calendar.getInstance().apply { current?.let { timeInMillis = it } }
        DatePickerDialog(requireContext(), { _, year, month, day ->
            onPicked(Calendar.getInstance().apply { clear(); set(year, month, day) }.timeInMillis)
            showPeriod()
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show()
        // Runs right after the dialog is shown, without waiting for a pick.
        field.clearFocus()
    }

    private companion object {
        /**
         * Passed to toDateString only for the shown fields; the filter's dates call toDateString
         * without it.
         */
        const val DATE_SEPARATOR = "."
    }
}
