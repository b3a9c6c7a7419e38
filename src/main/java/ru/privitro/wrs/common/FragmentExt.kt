/*
 * Shortcut that builds an ArgumentsProperty delegate for one arguments key.
 */
package ru.privitro.wrs.common

import androidx.fragment.app.Fragment

fun <T : Fragment, R> argument(key: String) = ArgumentsProperty<T, R>(key)
