/*
 * Fragment screen for editing document application filters: a receiver name, a start/end date
 * period, and status and document-type lists. Each user action is forwarded to
 * DocumentApplicationFilterViewModel, and the fragment redraws its views from that view model's
 * LiveData. The viewState stream carries one-off commands that either open the date picker or
 * navigate back. The options menu adds a clear-filters action that goes to the view model.
 */
package ru.privitro.wrs.documentapplications.ui.application_filter

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import androidx.lifecycle.Observer
import org.koin.android.viewmodel.ext.android.viewModel
import ru.privitro.wrs.documentapplications.BaseFragment
import ru.privitro.wrs.documentapplications.R
import ru.privitro.wrs.documentapplications.databinding.FragmentDaFiltersBinding
import ru.privitro.wrs.documentapplications.ui.application_filter.adapters.FilterDocTypesAdapter
import ru.privitro.wrs.documentapplications.ui.application_filter.adapters.FilterStatusesAdapter
import ru.privitro.wrs.documentapplications.ui.common.ApplicationFilterViewState
import ru.privitro.wrs.documentapplications.ui.common.date_picker.DatePicker
import ru.privitro.wrs.documentapplications.ui.common.date_picker.DatePickerDelegate
import ru.privitro.wrs.documentapplications.util.toCalendarDate
import ru.privitro.wrs.documentapplications.util.viewBinding

class DocumentApplicationFilterFragment : BaseFragment(R.layout.fragment_da_filters) {

    companion object {
        private val TAG: String = DocumentApplicationFilterFragment::class.java.simpleName

        fun newInstance() = DocumentApplicationFilterFragment()
    }

    private val binding by viewBinding(FragmentDaFiltersBinding::bind)

    private val viewModel: DocumentApplicationFilterViewModel by viewModel()

    /**
     * Row clicks pass the tapped item to the view model. The lists shown in these adapters are
     * only refilled from the view model's LiveData in observe().
     */
    private val statusesAdapter: FilterStatusesAdapter = FilterStatusesAdapter { item ->
        viewModel.changeStatusFilter(item)
    }

    private val docTypesAdapter: FilterDocTypesAdapter = FilterDocTypesAdapter { item ->
        viewModel.changeDocTypeFilter(item)
    }

    /**
     * Nullable because a context exists only from onAttach, where the picker is created. render's
     * !! relies on onAttach having run first.
     */
    private var datePicker: DatePickerDelegate? = null

    override fun getTitle(): String = getString(R.string.application_filters_title)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Without this call the menu callbacks at the end of the class are not invoked.
        setHasOptionsMenu(true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.apply {
            setupToolbar(binding.toolbar.materialToolbar)

            datesPeriod.apply {
                filterReceiver.addTextChangedListener(object : TextWatcher {
                    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

                    override fun afterTextChanged(s: Editable?) {
                        // Empty text is sent as null, so clearing the field passes null rather
                        // than "".
                        viewModel.setReceiver(s?.toString()?.ifEmpty { null })
                    }
                })
                // Both the date text and its calendar icon open the picker. True marks the start
                // date and false marks the end date.
                startDate.setOnClickListener {
                    viewModel.onDateSelectClicked(true)
                }
                startDateCalendar.setOnClickListener {
                    viewModel.onDateSelectClicked(true)
                }
                endDate.setOnClickListener {
                    viewModel.onDateSelectClicked(false)
                }
                endDateCalendar.setOnClickListener {
                    viewModel.onDateSelectClicked(false)
                }
            }
            recyclerStatuses.adapter = statusesAdapter
            recyclerDocTypes.adapter = docTypesAdapter
            applyFilters.setOnClickListener {
                viewModel.applyFilter()
            }
        }

        // Null states are ignored, so render only ever sees a concrete ApplicationFilterViewState.
        viewModel.viewState.observe(viewLifecycleOwner, Observer { state ->
            state?.let { render(it) }
        })

        observe()
    }

    /**
     * Observers use viewLifecycleOwner, so they stop when the view is destroyed and are registered
     * again on the next onViewCreated.
     */
    private fun observe() {
        viewModel.receiver.observe(viewLifecycleOwner, Observer { name ->
            binding.filterReceiver.setTextKeepState(name ?: "")
        })
        viewModel.datePeriod.observe(viewLifecycleOwner, Observer { datePeriod ->
            datePeriod?.let {
                binding.datesPeriod.startDate.setText(it.from.toCalendarDate())
                binding.datesPeriod.endDate.setText(it.to.toCalendarDate())
            }
        })


        viewModel.statuses.observe(viewLifecycleOwner, Observer { list ->
            list?.let { statusesAdapter.submitList(it) }
        })

        viewModel.docTypes.observe(viewLifecycleOwner, Observer { list ->
            list?.let { docTypesAdapter.submitList(it) }
        })
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        datePicker = DatePicker(context)
    }

    private fun render(it: ApplicationFilterViewState) {
        when (it) {
            is ApplicationFilterViewState.ShowDatePickerDialog ->
                datePicker!!.showDatePickerDialog(it.date, it.isStartDate) { date, fromDateSelected ->
                    viewModel.setDate(date, fromDateSelected)
                }
            is ApplicationFilterViewState.Finish ->
                finish()
        }
    }

    private fun finish() {
        // Uses the router inherited from BaseFragment.
        router.goBack(parentFragmentManager, requireActivity())
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_filters, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Only the clear-filters item is handled here. Returning true marks it as consumed, and
        // every other item goes to the superclass.
        return if (item.itemId == R.id.menu_clear_filters) {
            viewModel.resetFilter()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }
}
