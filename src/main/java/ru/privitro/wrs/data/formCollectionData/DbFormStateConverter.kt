/*
 * Converts FormState to its stored Int and back; null stays null.
 */
package ru.privitro.wrs.data.formCollectionData

object DbFormStateConverter {

    @JvmStatic
    fun fromState(state: FormState?) = state?.state

    @JvmStatic
    fun toState(state: Int?) = state?.let { FormState.fromState(it) }
}
