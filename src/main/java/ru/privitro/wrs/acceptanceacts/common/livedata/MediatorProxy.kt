/*
 * Lets observers keep one MediatorLiveData subscription while the LiveData feeding it is swapped;
 * each forwarded value also reaches the optional observe callback.
 */
package ru.privitro.wrs.acceptanceacts.common.livedata

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData

class MediatorProxy<T>(val mediatorLiveData: MediatorLiveData<T> = MediatorLiveData(),
                       private val observe: ((T) -> Unit)? = null) {

    var source: LiveData<T>? = null
        set(value) {
            // This runs before field is assigned, so field still names the old source to detach.
            changeSource(field, value)
            field = value
        }

    private fun changeSource(old: LiveData<T>?, data: LiveData<T>?) {
        if (old != null) {
            mediatorLiveData.removeSource(old)
        }
        if (data != null) {
            mediatorLiveData.addSource(data) {
                mediatorLiveData.value = it
                observe?.invoke(it)
            }
        }
    }
}
