/*
 * Exposes one stable LiveData whose upstream can be swapped at any time. Setting source detaches
 * the previous LiveData from the mediator and attaches the new one. Each forwarded value is stored
 * in the mediator first, then passed to the optional observe callback.
 */
package ru.privitro.wrs.supplies.common

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData

class MediatorProxy<T>(private val mediatorLiveData: MediatorLiveData<T> = MediatorLiveData(),
                           private val observe: ((T) -> Unit)? = null) {

    val liveData: LiveData<T>
        get() = mediatorLiveData

    var source: LiveData<T>? = null
        set(value) {
            // This runs before the assignment so the field still holds the old source to detach.
            changeSource(field, value)
            field = value
        }

    private fun changeSource(old: LiveData<T>?, new: LiveData<T>?) {
        if (old != null)
            mediatorLiveData.removeSource(old)
        if (new != null) {
            mediatorLiveData.addSource(new) {
                mediatorLiveData.value = it

                if (observe != null)
                    observe.invoke(it)
                 }
        }
    }
}
