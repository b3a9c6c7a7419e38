/*
 * Shows a required multi-select field: tapping the title hands viewId and the current selection to
 * openSelectScreen, and the caller reports the new choice through setValues. The selection is held
 * in a set on the controller. onViewCreated draws one removable chip per value and colours the
 * title red after a failed validation. Removing a chip updates the set immediately, so onValidate
 * and getUserAnswer always see the current selection.
 */
package ru.privitro.wrs.support.ui.field.controller

import android.content.Context
import android.view.LayoutInflater
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.view.isVisible
import androidx.transition.TransitionManager
import com.google.android.material.chip.Chip
import ru.privitro.wrs.support.R
import ru.privitro.wrs.support.databinding.ViewFieldMultiSelectBinding
import ru.privitro.wrs.support.domain.model.FieldAnswer
import ru.privitro.wrs.support.domain.model.remote.RequestTypeField
import ru.privitro.wrs.support.domain.model.remote.ValidValue
import ru.privitro.wrs.support.ui.field.view.FieldViewContainer

internal class MultiSelectField(
    private val requestTypeField: RequestTypeField,
    private val openSelectScreen: (fieldId: Int, selectedValues: Set<ValidValue>) -> Unit
) : AnswerableField<ConstraintLayout, List<FieldAnswer.Value>>(requestTypeField.required) {

    private var _binding: ViewFieldMultiSelectBinding? = null
    val binding: ViewFieldMultiSelectBinding get() = _binding!!
    /**
     * A HashSet drops equal ValidValues. Chips follow the set's iteration order, not the order the
     * values were selected in.
     */
    private val selectedValues = hashSetOf<ValidValue>()
    private var isError = false

    override fun onCreateView(context: Context, parent: FieldViewContainer): ConstraintLayout {
        _binding = ViewFieldMultiSelectBinding.inflate(LayoutInflater.from(context), parent, false)
        return binding.root
    }

    override fun onViewCreated(context: Context) {
        with(binding) {
            tvTitle.text = requestTypeField.name
            // Takes the colour from the stored isError, so a failed validation stays visible when
            // the view is recreated.
            setTextColor(getTextView(), if (isError) R.color.red else R.color.black)
            tvTitle.setOnClickListener {
                // The set itself is passed, not a copy.
                openSelectScreen(viewId, selectedValues)
            }
            tvDescription.text = requestTypeField.description
            chipGroup.isVisible = selectedValues.isNotEmpty()
            selectedValues.forEach { value ->
                val chip = Chip(context)
                chip.isCloseIconVisible = true
                chip.text = value.label
                chip.closeIcon?.let {
                    DrawableCompat.setTint(it, ContextCompat.getColor(context, R.color.gray))
                }
                // Removing a value from the set keeps answers and validation in step with the
                // chips. The transition animates the chip leaving.
                chip.setOnCloseIconClickListener {
                    selectedValues.remove(value)
                    chipGroup.isVisible = selectedValues.isNotEmpty()
                    TransitionManager.beginDelayedTransition(binding.root)
                    chipGroup.removeView(it)
                }
                chipGroup.addView(chip)
            }
        }
    }

    private fun getTextView(): TextView {
        return binding.tvTitle.findViewById(R.id.tvTitle)
    }

    private fun setTextColor(textView: TextView, color: Int) {
        textView.setTextColor(ContextCompat.getColor(textView.context, color))
    }

    /**
     * Only the stored state changes here; the chips appear the next time onViewCreated runs. The
     * error stays true only when the old selection, the new selection and the previous flag are
     * all empty or true. For example, an error with an empty old set and a new list [a] becomes
     * false.
     */
    fun setValues(selectedValues: List<ValidValue>) {
        isError = this.selectedValues.isEmpty() && selectedValues.isEmpty() && isError
        this.selectedValues.clear()
        this.selectedValues.addAll(selectedValues)
    }

    override fun onValidate(): Boolean {
        // On failure the title turns red. Resetting the colour is left to onViewCreated.
        isError = selectedValues.isEmpty()
        if (isError) {
            setTextColor(getTextView(), R.color.red)
        }
        return !isError
    }

    override fun getUserAnswer(view: ConstraintLayout): FieldAnswer<List<FieldAnswer.Value>>? {
        // Each ValidValue's value is converted with toString. An empty selection gives null.
        return if (selectedValues.isNotEmpty())
            FieldAnswer(
                requestTypeField.fieldId,
                selectedValues.map { FieldAnswer.Value(it.value.toString()) }
            ) else null
    }

    override fun onDestroyView() {
        _binding = null
    }
}
