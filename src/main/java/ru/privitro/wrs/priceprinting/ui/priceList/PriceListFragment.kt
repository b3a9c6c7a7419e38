/*
 * Drives a view model built from the Action argument and keeps the form and the view model in step
 * in both directions. Text watchers push every edit of the two code fields to the view model. Each
 * new state from the view model is rendered with the watchers detached, so the rendering is not
 * read back as input. Date picking and save results run through dialogs that answer in
 * onActivityResult. A saved line reports its job id to the target fragment, with RESULT_OK only
 * when the user chose to add more.
 */
package ru.privitro.wrs.priceprinting.ui.priceList

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import org.koin.android.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import ru.privitro.wrs.core.livedata.EventObserver
import ru.privitro.wrs.core.livedata.NetworkState
import ru.privitro.wrs.core.livedata.Result
import ru.privitro.wrs.core.util.viewBinding
import ru.privitro.wrs.priceprinting.R
import ru.privitro.wrs.priceprinting.databinding.FragmentPpPriceListBinding
import ru.privitro.wrs.priceprinting.domain.model.ui.SelectDateAction
import ru.privitro.wrs.priceprinting.ui.base.BaseFragment
import ru.privitro.wrs.priceprinting.ui.base.bottomAlertDialog.AlertBottomDialog
import ru.privitro.wrs.priceprinting.ui.base.datePickerDialog.DatePickerFragment
import ru.privitro.wrs.priceprinting.util.SimpleTextWatcher
import ru.privitro.wrs.priceprinting.util.argument
import ru.privitro.wrs.priceprinting.util.format
import ru.privitro.wrs.priceprinting.util.getMessageUI
import ru.privitro.wrs.priceprinting.util.validateLocalCode

/**
 * Screen for creating or editing one price-list line, chosen by the Action argument: a local code
 * or a range, and the price-change dates (only on the job's first line that sets them). Like the
 * price-tag screen, results go back through target-fragment onActivityResult calls.
 */
class PriceListFragment : BaseFragment(R.layout.fragment_pp_price_list) {

    /**
     * These are the request codes of the date picker and of the two save dialogs, matched in
     * onActivityResult.
     */
    companion object {
        private const val REQUEST_CODE_DATE = 1
        private const val REQUEST_CODE_SAVE_SUCCESS = 2
        private const val REQUEST_CODE_SAVE_ERROR = 3

        private const val KEY_SELECT_DATE = "keySelectDate"
        private const val KEY_ACTION = "keyAction"
        private const val KEY_PRINT_TASK_ID = "keyPrintTaskId"

        fun newInstance(
            action: PriceListViewModel.Action,
            targetFragment: Fragment,
            targetRequestCode: Int
        ) = PriceListFragment().apply {
            // The target and its request code are how the saved job id reaches the caller.
            setTargetFragment(targetFragment, targetRequestCode)
            arguments = bundleOf(KEY_ACTION to action)
        }

        /**
         * Returns null when the intent carries no job id or the value is not a Long.
         */
        fun getTaskId(data: Intent) = data.extras?.get(KEY_PRINT_TASK_ID) as? Long
    }

    private val action: PriceListViewModel.Action by argument(KEY_ACTION)
    private val binding by viewBinding(FragmentPpPriceListBinding::bind)
    /**
     * The view model is created lazily, so action is read from the arguments only on first use,
     * after newInstance has set them.
     */
    private val viewModel by viewModel<PriceListViewModel> { parametersOf(action) }

    /**
     * Each edit goes through validateLocalCode on the field before the view model gets it.
     */
    private val localCodeFromWatcher = SimpleTextWatcher { _, textWatcher ->
        viewModel.setLocalCodeFrom(binding.etLocalCodeFrom.validateLocalCode(textWatcher))
    }

    private val localCodeToWatcher = SimpleTextWatcher { _, textWatcher ->
        viewModel.setLocalCodeTo(binding.etLocalCodeTo.validateLocalCode(textWatcher))
    }

    override fun getToolbar(): Toolbar = binding.appBar.materialToolbar
    override fun getTitle(): String = getString(R.string.pp_price_printing)
    override fun getSubTitle(): String = getString(R.string.pp_price_type_price_list)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The watchers are registered before the first render, and every render then removes and
        // re-adds them.
        registerTextWatchers()

        binding.cbDateUpdate.setOnCheckedChangeListener { button, isChecked ->
            binding.groupDate.isVisible = isChecked
            // isPressed is true only for a user tap, so the programmatic isChecked set while
            // rendering does not echo back to the view model; the date group still follows both.
            if (button.isPressed) {
                viewModel.setDateEnabled(isChecked)
            }
        }
        binding.tvDateFrom.setOnClickListener { viewModel.selectDate(SelectDateAction.DateType.FROM) }
        binding.tvDateTo.setOnClickListener { viewModel.selectDate(SelectDateAction.DateType.TO) }
        binding.btnSave.setOnClickListener { viewModel.savePriceList() }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // While a request runs, the spinner replaces the whole form.
        viewModel.networkStateLiveData.observe(viewLifecycleOwner) { state ->
            binding.clNetworkState.isVisible = state is NetworkState.LOADING
            binding.clInput.isVisible = state !is NetworkState.LOADING
        }

        // The watchers stay removed for the whole render, because setText would fire them and push
        // the same value back to the view model.
        viewModel.priceListLiveData.observe(viewLifecycleOwner) { priceList ->
            unregisterTextWatchers()
            binding.etLocalCodeFrom.apply {
                // Only an unfocused field is overwritten, so the cursor and a half-typed code are
                // left alone.
                if (!hasFocus()) setText(priceList.localCodeFrom)
            }
            binding.etLocalCodeTo.apply {
                if (!hasFocus()) {
                    setText(priceList.localCodeTo)
                    // The upper code field is enabled and focusable only when the state allows a
                    // range. These flags change only while the field has no focus.
                    isFocusable = priceList.isLocalCodeToEnabled
                    isFocusableInTouchMode = priceList.isLocalCodeToEnabled
                    isEnabled = priceList.isLocalCodeToEnabled
                }
            }
            // Dates belong to one line of the job only.
            binding.cbDateUpdate.isVisible = priceList.isDateAvailable
            binding.tvDate.isVisible = priceList.isDateAvailable
            val date = priceList.date
            // A null date pair clears both texts.
            binding.tvDateFrom.text = date?.first?.format()
            binding.tvDateTo.text = date?.second?.format()
            // Hidden dates always show as unchecked, whatever isDateEnabled holds.
            binding.cbDateUpdate.isChecked = priceList.isDateAvailable && priceList.isDateEnabled
            binding.btnSave.isEnabled = priceList.isSaveButtonEnabled
            registerTextWatchers()
        }

        viewModel.selectDateEvent.observe(viewLifecycleOwner, EventObserver {
            // Nothing happens if a picker is already shown, for example after a quick double tap.
            // The date type travels in the payload so that the answer knows which end it sets.
            if (parentFragmentManager.findFragmentByTag(DatePickerFragment.TAG) == null) {
                DatePickerFragment.newInstance(
                    it.initialDate,
                    it.minDate,
                    it.maxDate,
                    this,
                    REQUEST_CODE_DATE,
                    bundleOf(KEY_SELECT_DATE to it.dateType)
                ).show(parentFragmentManager, DatePickerFragment.TAG)
            }
        })

        viewModel.savePriceListEvent.observe(viewLifecycleOwner, EventObserver {
            // The same guard stops a second dialog from stacking. The new job id rides in the
            // payload, so it is still known when the dialog answers.
            if (parentFragmentManager.findFragmentByTag(AlertBottomDialog.TAG) == null) {
                when (it) {
                    is Result.Success -> AlertBottomDialog.newInstance(
                        this,
                        REQUEST_CODE_SAVE_SUCCESS,
                        AlertBottomDialog.DialogType.SUCCESS,
                        title = getString(R.string.pp_goods_was_added_successfully),
                        positiveButtonText = getString(R.string.pp_word_finish),
                        negativeButtonText = getString(R.string.pp_add_price_list_more),
                        payload = bundleOf(KEY_PRINT_TASK_ID to it.data)
                    ).show(parentFragmentManager, AlertBottomDialog.TAG)
                    is Result.Error -> AlertBottomDialog.newInstance(
                        this,
                        REQUEST_CODE_SAVE_ERROR,
                        AlertBottomDialog.DialogType.ERROR,
                        title = getString(R.string.pp_error_when_save_form),
                        message = it.exception.getMessageUI(requireContext()),
                        positiveButtonText = getString(R.string.pp_return_to_list),
                        negativeButtonText = getString(R.string.pp_retry_save)
                    ).show(parentFragmentManager, AlertBottomDialog.TAG)
                    else -> Unit
                }
            }
        })

        // Leaves the screen when the view model asks for it.
        viewModel.goBackEvent.observe(viewLifecycleOwner, EventObserver { onBackPressed() })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            REQUEST_CODE_DATE -> if (resultCode == Activity.RESULT_OK && data != null) {
                val result = DatePickerFragment.getResultDate(data)
                // If the payload carries no date type, the result is ignored.
                when (result.payload?.getSerializable(KEY_SELECT_DATE)) {
                    SelectDateAction.DateType.FROM -> viewModel.setDateFrom(result.selectedDate)
                    SelectDateAction.DateType.TO -> viewModel.setDateTo(result.selectedDate)
                }
            }
            // "Add more" (negative) asks the target for the scanner again, "finish" does not.
            REQUEST_CODE_SAVE_SUCCESS -> data?.let { AlertBottomDialog.getPayload(it) }
                ?.get(KEY_PRINT_TASK_ID)?.let { taskId ->
                    targetFragment?.onActivityResult(
                        targetRequestCode,
                        if (resultCode == AlertBottomDialog.RESULT_NEGATIVE) Activity.RESULT_OK else Activity.RESULT_CANCELED,
                        Intent().putExtra(KEY_PRINT_TASK_ID, taskId as Long)
                    )
                }
            // Retry saves again. Giving up after a failed create goes back to the scanner's
            // caller, while giving up after a failed edit goes back one screen.
            REQUEST_CODE_SAVE_ERROR -> when (resultCode) {
                AlertBottomDialog.RESULT_NEGATIVE -> viewModel.savePriceList()
                AlertBottomDialog.RESULT_POSITIVE -> when (action) {
                    is PriceListViewModel.Action.Create -> router.goBackToScannerInitiator()
                    is PriceListViewModel.Action.Edit -> onBackPressed()
                }
            }
        }
    }

    override fun onDestroyView() {
        // The watchers are fragment fields, so removing them detaches them from the views being
        // destroyed.
        unregisterTextWatchers()
        super.onDestroyView()
    }

    /**
     * Calls must alternate with unregisterTextWatchers. Adding a watcher that is already attached
     * attaches it twice, and each edit would then be sent twice.
     */
    private fun registerTextWatchers() {
        binding.etLocalCodeFrom.addTextChangedListener(localCodeFromWatcher)
        binding.etLocalCodeTo.addTextChangedListener(localCodeToWatcher)
    }

    private fun unregisterTextWatchers() {
        binding.etLocalCodeFrom.removeTextChangedListener(localCodeFromWatcher)
        binding.etLocalCodeTo.removeTextChangedListener(localCodeToWatcher)
    }
}
