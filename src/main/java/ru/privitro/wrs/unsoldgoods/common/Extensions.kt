/*
 * Extension helpers for the UI: hiding the soft keyboard from a fragment, and running a callback
 * on a RecyclerView only after its item animations have ended.
 */
package ru.privitro.wrs.unsoldgoods.common

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView

private fun hideKeyboard(context: Context, view: View) {
    val inputMethodManager = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    inputMethodManager.hideSoftInputFromWindow(view.windowToken, 0)
}
fun Fragment.hideKeyboard() {
    // Does nothing when the fragment has no context or no view.
    val context = context ?: return
    view?.let{hideKeyboard(context, it)}
}

/**
 * Returns the result of post, which is false if the runnable could not be queued; the callback
 * runs later from the view's message queue, never synchronously.
 */
fun RecyclerView.executeAfterAllAnimationsAreFinished(callback: (RecyclerView) -> Unit): Boolean {
    return post(object : Runnable {
        override fun run() {
            // While animations run, the same runnable is posted again after each finish report, so
            // the check repeats until the list is idle.
            if (isAnimating) {
                // Re-check once the running animations report completion
                itemAnimator?.isRunning { post(this) }
            } else callback(this@executeAfterAllAnimationsAreFinished)
        }
    })
}
