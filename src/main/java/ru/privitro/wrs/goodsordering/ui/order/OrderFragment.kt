/*
 * Displays a basket of goods as a filterable list where the user can change item counts, delete
 * items and submit an order. The sap and supplier come from the fragment arguments that
 * newInstance sets, and they are passed to the view model as parameters. Views and their input
 * listeners are wired in onViewCreated. The view model's list state, order state, message events
 * and button visibility are observed in onActivityCreated and turned into view visibility and
 * text. An order result dialog reports back through onActivityResult, and on OK the fragment
 * navigates back and opens the review dialog.
 */
package ru.privitro.wrs.goodsordering.ui.order

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import org.koin.android.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import ru.privitro.wrs.core.livedata.EventObserver
import ru.privitro.wrs.core.livedata.NetworkState
import ru.privitro.wrs.core.livedata.Result
import ru.privitro.wrs.core.review.OpenReviewListener
import ru.privitro.wrs.core.util.viewBinding
import ru.privitro.wrs.goodsordering.R
import ru.privitro.wrs.goodsordering.databinding.FragmentGordOrderBinding
import ru.privitro.wrs.goodsordering.domain.model.remote.Supplier
import ru.privitro.wrs.goodsordering.domain.model.ui.GoodsUI
import ru.privitro.wrs.goodsordering.ui.common.BaseFragment
import ru.privitro.wrs.goodsordering.ui.common.MessageDialogFragment
import ru.privitro.wrs.goodsordering.ui.goodList.GoodsAdapter
import ru.privitro.wrs.goodsordering.util.getMessageUI
import ru.privitro.wrs.goodsordering.util.setOnEditorActionSearchListener

class OrderFragment : BaseFragment(R.layout.fragment_gord_order) {

    private val binding: FragmentGordOrderBinding by viewBinding(FragmentGordOrderBinding::bind)

    /**
     * Read from the arguments on every access and throws IllegalArgumentException when the key is
     * absent, so the fragment must be built with newInstance.
     */
    private val sap: String
        get() = arguments?.getString(KEY_SAP) ?: throw IllegalArgumentException("Use newInstance() fun!")

    private val supplier: Supplier
        get() = arguments?.getParcelable<Supplier>(KEY_SUPPLIER) ?: throw IllegalArgumentException("Use newInstance() fun!")

    /**
     * The delegate builds the view model on first access, so the arguments must already be set by
     * then; the sap and the supplier's template are its parameters.
     */
    private val viewModel: OrderViewModel by viewModel {
        parametersOf(sap, supplier.template)
    }

    /**
     * The adapter is created at field initialisation, but viewModel is touched only when a
     * callback fires, which happens after the view and arguments exist.
     */
    private val adapter = GoodsAdapter(
        true,
        object : GoodsAdapter.OnItemCountChangeListener {
            override fun onChangeItemCount(item: GoodsUI, count: Int) {
                viewModel.changeItemCount(item = item, newCount = count)
            }

            override fun onDeleteItem(item: GoodsUI) {
                viewModel.deleteItem(item = item)
            }
        }
    )

    override fun getToolbarTitle(): String = getString(R.string.gord_basket)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        with(binding) {
            btnRepeat.setOnClickListener { viewModel.retry() }

            // Each edit pushes the whole current text as the query, and a null Editable becomes an
            // empty string.
            etSearch.addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                    viewModel.setQuery(
                        s?.toString() ?: ""
                    )
                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            })
            // The search key action re-sends the current text, repeating the query the watcher has
            // already set.
            etSearch.setOnEditorActionSearchListener {
                viewModel.setQuery(
                    etSearch.text?.toString() ?: ""
                )
            }

            btnCreateOrder.setOnClickListener { viewModel.createOrder() }

            recyclerView.layoutManager = LinearLayoutManager(requireContext())
            recyclerView.adapter = adapter
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Loading shows only the progress bar; Error shows the retry button and the message;
        // Success shows the search field and the list, plus the empty-list text when the data is
        // empty.
        viewModel.filteredListLiveData.observe(viewLifecycleOwner) { resultList ->
            with(binding) {
                pbLoadingList.isVisible = resultList is Result.Loading
                btnRepeat.isVisible = resultList is Result.Error
                ilSearch.isVisible = resultList is Result.Success
                recyclerView.isVisible = resultList is Result.Success

                when (resultList) {
                    Result.Loading -> {
                        tvMessage.isVisible = false
                    }
                    is Result.Success -> {
                        with(resultList) {
                            tvMessage.isVisible = data.isEmpty()
                            if (data.isEmpty()) {
                                tvMessage.setText(R.string.gord_empty_list)
                            }
                            // Submitting an empty list as well clears items left over from an
                            // earlier result.
                            adapter.submitList(resultList.data)
                        }
                    }
                    is Result.Error -> {
                        tvMessage.isVisible = true
                        tvMessage.text = resultList.exception.getMessageUI(requireContext())
                    }
                }
            }
        }
        // Each message is reduced to a success flag and a text: Success carries its own text, and
        // Error converts its exception to a readable message.
        viewModel.showMessageEvent.observe(viewLifecycleOwner, EventObserver { message ->
            val (isSuccess, text) = when (message) {
                is OrderViewModel.CreateOrderMessage.Success -> true to message.message
                is OrderViewModel.CreateOrderMessage.Error -> false to message.exception.getMessageUI(requireContext())
            }
            // The fragment is set as the dialog's target with a request code, so the dialog's
            // result returns to onActivityResult.
            MessageDialogFragment.newInstance(
                message = text,
                isSuccess = isSuccess,
                targetFragment = this,
                requestCode = SHOW_MESSAGE_REQUEST_CODE
            ).show(parentFragmentManager, MessageDialogFragment.TAG)
        })
        // The order-creation state overrides the visibility set by the list observer: LOADING
        // hides the search field and the list, and SUCCESS or ERROR shows them again.
        viewModel.createOrderLiveData.observe(viewLifecycleOwner) { state ->
            with(binding) {
                pbLoadingList.isVisible = state is NetworkState.LOADING
                ilSearch.isVisible = state is NetworkState.SUCCESS || state is NetworkState.ERROR
                recyclerView.isVisible = state is NetworkState.SUCCESS || state is NetworkState.ERROR
                // сбрасываем поисковый запрос
                if (state is NetworkState.ERROR) {
                    // Clearing the field fires the text watcher, so the view model also receives
                    // an empty query and the filter is reset.
                    etSearch.setText(null)
                }
            }
        }
        viewModel.createButtonVisibilityLiveData.observe(viewLifecycleOwner) {
            binding.btnCreateOrder.isVisible = it
        }
    }

    /**
     * Only RESULT_OK for the message request navigates; all other codes and results are ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            SHOW_MESSAGE_REQUEST_CODE -> {
                if (resultCode == Activity.RESULT_OK) {
                    // The host activity must implement OpenReviewListener, or the cast throws
                    // ClassCastException.
                    router.goBackFromOrderFragment {
                        (requireActivity() as OpenReviewListener).openReviewDialog()
                    }
                }
            }
        }
    }

    companion object {
        val TAG: String = OrderFragment::class.java.simpleName

        private const val KEY_SAP = "keySap"
        private const val KEY_SUPPLIER = "keySupplier"
        private const val SHOW_MESSAGE_REQUEST_CODE = 771

        /**
         * This is the only place both argument keys are filled; the getters above depend on them.
         */
        fun newInstance(sap: String, supplier: Supplier) = OrderFragment().apply {
            arguments = bundleOf(
                KEY_SAP to sap,
                KEY_SUPPLIER to supplier
            )
        }
    }
}
