/*
 * Shows a cascading select as a title plus one clickable label per parent value. A click asks the
 * host to open a selection screen for that parent, and the host reports the choice through
 * setValue, which stores the parent's value with the chosen child. Labels reflect the stored
 * choice only when onViewCreated builds them. Validation fails until a choice exists.
 */
package ru.privitro.wrs.support.ui.field.controller

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.google.android.material.textview.MaterialTextView
import ru.privitro.wrs.support.R
import ru.privitro.wrs.support.databinding.ViewFieldSelectBinding
import ru.privitro.wrs.support.domain.model.FieldAnswer
import ru.privitro.wrs.support.domain.model.remote.RequestTypeField
import ru.privitro.wrs.support.domain.model.remote.ValidValue
import ru.privitro.wrs.support.ui.field.view.FieldViewContainer

internal class CascadingSelectField(
    private val requestTypeField: RequestTypeField,
    private val openSelectScreen: (viewId: Int, parent: ValidValue, preselected: ValidValue?) -> Unit
) : AnswerableField<ConstraintLayout, FieldAnswer.Cascading>(requestTypeField.required) {
    /**
     * Valid only between onCreateView and onDestroyView.
     */
    private var _binding: ViewFieldSelectBinding? = null
    val binding get() = _binding!!


    private val title: String
        get() = requestTypeField.name

    private val values: List<ValidValue>
        get() = requestTypeField.validValues

    /**
     * Parent value paired with the chosen child; null means nothing is chosen.
     */
    private var selectedValue: Pair<Int, ValidValue>? = null
    private var isError = false

    override fun onCreateView(context: Context, parent: FieldViewContainer): ConstraintLayout {
        _binding = ViewFieldSelectBinding.inflate(LayoutInflater.from(context), parent, false)
        return binding.root
    }

    override fun onViewCreated(context: Context) {
        with(binding) {
            tvTitle.text = title
            values.forEach { parent ->
                val tv = (LayoutInflater.from(context)
                    .inflate(R.layout.view_field_select_label, binding.root, false) as MaterialTextView)
                    .apply {
                        text = StringBuilder(parent.label).apply {
                            // отображаем выбранное дочернее значение рядом с его родительским значением
                            val parentId = selectedValue?.takeIf { it.first == parent.value }
                            if (parentId != null) {
                                append(": ${checkNotNull(selectedValue).second.label}")
                            }
                        }.toString()
                        setOnClickListener {
                            openSelectScreen.invoke(viewId, parent, selectedValue?.second)
                        }
                    }
                llContainer.addView(tv)
                // Reapplies the stored error state to the container when the view is rebuilt.
                handleErrorBackground(llContainer, isError)
            }
        }
    }

    private fun handleErrorBackground(view: View, isError: Boolean) {
        view.background = if (isError) {
            ContextCompat.getDrawable(view.context, R.drawable.support_background_field_error)
        } else {
            null
        }
    }

    /**
     * The background is set here only on failure; a passing check leaves the current background as
     * it is.
     */
    override fun onValidate(): Boolean {
        isError = selectedValue == null
        if (isError) {
            handleErrorBackground(binding.llContainer, isError)
        }
        return !isError
    }

    override fun onDestroyView() {
        _binding = null
    }

    fun setValue(parentValue: Int, selectedValue: ValidValue?) {
        // isError stays true only if it was already true and neither the old nor the new choice
        // exists; any choice clears it.
        isError = selectedValue == null && this.selectedValue == null && isError
        // A null child clears the choice, whatever parentValue is.
        this.selectedValue = selectedValue?.let { parentValue to it }
    }

    /**
     * For example, the pair (5, child with value 12) gives Cascading("5", Value("12")), and no
     * choice gives null.
     */
    override fun getUserAnswer(view: ConstraintLayout): FieldAnswer<FieldAnswer.Cascading>? {
        return selectedValue?.let {
            FieldAnswer(
                requestTypeField.fieldId,
                FieldAnswer.Cascading(it.first.toString(), FieldAnswer.Value(it.second.value.toString()))
            )
        }
    }
}
