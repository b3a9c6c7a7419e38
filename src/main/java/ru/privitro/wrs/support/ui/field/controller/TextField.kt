/*
 * Renders a read-only field with a title and an answer, showing a localized "not specified" text
 * when answer is null. onCreateView inflates the layout and holds its binding. onViewCreated fills
 * both texts and, for date and user picker types only, puts a tinted icon beside the answer.
 * onDestroyView releases the binding, after which reading binding throws.
 */
package ru.privitro.wrs.support.ui.field.controller

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import ru.privitro.wrs.support.R
import ru.privitro.wrs.support.databinding.ViewFieldTextBinding
import ru.privitro.wrs.support.domain.model.FieldType
import ru.privitro.wrs.support.ui.field.view.FieldViewContainer

internal class TextField(
    private val fieldType: FieldType,
    private val title: String,
    private val answer: String? = null
) :
    JiraField<View>() {
    private var _binding: ViewFieldTextBinding? = null
    val binding get() = _binding!!

    override fun onCreateView(context: Context, parent: FieldViewContainer): View {
        _binding = ViewFieldTextBinding.inflate(
            LayoutInflater.from(context),
            parent,
            false
        )
        return binding.root
    }

    override fun onViewCreated(context: Context) {
        binding.tvTitle.text = title
        binding.tvAnswer.text = answer ?: context.getString(R.string.support_not_specified)
        val drawableRes = getDrawableRes(fieldType)
        // getDrawableRes returns 0 for every other field type, meaning no icon, and the answer's
        // compound drawables are then not touched at all.
        if (drawableRes != 0) {
            // Only the left slot gets the icon, and the top, right and bottom slots are cleared
            // with null.
            binding.tvAnswer.setCompoundDrawablesWithIntrinsicBounds(
                getCompoundDrawable(
                    context,
                    drawableRes
                ), null, null, null
            )
        }
    }

    private fun getDrawableRes(fieldType: FieldType): Int {
        return when (fieldType) {
            FieldType.DATE_PICKER -> R.drawable.ic_baseline_date_range_24
            FieldType.USER_PICKER -> R.drawable.ic_baseline_assignment_ind_24
            else -> 0
        }
    }

    private fun getCompoundDrawable(context: Context, drawableRes: Int): Drawable? {
        val drawable = ContextCompat.getDrawable(context, drawableRes)
        // A null drawable skips tinting and is returned as is, which clears the left slot.
        drawable?.let {
            DrawableCompat.setTint(it, ContextCompat.getColor(context, R.color.darkGray))
        }
        return drawable
    }

    override fun onDestroyView() {
        _binding = null
    }
}
