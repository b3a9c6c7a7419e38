/*
 * LiveData helpers: one turns EditText edits into a stream of strings, one holds back emissions
 * until the source goes quiet, and one combines two sources into pairs of their latest values.
 */
package ru.privitro.wrs.recountgoods.utils

import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData

/**
 * Emit EditText query changes on LiveData
 */
fun EditText.getQueryLiveData(): LiveData<String> {
    val liveData = MutableLiveData<String>()
    addTextChangedListener(object : TextWatcher {
        override fun afterTextChanged(s: Editable?) {
            liveData.value = text.toString()
        }

        override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {}
    })

    return liveData
}

/**
 * Emits items from the source LiveData only after a particular time span has passed without
 * it emitting any other items.
 */
fun <T> LiveData<T>.debounce(duration: Long = 1000L) =
    MediatorLiveData<T>().also { mld ->
        val source = this
        val handler = Handler(Looper.getMainLooper())

        val runnable = Runnable {
            mld.value = source.value
        }

        mld.addSource(source) {
            // Each source change cancels the pending runnable and schedules it again. With
            // duration 1000, changes at 0 ms and 400 ms produce one emission at 1400 ms, carrying
            // the source's value at that moment.
            handler.removeCallbacks(runnable)
            handler.postDelayed(runnable, duration)
        }
    }

fun <A, B> zipLiveDataWithNulls(a: LiveData<A>, b: LiveData<B>): MediatorLiveData<Pair<A?, B?>> {
    val result = MediatorLiveData<Pair<A?, B?>>()

    var lastA: A? = null
    // lastA and lastB persist across emissions. A side that has not emitted yet appears as null in
    // the pair.
    var lastB: B? = null

    result.addSource(a) {
        lastA = it
        result.value = Pair(it, lastB)
    }
    result.addSource(b) {
        lastB = it
        result.value = Pair(lastA, it)
    }
    return result
}
