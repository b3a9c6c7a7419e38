/*
 * A TextWatcher that forwards each callback to an optional lambda, so callers can set just the
 * events they need. A callback with no lambda set does nothing.
 */
package ru.privitro.wrs.ui.view

import android.text.Editable
import android.text.TextWatcher

class TextWatcherEmptyImpl : TextWatcher {
    var onTextEvent: ((newText: String, start: Int, before: Int, count: Int) -> Unit)? = null
    var beforeTextEvent: ((newText: String, start: Int, before: Int, count: Int) -> Unit)? = null
    var afterTextEvent: ((newText: String) -> Unit)? = null


    override fun afterTextChanged(s: Editable?) {
        // A null Editable becomes the string "null" through Kotlin's toString on a nullable value.
        afterTextEvent?.invoke(s.toString())
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        // Receives count and after in the lambda slots named before and count.
        beforeTextEvent?.invoke(s.toString(), start, count, after)
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        onTextEvent?.invoke(s.toString(), start, before, count)
    }

}
