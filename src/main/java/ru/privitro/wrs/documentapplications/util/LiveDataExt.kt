/*
 * Fragment helpers that observe LiveData under viewLifecycleOwner, so the callbacks stop when the
 * fragment's view is destroyed.
 */
package ru.privitro.wrs.documentapplications.util

import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import ru.privitro.wrs.core.livedata.Event
import ru.privitro.wrs.core.livedata.EventObserver

/**
 * Call only once the view exists, for example in onViewCreated, because viewLifecycleOwner throws
 * before then.
 */
fun <T> Fragment.observe(liveData: LiveData<T>, observe: (t: T) -> Unit) {
    liveData.observe(viewLifecycleOwner) {
        observe(it)
    }
}

fun <T : Any> Fragment.observeNonNull(
    liveData: LiveData<T>,
    observe: (t: T) -> Unit,
) {
    liveData.observe(viewLifecycleOwner) {
        // Null emissions are dropped without calling observe.
        it?.let { observe(it) }
    }
}

fun <T> Fragment.observeEvent(
    liveData: LiveData<Event<T>>,
    observe: (t: T) -> Unit,
) {
    liveData.observe(viewLifecycleOwner, EventObserver {
        observe(it)
    })
}
