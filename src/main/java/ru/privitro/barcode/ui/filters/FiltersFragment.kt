/*
 * Shows and edits label search filters: text fields for barcode, name and local code, a date
 * period, a group spinner and a list of attributes. The fragment observes FiltersViewModel
 * LiveData to fill its views and to open date pickers, and sends user choices back to the view
 * model. Changing the group clears the picked attributes. The apply button passes the text fields
 * and picked attributes to the view model, then navigates back through the router.
 */
package ru.privitro.barcode.ui.filters

import android.app.DatePickerDialog
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.view.View
import android.widget.AdapterView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.LinearLayoutManager
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import org.koin.android.viewmodel.ext.android.viewModel
import ru.privitro.barcode.R
import ru.privitro.barcode.common.BarcodeRouter
import ru.privitro.barcode.databinding.FragmentFiltersBinding
import ru.privitro.barcode.models.remote.requests.LabelFilters
import ru.privitro.barcode.ui.base.BaseFragment
import ru.privitro.wrs.core.util.viewBinding

class FiltersFragment : BaseFragment(R.layout.fragment_filters) {

    companion object {
        /**
         * Sets router; BaseFragment.onAttach sets it from the host too, so a fragment the system
         * recreates has it.
         */
        fun getInstance(router: BarcodeRouter) = FiltersFragment().apply {
            this.router = router
        }
    }

    /**
     * Lateinit, so the apply click throws if no router was assigned by then.
     */
    override lateinit var router: BarcodeRouter

    private val binding by viewBinding(FragmentFiltersBinding::bind)

    private val viewModel: FiltersViewModel by viewModel()

    private lateinit var attributesAdapter: AttributesAdapter

    /**
     * Shared with AttributesAdapter, so period fields and attribute dates use the same
     * day/month/year pattern, e.g. 5 March 2021 shows as 05/03/2021.
     */
    private val dateFormatter = SimpleDateFormat("dd/MM/yyyy", Locale.getDefault())

    private val groupsAdapter = GroupsAdapter()

    override val titleId: Int
        get() = R.string.filters_title

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        val toolbar = binding.toolbar.toolbar
        setupToolbar(toolbar, true)

        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        // Created before any observer below is registered, because the groups and current-group
        // observers write to this lateinit field.
        attributesAdapter = AttributesAdapter(dateFormatter)
        binding.recyclerView.adapter = attributesAdapter
        binding.groupsSpinner.adapter = groupsAdapter
        // Android can also call onItemSelected when setSelection in the current-group observer
        // changes the position, so that path can call setCurrentGroup again and clear picked
        // attributes.
        binding.groupsSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, v: View?, pos: Int, id: Long) {
                // id -1 means "no group"
                viewModel.setCurrentGroup(if (id == -1L) null else id)
                // Picked attributes are dropped on every group change, so applying after a switch
                // sends only attributes picked after it.
                attributesAdapter.selectedAttributes.clear()
                attributesAdapter.notifyDataSetChanged()
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }

        viewModel.currentFiltersLiveData.observe(viewLifecycleOwner) { currentFilters ->
            currentFilters?.let { fillEditTexts(it) }
        }

        viewModel.currentPeriodLiveData.observe(viewLifecycleOwner) { period ->
            period?.let {
                binding.periodFromEditText.text = SpannableStringBuilder(dateFormatter.format(it.first))
                binding.periodToEditText.text = SpannableStringBuilder(dateFormatter.format(it.second))
            }
        }

        viewModel.currentGroupsLiveData.observe(viewLifecycleOwner) { groups ->
            groups?.let {
                groupsAdapter.groups = it
                attributesAdapter.groups = it
                attributesAdapter.notifyDataSetChanged()
            }
        }

        // Keeps the spinner and the attribute list on the same group; the emitted id may be null.
        viewModel.currentGroupLiveData.observe(viewLifecycleOwner) {
            binding.groupsSpinner.setSelection(groupsAdapter.indexOfId(it))
            attributesAdapter.currentGroup = it
            attributesAdapter.notifyDataSetChanged()
        }

        // The emitted value is ignored; each emission opens a new alert.
        viewModel.dateErrorLiveData.observe(viewLifecycleOwner) {
            AlertDialog.Builder(requireContext())
                    .setMessage(R.string.filters_wrong_date)
                    .setPositiveButton("OK", null)
                    .show()
        }

        viewModel.startDateDialogLiveData.observe(viewLifecycleOwner) { date ->
            date?.let {
                // The calendar is seeded from the emitted date so the picker opens on it, and the
                // callback changes only year, month and day, keeping its time of day. Calendar and
                // DatePickerDialog both count months from zero, e.g. March is 2, so the month
                // passes through unchanged.
                val calendar = Calendar.getInstance().apply {
                    time = it
                }
                DatePickerDialog(requireContext(),
                        { _, y, m, d ->
                            viewModel.setPeriodStartDate(calendar.apply {
                                set(Calendar.YEAR, y)
                                set(Calendar.MONTH, m)
                                set(Calendar.DAY_OF_MONTH, d)
                            }.time)
                        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).apply {
                    // Back press and outside taps don't close it; only the dialog's own buttons
                    // do.
                    setCancelable(false)
                    show()
                }
            }
        }

        // Same flow as the start-date picker, but the result goes to setPeriodEndDate.
        viewModel.endDateDialogLiveData.observe(viewLifecycleOwner) { date ->
            date?.let {
                val calendar = Calendar.getInstance().apply {
                    time = it
                }
                DatePickerDialog(requireContext(),
                        { _, y, m, d ->
                            viewModel.setPeriodEndDate(calendar.apply {
                                set(Calendar.YEAR, y)
                                set(Calendar.MONTH, m)
                                set(Calendar.DAY_OF_MONTH, d)
                            }.time)
                        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).apply {
                    setCancelable(false)
                    show()
                }
            }
        }

        binding.applyButton.setOnClickListener {
            // blank fields are passed as null
            viewModel.setCurrentFilters(
                    binding.barcodeEditText.text.let { if (it.isNullOrBlank()) null else it.toString() },
                    binding.nameEditText.text.let { if (it.isNullOrBlank()) null else it.toString() },
                    binding.localCodeEditText.text.let { if (it.isNullOrBlank()) null else it.toString() },
                    attributesAdapter.selectedAttributes
            )
            // Runs right after the filters are handed over; the fragment waits for no result, so
            // the view model must keep the new filters.
            router.goBack()
        }

        with(binding) {
            periodFromEditText.apply {
                // With no key listener the field can't be typed into, so dates come only from the
                // picker that a click opens.
                keyListener = null
                setOnClickListener { viewModel.onStartDateChoose() }
            }
            periodToEditText.apply {
                keyListener = null
                setOnClickListener { viewModel.onEndDateChoose() }
            }
        }
    }

    /**
     * A null filter value clears its field. Period and group are left alone because their own
     * observers set them.
     */
    private fun fillEditTexts(labelFilters: LabelFilters) = with(binding) {
        barcodeEditText.text = SpannableStringBuilder(labelFilters.barcode ?: "")
        localCodeEditText.text = SpannableStringBuilder(labelFilters.localCode ?: "")
        nameEditText.text = SpannableStringBuilder(labelFilters.name ?: "")
    }

}
