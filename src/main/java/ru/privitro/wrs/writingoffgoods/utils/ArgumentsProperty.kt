/*
 * Lets a fragment read a value from its arguments bundle through property delegation.
 */
package ru.privitro.wrs.writingoffgoods.utils

import androidx.fragment.app.Fragment
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

class ArgumentsProperty<T : Fragment, R>(private val key: String) : ReadOnlyProperty<T, R> {
    override fun getValue(thisRef: T, property: KProperty<*>): R {
        // Throws when there are no arguments or the key maps to null; the cast to R is unchecked.
        return thisRef.arguments?.get(key) as? R
            ?: throw IllegalArgumentException("Use newInstance() fun!")
    }
}
