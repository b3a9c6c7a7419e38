/*
 * Placeholder field that inflates a fixed layout and shows the given typeName in its description
 * text, with no input and no answer. The binding exists only from onCreateView until
 * onDestroyView, so onViewCreated must come after onCreateView or the binding getter throws.
 */
package ru.privitro.wrs.support.ui.field.controller

import android.content.Context
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import ru.privitro.wrs.support.databinding.ViewFieldNotImplementedBinding
import ru.privitro.wrs.support.ui.field.view.FieldViewContainer

internal data class NotImplementedField(val typeName: String) : JiraField<ConstraintLayout>() {

    private var _binding: ViewFieldNotImplementedBinding? = null

    val binding: ViewFieldNotImplementedBinding
        get() = _binding!!

    override fun onCreateView(context: Context, parent: FieldViewContainer): ConstraintLayout =
        ViewFieldNotImplementedBinding.inflate(LayoutInflater.from(context), parent, false).run {
            _binding = this
            root
        }

    override fun onViewCreated(context: Context) {
        binding.apply {
            tvDescription.text = typeName
        }
    }

    override fun onDestroyView() {
        _binding = null
    }
}
