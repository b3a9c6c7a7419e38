/*
 * Adapts Android's TextWatcher to a single callback that runs after each edit. Each public
 * constructor sets exactly one of the two private callbacks and leaves the other null. The
 * before-change and on-change hooks do nothing.
 */
package ru.privitro.wrs.priceprinting.util

import android.text.Editable
import android.text.TextWatcher

class SimpleTextWatcher private constructor(
        private val onEditableChanged: ((editable: Editable?, watcher: TextWatcher) -> Unit)?,
        private val onTextChanged: ((text: String?) -> Unit)?
) : TextWatcher {

    constructor(onEditableChanged: ((editable: Editable?, watcher: TextWatcher) -> Unit)) : this(onEditableChanged, null)

    constructor(onTextChanged: ((text: String?) -> Unit)) : this(null, onTextChanged)

    override fun afterTextChanged(s: Editable?) {
        // An empty Editable is passed on as null rather than as an empty string, so the callback
        // sees null both for a missing and for a cleared text.
        onTextChanged?.invoke(s?.takeIf { it.toString().isNotEmpty() }?.toString())
        // The watcher passes itself along, so the callback can remove this watcher from its view.
        onEditableChanged?.invoke(s, this)
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }

}
