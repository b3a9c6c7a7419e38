/*
 * call sets the value synchronously on the main thread, and post uses postValue from any thread;
 * both wrap the data in a fresh Event.
 */
package ru.privitro.wrs.recountgoods.utils

import androidx.lifecycle.MutableLiveData

fun MutableLiveData<Event<Unit>>.call() {
    this.value = Event(Unit)
}

fun <T> MutableLiveData<Event<T>>.call(data: T) {
    this.value = Event(data)
}

fun MutableLiveData<Event<Unit>>.post() {
    this.postValue(Event(Unit))
}

fun <T> MutableLiveData<Event<T>>.post(data: T) {
    this.postValue(Event(data))
}
