/*
 * Shows a form for creating or editing a document application, forwards every user input to
 * CreateDocumentApplicationViewModel, and redraws the inputs from the view model's LiveData. The
 * view model is built with the application id read from the fragment arguments, so the fragment
 * must be created through newInstance. Control goes in one direction: listeners call view model
 * methods, and three observer groups bring the results back. The viewState observer drives screen
 * modes and dialogs. observeEvents applies visibility and enabled flags. observe writes lists and
 * selected values into the widgets. The date picker and the back-press callback are set up in
 * onAttach, before any view state can reach render.
 */
package ru.privitro.wrs.documentapplications.ui.create_application

import android.app.AlertDialog
import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.widget.ArrayAdapter
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.ToggleButton
import androidx.activity.OnBackPressedCallback
import androidx.core.os.bundleOf
import androidx.core.view.children
import java.util.Calendar
import org.koin.android.ext.android.get
import org.koin.android.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.parametersOf
import ru.privitro.wrs.documentapplications.BaseFragment
import ru.privitro.wrs.documentapplications.R
import ru.privitro.wrs.documentapplications.domain.common.Constants
import ru.privitro.wrs.documentapplications.domain.interactors.FilterInteractor
import ru.privitro.wrs.documentapplications.databinding.FragmentCreateDaBinding
import ru.privitro.wrs.documentapplications.ui.common.CreateDAViewState
import ru.privitro.wrs.documentapplications.ui.common.date_picker.DatePicker
import ru.privitro.wrs.documentapplications.ui.common.date_picker.DatePickerDelegate
import ru.privitro.wrs.documentapplications.ui.common.model.EmployeeUI
import ru.privitro.wrs.documentapplications.ui.create_application.employee_list.SelectEmployeeDialog
import ru.privitro.wrs.documentapplications.util.animateIsVisible
import ru.privitro.wrs.documentapplications.util.getMessageUI
import ru.privitro.wrs.documentapplications.util.toCalendarDate
import ru.privitro.wrs.documentapplications.util.viewBinding

class CreateDocumentApplicationFragment : BaseFragment(R.layout.fragment_create_da) {

    private val binding by viewBinding(FragmentCreateDaBinding::bind)
    /**
     * The view model is created on first access, not when the fragment is constructed, and
     * receives the application id as its Koin parameter. The first real access is the viewState
     * observer in onViewCreated, and it throws if the fragment has no arguments.
     */
    internal val viewModel by lazy { getViewModel<CreateDocumentApplicationViewModel> { parametersOf(getApplicationId()) } }

    /**
     * Stays null until onAttach; the ShowDatePickerDialog branch of render dereferences it with
     * !!, so it relies on onAttach having already run.
     */
    private var datePicker: DatePickerDelegate? = null

    /**
     * Only null arguments throw. Bundle.getInt returns 0 when the key is missing or when
     * newInstance stored a null id.
     */
    private fun getApplicationId() = arguments?.getInt(APPLICATION_ID)
        ?: throw IllegalArgumentException("Use newInstance() function")

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        with(binding) {
            with(toolbar) {
                setupToolbar(materialToolbar)
            }
            // Both the date text and its calendar icon open the picker for the same end of the
            // range, and the flag tells the view model which end.
            with(datesPeriod) {
                startDate.setOnClickListener { viewModel.onDateSelectClicked(isStartDate = true) }
                startDateCalendar.setOnClickListener { viewModel.onDateSelectClicked(isStartDate = true) }
                endDate.setOnClickListener { viewModel.onDateSelectClicked(isStartDate = false) }
                endDateCalendar.setOnClickListener { viewModel.onDateSelectClicked(isStartDate = false) }
            }
            // The five year toggles share a single handler; their labels are filled in later by
            // initYearPeriods.
            with(yearsPeriod) {
                initYearCheckedChangeListener(firstYear)
                initYearCheckedChangeListener(secondYear)
                initYearCheckedChangeListener(thirdYear)
                initYearCheckedChangeListener(fourthYear)
                initYearCheckedChangeListener(fifthYear)
            }
            with(appCreateQuantity) {
                counterDecrease.setOnClickListener { viewModel.decreaseQuantity() }
                counterIncrease.setOnClickListener { viewModel.increaseQuantity() }
                // Setting the text from the quantity observer in observe also fires this watcher,
                // which hands the same number back to updateQuantity.
                counterValue.addTextChangedListener(object : TextWatcher {
                    override fun afterTextChanged(quantity: Editable?) {
                        quantity.toString().let {
                            // Blank text is skipped, so while the field is cleared the view model
                            // keeps the previous quantity.
                            if (it.isNotBlank()) {
                                viewModel.updateQuantity(it.toInt())
                            }
                        }
                    }

                    override fun beforeTextChanged(
                        quantity: CharSequence?,
                        start: Int,
                        count: Int,
                        after: Int
                    ) {
                        // not implemented
                    }

                    override fun onTextChanged(
                        quantity: CharSequence?,
                        start: Int,
                        before: Int,
                        count: Int
                    ) {
                        // not implemented
                    }
                })
            }
            appSelectEmployee.setOnClickListener { viewModel.onEmployeeSelectClicked() }
            appSelectEmployeeLayout.setEndIconOnClickListener { viewModel.onEmployeeSelectClicked() }
            // Every edit sends the full text to setComment. The comment observer writes it back
            // with setTextKeepState, which fires this watcher again with the same text.
            appComment.addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(comment: Editable?) {
                    viewModel.setComment(comment.toString())
                }

                override fun beforeTextChanged(
                    comment: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                    // not implemented
                }

                override fun onTextChanged(
                    comment: CharSequence?,
                    start: Int,
                    before: Int,
                    count: Int
                ) {
                    // not implemented
                }
            })
            // keeps the parent scroll view from stealing the comment field's scroll gestures
            appComment.setOnTouchListener { v, event ->
                v.parent.requestDisallowInterceptTouchEvent(true)
                // ACTION_MASK removes the pointer-index bits, so the check works for multi-touch
                // events too. On finger-up the parent may intercept touches again.
                when (event.action and MotionEvent.ACTION_MASK) {
                    MotionEvent.ACTION_UP -> v.parent.requestDisallowInterceptTouchEvent(false)
                }
                // Returning false leaves the event unconsumed, so the EditText still handles it
                // normally, including cursor placement and its own scrolling.
                return@setOnTouchListener false
            }
            btnRetry.setOnClickListener { viewModel.retry() }
            btnSend.setOnClickListener { viewModel.sendApplication() }
        }

        // The year labels must be set before the yearPeriod observer compares the selected year
        // against them in highlightSelectedYear.
        initYearPeriods()

        // Null states are ignored; each non-null state goes through render.
        viewModel.viewState.observe(viewLifecycleOwner) { viewState ->
            viewState?.let(::render)
        }
        observeEvents()
        observe()
    }

    /**
     * The value sent is the button's own label, which is a year string set by initYearPeriods. The
     * button flips its own checked state on click, and highlightSelectedYear resets it whenever
     * yearPeriod is published.
     */
    private fun initYearCheckedChangeListener(yearButton: ToggleButton) {
        yearButton.setOnClickListener { viewModel.setYearPeriod(yearButton.text.toString()) }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The callback is registered with the fragment as its lifecycle owner. It is active only
        // while the fragment is started and is removed when the fragment is destroyed.
        setBackPressedInterceptor()
        datePicker = DatePicker(context)
    }

    private fun setBackPressedInterceptor() {
        // Passing true enables the callback at once. Back presses go to the view model instead of
        // the default handling, and the only code in this class that leaves the screen is
        // finish().
        requireActivity().onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                viewModel.onBackPressed()
            }
        })
    }

    /**
     * The labels cover the current year and the four before it. For a current year Y, the buttons
     * read Y, Y-1, Y-2, Y-3 and Y-4 from first to fifth.
     */
    private fun initYearPeriods() {
        val currentYear: Int = Calendar.getInstance().get(Calendar.YEAR)
        with(binding.yearsPeriod) {
            firstYear.text = currentYear.toString()
            secondYear.text = (currentYear - 1).toString()
            thirdYear.text = (currentYear - 2).toString()
            fourthYear.text = (currentYear - 3).toString()
            fifthYear.text = (currentYear - 4).toString()
        }
    }

    /**
     * Maps each view state to one screen action. Loading, SuccessfulLoad and Failure switch
     * between progress, form and error. The other states open a dialog or call finish.
     */
    private fun render(viewState: CreateDAViewState) {
        when (viewState) {
            is CreateDAViewState.Loading -> displayLoading()
            is CreateDAViewState.SuccessfulLoad -> displayContent()
            is CreateDAViewState.Failure -> displayError(viewState.error)
            is CreateDAViewState.Finish -> finish()
            is CreateDAViewState.ShowDatePickerDialog -> {
                // The picker opens on the date carried by the state. The chosen date and the same
                // start/end flag are passed back to setDate.
                datePicker!!.showDatePickerDialog(
                    viewState.date,
                    viewState.isStartDate
                ) { date, isStartDate ->
                    viewModel.setDate(date, isStartDate)
                }
            }
            is CreateDAViewState.ShowEmployeeSelectDialog -> showEmployeeSelectDialog(viewState.employee)
            is CreateDAViewState.ShowExitWarningDialog -> showWarningOnExitDialog()
            is CreateDAViewState.ShowDeleteConfirmationDialog -> showDeleteConfirmationDialog()
            is CreateDAViewState.ShowApplicationSendSucceededDialog -> {
                // The form is shown and the progress hidden before the dialog opens, so the form
                // stays visible underneath it.
                displayContent()
                showApplicationSendSucceededDialog(viewState.message)
            }
            is CreateDAViewState.ShowApplicationSendFailedDialog -> {
                displayContent()
                // The failure is turned into readable text with the fragment's context before the
                // dialog is built.
                showApplicationSendFailedDialog(viewState.error.getMessageUI(requireContext()))
            }
        }
    }

    /**
     * Each flag LiveData toggles the visibility of a section or the enabled state of a button.
     * Null values are ignored.
     */
    private fun observeEvents() {
        with(viewModel) {
            toggleDatesPeriod.observe(viewLifecycleOwner) { state ->
                state?.let(::setDatesPeriodVisibility)
            }
            toggleYearsPeriod.observe(viewLifecycleOwner) { state ->
                state?.let(::setYearsPeriodVisibility)
            }
            toggleDecreaseButton.observe(viewLifecycleOwner) { state ->
                state?.let(::toggleDecreaseButton)
            }
            toggleIncreaseButton.observe(viewLifecycleOwner) { state ->
                state?.let(::toggleIncreaseButton)
            }
            togglePostalAddressSelector.observe(viewLifecycleOwner) { state ->
                state?.let(::setPostAddressSelectorVisibility)
            }
            toggleDistributionCenterSelector.observe(viewLifecycleOwner) { state ->
                state?.let(::setDistributionCenterSelectorVisibility)
            }
            toggleSendButton.observe(viewLifecycleOwner) { state ->
                state?.let(::toggleSendButton)
            }
        }
    }

    /**
     * List LiveData rebuild a dropdown adapter from the items' names, in list order, so adapter
     * positions follow the order of the published list. Single-value LiveData write the current
     * selection into its widget.
     */
    private fun observe() {
        with(viewModel) {
            quantity.observe(viewLifecycleOwner) { quantity ->
                quantity?.let { binding.appCreateQuantity.counterValue.setTextKeepState(it.toString()) }
            }
            documentTypes.observe(viewLifecycleOwner) { documentTypes ->
                documentTypes?.let {
                    binding.appSelectDocType.setAdapter(
                        ArrayAdapter(
                            requireContext(),
                            android.R.layout.simple_dropdown_item_1line,
                            it.map { docType -> docType.name }
                        )
                    )
                    // The click listener gets the fragment itself rather than the chosen item; it
                    // is attached again each time the list is published.
                    binding.appSelectDocType.setOnItemClickListener(DocTypeItemClickListener(this@CreateDocumentApplicationFragment))
                }
            }
            docType.observe(viewLifecycleOwner) { docType ->
                docType?.let {
                    // Passing false to setText on the dropdown keeps it from filtering and popping
                    // up its suggestion list.
                    binding.appSelectDocType.setText(it.name, false)
                    // The period selector becomes visible once a document type is known; nothing
                    // in this class hides it again.
                    showPeriodSelector()
                }
            }
            documentPurposes.observe(viewLifecycleOwner) { purposes ->
                purposes?.let {
                    binding.appSelectPurpose.setAdapter(
                        ArrayAdapter(
                            requireContext(),
                            android.R.layout.simple_dropdown_item_1line,
                            it.map { purpose -> purpose.name }
                        )
                    )
                    binding.appSelectPurpose.setOnItemClickListener(PurposeItemClickListener(this@CreateDocumentApplicationFragment))
                }
            }
            purpose.observe(viewLifecycleOwner) { purpose ->
                purpose?.let {
                    binding.appSelectPurpose.setText(it.name, false)
                }
            }
            datePeriod.observe(viewLifecycleOwner) { datePeriod ->
                datePeriod?.let {
                    with(binding.datesPeriod) {
                        startDate.text = it.from.toCalendarDate()
                        endDate.text = it.to.toCalendarDate()
                    }
                }
            }
            yearPeriod.observe(viewLifecycleOwner) { yearPeriod ->
                yearPeriod?.let { highlightSelectedYear(it) }
            }
            employee.observe(viewLifecycleOwner) { employeeUI ->
                employeeUI?.let { binding.appSelectEmployee.setText(it.name) }
            }
            documentReceiveTypes.observe(viewLifecycleOwner) { receiveTypes ->
                receiveTypes?.let {
                    // One LayoutParams instance is shared by every radio button. setMargins takes
                    // pixels, so each button gets 8 px above and below.
                    val params =
                        RadioGroup.LayoutParams(
                            RadioGroup.LayoutParams.WRAP_CONTENT,
                            RadioGroup.LayoutParams.WRAP_CONTENT
                        ).apply {
                            setMargins(
                                0,
                                8,
                                0,
                                8
                            )
                        }
                    // A button is appended for each receive type, and each button's click listener
                    // carries its own receive type.
                    it.forEach { receiveType ->
                        val radioButton = RadioButton(requireContext()).apply {
                            text = receiveType.name
                            layoutParams = params
                            setOnClickListener(ReceiveTypeClickListener(this@CreateDocumentApplicationFragment, receiveType))
                        }
                        binding.appCreateReceiveTypes.addView(radioButton)
                    }
                }
            }
            // The selected type is matched by its displayed name. The cast assumes that every
            // child of the group is a RadioButton. Checking a button inside a RadioGroup unchecks
            // the one checked before.
            receiveType.observe(viewLifecycleOwner) { receiveType ->
                receiveType?.let { type ->
                    binding.appCreateReceiveTypes.children.forEach { view ->
                        val radioButton = view as RadioButton
                        if (radioButton.text == type.name) radioButton.isChecked = true
                    }
                }
            }
            postalAddresses.observe(viewLifecycleOwner) { postalAddresses ->
                postalAddresses?.let {
                    // This dropdown uses the app's own item layout, and the text goes into its
                    // tvDropDown view.
                    binding.appSelectPostalAddress.setAdapter(
                        ArrayAdapter(
                            requireContext(),
                            R.layout.da_dropdown_item,
                            R.id.tvDropDown,
                            it.map { postalAddress -> postalAddress.name }
                        )
                    )
                    binding.appSelectPostalAddress.setOnItemClickListener(PostalAddressItemClickListener(this@CreateDocumentApplicationFragment))
                }
            }
            // setText returns Unit, so the elvis branch runs only when the value is null. A null
            // address clears the field instead of leaving stale text.
            postalAddress.observe(viewLifecycleOwner) { postalAddress ->
                postalAddress?.let {
                    binding.appSelectPostalAddress.setText(it.name, false)
                } ?: binding.appSelectPostalAddress.text.clear()
            }
            distributionCenters.observe(viewLifecycleOwner) { distributionCenters ->
                distributionCenters?.let {
                    binding.appSelectDistributionCenter.setAdapter(
                        ArrayAdapter(
                            requireContext(),
                            android.R.layout.simple_dropdown_item_1line,
                            it.map { distributionCenter -> distributionCenter.name }
                        )
                    )
                    binding.appSelectDistributionCenter.setOnItemClickListener(
                        DistributionCenterItemClickListener(this@CreateDocumentApplicationFragment)
                    )
                }
            }
            // Same pattern as the postal address: a null distribution center clears the field.
            distributionCenter.observe(viewLifecycleOwner) { distributionCenter ->
                distributionCenter?.let {
                    binding.appSelectDistributionCenter.setText(it.name, false)
                } ?: binding.appSelectDistributionCenter.text.clear()
            }
            comment.observe(viewLifecycleOwner) { comment ->
                comment?.let { binding.appComment.setTextKeepState(it) }
            }
        }
    }

    /**
     * Only the button whose label equals the year is checked, and the others are unchecked. If no
     * label matches, all five end up unchecked.
     */
    private fun highlightSelectedYear(year: String) {
        with(binding.yearsPeriod) {
            firstYear.isChecked = firstYear.text == year
            secondYear.isChecked = secondYear.text == year
            thirdYear.isChecked = thirdYear.text == year
            fourthYear.isChecked = fourthYear.text == year
            fifthYear.isChecked = fifthYear.text == year
        }
    }

    private fun showEmployeeSelectDialog(employee: EmployeeUI?) {
        // The tag check stops a second copy of the dialog from opening when the same state is
        // rendered again.
        if (childFragmentManager.findFragmentByTag(TAG_SELECT_EMPLOYEE) == null) {
            val dialog = SelectEmployeeDialog.newInstance()
            dialog.attachDelegate(object : SelectEmployeeDialog.SelectEmployeeListener {
                // The employee list is observed with the dialog's own view lifecycle, so
                // observation ends when the dialog's view is destroyed. Each emission resubmits
                // the list and preselects the employee carried by the state.
                override fun onDialogReady() {
                    dialog.viewLifecycleOwner.let { viewLifecycleOwner ->
                        viewModel.employeeList.observe(viewLifecycleOwner) { employeeList ->
                            employeeList?.let {
                                dialog.submitEmployees(it)
                                dialog.setEmployee(employee)
                            }
                        }
                    }
                }

                override fun onEmployeeSelected(employee: EmployeeUI?) {
                    // A null selection leaves the view model's employee unchanged.
                    employee?.let { viewModel.setEmployee(it) }
                }
            })
            dialog.show(childFragmentManager, TAG_SELECT_EMPLOYEE)
        }
    }

    private fun showWarningOnExitDialog() {
        // Guarded by its tag in the same way as the employee dialog. Choosing exit hands control
        // to the view model's onExit.
        if (childFragmentManager.findFragmentByTag(TAG_EXIT_WARNING) == null) {
            val dialog = ExitWarningDialog.newInstance()
            dialog.attachDelegate(object : ExitWarningDialog.WarningDialogListener {
                override fun onExitSelected() {
                    viewModel.onExit()
                }
            })
            dialog.show(childFragmentManager, TAG_EXIT_WARNING)
        }
    }

    private fun showDeleteConfirmationDialog() {
        // Only the positive button acts. The negative button just dismisses, and the draft and the
        // form stay as they were.
        AlertDialog.Builder(requireContext())
            .setTitle(R.string.draft_delete_title)
            .setMessage(R.string.draft_delete_message)
            .setPositiveButton(R.string.yes) { _, _ -> viewModel.deleteApplicationDraft() }
            .setNegativeButton(R.string.no, null)
            .show()
    }

    /**
     * The dialog cannot be cancelled, so the only way out is OK, which calls finish.
     */
    private fun showApplicationSendSucceededDialog(message: String) {
        AlertDialog.Builder(requireContext())
            .setTitle(R.string.application_send_succeeded)
            .setMessage(message)
            .setCancelable(false)
            .setPositiveButton(R.string.ok) { _, _ -> finish() }
            .show()
    }

    /**
     * OK only dismisses the dialog, and the user stays on the filled form to try again.
     */
    private fun showApplicationSendFailedDialog(message: String) {
        AlertDialog.Builder(requireContext())
            .setTitle(R.string.application_send_failed)
            .setMessage(message)
            .setCancelable(false)
            .setPositiveButton(R.string.ok, null)
            .show()
    }

    internal fun showPeriodSelector() {
        binding.periodSelector.visibility = View.VISIBLE
    }

    private fun setDatesPeriodVisibility(isVisible: Boolean) {
        // GONE removes the section from the layout instead of leaving an empty gap; the same
        // applies to the other visibility setters below.
        binding.datesPeriod.datesPeriod.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    private fun setYearsPeriodVisibility(isVisible: Boolean) {
        binding.yearsPeriod.yearsPeriod.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    private fun toggleDecreaseButton(isEnabled: Boolean) {
        binding.appCreateQuantity.counterDecrease.isEnabled = isEnabled
    }

    private fun toggleIncreaseButton(isEnabled: Boolean) {
        binding.appCreateQuantity.counterIncrease.isEnabled = isEnabled
    }

    private fun setPostAddressSelectorVisibility(isVisible: Boolean) {
        binding.appPostalAddressGroup.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    private fun setDistributionCenterSelectorVisibility(isVisible: Boolean) {
        binding.appDistributionCenterGroup.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    private fun toggleSendButton(isEnabled: Boolean) {
        binding.btnSend.isEnabled = isEnabled
    }

    /**
     * While loading, both the form and the error layout are hidden, so only the progress indicator
     * shows.
     */
    private fun displayLoading() {
        binding.progress.animateIsVisible(true)
        binding.container.animateIsVisible(false)
        binding.errorLayout.animateIsVisible(false)
    }

    private fun displayContent() {
        binding.progress.animateIsVisible(false)
        binding.container.animateIsVisible(true)
    }

    /**
     * The error text is resolved from the throwable with the fragment's context, the same way as
     * in the send-failed dialog.
     */
    private fun displayError(error: Throwable) {
        binding.progress.animateIsVisible(false)
        binding.errorLayout.animateIsVisible(true)
        binding.errorMessage.text = error.getMessageUI(requireContext())
    }

    private fun finish() {
        // The list shows the saved, sent or deleted draft when it comes back.
        get<FilterInteractor>().refresh()
        router.goBack(parentFragmentManager, requireActivity())
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_create_application, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    /**
     * Returning true marks the delete item as handled. Any other item id is passed to the base
     * class.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.menu_delete -> {
                viewModel.onDeleteClicked()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun getTitle(): String {
        // APPLICATION_EMPTY_ID marks a new application; any other id shows the edit title. Because
        // of getApplicationId, this also throws if the fragment has no arguments.
        return if (getApplicationId() == Constants.APPLICATION_EMPTY_ID) getString(R.string.application_create_title)
        else getString(R.string.application_edit_title)
    }

    companion object {
        private val TAG = CreateDocumentApplicationFragment::class.java.simpleName
        private const val APPLICATION_ID = "APPLICATION_ID"
        /**
         * Fixed tags let childFragmentManager find a dialog that is already open, so the same
         * dialog is never shown twice.
         */
        private const val TAG_EXIT_WARNING = "TAG_EXIT_WARNING"
        private const val TAG_SELECT_EMPLOYEE = "TAG_SELECT_EMPLOYEE"

        /**
         * Without an argument, the fragment opens in create mode with the empty id. Passing an
         * existing id opens that application for editing.
         */
        fun newInstance(applicationId: Int? = Constants.APPLICATION_EMPTY_ID) = CreateDocumentApplicationFragment().apply {
            arguments = bundleOf(APPLICATION_ID to applicationId)
        }
    }
}
