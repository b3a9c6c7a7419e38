/*
 * Lists the goods chosen so far, lets the user remove them, and opens the good selection screen.
 * The good picked on that screen comes back as a navigation result under "ARG_SELECT_GOOD" and is
 * passed to viewModel.selectGood. The view model's selectedGoods feeds the adapter and the empty
 * message. The add button goes through the view model, whose event then triggers the navigation.
 */
package ru.privitro.wrs.recountgoods.ui.goodsSelect.selectedGoodList

import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import org.koin.android.viewmodel.ext.android.viewModel
import ru.privitro.wrs.core.util.viewBinding
import ru.privitro.wrs.recountgoods.R
import ru.privitro.wrs.recountgoods.databinding.RgFragmentSelectedGoodListBinding
import ru.privitro.wrs.recountgoods.domain.model.Good
import ru.privitro.wrs.recountgoods.ui.goodsSelect.selectedGoodList.adapter.SelectedGoodListAdapter
import ru.privitro.wrs.recountgoods.utils.EventObserver
import ru.privitro.wrs.recountgoods.utils.getNavigationResultLiveData

class SelectedGoodListFragment : Fragment(R.layout.rg_fragment_selected_good_list) {

    private val binding by viewBinding(RgFragmentSelectedGoodListBinding::bind)
    private val viewModel: SelectedGoodListViewModel by viewModel()

    /**
     * The adapter is created with the fragment, not with its view. Each remove tap is sent to
     * viewModel.removeGood.
     */
    private val adapter = SelectedGoodListAdapter {
        viewModel.removeGood(it)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // If getNavigationResultLiveData returns null, no selection result is observed. The
        // observer is tied to viewLifecycleOwner, so it stops when the view is destroyed.
        getNavigationResultLiveData<Good>("ARG_SELECT_GOOD")?.observe(viewLifecycleOwner) { selectedGood ->
            viewModel.selectGood(selectedGood)
        }

        viewModel.selectedGoods.observe(viewLifecycleOwner) { goods ->
            adapter.submitList(goods) {
                binding.tvEmptyMessage.visibility = if (goods.isEmpty()) View.VISIBLE else View.GONE
            }
        }

        viewModel.openGoodSelectScreenEvent.observe(viewLifecycleOwner, EventObserver {
            findNavController().navigate(
                SelectedGoodListFragmentDirections.actionSelectedGoodListFragmentToGoodSelectFragment()
            )
        })

    }

    /**
     * onViewCreated runs before onActivityCreated, so the adapter is attached before the observers
     * submit any list.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (requireActivity() as AppCompatActivity).supportActionBar?.subtitle = getString(R.string.goods_select)
        binding.rvGoods.adapter = adapter
        binding.fabAddGood.setOnClickListener {
            viewModel.openGoodSelectScreen()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // The home (up) arrow is handled as a back press on the activity.
            android.R.id.home -> {
                requireActivity().onBackPressed()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

}
