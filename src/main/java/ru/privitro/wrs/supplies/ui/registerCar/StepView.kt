/*
 * Draws one step of a step indicator: a step marker showing either a number or a completion icon,
 * plus a leading line. Its look comes from a StepState passed to setState. Clicks on the marker
 * are reported through actionClick.
 */
package ru.privitro.wrs.supplies.ui.registerCar

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import ru.privitro.wrs.supplies.R
import ru.privitro.wrs.supplies.databinding.SupViewStepBinding
import ru.privitro.wrs.supplies.domain.model.StepState

class StepView : ConstraintLayout {

    private val binding: SupViewStepBinding

    /**
     * Receives the id of the clicked vStep view, not the step number. It can be assigned after
     * construction because the listener reads it only at click time.
     */
    var actionClick: ((Int) -> Unit)? = null

    /**
     * All three constructors do the same work: each inflates the layout into this view and wires
     * the click forwarding.
     */
    constructor(context: Context) : super(context) {
        binding = SupViewStepBinding.inflate(LayoutInflater.from(context), this, true)
        binding.vStep.setOnClickListener { view ->
            actionClick?.invoke(view.id)
        }
    }

    constructor(context: Context, attrSet: AttributeSet) : super(context, attrSet) {
        binding = SupViewStepBinding.inflate(LayoutInflater.from(context), this, true)
        binding.vStep.setOnClickListener { view ->
            actionClick?.invoke(view.id)
        }
    }

    constructor(context: Context, attrSet: AttributeSet, defStyleAttr: Int) : super(context, attrSet, defStyleAttr) {
        binding = SupViewStepBinding.inflate(LayoutInflater.from(context), this, true)
        binding.vStep.setOnClickListener { view ->
            actionClick?.invoke(view.id)
        }
    }

    /**
     * Hides the leading line.
     */
    fun setFirst() {
        binding.vLine.visibility = View.GONE
    }

    /**
     * The selected flag takes priority over the state, and a selected step is drawn exactly like
     * an ENABLED one. Every branch sets each flag and visibility again, so a reused view keeps
     * nothing from its previous state.
     */
    fun setState(stepState: StepState) {
        if (stepState.selected) {
            binding.vStep.isSelected = true
            binding.vStep.isEnabled = true
            binding.vLine.isEnabled = true
            binding.ivComplete.visibility = View.GONE
            binding.tvNumber.visibility = View.VISIBLE
            binding.tvNumber.setTextColor(ContextCompat.getColor(context, R.color.sup_green))
        } else {
            when (stepState.state) {
                StepState.Companion.State.ENABLED -> {
                    binding.vStep.isSelected = true
                    binding.vStep.isEnabled = true
                    binding.vLine.isEnabled = true
                    binding.ivComplete.visibility = View.GONE
                    binding.tvNumber.visibility = View.VISIBLE
                    binding.tvNumber.setTextColor(ContextCompat.getColor(context, R.color.sup_green))
                }
                // The number is hidden here, so its text color is left unchanged.
                StepState.Companion.State.COMPLETED -> {
                    binding.vStep.isSelected = false
                    binding.vStep.isEnabled = true
                    binding.vLine.isEnabled = true
                    binding.ivComplete.visibility = View.VISIBLE
                    binding.tvNumber.visibility = View.GONE
                }
                // This is the only branch that disables the marker and the line. The number stays
                // visible in the divider color.
                StepState.Companion.State.DISABLED -> {
                    binding.vStep.isSelected = false
                    binding.vStep.isEnabled = false
                    binding.vLine.isEnabled = false
                    binding.ivComplete.visibility = View.GONE
                    binding.tvNumber.visibility = View.VISIBLE
                    binding.tvNumber.setTextColor(ContextCompat.getColor(context, R.color.sup_divider))
                }
            }
        }
    }

    /**
     * The number is drawn as plain text; a completed step hides it.
     */
    fun setNumber(number: Int) {
        binding.tvNumber.text = number.toString()
    }
}
