package ru.privitro.wrs.util

import androidx.appcompat.widget.SearchView
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

/**
 * @return new Observable that emit search query every time query text be changed
 */
fun SearchView.getRxSearchObservable(): Observable<String> {
    // A PublishSubject emits only to current subscribers, so text changed before subscribing is
    // lost.
    val subject = PublishSubject.create<String>()

    // Replaces any query listener already set on this view.
    this.setOnQueryTextListener(object : androidx.appcompat.widget.SearchView.OnQueryTextListener {
        // Submit is consumed without emitting.
        override fun onQueryTextSubmit(s: String): Boolean {
            return true
        }

        override fun onQueryTextChange(s: String): Boolean {
            subject.onNext(s)
            return true
        }
    })

    return subject
}

/**
 * @return null if string be empty, original string otherwise
 */
fun String?.nullIfEmpty(): String? = if (this != null && this.isEmpty()) null else this
