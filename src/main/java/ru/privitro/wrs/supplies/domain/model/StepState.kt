/*
 * Pairs one of three states of a step with a mutable selection flag.
 */
package ru.privitro.wrs.supplies.domain.model

data class StepState(
    val state: State,
    var selected: Boolean = false
) {
    companion object {
        enum class State { DISABLED, ENABLED, COMPLETED }
    }
}
