package ru.privitro.wrs.core.livedata

import androidx.lifecycle.MutableLiveData

/**
 * Used as a wrapper for data that is exposed via a LiveData that represents an event.
 */
open class Event<out T>(private val content: T) {

    var hasBeenHandled = false
        private set // Allow external read but not write

    /**
     * Returns the content if it has not been handled yet, marking it as handled.
     */
    val contentIfNotHandled: T?
        get() = consume()

    /**
     * Returns the content and prevents its use again.
     */
    fun consume(): T? {
        return if (hasBeenHandled) {
            null
        } else {
            hasBeenHandled = true
            content
        }
    }

    /**
     * Unlike consume(), this marks the event handled before running block, so a block that throws
     * still leaves it consumed.
     */
    fun consume(block: (T) -> Unit) {
        if (!hasBeenHandled) {
            hasBeenHandled = true
            block(content)
        }
    }

    /** Returns the content, even if it's already been handled */
    fun peekContent(): T = content
}

fun <A> A.toEvent(): Event<A> = Event(this)

fun MutableLiveData<Event<Unit>>.call() {
    this.value = Event(Unit)
}

fun <T> MutableLiveData<Event<T>>.call(data: T) {
    this.value = Event(data)
}

fun MutableLiveData<Event<Unit>>.post() {
    this.postValue(Event(Unit))
}

/**
 * postValue hands the event to the main thread later, and several posts before then deliver only
 * the last event.
 */
fun <T> MutableLiveData<Event<T>>.post(data: T) {
    this.postValue(Event(data))
}
