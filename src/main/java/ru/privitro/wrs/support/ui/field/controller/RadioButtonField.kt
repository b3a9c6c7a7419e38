/*
 * Shows a single choice as a RadioGroup with one MaterialRadioButton per valid value, and turns
 * the checked button back into that value's number as the answer. The ids for the group and for
 * each button are generated once, when the controller is built, so they stay the same each time
 * the view is rebuilt. isError is kept between views: onValidate sets it, any check change clears
 * it, and onViewCreated applies it again as the group background. The binding is held only from
 * onCreateView to onDestroyView.
 */
package ru.privitro.wrs.support.ui.field.controller

import android.content.Context
import android.util.SparseIntArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RadioGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import com.google.android.material.radiobutton.MaterialRadioButton
import ru.privitro.wrs.support.R
import ru.privitro.wrs.support.databinding.ViewFieldRadiobuttonBinding
import ru.privitro.wrs.support.domain.model.FieldAnswer
import ru.privitro.wrs.support.domain.model.remote.RequestTypeField
import ru.privitro.wrs.support.domain.model.remote.ValidValue
import ru.privitro.wrs.support.ui.field.view.FieldViewContainer

internal class RadioButtonField(private val requestTypeField: RequestTypeField) :
    AnswerableField<ConstraintLayout, FieldAnswer.Value>(requestTypeField.required) {

    private val groupId: Int = ViewCompat.generateViewId()
    private val values: List<ValidValue> get() = requestTypeField.validValues
    /**
     * Maps each valid value's number to its own generated button id, and getUserAnswer reads this
     * map backwards.
     */
    private val buttonIds = SparseIntArray().apply { values.forEach { put(it.value, ViewCompat.generateViewId()) } }
    private val title: String get() = requestTypeField.name

    private var isError: Boolean = false
    private var _binding: ViewFieldRadiobuttonBinding? = null

    val binding: ViewFieldRadiobuttonBinding
        get() = _binding!!

    override fun onCreateView(context: Context, parent: FieldViewContainer): ConstraintLayout =
        ViewFieldRadiobuttonBinding.inflate(LayoutInflater.from(context), parent, false).run {
            _binding = this
            root
        }

    override fun onViewCreated(context: Context) {
        for (value in values) {
            binding.apply {
                tvTitle.text = title

                val button = MaterialRadioButton(context).apply {
                    layoutParams = LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )

                    // Uses the id already generated for this value, so value 7 mapped to 101
                    // always gets button id 101.
                    id = buttonIds.get(value.value)
                    text = value.label
                }

                radioGroup.addView(button)
            }
        }

        // Brings back the error background from an earlier onValidate when the view is rebuilt.
        handleErrorBackground(binding.radioGroup, isError)

        binding.radioGroup.setOnCheckedChangeListener { _, _ ->
            isError = false
            handleErrorBackground(getRadioGroupView(), isError)
        }

        // The group id is set last, and getRadioGroupView then finds the group from the root by
        // this generated id.
        binding.radioGroup.id = groupId
    }

    private fun handleErrorBackground(view: View, isError: Boolean) {
        view.background = if (isError) {
            ContextCompat.getDrawable(view.context, R.drawable.support_background_field_error)
        } else {
            null
        }
    }

    private fun getRadioGroupView(): RadioGroup = binding.root.findViewById<RadioGroup>(groupId)

    override fun onValidate(): Boolean {
        val view = getRadioGroupView()
        // RadioGroup reports -1 when no button is checked, and that counts as an error.
        isError = view.checkedRadioButtonId == -1
        handleErrorBackground(view, isError)
        return !isError
    }

    override fun getUserAnswer(view: ConstraintLayout): FieldAnswer<FieldAnswer.Value>? {
        val id = getRadioGroupView().checkedRadioButtonId
        // Reverse lookup: with 7 and 9 mapped to 101 and 102, a checked id of 102 sits at index 1,
        // so its key 9 becomes the answer "9". An id missing from the map gives -1 and no answer.
        val valueIndex = buttonIds.indexOfValue(id)
        return if (valueIndex != -1) {
            FieldAnswer(requestTypeField.fieldId, FieldAnswer.Value(buttonIds.keyAt(valueIndex).toString()))
        } else {
            null
        }
    }

    override fun onDestroyView() {
        _binding = null
    }
}
