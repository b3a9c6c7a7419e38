/*
 * A single-choice field whose choice is made on a separate screen. Tapping the label calls
 * openSelectScreen with this field's viewId and the current choice, and the caller later passes
 * the result back through setValue. The label TextView is inflated apart from the binding, given a
 * generated id and added to llContainer, so getTextView can find it again by that id.
 * selectedValue and isError live in the controller rather than in the views, and onViewCreated
 * redraws the text and color from them each time the view is built.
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
import ru.privitro.wrs.support.domain.model.remote.ValidValue
import ru.privitro.wrs.support.ui.field.view.FieldViewContainer

/**
 * Тип поля для отображения нескольких вариантов выбора значений
 */
internal class SelectField(
    private val requestTypeField: RequestTypeField,
    private val openSelectScreen: (fieldViewId: Int, selectedValue: ValidValue?) -> Unit
) : AnswerableField<ConstraintLayout, FieldAnswer.Value>(requestTypeField.required) {

    private val tvLabelId: Int = ViewCompat.generateViewId()
    private val title: String get() = requestTypeField.name

    private var selectedValue: ValidValue? = null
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
            // The label is red only while an earlier validation failed and setValue has not
            // cleared the error.
            setTextColor(getTextView(), if (isError) R.color.red else R.color.black)
            getTextView().setOnClickListener { openSelectScreen(viewId, selectedValue) }
        }
    }

    private fun getTextView(): TextView = binding.llContainer.findViewById<TextView>(tvLabelId)

    private fun setSelectedText(textView: TextView, selectedValue: ValidValue?) {
        textView.text = selectedValue?.label ?: textView.context.getString(R.string.support_not_selected)
    }

    private fun setTextColor(textView: TextView, color: Int) {
        textView.setTextColor(ContextCompat.getColor(textView.context, color))
    }

    override fun onValidate(): Boolean {
        // This only turns the label red. It goes back to black when onViewCreated next runs with
        // isError false.
        isError = selectedValue == null
        if (isError) {
            setTextColor(getTextView(), R.color.red)
        }
        return !isError
    }

    fun setValue(selectedValue: ValidValue?) {
        // The error stays only if it was already set and both the old and new values are null. For
        // example, isError true with old null and new null stays true, while any non-null choice
        // clears it.
        isError = selectedValue == null && this.selectedValue == null && isError
        // The view text is not updated here; it changes on the next onViewCreated.
        this.selectedValue = selectedValue
    }

    override fun getUserAnswer(view: ConstraintLayout): FieldAnswer<FieldAnswer.Value>? {
        return if (selectedValue != null) {
            // The answer carries the value's number as a string, so 5 becomes "5".
            FieldAnswer(requestTypeField.fieldId, FieldAnswer.Value(selectedValue!!.value.toString()))
        } else {
            null
        }
    }

    override fun onDestroyView() {
        _binding = null
    }
}
