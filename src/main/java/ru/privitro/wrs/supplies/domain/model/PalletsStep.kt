/*
 * Three singleton steps in a sealed class, so `when` expressions over them can be exhaustive.
 */
package ru.privitro.wrs.supplies.domain.model

sealed class PalletsStep {

    object Got : PalletsStep()

    object Sent : PalletsStep()

    object Remained : PalletsStep()
}
