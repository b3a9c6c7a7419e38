/*
 * Shows one good being recounted. Observers render the view model's state into the bound layout:
 * the good with its shop leftover, the barcode list, the save state, the running total, and two
 * one-shot events. User input goes the other way. Edits to either count field send both values to
 * updateTotal, the barcode header triggers loadBarcodes, and OK calls saveGood. The view model is
 * built from the shop id, response id and local code in the navigation arguments. Listeners are
 * wired in onViewCreated, and the observers are registered afterwards in onActivityCreated.
 */
package ru.privitro.wrs.recountgoods.ui.recountGoods.inputData

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.ArrayAdapter
import android.widget.TextView
import android.widget.Toast
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.afollestad.materialdialogs.MaterialDialog
import org.koin.android.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import ru.privitro.wrs.core.util.viewBinding
import ru.privitro.wrs.recountgoods.R
import ru.privitro.wrs.recountgoods.databinding.RgFragmentInputDataRecountGoodsBinding
import ru.privitro.wrs.recountgoods.domain.model.Result
import ru.privitro.wrs.recountgoods.domain.model.isError
import ru.privitro.wrs.recountgoods.domain.model.isLoading
import ru.privitro.wrs.recountgoods.utils.EventObserver
import ru.privitro.wrs.recountgoods.utils.exception.GoodNotFoundException
import ru.privitro.wrs.recountgoods.utils.getMessageUI
import ru.privitro.wrs.recountgoods.utils.getValueInt
import ru.privitro.wrs.recountgoods.utils.setActionBarSubtitle

class InputDataRecountGoodsFragment : Fragment(R.layout.rg_fragment_input_data_recount_goods) {

    private val binding by viewBinding(RgFragmentInputDataRecountGoodsBinding::bind)
    private val args: InputDataRecountGoodsFragmentArgs by navArgs()

    /**
     * The factory lambda passes three navigation arguments to the view model. Because the delegate
     * is lazy, args is read only on first access, after the fragment has its arguments.
     */
    private val viewModel: InputDataRecountGoodsViewModel by viewModel { parametersOf(args.shopId, args.responseId, args.localCode) }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        viewModel.goodWithShopLeftover.observe(viewLifecycleOwner, { result ->
            val error = result.isError
            val isLoading = result.isLoading
            // The shared loading overlay is shown on error as well as during loading. After a
            // failure it keeps the form hidden behind the error dialog.
            binding.loading.root.isVisible = isLoading || error
            when (result) {
                is Result.Success -> {
                    setActionBarSubtitle(
                        "${result.data?.localCodeWithoutZeros} ${result.data?.name}"
                    )

                    binding.layoutBalanceSap.tvBalanceInShop.text = result.data?.leftover.toString()
                    binding.layoutBalanceSap.tvQuantity.text = result.data?.quantity.toString()

                    // Null counts become empty text. setText fires the TextWatchers registered in
                    // onViewCreated, so loading a good also pushes both values to updateTotal and
                    // refreshes the total.
                    binding.layoutInputBalance.etInHall.setText(result.data?.inShop?.toString() ?: "")
                    binding.layoutInputBalance.etInStock.setText(result.data?.inStock?.toString() ?: "")
                }
                is Result.Error -> {
                    // A missing good gets a fixed description. Any other exception is turned into
                    // text by getMessageUI.
                    val message =
                        if (result.exception is GoodNotFoundException) getString(R.string.good_not_found_description)
                        else result.exception.getMessageUI(requireContext())

                    // The dialog cannot be dismissed by tapping outside it, and its only button
                    // leaves the screen. A load error therefore ends the screen instead of leaving
                    // a half-filled form.
                    MaterialDialog.Builder(requireContext())
                        .cancelable(false)
                        .content(message)
                        .positiveText(R.string.word_ok)
                        .onPositive { dialog, _ ->
                            requireActivity().onBackPressed()
                            dialog.dismiss()
                        }
                        .show()
                }
                else -> {}
            }
        })

        viewModel.barcodeList.observe(viewLifecycleOwner, { result ->
            binding.layoutBarcodes.tvTitleBarcode.changeRightArrow(true)
            binding.layoutBarcodes.loadingBarcodes.isVisible = result.isLoading
            when (result) {
                is Result.Success -> {
                    // Null data becomes an empty list. On success the list view is shown even when
                    // it is empty, because tvEmptyMessage is made visible only in the error
                    // branch.
                    val adapter = ArrayAdapter(
                        requireContext(), R.layout.rg_item_barcode, result.data ?: listOf()
                    )
                    binding.layoutBarcodes.lvBarcode.isVisible = true
                    binding.layoutBarcodes.lvBarcode.adapter = adapter
                }
                is Result.Error -> {
                    binding.layoutBarcodes.lvBarcode.isVisible = false
                    binding.layoutBarcodes.tvEmptyMessage.isVisible = true
                    Toast.makeText(
                        requireContext(), result.exception.getMessageUI(requireContext()), Toast.LENGTH_LONG
                    ).show()
                }
                else -> { }
            }
        })

        viewModel.saveGood.observe(viewLifecycleOwner, { result ->
            binding.loading.root.isVisible = result.isLoading
            if (result is Result.Error) {
                // Every save failure shows the same generic message; the exception's own text is
                // not used.
                Toast.makeText(
                    requireContext(), R.string.unknown_error, Toast.LENGTH_LONG
                ).show()
            }
        })

        viewModel.updateTotal.observe(viewLifecycleOwner, { total ->
            val inHall = binding.layoutInputBalance.etInHall.getValueInt()
            val inStock = binding.layoutInputBalance.etInStock.getValueInt()

            // The total appears only if the view model sent a non-null value and at least one
            // field currently yields a number. For example, hall empty, stock "5" and total 5
            // gives "5", but with both fields empty the label shows "-" whatever total holds.
            binding.layoutInputBalance.tvTotal.text =
                if (total != null && (inHall != null || inStock != null)) {
                    total.toString()
                } else {
                    "-"
                }
        })

        viewModel.returnToRecountGoodsEvent.observe(viewLifecycleOwner, EventObserver {
            // Leaves this screen and returns to the previous destination once the view model
            // signals completion.
            findNavController().popBackStack()
        })

        viewModel.updateGoodLeftoverEvent.observe(viewLifecycleOwner, EventObserver { result ->
            if (!result) {
                Toast.makeText(requireContext(), R.string.leftover_not_updated, Toast.LENGTH_LONG).show()
            }
        })
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // For a closed task both count fields are read-only. OK stays active, and saveGood is told
        // the task is closed.
        binding.layoutInputBalance.etInHall.isEnabled = !args.isClosedTask
        binding.layoutInputBalance.etInStock.isEnabled = !args.isClosedTask

        binding.layoutInputBalance.tvTitleInputBalance.setOnClickListener {
            // Setting isGone to the current isVisible flips the group. The arrow is then set from
            // the new visibility, so it points up when the group is expanded.
            binding.layoutInputBalance.groupInputData.isGone =
                binding.layoutInputBalance.groupInputData.isVisible
            binding.layoutInputBalance.tvTitleInputBalance.changeRightArrow(binding.layoutInputBalance.groupInputData.isVisible)
        }

        binding.layoutBalanceSap.tvTitleBalanceSap.setOnClickListener {
            binding.layoutBalanceSap.groupBalanceSap.isGone =
                binding.layoutBalanceSap.groupBalanceSap.isVisible
            binding.layoutBalanceSap.tvTitleBalanceSap.changeRightArrow(binding.layoutBalanceSap.groupBalanceSap.isVisible)
        }

        // Collapses the barcode section if anything in it is shown, otherwise loads the barcodes
        binding.layoutBarcodes.tvTitleBarcode.setOnClickListener {
            // The spinner is counted as content, so tapping during a load hides the section
            // instead of starting a second load.
            val barcodesVisible = binding.layoutBarcodes.lvBarcode.isVisible ||
                    binding.layoutBarcodes.tvEmptyMessage.isVisible ||
                    binding.layoutBarcodes.loadingBarcodes.isVisible

            if (barcodesVisible) {
                binding.layoutBarcodes.tvTitleBarcode.changeRightArrow(false)

                binding.layoutBarcodes.lvBarcode.isGone = true
                binding.layoutBarcodes.tvEmptyMessage.isGone = true
                binding.layoutBarcodes.loadingBarcodes.isGone = true
            } else {
                // No collapse happens here. The section opens only when the barcodeList observer
                // reacts to the result.
                viewModel.loadBarcodes()
            }
        }

        binding.layoutInputBalance.etInHall.addTextChangedListener(
            object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                    // Both fields are read on every edit, not just the edited one, so the total
                    // always reflects the pair.
                    viewModel.updateTotal(
                        binding.layoutInputBalance.etInHall.getValueInt(),
                        binding.layoutInputBalance.etInStock.getValueInt()
                    )
                }
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {  }
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {  }
            }
        )

        binding.layoutInputBalance.etInStock.addTextChangedListener(
            object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                    // Same as the hall field's watcher, so editing either field gives the same
                    // recalculation.
                    viewModel.updateTotal(
                        binding.layoutInputBalance.etInHall.getValueInt(),
                        binding.layoutInputBalance.etInStock.getValueInt()
                    )
                }
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {  }
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {  }
            }
        )

        binding.btnOk.setOnClickListener {
            // Either count may be passed as null when its field yields no number. Navigation away
            // happens only through returnToRecountGoodsEvent, not directly here.
            viewModel.saveGood(
                inShop = binding.layoutInputBalance.etInHall.getValueInt(),
                inStock = binding.layoutInputBalance.etInStock.getValueInt(),
                isClosedTask = args.isClosedTask
            )
        }
    }

    private fun TextView.changeRightArrow(isGroupVisible: Boolean) {
        // Only the end drawable is set; start, top and bottom are cleared to 0. The icon is chosen
        // by getArrowByVisible.
        setCompoundDrawablesWithIntrinsicBounds(0, 0, getArrowByVisible(isGroupVisible), 0)
    }

    private fun getArrowByVisible(isVisible: Boolean): Int {
        // Up means the group is expanded and down means it is collapsed. In the barcode section
        // this is driven by results and taps, not by a group view.
        return if (isVisible) R.drawable.rg_ic_baseline_keyboard_arrow_up_24
        else R.drawable.rg_ic_baseline_keyboard_arrow_down_24
    }
}
