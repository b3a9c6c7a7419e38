/*
 * Picks a single string on a separate screen. Tapping the label calls openSelectScreen with only
 * this field's viewId, and the chosen string comes back through setValue. The label TextView is
 * inflated apart from the binding, tagged with a generated id and found again through llContainer.
 * selectedValue and isError are kept in the controller so that onViewCreated can redraw the text
 * and color after the view is rebuilt. The answer is a list that holds that one string.
 */
package ru.privitro.wrs.support.ui.field.controller

import android.content.Context
import android.view.LayoutInflater
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import ru.privitro.wrs.support.R
import ru.privitro.wrs.support.databinding.ViewFieldSelectBinding
import ru.privitro.wrs.support.domain.model.FieldAnswer
import ru.privitro.wrs.support.domain.model.remote.RequestTypeField
import ru.privitro.wrs.support.ui.field.view.FieldViewContainer

/**
 * Тип поля для отображения нескольких вариантов выбора значений
 */
internal class SqlFeedField(
    private val requestTypeField: RequestTypeField,
    private val openSelectScreen: (Int) -> Unit
) : AnswerableField<ConstraintLayout, List<String>>(requestTypeField.required) {

    private val tvLabelId: Int = ViewCompat.generateViewId()
    private val title: String get() = requestTypeField.name

    private var selectedValue: String? = null
    private var isError: Boolean = false

    private var _binding: ViewFieldSelectBinding? = null

    val binding: ViewFieldSelectBinding
        get() = _binding!!

    override fun onCreateView(context: Context, parent: FieldViewContainer): ConstraintLayout {
        _binding = ViewFieldSelectBinding.inflate(LayoutInflater.from(context), parent, false)

        val textView = LayoutInflater.from(context).inflate(R.layout.view_field_select_label, parent, false)
            .apply { id = tvLabelId }

        binding.llContainer.addView(textView)

        return binding.root
    }

    override fun onViewCreated(context: Context) {
        binding.apply {
            tvTitle.text = title
            setSelectedText(getTextView(), selectedValue)
            setTextColor(getTextView(), if (isError) R.color.red else R.color.black)
            getTextView().setOnClickListener { openSelectScreen(viewId) }
        }
    }

    private fun getTextView(): TextView = binding.llContainer.findViewById<TextView>(tvLabelId)

    private fun setSelectedText(textView: TextView, selectedValue: String?) {
        // A null choice shows the not-selected string instead.
        textView.text = selectedValue ?: textView.context.getString(R.string.support_not_selected)
    }

    private fun setTextColor(textView: TextView, color: Int) {
        textView.setTextColor(ContextCompat.getColor(textView.context, color))
    }

    override fun onValidate(): Boolean {
        // Only a missing choice fails. A failed check turns the label red, and it turns black
        // again only on the next onViewCreated.
        isError = selectedValue == null
        if (isError) {
            setTextColor(getTextView(), R.color.red)
        }
        return !isError
    }

    fun setValue(selectedValue: String?) {
        // Keeps an earlier error only when it was set and neither the old nor the new value
        // exists, so setting "abc" clears it.
        isError = selectedValue == null && this.selectedValue == null && isError
        this.selectedValue = selectedValue
    }

    override fun getUserAnswer(view: ConstraintLayout): FieldAnswer<List<String>>? {
        return if (selectedValue != null) {
            // Wrapped as a one-element list, so "abc" gives ["abc"].
            FieldAnswer(requestTypeField.fieldId, listOf(selectedValue!!))
        } else {
            null
        }
    }

    override fun onDestroyView() {
        _binding = null
    }
}
