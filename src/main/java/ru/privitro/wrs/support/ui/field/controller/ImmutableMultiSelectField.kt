/*
 * Shows a fixed list of strings as non-clickable chips under a title, reusing the multi-select
 * layout. It extends JiraField directly, so it carries no answer and no validation. An empty
 * values list shows the title with no chips.
 */
package ru.privitro.wrs.support.ui.field.controller

import android.content.Context
import android.util.TypedValue
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.chip.Chip
import ru.privitro.wrs.support.R
import ru.privitro.wrs.support.databinding.ViewFieldMultiSelectBinding
import ru.privitro.wrs.support.ui.field.view.FieldViewContainer

internal class ImmutableMultiSelectField(
    private val title: String,
    private val values: List<String>
) : JiraField<ConstraintLayout>() {

    private var _binding: ViewFieldMultiSelectBinding? = null
    val binding: ViewFieldMultiSelectBinding get() = _binding!!

    override fun onCreateView(context: Context, parent: FieldViewContainer): ConstraintLayout {
        _binding = ViewFieldMultiSelectBinding.inflate(LayoutInflater.from(context), parent, false)
        return binding.root
    }

    override fun onViewCreated(context: Context) {
        with(binding) {
            tvTitle.text = title
            // getDimension returns pixels, so the size is applied in COMPLEX_UNIT_PX.
            tvTitle.setTextSize(
                TypedValue.COMPLEX_UNIT_PX, context.resources.getDimension(
                    R.dimen.support_jira_fields_title_size
                )
            )
            // Removes any compound drawables the shared layout places around the title.
            tvTitle.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
            // One chip per string, added in list order.
            values.forEach {
                val chip = Chip(context)
                chip.text = it
                chip.isClickable = false
                chipGroup.addView(chip)
            }
        }
    }

    override fun onDestroyView() {
        _binding = null
    }
}
