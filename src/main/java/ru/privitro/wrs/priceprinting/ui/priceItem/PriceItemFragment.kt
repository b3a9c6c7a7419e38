/*
 * Shows a form for one price-print item with two local codes, an optional date range, a copy count
 * and a price type, and sends each user edit to PriceItemViewModel, which holds the form state.
 * The view model publishes network state, the price type list and the current item. The item
 * observer rewrites the fields while the text watchers are detached, so text set by code is not
 * sent back as input. Date picking and save outcomes go through child dialogs that answer in
 * onActivityResult by request code. A successful save is passed on to the target fragment given to
 * newInstance, together with the print task id.
 */
package ru.privitro.wrs.priceprinting.ui.priceItem

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.view.View
import android.widget.ArrayAdapter
import android.widget.EditText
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
import ru.privitro.wrs.priceprinting.databinding.FragmentPpPriceItemBinding
import ru.privitro.wrs.priceprinting.domain.model.ui.PriceTypeUI
import ru.privitro.wrs.priceprinting.domain.model.ui.SelectDateAction
import ru.privitro.wrs.priceprinting.ui.base.BaseFragment
import ru.privitro.wrs.priceprinting.ui.base.bottomAlertDialog.AlertBottomDialog
import ru.privitro.wrs.priceprinting.ui.base.datePickerDialog.DatePickerFragment
import ru.privitro.wrs.priceprinting.util.SimpleTextWatcher
import ru.privitro.wrs.priceprinting.util.argument
import ru.privitro.wrs.priceprinting.util.format
import ru.privitro.wrs.priceprinting.util.getMessageUI
import ru.privitro.wrs.priceprinting.util.truncateLeadingZero
import ru.privitro.wrs.priceprinting.util.validateLocalCode

class PriceItemFragment : BaseFragment(R.layout.fragment_pp_price_item) {

    companion object {
        /**
         * Request codes tell the date picker and the two save dialogs apart in onActivityResult,
         * so they must stay distinct.
         */
        private const val REQUEST_CODE_DATE = 1
        private const val REQUEST_CODE_SAVE_SUCCESS = 2
        private const val REQUEST_CODE_SAVE_ERROR = 3

        /**
         * Key for the DateType passed through the date picker payload, so the picked date can be
         * routed to the from or the to field.
         */
        private const val KEY_SELECT_DATE = "keySelectDate"
        private const val KEY_ACTION = "keyAction"
        /**
         * Key for the print task id, used both in the success dialog payload and in the result
         * intent sent to the target fragment.
         */
        private const val KEY_PRINT_TASK_ID = "keyPrintTaskId"

        /**
         * Bounds enforced by validateInput: typing 12 becomes 9 and -1 becomes 0.
         */
        private const val MIN_COPY_COUNT = 0
        private const val MAX_COPY_COUNT = 9

        /**
         * The action goes into the arguments, from which the view model gets it through
         * parametersOf. The target fragment later receives the save result under
         * targetRequestCode.
         */
        fun newInstance(
            action: PriceItemViewModel.Action,
            targetFragment: Fragment,
            targetRequestCode: Int
        ) = PriceItemFragment().apply {
            setTargetFragment(targetFragment, targetRequestCode)
            arguments = bundleOf(KEY_ACTION to action)
        }

        /**
         * Returns null when the intent has no extras or the stored value is not a Long.
         */
        fun getTaskId(data: Intent) = data.extras?.get(KEY_PRINT_TASK_ID) as? Long
    }

    /**
     * Read from the KEY_ACTION argument, so the fragment must be created through newInstance.
     */
    private val action: PriceItemViewModel.Action by argument(KEY_ACTION)

    override fun getToolbar(): Toolbar = binding.appBar.materialToolbar

    override fun getTitle(): String = getString(R.string.pp_price_printing)

    private val binding: FragmentPpPriceItemBinding by viewBinding(FragmentPpPriceItemBinding::bind)

    /**
     * The view model is built with the action as its parameter, so creating and editing an item
     * share this one screen.
     */
    private val viewModel by viewModel<PriceItemViewModel> { parametersOf(action) }

    /**
     * Lazy because requireContext is only valid once the fragment is attached, and the adapter is
     * first used in onViewCreated.
     */
    private val priceTypeAdapter by lazy {
        ArrayAdapter<PriceTypeUI>(
            requireContext(),
            android.R.layout.simple_dropdown_item_1line
        )
    }

    /**
     * On each edit, the text returned by validateLocalCode for the field is sent to the view
     * model.
     */
    private val localCodeFromWatcher = SimpleTextWatcher { editable, textWatcher ->
        val validatedValue = binding.etLocalCodeFrom.validateLocalCode(textWatcher)
        viewModel.setLocalCodeFrom(validatedValue)
    }

    private val localCodeToWatcher = SimpleTextWatcher { editable, textWatcher ->
        val validatedValue = binding.etLocalCodeTo.validateLocalCode(textWatcher)
        viewModel.setLocalCodeTo(validatedValue)
    }

    /**
     * Clamps the typed count and writes the clamped value back. Typing "15" parses to 15, is
     * clamped to 9, and the field shows "9". An empty field gives 0.
     */
    private val copyCountWatcher = SimpleTextWatcher { editable, textWatcher ->
        val copyCount = validateInput(editable.parseInt())

        // Detached while the Editable is replaced, because changing the text inside its own
        // watcher would call this lambda again.
        binding.etCopyCount.removeTextChangedListener(textWatcher)
        editable?.replace(0, editable.length, copyCount.toString())
        binding.etCopyCount.addTextChangedListener(textWatcher)

        viewModel.setCopyCount(copyCount)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Watchers are added only now, because binding needs the created view.
        registerTextWatchers()

        binding.btnRetry.setOnClickListener {
            viewModel.loadInitialData()
        }

        // Visibility follows every check change. Only a real tap (isPressed) reaches the view
        // model, so setting isChecked from the item observer is not echoed back.
        binding.cbDateUpdate.setOnCheckedChangeListener { button, isChecked ->
            binding.groupDate.isVisible = isChecked
            if (button.isPressed) {
                viewModel.setDateEnabled(isChecked)
            }
        }

        // The view model answers through selectDateEvent with the dates the picker should use.
        binding.tvDateFrom.setOnClickListener {
            viewModel.selectDate(SelectDateAction.DateType.FROM)
        }
        binding.tvDateTo.setOnClickListener {
            viewModel.selectDate(SelectDateAction.DateType.TO)
        }

        // The new text passes through copyCountWatcher, which clamps it, so minus at 0 writes "-1"
        // and the field ends as "0". setSelection keeps the cursor at the end.
        binding.btnMinus.setOnClickListener {
            binding.etCopyCount.apply {
                val value = getInputCount(this)
                setText((value - 1).toString())
                setSelection(text.length)
            }
        }
        binding.btnPlus.setOnClickListener {
            binding.etCopyCount.apply {
                val value = getInputCount(this)
                setText((value + 1).toString())
                setSelection(text.length)
            }
        }

        binding.spinnerPriceType.setAdapter(priceTypeAdapter)
        // An entry whose id is "DEFAULT_ID" is sent as null, which means no price type is set.
        binding.spinnerPriceType.setOnItemClickListener { parent, view, position, id ->
            val priceType = parent?.getItemAtPosition(position) as? PriceTypeUI
                ?: return@setOnItemClickListener
            viewModel.setPriceType(
                if (priceType.id == "DEFAULT_ID") null
                else priceType
            )
        }

        // The outcome arrives later as savePriceItemEvent.
        binding.btnSave.setOnClickListener {
            viewModel.savePriceItem()
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // The input form is visible only on SUCCESS. LOADING shows the progress bar and ERROR
        // shows the message with a retry button, both in the overlay.
        viewModel.networkStateLiveData.observe(viewLifecycleOwner) { state ->
            binding.clNetworkState.isVisible = state is NetworkState.LOADING || state is NetworkState.ERROR
            binding.progressBar.isVisible = state is NetworkState.LOADING
            binding.tvError.isVisible = state is NetworkState.ERROR
            binding.btnRetry.isVisible = state is NetworkState.ERROR
            binding.clInput.isVisible = state is NetworkState.SUCCESS

            if (state is NetworkState.ERROR) {
                binding.tvError.text = state.exception.getMessageUI(requireContext())
            }
        }

        // The default entry is put first on every update, and the adapter is cleared first so
        // repeated updates do not pile up entries.
        viewModel.priceTypeLiveData.observe(viewLifecycleOwner) { priceTypeList ->
            val list = priceTypeList.toMutableList()
            list.add(0, PriceTypeUI(name = getString(R.string.pp_default_price_type)))

            priceTypeAdapter.clear()
            priceTypeAdapter.addAll(list)
        }

        // Watchers stay off while the fields are filled. Focused fields are skipped so the user's
        // typing and cursor are not overwritten.
        viewModel.priceItemLiveData.observe(viewLifecycleOwner) { priceItem ->
            unregisterTextWatchers()

            binding.etLocalCodeFrom.apply {
                if (!this.hasFocus()) {
                    setText(priceItem.localCodeFrom)
                }
            }
            binding.etLocalCodeTo.apply {
                if (!this.hasFocus()) {
                    setText(priceItem.localCodeTo)

                    // The to field's enabled state changes only while it has no focus, together
                    // with its text.
                    isFocusable = priceItem.isLocalCodeToEnabled
                    isFocusableInTouchMode = priceItem.isLocalCodeToEnabled
                    isEnabled = priceItem.isLocalCodeToEnabled
                }
            }

            val date = priceItem.date
            binding.tvDateFrom.text = date?.first?.format()
            binding.tvDateTo.text = date?.second?.format()

            // This fires the checkbox listener, but isPressed is false, so the view model is not
            // called again.
            binding.cbDateUpdate.isChecked = priceItem.isDateEnabled

            binding.etCopyCount.apply {
                if (!this.hasFocus()) {
                    setText(priceItem.copyCount.toString())
                }
            }

            // Filled only while empty, so a price type the user picked is kept. The false argument
            // stops the dropdown from filtering.
            if (binding.spinnerPriceType.text.isNullOrEmpty()) {
                binding.spinnerPriceType.setText(
                    priceItem.priceType?.name ?: getString(R.string.pp_default_price_type),
                    false
                )
            }

            binding.btnSave.isEnabled = priceItem.isSaveButtonEnabled

            registerTextWatchers()
        }

        viewModel.selectDateEvent.observe(
            viewLifecycleOwner,
            EventObserver {
                // The tag check keeps a second picker from being stacked when one is already
                // showing.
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

        // The success dialog carries the task id as its payload, which handleSaveSuccessResult
        // reads back. The error dialog offers a retry or a return to the list.
        viewModel.savePriceItemEvent.observe(viewLifecycleOwner, EventObserver {
            if (parentFragmentManager.findFragmentByTag(AlertBottomDialog.TAG) == null) {
                when(it) {
                    is Result.Success -> {
                        AlertBottomDialog.newInstance(
                            this,
                            REQUEST_CODE_SAVE_SUCCESS,
                            AlertBottomDialog.DialogType.SUCCESS,
                            title = getString(R.string.pp_goods_was_added_successfully),
                            negativeButtonText = getString(R.string.pp_add_price_more),
                            positiveButtonText = getString(R.string.pp_word_finish),
                            payload = bundleOf(KEY_PRINT_TASK_ID to it.data)
                        ).show(parentFragmentManager, AlertBottomDialog.TAG)
                    }
                    is Result.Error -> {
                        AlertBottomDialog.newInstance(
                            this,
                            REQUEST_CODE_SAVE_ERROR,
                            AlertBottomDialog.DialogType.ERROR,
                            title = getString(R.string.pp_error_when_save_form),
                            message = it.exception.getMessageUI(requireContext()),
                            negativeButtonText = getString(R.string.pp_retry_save),
                            positiveButtonText = getString(R.string.pp_return_to_list)
                        ).show(parentFragmentManager, AlertBottomDialog.TAG)
                    }
                    else -> Unit
                }
            }
        })

        viewModel.goBackEvent.observe(viewLifecycleOwner, EventObserver {
            onBackPressed()
        })

    }

    /**
     * Each request code goes to its own handler. Other codes are ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        when (requestCode) {
            REQUEST_CODE_DATE -> {
                handleDateResult(resultCode, data)
            }
            REQUEST_CODE_SAVE_SUCCESS -> {
                handleSaveSuccessResult(resultCode, data)
            }
            REQUEST_CODE_SAVE_ERROR -> {
                handleSaveErrorResult(resultCode)
            }
        }
    }

    /**
     * A cancelled pick or a null intent is ignored. The DateType from the payload decides which
     * bound is set.
     */
    private fun handleDateResult(resultCode: Int, data: Intent?) {
        if (resultCode == Activity.RESULT_OK && data != null) {
            DatePickerFragment.getResultDate(data)?.let { result ->
                result.payload?.getSerializable(KEY_SELECT_DATE)?.let { keyDateType ->
                    val date = result.selectedDate
                    when (keyDateType) {
                        SelectDateAction.DateType.FROM -> {
                            viewModel.setDateFrom(date)
                        }
                        SelectDateAction.DateType.TO -> {
                            viewModel.setDateTo(date)
                        }
                    }
                }
            }
        }
    }

    /**
     * Nothing is forwarded when the payload has no Long task id.
     */
    private fun handleSaveSuccessResult(resultCode: Int, data: Intent?) {
        val taskId = data
            ?.let { AlertBottomDialog.getPayload(it) }
            ?.get(KEY_PRINT_TASK_ID) as? Long

        taskId?.let {
            // RESULT_POSITIVE from the dialog becomes RESULT_CANCELED. Any other code becomes
            // RESULT_OK.
            val resCode =
                when (resultCode) {
                    AlertBottomDialog.RESULT_POSITIVE -> Activity.RESULT_CANCELED
                    else -> Activity.RESULT_OK
                }

            // Calls the target's onActivityResult directly, using the request code given to
            // newInstance. With no target the result is dropped.
            targetFragment?.let {
                val intent = Intent().apply {
                    putExtra(KEY_PRINT_TASK_ID, taskId)
                }
                it.onActivityResult(targetRequestCode, resCode, intent)
            }
        }
    }

    /**
     * RESULT_NEGATIVE retries the save. RESULT_POSITIVE leaves the screen. Any other code keeps the
     * form open.
     */
    private fun handleSaveErrorResult(resultCode: Int) {
        when (resultCode) {
            AlertBottomDialog.RESULT_NEGATIVE -> {
                viewModel.savePriceItem()
            }
            AlertBottomDialog.RESULT_POSITIVE -> {
                // A create returns through the router to the screen that started scanning. An edit
                // just pops this screen.
                when (action) {
                    is PriceItemViewModel.Action.Create -> router.goBackToScannerInitiator()
                    is PriceItemViewModel.Action.Edit -> onBackPressed()
                }
            }
        }
    }

    /**
     * Watchers are removed before super, while binding can still reach the views.
     */
    override fun onDestroyView() {
        unregisterTextWatchers()
        super.onDestroyView()
    }

    private fun registerTextWatchers() {
        binding.etLocalCodeFrom.addTextChangedListener(localCodeFromWatcher)
        binding.etLocalCodeTo.addTextChangedListener(localCodeToWatcher)
        binding.etCopyCount.addTextChangedListener(copyCountWatcher)
    }

    private fun unregisterTextWatchers() {
        binding.etLocalCodeFrom.removeTextChangedListener(localCodeFromWatcher)
        binding.etLocalCodeTo.removeTextChangedListener(localCodeToWatcher)
        binding.etCopyCount.removeTextChangedListener(copyCountWatcher)
    }

    /**
     * Parses after truncateLeadingZero. Empty input gives 0, and so do "-" or a value too large
     * for Int, because NumberFormatException is caught.
     */
    private fun Editable?.parseInt(): Int {
        return try {
            val formattedStr = this?.toString()?.truncateLeadingZero()

            if (formattedStr.isNullOrEmpty()) 0 else formattedStr.toInt()
        } catch (e: NumberFormatException) {
            0
        }
    }

    private fun getInputCount(editText: EditText): Int {
        return editText.text.parseInt()
    }

    /**
     * Clamps into MIN_COPY_COUNT..MAX_COPY_COUNT and returns values already inside the range
     * unchanged.
     */
    private fun validateInput(inputCount: Int): Int {
        return when {
            inputCount < MIN_COPY_COUNT -> MIN_COPY_COUNT
            inputCount > MAX_COPY_COUNT -> MAX_COPY_COUNT
            else -> inputCount
        }
    }

}
