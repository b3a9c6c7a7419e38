/*
 * Lets the user edit a temporary acts filter held by FiltersViewModel: statuses, SAP text and a
 * from/to date period. Each edit goes through a dialog or text watcher to a model setter, and the
 * view is redrawn from temporaryFilterLiveData whenever the model changes it. The model's date
 * error streams open error dialogs that offer to pick the date again. Changes are committed only
 * when the apply button is pressed, which then leaves the screen.
 */
package ru.privitro.wrs.acceptanceacts.ui.actfilters

import android.app.AlertDialog
import android.app.DatePickerDialog
import android.os.Bundle
import android.text.Editable
import android.text.SpannableStringBuilder
import android.text.TextWatcher
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import java.util.Calendar
import java.util.Date
import java.util.Locale
import ru.privitro.wrs.acceptanceacts.R
import ru.privitro.wrs.acceptanceacts.databinding.FragmentActFiltersBinding
import ru.privitro.wrs.acceptanceacts.domain.models.ActStatus
import ru.privitro.wrs.acceptanceacts.domain.models.ActsFilter
import ru.privitro.wrs.acceptanceacts.ui.BaseFragment
import ru.privitro.wrs.acceptanceacts.ui.textResId
import ru.privitro.wrs.acceptanceacts.ui.hideSoftwareKeyboard
import ru.privitro.wrs.acceptanceacts.ui.userReadDayFormat
import ru.privitro.wrs.core.util.viewBinding

class FiltersFragment : BaseFragment(R.layout.fragment_act_filters){

    private val binding by viewBinding(FragmentActFiltersBinding::bind)
    /**
     * viewModels() scopes the model to this fragment, so the temporary filter lives only as long
     * as this screen.
     */
    private val model: FiltersViewModel by viewModels()
    private val dateFormat = userReadDayFormat(Locale.getDefault())

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        binding.run {
            setupToolbar(materialToolbar, R.string.act_filters_header)

            // Every setter call below comes back through this observer, so fillView is the single
            // place where filter values reach the widgets.
            model.temporaryFilterLiveData.observe(viewLifecycleOwner) { fillView(it) }

            statusesLayout.setOnClickListener {
                hideSoftwareKeyboard()
                getStatuses()
            }

            sapTextInputLayout.editText?.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) { }
                override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) { }
                override fun afterTextChanged(s: Editable?) {
                    // Blank or whitespace-only input clears the SAP filter as null instead of
                    // storing spaces.
                    model.setSap(if (s.isNullOrBlank()) null else s.toString())
                }
            })

            fromDateLayout.setOnClickListener {
                hideSoftwareKeyboard()
                // let returns a non-null Unit, so the elvis branch runs only when no from date is
                // set; an existing date first asks whether to change or delete it.
                model.temporaryFilterLiveData.value?.period?.from?.let { getNewDateOrDeleteFrom() } ?: getNewDateFrom()
            }

            toDateLayout.setOnClickListener {
                hideSoftwareKeyboard()
                model.temporaryFilterLiveData.value?.period?.to?.let { getNewDateOrDeleteTo() } ?: getNewDateTo()
            }

            // The emitted value is ignored; each emission just shows the error dialog.
            model.fromDateErrorLiveData.observe(viewLifecycleOwner) { fromDateError() }

            model.toDateErrorLiveData.observe(viewLifecycleOwner) { toDateError() }

            // In this fragment this button is the only caller of commitFilters, so leaving by the
            // back button discards the temporary edits.
            applyButton.setOnClickListener {
                model.commitFilters()
                findNavController().popBackStack()
            }
        }

    }

    private fun fillView(actsFilter: ActsFilter?) {

        binding.run {
            // Null and empty sets both show the "not taken" text; otherwise the status titles are
            // joined one per line, e.g. two statuses give "A,\nB".
            val statuses = if (actsFilter?.statuses.isNullOrEmpty()) {
                getText(R.string.act_filters_not_taken)
            } else {
                actsFilter?.statuses?.map { getText(it.textResId) }?.joinToString(",\n")
            }
            statusesText.setText(statuses)

            // setText would fire the watcher above, calling setSap and redrawing again, so the
            // field is rewritten only when it really differs; a null SAP and an empty field
            // compare equal as "".
            if ((sapTextInputLayout.editText?.text?.toString() ?: "") != (actsFilter?.sap ?: "")) {
                sapTextInputLayout.editText?.setText(SpannableStringBuilder(actsFilter?.sap ?: ""))
            }

            val from = if (actsFilter?.period?.from == null) {
                getText(R.string.act_filters_not_taken)
            } else {
                // actsFilter is smart-cast to non-null here because the null check on period?.from
                // passed.
                actsFilter.period.from.let { dateFormat.format(it) }
            }
            fromDateText.setText(from)

            val to = if (actsFilter?.period?.to == null) {
                getText(R.string.act_filters_not_taken)
            } else {
                actsFilter.period.to.let { dateFormat.format(it) }
            }
            toDateText.setText(to)
        }

    }

    private fun getStatuses() {

        val statuses = model.temporaryFilterLiveData.value?.statuses ?: emptySet()

        // Statuses for selection in AlertDialog
        val allStatuses = ActStatus.values().filterNot{it == ActStatus.UNKNOWN}.toList()
        val checkedStatuses = allStatuses.map { statuses.contains(it) }
        val allStatusesTitles = allStatuses.map { getText(it.textResId) }.toTypedArray()
        // The listener toggles this copy, whose indices match allStatuses and the dialog rows.
        val newCheckedStatuses = checkedStatuses.toMutableList()

        val builder = AlertDialog.Builder(requireContext())
        with(builder) {
            setTitle(R.string.act_filters_status_dialog_header)
            setMultiChoiceItems(allStatusesTitles, checkedStatuses.toBooleanArray()) { _, i, b ->
                newCheckedStatuses[i] = b
            }
            // OK has no listener of its own; the selection is applied in the dismiss listener, so
            // closing the dialog by any means keeps the toggles.
            setPositiveButton(android.R.string.ok, null)
            setOnDismissListener {
                val res = HashSet<ActStatus>()
                newCheckedStatuses.forEachIndexed { index, b -> if (b) res.add(allStatuses[index]) }
                // An empty selection is stored as null, meaning no status filter, which fillView
                // shows as "not taken".
                model.setStatuses(res.ifEmpty { null })
            }
        }
        builder.show()
    }

    private fun getNewDateOrDeleteFrom() {
        val builder = AlertDialog.Builder(requireContext())
        with(builder) {
            setTitle(R.string.act_filters_setup_date_header)
            setMessage(R.string.act_filters_setup_date_message)
            setPositiveButton(R.string.setup) { _, _ -> getNewDateFrom() }
            setNegativeButton(R.string.delete) { _, _ -> model.setDateFrom(null) }
        }
        builder.show()
    }

    private fun getNewDateOrDeleteTo() {
        val builder = AlertDialog.Builder(requireContext())
        with(builder) {
            setTitle(R.string.act_filters_setup_date_header)
            setMessage(R.string.act_filters_setup_date_message)
            setPositiveButton(R.string.setup) { _, _ -> getNewDateTo() }
            setNegativeButton(R.string.delete) { _, _ -> model.setDateTo(null) }
        }
        builder.show()
    }

    private fun getNewDateFrom() {
        // The picker opens on the current from date, or on today when none is set.
        val dateFrom = model.temporaryFilterLiveData.value?.period?.from ?: Date()
        val cal = Calendar.getInstance().also { it.time = dateFrom }

        val datePickerDialog = DatePickerDialog(
                requireContext(),
                { _, year, monthOfYear, dayOfMonth ->
                    val calendar = Calendar.getInstance()
                    calendar[Calendar.YEAR] = year
                    calendar[Calendar.MONTH] = monthOfYear
                    calendar[Calendar.DAY_OF_MONTH] = dayOfMonth
                    model.setDateFrom(calendar.time)
                },
                cal.get(Calendar.YEAR),
                cal.get(Calendar.MONTH),
                cal.get(Calendar.DAY_OF_MONTH)
        )
        datePickerDialog.show()
    }

    private fun getNewDateTo() {
        // Same as the from picker, but seeded with and writing the to date.
        val dateTo = model.temporaryFilterLiveData.value?.period?.to ?: Date()
        val cal = Calendar.getInstance().also { it.time = dateTo }

        val datePickerDialog = DatePickerDialog(
                requireContext(),
                { _, year, monthOfYear, dayOfMonth ->
                    val calendar = Calendar.getInstance()
                    calendar[Calendar.YEAR] = year
                    calendar[Calendar.MONTH] = monthOfYear
                    calendar[Calendar.DAY_OF_MONTH] = dayOfMonth
                    model.setDateTo(calendar.time)
                },
                cal.get(Calendar.YEAR),
                cal.get(Calendar.MONTH),
                cal.get(Calendar.DAY_OF_MONTH)
        )
        datePickerDialog.show()
    }

    /**
     * "Change" reopens the from picker seeded with the model's current from date; cancel leaves
     * the filter as it is.
     */
    private fun fromDateError() {
        val builder = AlertDialog.Builder(requireContext())
        with(builder) {
            setTitle(R.string.error)
            setMessage(R.string.act_filters_from_date_error)
            setPositiveButton(R.string.change) { _, _ -> getNewDateFrom() }
            setNegativeButton(R.string.cancel, null)
        }
        builder.show()
    }

    private fun toDateError() {
        val builder = AlertDialog.Builder(requireContext())
        with(builder) {
            setTitle(R.string.error)
            setMessage(R.string.act_filters_to_date_error)
            setPositiveButton(R.string.change) { _, _ -> getNewDateTo() }
            setNegativeButton(R.string.cancel, null)
        }
        builder.show()
    }

}
