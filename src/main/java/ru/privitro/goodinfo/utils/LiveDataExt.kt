/*
 * Fragment observers here bind to viewLifecycleOwner, so they may only be called once the view
 * exists. zipLiveData pairs the latest values of two sources.
 */
package ru.privitro.goodinfo.utils

import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData

fun <T> Fragment.observe(liveData: LiveData<T>, observe: (T) -> Unit) {
    liveData.observe(viewLifecycleOwner, {
        observe.invoke(it)
    })
}

fun <T> Fragment.observeNonNull(liveData: LiveData<T>, observe: (T) -> Unit) {
    liveData.observe(viewLifecycleOwner, {
        if (it != null)
            observe.invoke(it)
    })
}

fun <A, B> zipLiveData(a: LiveData<A>, b: LiveData<B>): LiveData<Pair<A, B>> {
    return MediatorLiveData<Pair<A, B>>().also { result ->
        var lastA: A? = null
        var lastB: B? = null

        result.addSource(a) {
            lastA = it
            // Nothing is emitted until both sides hold non-null values. After that, each new value
            // emits a pair with the other side's latest value, and a null pauses output until that
            // side gets a value again.
            if (lastA != null && lastB != null) {
                result.value = Pair(lastA!!, lastB!!)
            }
        }
        result.addSource(b) {
            lastB = it
            if (lastA != null && lastB != null) {
                result.value = Pair(lastA!!, lastB!!)
            }
        }
    }
}
