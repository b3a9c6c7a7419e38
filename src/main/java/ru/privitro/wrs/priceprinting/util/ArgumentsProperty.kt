package ru.privitro.wrs.priceprinting.util

import androidx.fragment.app.Fragment
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

class ArgumentsProperty<T : Fragment, out R>(private val key: String) : ReadOnlyProperty<T, R> {

    /**
     * Missing arguments, a missing key or a null value all throw.
     */
    override fun getValue(thisRef: T, property: KProperty<*>): R {
        return thisRef.arguments?.get(key) as? R
            ?: throw IllegalArgumentException("Use newInstance() fun!")
    }
}

/**
 * A fragment argument read by key, e.g. `private val sap: String by argument(KEY_SAP)`.
 */
fun <R> argument(key: String) = ArgumentsProperty<Fragment, R>(key)
