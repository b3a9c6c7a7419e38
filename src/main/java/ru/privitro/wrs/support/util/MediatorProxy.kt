/*
 * Lets the backing LiveData of one stable LiveData be swapped at run time.
 */
package ru.privitro.wrs.support.util

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData

class MediatorProxy<T>(private val mediatorLiveData: MediatorLiveData<T> = MediatorLiveData(),
                       private val observe: ((T) -> Unit)? = null) {

    /**
     * Setting this detaches the previous source before attaching the new one, so at most one
     * source feeds the mediator. The optional observe callback sees each value too, but only while
     * liveData has active observers.
     */
    var source: LiveData<T>? = null
        set(value) {
            changeSource(field, value)
            field = value
        }

    val liveData: LiveData<T>
        get() = mediatorLiveData

    private fun changeSource(old: LiveData<T>?, data: LiveData<T>?) {
        old?.let { mediatorLiveData.removeSource(it) }
        data?.let {
            (mediatorLiveData.addSource(data) {
                mediatorLiveData.value = it
                observe?.invoke(it)
            })
        }
    }

}
