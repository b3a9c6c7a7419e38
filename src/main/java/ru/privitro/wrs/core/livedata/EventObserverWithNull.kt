/*
 * Passes an unhandled Event's content to the callback even when it is null, and marks the event
 * handled only afterwards.
 */
package ru.privitro.wrs.core.livedata

import androidx.lifecycle.Observer

class EventObserverWithNull<T>(private val onEventUnhandledContent: (T) -> Unit) : Observer<Event<out T>> {

    override fun onChanged(event: Event<out T>) {
        event?.let {
            if (!it.hasBeenHandled) {
                onEventUnhandledContent(it.peekContent())
                it.consume()
            }
        }
    }
}
