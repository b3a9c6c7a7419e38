package ru.privitro.goodinfo.ui.searchList

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.core.view.isVisible
import androidx.navigation.fragment.findNavController
import org.koin.android.viewmodel.ext.android.viewModel
import ru.privitro.goodinfo.R
import ru.privitro.goodinfo.databinding.FragmentSearchListBinding
import ru.privitro.goodinfo.domain.models.Result
import ru.privitro.goodinfo.ui.base.BaseFragment
import ru.privitro.goodinfo.ui.searchList.adapter.SearchListAdapter
import ru.privitro.goodinfo.utils.safeNavigate
import ru.privitro.wrs.core.livedata.EventObserver
import ru.privitro.wrs.core.util.viewBinding

/**
 * Goods found by name or local code, page by page; a tap opens the good's card.
 */
class SearchListFragment : BaseFragment(R.layout.fragment_search_list) {

    private val binding by viewBinding(FragmentSearchListBinding::bind)
    private val viewModel: SearchListViewModel by viewModel()
    private val adapter = SearchListAdapter({ viewModel.openGoodInfo(it) }, { viewModel.retry() })

    override fun getToolbar(): Toolbar = binding.toolbar.materialToolbar

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.rvGoods.adapter = adapter
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        viewModel.pagedList.observe(viewLifecycleOwner) { adapter.submitList(it) }
        viewModel.totalCount.observe(viewLifecycleOwner) { count ->
            binding.tvNumberOfGoods.text = getString(R.string.goods_found_count, count)
            binding.tvShowMoreClick.isVisible = count > 0
        }
        // The first page shows the overlay; its failure, like a later page's, becomes the retry row.
        viewModel.refreshState.observe(viewLifecycleOwner) { state ->
            binding.loading.root.isVisible = state is Result.Loading
            if (state !is Result.Loading) adapter.setNetworkState(state)
        }
        viewModel.networkState.observe(viewLifecycleOwner) { adapter.setNetworkState(it) }
        viewModel.openGoodInfoScreenEvent.observe(viewLifecycleOwner, EventObserver {
            findNavController().safeNavigate(SearchListFragmentDirections.searchListToCardInfo())
        })
    }
}
