/*
 * Lists the suppliers for the SAP value passed through newInstance, lets the user filter them with
 * a search field, and opens the goods list for a chosen supplier. The view model is created with
 * that SAP as its parameter. The fragment sends it search queries and retry requests. It observes
 * three streams: the network state, which switches between progress, retry button and content; the
 * filtered list, which goes to the adapter; and a single-item event, which navigates at once.
 * Views are wired in onViewCreated and observers are attached in onActivityCreated, both tied to
 * the view's lifecycle.
 */
package ru.privitro.wrs.goodsordering.ui.supplier

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.core.os.bundleOf
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import org.koin.android.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import ru.privitro.wrs.core.livedata.EventObserver
import ru.privitro.wrs.core.livedata.NetworkState
import ru.privitro.wrs.core.util.viewBinding
import ru.privitro.wrs.goodsordering.R
import ru.privitro.wrs.goodsordering.databinding.FragmentGordSelectItemBinding
import ru.privitro.wrs.goodsordering.domain.model.remote.Supplier
import ru.privitro.wrs.goodsordering.ui.common.BaseFragment
import ru.privitro.wrs.goodsordering.util.getMessageUI
import ru.privitro.wrs.goodsordering.util.setOnEditorActionSearchListener

class SupplierListFragment : BaseFragment(R.layout.fragment_gord_select_item) {

    override fun getToolbarTitle(): String = getString(R.string.good_ordering)

    override fun getToolbarSubTitle(): String = getString(R.string.gord_select_supplier)

    private val binding by viewBinding(FragmentGordSelectItemBinding::bind)

    /**
     * The adapter is built lazily once per fragment instance and reused when the view is
     * recreated. Row taps go to onItemClick.
     */
    private val adapter: SupplierAdapter by lazy {
        SupplierAdapter {
            onItemClick(it)
        }
    }

    /**
     * The SAP is read from the arguments when the view model is first created. A fragment made
     * without newInstance fails at that point.
     */
    private val viewModel by viewModel<SupplierListViewModel> { parametersOf(sap) }

    /**
     * Throws IllegalArgumentException when the arguments are missing or have no KEY_SAP entry.
     */
    private val sap: String
        get() = arguments?.getString(KEY_SAP) ?: throw IllegalArgumentException("Use newInstance() fun!")

    internal fun onItemClick(item: Supplier) {
        router.goToGoodsListFromSupplier(sap, item)
    }

    /**
     * Runs on the view model's single-item event. It takes the same route as a tap but passes true
     * as the third argument.
     */
    private fun onSingleItem(item: Supplier) {
        router.goToGoodsListFromSupplier(sap, item, true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(binding) {
            btnRepeat.setOnClickListener {
                viewModel.retry()
            }
            etSearch.addTextChangedListener(
                object : TextWatcher {
                    override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {}

                    override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {}

                    // Each edit sends the whole current text as the query. A null text becomes an
                    // empty string, so clearing the field sends "".
                    override fun afterTextChanged(s: Editable?) {
                        viewModel.setQuery(s?.toString().orEmpty())
                    }
                }
            )
            // The keyboard search action sends the same text again, which the watcher has already
            // sent.
            etSearch.setOnEditorActionSearchListener {
                viewModel.setQuery(etSearch.text?.toString().orEmpty())
            }
            recyclerView.layoutManager = LinearLayoutManager(requireContext())
            recyclerView.adapter = adapter
        }
    }

    /**
     * Lets other code reload the list, the same way the repeat button does.
     */
    fun updateData() {
        viewModel.retry()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        viewModel.networkStateLiveData.observe(
            viewLifecycleOwner,
            Observer {
                // Each state shows one group: the progress bar for LOADING, the retry button for
                // ERROR, or the search field and list for SUCCESS.
                binding.progressBar.isVisible = it is NetworkState.LOADING
                binding.btnRepeat.isVisible = it is NetworkState.ERROR
                binding.ilSearch.isVisible = it is NetworkState.SUCCESS
                binding.recyclerView.isVisible = it is NetworkState.SUCCESS
                when (it) {
                    NetworkState.LOADING -> {
                        binding.tvMessage.isGone = true
                    }
                    NetworkState.SUCCESS -> {
                        // On SUCCESS the message depends on what the adapter already holds. An
                        // empty list shows the empty-list text, and a non-empty list hides the
                        // message.
                        if (adapter.currentList.isEmpty()) {
                            binding.tvMessage.setText(R.string.gord_empty_list)
                        }
                        binding.tvMessage.isGone = adapter.currentList.isNotEmpty()
                    }
                    is NetworkState.ERROR -> {
                        binding.tvMessage.isGone = false
                        // The error text is taken from the exception through getMessageUI.
                        binding.tvMessage.text = it.exception.getMessageUI(requireContext())
                    }
                }
            }
        )
        viewModel.filteredListLiveData.observe(
            viewLifecycleOwner,
            Observer {
                // The same empty-list rule applies here, so a search with no matches shows the
                // empty message even when the network state does not change.
                if (it.isEmpty()) {
                    binding.tvMessage.setText(R.string.gord_empty_list)
                }
                binding.tvMessage.isGone = it.isNotEmpty()
                // submitList diffs the new list against the current one using Supplier.DIFF_UTIL.
                adapter.submitList(it)
            }
        )
        viewModel.onSingleItemEvent.observe(
            viewLifecycleOwner,
            EventObserver {
                onSingleItem(it)
            }
        )
    }

    companion object {
        val TAG: String = SupplierListFragment::class.java.simpleName
        private const val KEY_SAP = "keySap"

        /**
         * The only shown way to set the SAP: it is stored in the arguments under KEY_SAP, where
         * the sap getter reads it.
         */
        fun newInstance(
            sap: String
        ): SupplierListFragment = SupplierListFragment().apply {
            arguments = bundleOf(
                KEY_SAP to sap
            )
        }
    }
}
