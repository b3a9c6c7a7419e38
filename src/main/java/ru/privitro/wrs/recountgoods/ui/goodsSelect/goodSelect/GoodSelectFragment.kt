/*
 * Search screen for goods inside the goods-selection graph. Debounced text changes and the search
 * icon both feed viewModel.search. The paged goods, the state of later pages, and the refresh
 * state zipped with the total count drive the list, its state row, the spinner and the empty
 * message. A tapped row goes to viewModel.selectGood, and the isNextToInput argument decides which
 * of its two events acts: back with the good, or on to recount input.
 */
package ru.privitro.wrs.recountgoods.ui.goodsSelect.goodSelect

import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import org.koin.android.viewmodel.ext.android.viewModel
import ru.privitro.wrs.core.util.viewBinding
import ru.privitro.wrs.recountgoods.R
import ru.privitro.wrs.recountgoods.databinding.RgFragmentGoodSelectBinding
import ru.privitro.wrs.recountgoods.domain.model.NetworkState
import ru.privitro.wrs.recountgoods.domain.model.isLoading
import ru.privitro.wrs.recountgoods.ui.goodsSelect.goodSelect.adapter.GoodSelectAdapter
import ru.privitro.wrs.recountgoods.utils.EventObserver
import ru.privitro.wrs.recountgoods.utils.debounce
import ru.privitro.wrs.recountgoods.utils.getQueryLiveData
import ru.privitro.wrs.recountgoods.utils.setActionBarSubtitle
import ru.privitro.wrs.recountgoods.utils.setNavigationResult
import ru.privitro.wrs.recountgoods.utils.zipLiveDataWithNulls

/**
 * Search of goods by name or local code. The chosen good goes on to the recount input
 * (isNextToInput) or back to the previous screen as the result "ARG_SELECT_GOOD".
 */
class GoodSelectFragment : Fragment(R.layout.rg_fragment_good_select) {

    private val binding by viewBinding(RgFragmentGoodSelectBinding::bind)
    private val args by navArgs<GoodSelectFragmentArgs>()
    private val viewModel by viewModel<GoodSelectViewModel>()

    /**
     * The adapter is built with the fragment, not its view, and its lambdas reach the lazily
     * resolved view model only when called; the second one repeats a failed page load.
     */
    private val adapter = GoodSelectAdapter({ viewModel.selectGood(it) }, { viewModel.retry() })

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setActionBarSubtitle(getString(R.string.goods_select))
        binding.rvGoods.adapter = adapter

        binding.etSearch.getQueryLiveData().debounce().observe(viewLifecycleOwner) { viewModel.search(it) }
        // The icon searches at once with the current text, outside the debounced stream.
        binding.ivSearch.setOnClickListener { viewModel.search(binding.etSearch.text.toString()) }

        viewModel.goods.observe(viewLifecycleOwner) { adapter.submitList(it) }
        viewModel.networkState.observe(viewLifecycleOwner) { adapter.setNetworkState(it) }
        // Either zipped value may be null here. The empty message needs both a finished refresh
        // and a count of zero: SUCCESS with 0 shows it, while LOADING with 0 shows only the
        // spinner.
        zipLiveDataWithNulls(viewModel.refreshState, viewModel.totalCount).observe(viewLifecycleOwner) { (state, count) ->
            binding.loading.root.isVisible = state?.isLoading == true
            binding.tvEmptyMessage.isVisible = state == NetworkState.SUCCESS && count == 0
        }

        viewModel.selectGoodEvent.observe(viewLifecycleOwner, EventObserver { good ->
            if (!args.isNextToInput) {
                // Without isNextToInput, the good goes back under ARG_SELECT_GOOD and this screen
                // pops.
                setNavigationResult("ARG_SELECT_GOOD", good)
                findNavController().popBackStack()
            }
        })
        viewModel.nextFragmentEvent.observe(viewLifecycleOwner, EventObserver { localCode ->
            if (args.isNextToInput) {
                // With isNextToInput, the local code and the task arguments from this screen's own
                // args open recount input.
                findNavController().navigate(
                    GoodSelectFragmentDirections.actionGoodSelectFragmentToInputDataRecountGoods(
                        localCode, args.shopId, args.responseId, args.isManualTask, args.isClosedTask
                    )
                )
            }
        })
    }
}
