/*
 * Renders a date field as a title, a description and a clickable date label; tapping the label
 * passes this field's viewId to openSelectDateScreen, and the chosen date comes back through
 * setSelectedDate. The selected date and the error flag are kept on the controller rather than in
 * the view, so onViewCreated can rebuild the label text and the error background each time a view
 * is created. onValidate fails while no date is set. getUserAnswer formats the date with
 * DateFormat.DATE, or returns null when nothing was chosen.
 */
package ru.privitro.wrs.support.ui.field.controller

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import java.util.Date
import ru.privitro.wrs.support.R
import ru.privitro.wrs.support.databinding.ViewFieldDatePickerBinding
import ru.privitro.wrs.support.domain.model.FieldAnswer
import ru.privitro.wrs.support.domain.model.remote.RequestTypeField
import ru.privitro.wrs.support.ui.field.view.FieldViewContainer
import ru.privitro.wrs.support.util.DateFormat
import ru.privitro.wrs.support.util.format

internal class DatePickerField(
    private val requestTypeField: RequestTypeField,
    private val openSelectDateScreen: (fieldId: Int) -> Unit
) : AnswerableField<ConstraintLayout, String>(requestTypeField.required) {

    private val title: String get() = requestTypeField.name
    private val description: String get() = requestTypeField.description

    private var _binding: ViewFieldDatePickerBinding? = null
    /**
     * Throws between onDestroyView and the next onCreateView, so it may only be read while a view
     * exists.
     */
    val binding: ViewFieldDatePickerBinding get() = _binding!!
    /**
     * Outlives view destruction, so the label can be restored in onViewCreated.
     */
    private var selectedDate: Date? = null
    private var isError = false

    override fun onCreateView(context: Context, parent: FieldViewContainer): ConstraintLayout {
        _binding =
            ViewFieldDatePickerBinding.inflate(LayoutInflater.from(context), parent, false)
        return binding.root
    }

    override fun onViewCreated(context: Context) {
        with(binding) {
            tvTitle.text = title
            tvDescription.text = description
            // With no date chosen yet, the label shows the support_select_date prompt instead.
            tvDate.text = getSelectedDateString(context, selectedDate)
            handleErrorBackground(tvDate, isError)
            tvDate.setOnClickListener {
                // viewId comes from JiraField and stays the same across recreated views, so the
                // caller can route the picked date back to this controller.
                openSelectDateScreen(viewId)
            }
        }
    }

    private fun getSelectedDateString(context: Context, selectedDate: Date?): String {
        return selectedDate?.format()
            ?: context.getString(R.string.support_select_date)
    }

    /**
     * Passing false sets the background to null.
     */
    private fun handleErrorBackground(view: View, isError: Boolean) {
        view.background =
            if (isError) ContextCompat.getDrawable(
                view.context,
                R.drawable.support_background_field_error
            ) else null
    }

    /**
     * If view or its context is null, only the stored state changes, and the label picks it up the
     * next time onViewCreated runs.
     */
    fun setSelectedDate(selectedDate: Date, view: FieldViewContainer?) {
        view?.context?.let {
            binding.tvDate.text = getSelectedDateString(it, selectedDate)
            handleErrorBackground(binding.tvDate, false)
        }
        // Choosing a date always clears a previous validation error.
        isError = false
        this.selectedDate = selectedDate
    }

    override fun onValidate(): Boolean {
        isError = selectedDate == null
        // Only a failure touches the view here; the error background is cleared again in
        // setSelectedDate.
        if (isError) {
            handleErrorBackground(binding.tvDate, isError)
        }
        return !isError
    }

    override fun getUserAnswer(view: ConstraintLayout): FieldAnswer<String>? {
        return selectedDate?.let {
            FieldAnswer(requestTypeField.fieldId, it.format(DateFormat.DATE))
        }
    }

    override fun onDestroyView() {
        _binding = null
    }
}
