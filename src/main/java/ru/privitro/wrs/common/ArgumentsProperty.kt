/*
 * Gives Fragments a read-only delegate that pulls a value out of the arguments Bundle by key.
 */
package ru.privitro.wrs.common

import androidx.fragment.app.Fragment
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

class ArgumentsProperty<T : Fragment, out R>(private val key: String) : ReadOnlyProperty<T, R> {
    override fun getValue(thisRef: T, property: KProperty<*>): R {
        // Throws when arguments are absent or hold null for key.
        return thisRef.arguments?.get(key) as? R
            ?: throw IllegalArgumentException("Use newInstance() fun!")
    }
}
