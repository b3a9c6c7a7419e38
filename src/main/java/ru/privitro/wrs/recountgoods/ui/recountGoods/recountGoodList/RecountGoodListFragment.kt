/*
 * Shows the goods of one recount response as a list and lets the user open a good's recount input,
 * remove a good or add one by scanning a barcode. The view model is built with args.responseId.
 * Its goods LiveData feeds the adapter, and the adapter's click callbacks call back into the view
 * model. The view model answers with events that this fragment turns into navigation or a toast.
 * Each navigation passes on shopId, responseId, isManualTask and isClosedTask, so the next screen
 * gets the same task context, and every adapter update ends in checkEmptyList so the empty state
 * matches the shown rows.
 */
package ru.privitro.wrs.recountgoods.ui.recountGoods.recountGoodList

import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.DividerItemDecoration
import org.koin.android.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import ru.privitro.wrs.core.util.viewBinding
import ru.privitro.wrs.recountgoods.R
import ru.privitro.wrs.recountgoods.databinding.RgFragmentRecountGoodListBinding
import ru.privitro.wrs.recountgoods.domain.model.GoodWithLeftover
import ru.privitro.wrs.recountgoods.domain.model.Result
import ru.privitro.wrs.recountgoods.ui.recountGoods.recountGoodList.adapter.RecountGoodListAdapter
import ru.privitro.wrs.recountgoods.utils.EventObserver
import ru.privitro.wrs.recountgoods.utils.setActionBarSubtitle

class RecountGoodListFragment : Fragment(R.layout.rg_fragment_recount_good_list) {

    private val binding: RgFragmentRecountGoodListBinding by viewBinding(RgFragmentRecountGoodListBinding::bind)
    private val args: RecountGoodListFragmentArgs by navArgs()
    /**
     * Koin passes responseId as a constructor parameter, so this view model is tied to one
     * response; args is read only when viewModel is first used, after the fragment has its
     * arguments.
     */
    private val viewModel by viewModel<RecountGoodListViewModel> { parametersOf(args.responseId) }
    /**
     * The adapter is built when the fragment is constructed, but its lambdas touch viewModel only
     * on click, so the lazy view model is not resolved early; the first lambda opens recount input
     * for a good and the second removes it.
     */
    private val adapter = RecountGoodListAdapter(
        { viewModel.openInputRecount(it) },
        { viewModel.removeGood(it) }
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this, onOptionsItemSelected would not receive the home item.
        setHasOptionsMenu(true)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Observers are bound to viewLifecycleOwner so they stop when the view is destroyed and
        // are not duplicated on the next view.
        viewModel.goods.observe(viewLifecycleOwner) {
            // isClosedTask is handed to the adapter with each list, and checkEmptyList runs in the
            // adapter's callback after the list is applied.
            adapter.submitList(it, args.isClosedTask) { checkEmptyList(it) }
        }

        viewModel.removeGoodEvent.observe(
            viewLifecycleOwner,
            EventObserver {
                // Only a Success carrying non-null data removes a row; a Success with null data
                // does nothing and shows no toast.
                if (it is Result.Success) it.data?.let {
                    adapter.removeItem(it) { checkEmptyList(it) }
                } else if (it is Result.Error) {
                    Toast.makeText(
                        requireContext(),
                        R.string.unknown_error,
                        Toast.LENGTH_LONG
                    ).show()
                }
            }
        )

        viewModel.openBarcodeScannerScreenEvent.observe(viewLifecycleOwner, EventObserver {
            findNavController().navigate(
                RecountGoodListFragmentDirections.actionRecountGoodListFragmentToBarcodeScannerFragment(
                    args.shopId,
                    args.responseId,
                    args.isManualTask,
                    args.isClosedTask
                )
            )
        })

        viewModel.openInputRecountScreenEvent.observe(viewLifecycleOwner, EventObserver {
            findNavController().navigate(
                RecountGoodListFragmentDirections.actionRecountGoodListFragmentToInputDataRecountGoods(
                    it.localCode,
                    args.shopId,
                    args.responseId,
                    args.isManualTask,
                    args.isClosedTask
                )
            )
        })
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val activity = getString(R.string.recount_goods)
        setActionBarSubtitle(activity)
        // The add button shows only for a manual task that is still open, e.g. isManualTask=true,
        // isClosedTask=true gives GONE.
        binding.fabAddGood.visibility =
            if (args.isManualTask && !args.isClosedTask) View.VISIBLE else View.GONE

        binding.rvGoods.adapter = adapter
        binding.rvGoods.addItemDecoration(DividerItemDecoration(binding.rvGoods.context,
            DividerItemDecoration.VERTICAL).apply {
            ContextCompat.getDrawable(requireContext(), R.drawable.rg_divider)?.let { setDrawable(it) }
        })

        // Each tap flips the list between VISIBLE and GONE and sets the arrow to match: up while
        // shown, down while hidden.
        binding.tvExpandList.setOnClickListener {
            binding.rvGoods.visibility =
                if (binding.rvGoods.visibility != View.VISIBLE) View.VISIBLE else View.GONE

            val drawableRight =
                if (binding.rvGoods.visibility == View.VISIBLE)
                    R.drawable.rg_ic_baseline_keyboard_arrow_up_24
                else R.drawable.rg_ic_baseline_keyboard_arrow_down_24
            binding.tvExpandList.setCompoundDrawablesWithIntrinsicBounds(
                0,
                0,
                drawableRight,
                0
            )
        }

        binding.fabAddGood.setOnClickListener {
            viewModel.openBarcodeScanner()
        }
    }

    override fun onResume() {
        super.onResume()
        // refresh runs on every resume, including the first display and each return from the
        // scanner or input screen.
        viewModel.refresh()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                // The home button behaves like the back button.
                requireActivity().onBackPressed()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * Exactly one of the empty message and the list content is visible: an empty list shows the
     * message, anything else shows the list.
     */
    private fun checkEmptyList(it: List<GoodWithLeftover>) {
        binding.tvEmptyMessage.visibility =
            if (it.isEmpty()) View.VISIBLE else View.GONE
        binding.llListContent.visibility =
            if (it.isEmpty()) View.GONE else View.VISIBLE
    }
}
