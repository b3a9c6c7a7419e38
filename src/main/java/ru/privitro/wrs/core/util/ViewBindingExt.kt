package ru.privitro.wrs.core.util

import android.view.View

import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding

import kotlin.properties.ReadOnlyProperty

/**
 * Creates a [property delegate][kotlin.properties.ReadOnlyProperty] for a
 * [ViewBinding] instance within a [Fragment], created from the view by [bind].
 */
@Suppress("unused")
public fun <T : ViewBinding> Fragment.viewBinding(
    bind: (View) -> T
): ReadOnlyProperty<Fragment, T> =
    ViewBindingProperty(bind)
