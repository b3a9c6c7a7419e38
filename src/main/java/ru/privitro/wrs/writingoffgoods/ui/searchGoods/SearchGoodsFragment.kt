/*
 * Shows the paged results of a goods search and opens the goods info screen for a tapped row. The
 * arguments supply the sap and the query. The query reaches the view model through Koin
 * parameters, and the sap goes to the router together with the tapped item's local code. Views are
 * wired in onViewCreated, and the view model's total count, network state and paged list are
 * observed in onActivityCreated.
 */
package ru.privitro.wrs.writingoffgoods.ui.searchGoods

import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.appcompat.widget.Toolbar
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import org.koin.android.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import ru.privitro.wrs.core.livedata.Result
import ru.privitro.wrs.core.util.viewBinding
import ru.privitro.wrs.writingoffgoods.R
import ru.privitro.wrs.writingoffgoods.databinding.FragmentWogSearchGoodsBinding
import ru.privitro.wrs.writingoffgoods.ui.base.BaseFragment
import ru.privitro.wrs.writingoffgoods.utils.argument

class SearchGoodsFragment : BaseFragment(R.layout.fragment_wog_search_goods) {

    private val sap: String by argument(KEY_SAP)
    private val query: String by argument(KEY_QUERY)

    private val binding: FragmentWogSearchGoodsBinding by viewBinding(FragmentWogSearchGoodsBinding::bind)
    private val viewModel: SearchGoodsViewModel by viewModel { parametersOf(query) }
    /**
     * The adapter is built with the fragment, before any view exists, and sap is read only when a
     * row is tapped.
     */
    private val adapter = SearchGoodsAdapter {
        router.goToGoodsInfo(sap = sap, localCode = it.localCode)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Retry requests from the adapter go to the view model, which runs the listing's retry
        // action if there is one.
        adapter.setRetryCallback {
            viewModel.retry()
        }
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        binding.recyclerView.adapter = adapter
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        viewModel.totalCountLiveData.observe(viewLifecycleOwner) {
            binding.tvNumberOfGoods.isVisible = it is Result.Success
            // The count is shown for any successful result, but the info label only when at least
            // one item was found. Loading or failure hides both.
            binding.tvLabelInfo.isVisible = it is Result.Success && it.data != 0
            if (it is Result.Success) {
                // A search with zero hits has no list to show, so the user gets a toast and is
                // sent back.
                if (it.data == 0) {
                    Toast.makeText(requireContext(), R.string.wog_searched_goods_not_found, Toast.LENGTH_LONG).show()
                    onBackPressed()
                } else {
                    binding.tvNumberOfGoods.text = getString(R.string.wog_format_number_of_goods, it.data)
                }
            }
        }
        viewModel.networkStateLiveData.observe(viewLifecycleOwner) {
            adapter.setNetworkState(it)
        }
        viewModel.pagedListLiveData.observe(viewLifecycleOwner) {
            adapter.submitList(it)
        }
    }

    override fun getToolbar(): Toolbar = binding.appBar.materialToolbar

    override fun getTitle(): String = getString(R.string.wog_writing_off_goods)

    companion object {
        val TAG = SearchGoodsFragment::class.java.simpleName

        private const val KEY_SAP = "keySap"
        private const val KEY_QUERY = "keyQuery"

        // Both values are stored under the same keys that the sap and query properties read.
        fun newInstance(sap: String, query: String): SearchGoodsFragment {
            val fragment = SearchGoodsFragment()
            fragment.arguments = bundleOf(KEY_SAP to sap, KEY_QUERY to query)
            return fragment
        }
    }
}
