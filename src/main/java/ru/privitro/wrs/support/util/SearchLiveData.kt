/*
 * Debounces search text: setQuery cancels any pending update and, unless the text equals the
 * current value, publishes it on the main thread after the delay. forceSearch publishes a pending
 * query at once.
 */
package ru.privitro.wrs.support.util

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.LiveData

class SearchLiveData : LiveData<String> {

    companion object {
        private const val DEFAULT_DELAY = 700L
    }

    private val handler = Handler(Looper.getMainLooper())
    private val delay: Long
    private var runnable: Runnable? = null

    constructor(delay: Long = DEFAULT_DELAY) {
        this.delay = delay
    }

    constructor(initialQuery: String, delay: Long = DEFAULT_DELAY) : super(initialQuery) {
        this.delay = delay
    }

    fun setQuery(query: String) {
        runnable?.let { handler.removeCallbacks(it) }
        runnable = null
        // Returning to the current value leaves nothing scheduled, so the pending change is
        // dropped.
        if (query != value) {
            runnable = Runnable {
                value = query
                runnable = null
            }
            handler.postDelayed(runnable!!, delay)
        }
    }

    fun forceSearch() {
        runnable?.let { handler.removeCallbacks(it) }
        // Runs the pending update right away; with nothing pending, nothing happens.
        runnable?.run()
    }
}
