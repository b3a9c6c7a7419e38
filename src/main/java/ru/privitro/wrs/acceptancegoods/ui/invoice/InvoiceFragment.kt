/*
 * Shows one order's invoice: header fields, the list of goods and a button that finishes
 * acceptance. The order number and the local flag travel from newInstance through the arguments
 * into the view model's parameters. The invoice result is drawn as a spinner, the list, an empty
 * view or a retry view. Finishing reports through a one-shot event: success opens a dialog, the
 * dialog's OK asks the view model to navigate, and navigation steps back twice. Click listeners
 * are set in onViewCreated and observers in onActivityCreated, both against the current view.
 */
package ru.privitro.wrs.acceptancegoods.ui.invoice

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import org.koin.android.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.parametersOf
import ru.privitro.wrs.acceptancegoods.R
import ru.privitro.wrs.acceptancegoods.common.OrderStatus
import ru.privitro.wrs.acceptancegoods.databinding.FragmentInvoiceBinding
import ru.privitro.wrs.acceptancegoods.ui.BaseFragment
import ru.privitro.wrs.acceptancegoods.ui.actionDialog.ActionDialog
import ru.privitro.wrs.core.livedata.EventObserver
import ru.privitro.wrs.core.livedata.Result
import ru.privitro.wrs.core.util.viewBinding

class InvoiceFragment : BaseFragment(R.layout.fragment_invoice) {
    private val binding by viewBinding(FragmentInvoiceBinding::bind)

    /**
     * Lazy, so the arguments are read on first use and not while the fragment is constructed;
     * newInstance sets them only after the constructor in apply. If the arguments are missing,
     * both parameters are null.
     */
    private val viewModel by lazy {
        getViewModel<InvoiceViewModel> {
            parametersOf(
                arguments?.getString(ARG_ORDER_NUMBER),
                arguments?.getBoolean(ARG_IS_LOCAL)
            )
        }
    }

    /**
     * Lives as long as the fragment instance, so the same adapter is attached to each new
     * RecyclerView when the view is recreated.
     */
    private val adapter = InvoiceGoodsAdapter()

    override val title: String get() = getString(R.string.ag_invoice)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        with(binding) {
            rvGoods.adapter = adapter

            btnFinishAcceptance.setOnClickListener { viewModel.finishAcceptance() }
            // Loads the invoice again; the invoice observer then shows the spinner for the Loading
            // state.
            vErrorRetry.btnRetry.setOnClickListener { viewModel.loadInvoice() }
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        with(binding) {
            setupToolbar(materialToolbar)

            // Each branch sets all four views, so one state is on screen at a time. On success
            // either the list or the not-found view shows, never both.
            viewModel.invoice.observe(viewLifecycleOwner) {
                when (it) {
                    is Result.Loading -> {
                        pbLoading.isVisible = true
                        rvGoods.isVisible = false
                        vErrorRetry.root.isVisible = false
                        vNotFound.root.isVisible = false
                    }
                    is Result.Success -> {
                        val order = it.data.order
                        val goods = it.data.goods

                        // The toolbar title changes only when the host is an AppCompatActivity. It
                        // becomes the ag_invoice text, a space, then the invoice number.
                        requireActivity().let { activity ->
                            if (activity is AppCompatActivity) {
                                val title =
                                    getString(R.string.ag_invoice) + " " + order.invoiceNumber
                                activity.supportActionBar?.title = title
                            }
                        }

                        tvOrderNumberValue.text = order.number
                        tvProviderCodeValue.text = order.providerCode
                        // The when is used as a value, so it must cover every OrderStatus; a new
                        // status will not compile until it has a label here.
                        tvStatusValue.text = when (order.status) {
                            OrderStatus.NEW -> getString(R.string.ag_status_new)
                            OrderStatus.IN_PROGRESS -> getString(R.string.ag_status_in_progress)
                            OrderStatus.CLOSED -> getString(R.string.ag_status_closed)
                        }

                        adapter.submitList(it.data.goods)
                        rvGoods.isVisible = goods.isNotEmpty()
                        // An empty goods list shows the not-found view instead of an empty
                        // RecyclerView.
                        vNotFound.root.isVisible = goods.isEmpty()

                        pbLoading.isVisible = false
                        vErrorRetry.root.isVisible = false
                    }
                    is Result.Error -> {
                        vErrorRetry.root.isVisible = true
                        pbLoading.isVisible = false
                        vNotFound.root.isVisible = false
                        rvGoods.isVisible = false
                    }
                }
            }

            // peekContent sets the spinner on every delivery without taking the content. The
            // dialog and the snackbar go through contentIfNotHandled, so a result that was
            // already handled gives null and nothing is shown again.
            viewModel.finishAcceptanceResultEvent.observe(viewLifecycleOwner) { resultEvent ->
                pbLoading.isVisible = resultEvent.peekContent() is Result.Loading

                // Loading only keeps the spinner on. Success and Error turn it off and differ only
                // in whether the dialog or the snackbar appears.
                when (resultEvent.peekContent()) {
                    is Result.Loading -> pbLoading.isVisible = true
                    is Result.Success -> {
                        pbLoading.isVisible = false
                        val success = resultEvent.contentIfNotHandled as? Result.Success<*>
                        success?.let {
                            showFinishSuccessDialog()
                        }
                    }
                    is Result.Error -> {
                        pbLoading.isVisible = false
                        val error = resultEvent.contentIfNotHandled as? Result.Error
                        error?.let {
                            showSnack(R.string.ag_error_finish_acceptance)
                        }
                    }
                }
            }

            // Enabled state and visibility come from two separate view-model streams, so the
            // button can be visible but disabled.
            viewModel.finishButtonActive.observe(viewLifecycleOwner) {
                btnFinishAcceptance.isEnabled = it
            }

            viewModel.finishButtonVisible.observe(viewLifecycleOwner) {
                btnFinishAcceptance.isVisible = it
            }

            // The EventObserver wrapper acts on a navigation request that is still unhandled. The
            // two goBack calls each step back once through the activity's fragment manager.
            viewModel.goToOrdersScreenEvent.observe(viewLifecycleOwner, EventObserver {
                activity?.let {
                    router.goBack(it.supportFragmentManager, it)
                    router.goBack(it.supportFragmentManager, it)
                }
            })

        }
    }

    private fun showFinishSuccessDialog() {
        // A dialog already found under TAG_FINISH_SUCCESS is reused, so a repeated success does
        // not stack a second dialog. The request code passed here is the one onActivityResult
        // matches.
        activity?.supportFragmentManager?.let { fm ->
            fm.findFragmentByTag(TAG_FINISH_SUCCESS)
                ?: ActionDialog.newInstance(this, REQUEST_CODE_FINISH_SUCCESS,
                    ActionDialog.Companion.DialogType.SUCCESS,
                    title = getString(R.string.ag_finish_success_title),
                    positiveButtonText = getString(R.string.ag_return_to_orders_list),
                    icon = R.drawable.ic_done
                ).show(fm, TAG_FINISH_SUCCESS)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only RESULT_OK for REQUEST_CODE_FINISH_SUCCESS starts navigation; any other code or
        // result is ignored.
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                REQUEST_CODE_FINISH_SUCCESS ->
                    viewModel.goBackToOrders()
            }
        }
    }

    companion object {
        val TAG: String = InvoiceFragment::class.java.simpleName

        private const val ARG_ORDER_NUMBER = "ARG_ORDER_NUMBER"
        private const val ARG_IS_LOCAL = "ARG_IS_LOCAL"

        private const val TAG_FINISH_SUCCESS = "TAG_FINISH_SUCCESS"
        private const val REQUEST_CODE_FINISH_SUCCESS = 295

        /**
         * Both values read here are read back by the lazy viewModel under the same keys.
         */
        fun newInstance(orderNumber: String, isLocal: Boolean) = InvoiceFragment().apply {
            arguments = bundleOf(
                ARG_ORDER_NUMBER to orderNumber,
                ARG_IS_LOCAL to isLocal
            )
        }
    }
}
