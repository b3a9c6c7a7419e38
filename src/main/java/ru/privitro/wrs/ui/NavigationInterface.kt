/*
 * Contract for a host that switches the shown screen to a given, possibly null, fragment.
 */
package ru.privitro.wrs.ui

import androidx.fragment.app.Fragment

interface NavigationInterface {
    fun goToFragment(fragment: Fragment?)
}
