package ru.privitro.wrs.core.util

import android.view.View
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/**
 * Binds the fragment's view on first read and binds again when the fragment has a new view. The last
 * binding stays readable while the fragment has no view (onDestroyView, callbacks that come after it).
 */
class ViewBindingProperty<T : ViewBinding>(
    private val bind: (View) -> T
) : ReadOnlyProperty<Fragment, T> {

    private var binding: T? = null

    override fun getValue(thisRef: Fragment, property: KProperty<*>): T {
        binding?.takeIf { it.root === thisRef.view || thisRef.view == null }?.let { return it }
        return bind(thisRef.requireView()).also { binding = it }
    }
}
