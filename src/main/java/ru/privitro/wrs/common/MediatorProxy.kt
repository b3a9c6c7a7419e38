/*
 * Wraps a MediatorLiveData that mirrors whichever LiveData is currently assigned as source.
 * Swapping the source detaches the old one, so only the latest source feeds values. Each forwarded
 * value is also passed to the optional observe callback.
 */
package ru.privitro.wrs.common

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData

class MediatorProxy<T>(
    private val mediatorLiveData: MediatorLiveData<T> = MediatorLiveData(),
    private val observe: ((T) -> Unit)? = null
) {
    var source: LiveData<T>? = null
        set(value) {
            // Runs before field is reassigned, so the previous source is still known and can be
            // removed.
            changeSource(field, value)
            field = value
        }

    val liveData: LiveData<T> get() = mediatorLiveData

    val mutableLiveData: MutableLiveData<T> get() = mediatorLiveData

    private fun changeSource(old: LiveData<T>?, data: LiveData<T>?) {
        old?.let { mediatorLiveData.removeSource(it) }
        data?.let {
            // MediatorLiveData listens to sources only while it has active observers, so nothing
            // is forwarded otherwise.
            mediatorLiveData.addSource(it) { value ->
                mediatorLiveData.value = value
                observe?.invoke(value)
            }
        }
    }
}
