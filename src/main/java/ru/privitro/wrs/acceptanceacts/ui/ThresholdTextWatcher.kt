/*
 * Debounces text edits. Each edit calls beforeDelay at once and reschedules onTextChanged to run
 * thresholdMs later, so only the last edit in a burst is delivered. flush delivers any pending
 * edit immediately.
 */
package ru.privitro.wrs.acceptanceacts.ui

import android.os.Handler
import android.text.Editable
import android.text.TextWatcher

abstract class ThresholdTextWatcher(val thresholdMs: Long) : TextWatcher {

    private var lastRunnable: Runnable? = null

    /**
     * The no-argument Handler binds to the creating thread's looper, so the watcher must be built
     * on a looper thread such as the main thread.
     */
    private val handler = Handler()

    var skipNextChange = false

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun afterTextChanged(s: Editable?) {
        if (skipNextChange) {
            return
        }
        beforeDelay(s)
        lastRunnable?.let {
            handler.removeCallbacks(it)
        }
        val runnable = TextRunnable(s, this)
        lastRunnable = runnable
        handler.postDelayed(runnable, thresholdMs)
    }

    abstract fun onTextChanged(s: Editable?)
    abstract fun beforeDelay(s: Editable?)

    fun flush() {
        lastRunnable?.let {
            handler.removeCallbacks(it)
            it.run()
        }
    }

    private class TextRunnable(val s: Editable?, val thresholdTextWatcher: ThresholdTextWatcher) :
        Runnable {
        override fun run() {
            thresholdTextWatcher.onTextChanged(s)
            // Clearing it makes a later flush do nothing until the next edit.
            thresholdTextWatcher.lastRunnable = null
        }
    }
}
