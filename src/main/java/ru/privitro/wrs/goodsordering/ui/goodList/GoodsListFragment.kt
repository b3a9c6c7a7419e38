/*
 * Shows one supplier's dates and order time above a searchable list of goods whose counts the user
 * can change, with an order action in the toolbar that carries a badge of selected goods. The sap
 * and supplier come from the arguments set by newInstance, and the view model is built from them
 * on first use. Search text, retry clicks and count changes go to the view model. Its
 * network-state, filtered-list and selected-count LiveData then drive the progress bar, retry
 * button, search field, list, message text and badge. Both the network-state and list observers
 * write tvMessage, so whichever fires last decides what it shows.
 */
package ru.privitro.wrs.goodsordering.ui.goodList

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import org.koin.android.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.parametersOf
import ru.privitro.wrs.core.livedata.NetworkState
import ru.privitro.wrs.core.util.viewBinding
import ru.privitro.wrs.goodsordering.R
import ru.privitro.wrs.goodsordering.databinding.FragmentGordGoodListBinding
import ru.privitro.wrs.goodsordering.domain.model.remote.Supplier
import ru.privitro.wrs.goodsordering.domain.model.ui.GoodsUI
import ru.privitro.wrs.goodsordering.ui.common.BaseFragment
import ru.privitro.wrs.goodsordering.util.DateFormat
import ru.privitro.wrs.goodsordering.util.format
import ru.privitro.wrs.goodsordering.util.getFormattedOrderTime
import ru.privitro.wrs.goodsordering.util.getMessageUI
import ru.privitro.wrs.goodsordering.util.setOnEditorActionSearchListener

class GoodsListFragment : BaseFragment(R.layout.fragment_gord_good_list) {

    private val binding: FragmentGordGoodListBinding by viewBinding(FragmentGordGoodListBinding::bind)

    /**
     * Lazy, so the view model is resolved on first access, after arguments exist. Its parameters
     * are the sap and the supplier's template.
     */
    private val viewModel by lazy { getViewModel<GoodsListViewModel> { parametersOf(sap, supplier.template) } }

    /**
     * Built when the fragment is constructed. The listener only touches viewModel when a count
     * changes, so building the adapter does not create the view model.
     */
    private val adapter = GoodsAdapter(false, object : GoodsAdapter.OnItemCountChangeListener {
        override fun onChangeItemCount(item: GoodsUI, count: Int) {
            viewModel.changeItemCount(item, count)
        }
    })

    override fun getToolbarTitle(): String {
        return getString(R.string.good_ordering)
    }

    /**
     * Re-read from the arguments Bundle on every access, and throws if the fragment was not
     * created through newInstance with this key.
     */
    private val sap: String
        get() = arguments?.getString(KEY_SAP) ?: throw IllegalArgumentException("Use newInstance() fun!")

    private val supplier: Supplier
        get() = arguments?.getParcelable<Supplier>(KEY_SUPPLIER) ?: throw IllegalArgumentException("Use newInstance() fun!")

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this, onCreateOptionsMenu is never called, and the order action and its badge
        // never appear.
        setHasOptionsMenu(true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.tvName.text = supplier.displayName
        binding.chipTime.text = resources.getFormattedOrderTime(supplier.orderTimeFrom, supplier.orderTimeTo)
        binding.tvOrderDate.text =
            getString(R.string.gord_order_date, supplier.orderDate.format(DateFormat.DATE))
        binding.tvDeliveryDate.text =
            getString(R.string.gord_delivery_date, supplier.deliveryDate.format(DateFormat.DATE))
        binding.tvNextDeliveryDate.text = getString(
            R.string.gord_next_delivery_date,
            supplier.nextDeliveryDate.format(DateFormat.DATE)
        )

        binding.btnRepeat.setOnClickListener { viewModel.retry() }
        // Each edit sends the whole current text, or an empty string when the Editable is null.
        binding.etSearch.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable?) {
                viewModel.setQuery(editable?.toString() ?: "")
            }

            override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) = Unit

            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) = Unit
        })
        // The keyboard search action resends the same text the watcher already sent.
        binding.etSearch.setOnEditorActionSearchListener {
            viewModel.setQuery(binding.etSearch.text?.toString() ?: "")
        }

        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        binding.recyclerView.adapter = adapter
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // LOADING shows only the progress bar, ERROR only the retry button, and SUCCESS the search
        // field and the list.
        viewModel.getNetworkStateLiveData().observe(viewLifecycleOwner, { networkState ->
            binding.pbLoadingList.isVisible = networkState is NetworkState.LOADING
            binding.btnRepeat.isVisible = networkState is NetworkState.ERROR
            binding.ilSearch.isVisible = networkState is NetworkState.SUCCESS
            binding.recyclerView.isVisible = networkState is NetworkState.SUCCESS

            if (networkState == NetworkState.LOADING) {
                binding.tvMessage.isGone = true
            } else if (networkState == NetworkState.SUCCESS) {
                // Checks the list already submitted to the adapter. For example, if SUCCESS
                // arrives before any filtered list, currentList is empty and the empty-list text
                // shows until the list observer runs.
                if (adapter.currentList.isEmpty()) {
                    binding.tvMessage.setText(R.string.gord_empty_list)
                }
                binding.tvMessage.isVisible = adapter.currentList.isEmpty()
            } else if (networkState is NetworkState.ERROR) {
                binding.tvMessage.isVisible = true
                binding.tvMessage.text = networkState.exception.getMessageUI(requireContext())
            }
        })

        // Every filtered result sets the message. A query matching nothing, for example, gives an
        // empty list, so the empty-list text appears.
        viewModel.filteredListLiveData.observe(viewLifecycleOwner, { list ->
            if (list.isEmpty()) {
                binding.tvMessage.setText(R.string.gord_empty_list)
            }
            binding.tvMessage.isVisible = list.isEmpty()
            adapter.submitList(list)
        })
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_gord_order, menu)

        val itemOrder = menu.findItem(R.id.actionOrder)
        val itemView = itemOrder.actionView
        val tvCountBadge: TextView = itemView.findViewById(R.id.tvCountBadge)
        // The item uses a custom action view, so clicks on it are forwarded by hand to
        // onOptionsItemSelected.
        itemView.setOnClickListener { onOptionsItemSelected(itemOrder) }

        // The badge is hidden at zero; a count of 3 shows "3".
        viewModel.selectedGoodsCountLiveData.observe(viewLifecycleOwner, { selectedGoodsCount ->
            tvCountBadge.isVisible = selectedGoodsCount != 0
            tvCountBadge.text = selectedGoodsCount.toString()
        })
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // Passes the same sap and supplier from the arguments on to the order screen, then
            // still returns the superclass result.
            R.id.actionOrder -> router.goToOrderFromGoods(sap, supplier)
        }

        return super.onOptionsItemSelected(item)
    }

    companion object {
        private const val KEY_SAP = "keySap"
        private const val KEY_SUPPLIER = "keySupplier"

        val TAG: String = GoodsListFragment::class.java.simpleName

        /**
         * Stores both values under the private keys that the sap and supplier getters read.
         * Supplier goes in as a Parcelable.
         */
        fun newInstance(sap: String, supplier: Supplier): GoodsListFragment {
            return GoodsListFragment().apply {
                arguments = bundleOf(
                    KEY_SAP to sap,
                    KEY_SUPPLIER to supplier
                )
            }
        }
    }
}
