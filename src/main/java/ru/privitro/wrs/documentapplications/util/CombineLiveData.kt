/*
 * Merges two LiveData sources into one: whenever either emits, the latest values of both are
 * passed to combine and the result is published. The set of sources is fixed at construction.
 */
package ru.privitro.wrs.documentapplications.util

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer

class CombineLiveData<T, K, S>(
    source1: LiveData<T>,
    source2: LiveData<K>,
    private val combine: (data1: T?, data2: K?) -> S
) : MediatorLiveData<S>() {

    /**
     * These hold the last value seen from each source and start as null, so combine must handle a
     * side that has not emitted yet.
     */
    private var data1: T? = null
    private var data2: K? = null

    init {
        // The init block calls super.addSource because the overrides below throw.
        super.addSource(source1) {
            data1 = it
            value = combine(data1, data2)
        }
        super.addSource(source2) {
            data2 = it
            value = combine(data1, data2)
        }
    }

    override fun <T : Any?> addSource(source: LiveData<T>, onChanged: Observer<in T>) {
        throw UnsupportedOperationException()
    }

    override fun <T : Any?> removeSource(toRemote: LiveData<T>) {
        throw UnsupportedOperationException()
    }

}
