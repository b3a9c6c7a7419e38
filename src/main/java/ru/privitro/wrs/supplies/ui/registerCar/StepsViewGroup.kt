/*
 * Shows a row of numbered step views inside a ConstraintLayout and passes their clicks and states
 * through. Call initSteps first: it rebuilds the child views, keyed by 1-based number in a sorted
 * map, and chains them horizontally with equal weights. setState then finds views by that same
 * number, and a click reports its step number through actionClick.
 */
package ru.privitro.wrs.supplies.ui.registerCar

import android.content.Context
import android.util.AttributeSet
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet

import ru.privitro.wrs.supplies.domain.model.StepState

class StepsViewGroup : ConstraintLayout {

    companion object {
        private const val DEFAULT_WEIGHT = 1F
    }

    /**
     * Keyed by 1-based step number and filled only by initSteps, so it stays empty until that
     * runs.
     */
    private val steps = sortedMapOf<Int, StepView>()

    /**
     * Gets the 1-based number of the clicked step. Each step's lambda reads this field at click
     * time, so a handler set after initSteps still takes effect.
     */
    var actionClick: ((Int) -> Unit)? = null

    constructor(context: Context) : super(context)
    constructor(context: Context, attrSet: AttributeSet) : super(context, attrSet)
    constructor(context: Context, attrSet: AttributeSet, defStyleAttr: Int) : super(
        context,
        attrSet,
        defStyleAttr
    )

    fun initSteps(count: Int) {
        // Clearing the views and the map first lets initSteps run again with a different count and
        // leave no old steps behind.
        removeAllViews()
        steps.clear()
        val ids = mutableListOf<Int>()
        val weights = mutableListOf<Float>()
        for (index in 1..count) {
            val stepView = StepView(context)
            stepView.setNumber(index)
            // The chain below refers to its views by id, so each step needs a unique generated
            // one.
            stepView.id = View.generateViewId()
            stepView.actionClick = {
                actionClick?.invoke(index)
            }
            steps[index] = stepView
            ids.add(stepView.id)
            weights.add(DEFAULT_WEIGHT)
            // MATCH_CONSTRAINT width plus a weight of 1 per step splits the width equally: with 4
            // steps, each gets a quarter.
            stepView.layoutParams = LayoutParams(LayoutParams.MATCH_CONSTRAINT_SPREAD, ConstraintLayout.LayoutParams.WRAP_CONTENT)
            addView(stepView)
            if (index == 1) {
                stepView.setFirst()
            }
        }
        val constraintSet = ConstraintSet()
        // Cloning after the addView calls is what puts the new children into the set that the
        // chain is built on.
        constraintSet.clone(this)
        constraintSet.createHorizontalChain(
            ConstraintSet.PARENT_ID,
            ConstraintSet.LEFT,
            ConstraintSet.PARENT_ID,
            ConstraintSet.RIGHT,
            ids.toIntArray(),
            weights.toFloatArray(),
            ConstraintSet.CHAIN_SPREAD
        )
        constraintSet.applyTo(this)
    }

    fun setState(state: Map<Int, StepState>) {
        // Numbers that have no view are skipped. For example, key 5 after initSteps(3) changes
        // nothing.
        state.forEach { (number, state) ->
            val stepView = steps[number] ?: return@forEach
            stepView.setState(state)
        }
    }

}
