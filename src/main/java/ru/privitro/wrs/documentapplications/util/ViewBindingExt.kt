/*
 * Lets a fragment declare its binding as a delegated property by handing the bind function to
 * ViewBindingProperty.
 */
package ru.privitro.wrs.documentapplications.util

import android.view.View
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import kotlin.properties.ReadOnlyProperty
import ru.privitro.wrs.core.util.ViewBindingProperty

fun <T : ViewBinding> Fragment.viewBinding(
    bind: (view: View) -> T
): ReadOnlyProperty<Fragment, T> = ViewBindingProperty(bind)
