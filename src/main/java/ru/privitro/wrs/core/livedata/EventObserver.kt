/*
 * Passes each unhandled Event's content to the callback once, skipping null content and events
 * already handled.
 */
package ru.privitro.wrs.core.livedata

import androidx.lifecycle.Observer

class EventObserver<T>(private val onEventUnhandledContent: (T) -> Unit) : Observer<Event<out T>> {
    override fun onChanged(event: Event<out T>) {
        event?.contentIfNotHandled?.let { onEventUnhandledContent(it) }
    }
}
