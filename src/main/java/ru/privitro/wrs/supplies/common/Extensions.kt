/*
 * Kotlin extensions shared across the screens. They turn SearchView typing into LiveData, debounce
 * LiveData on the main looper, show a dismissible snackbar, hide the soft keyboard and format Date
 * values. Every date formatter builds a new SimpleDateFormat on each call, in the default locale
 * and time zone.
 */
package ru.privitro.wrs.supplies.common

import android.content.Context
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.TextView

import androidx.annotation.StringRes
import androidx.appcompat.widget.SearchView
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData

import com.google.android.material.R
import com.google.android.material.snackbar.Snackbar

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * Installing this listener replaces any query listener already set on the SearchView. The LiveData
 * gets every text change, including clearing the field, but never a submit.
 */
fun SearchView.getQueryLiveData(): LiveData<String> {
    val query = MutableLiveData<String>()
    this.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
        // Returning true marks the submit as handled, so the SearchView runs no default search
        // action.
        override fun onQueryTextSubmit(queryText: String): Boolean {
            return true
        }

        override fun onQueryTextChange(queryText: String): Boolean {
            query.value = queryText
            return true
        }
    })
    return query
}

/**
 * Each source change cancels the pending runnable and schedules it again. The result only emits
 * once the source has been quiet for duration ms. With the default 1000 ms, changes at 0, 400 and
 * 900 ms give one emission at about 1900 ms.
 */
fun <T> LiveData<T>.debounce(duration: Long = 1000L): MediatorLiveData<T> {
    return MediatorLiveData<T>().also { mld ->

        val handler = Handler(Looper.getMainLooper())
        // The runnable reads the source's value when it fires, not the value that triggered it, so
        // only the latest value is passed on.
        val runnable = Runnable { mld.value = this.value }

        mld.addSource(this) {
            handler.removeCallbacks(runnable)
            handler.postDelayed(runnable, duration)
        }
    }
}

/**
 * Values are checked in argument order. For example, getFirstNotNull(0, null, 5, 7) returns 5, and
 * with no non-null arguments, or none at all, it returns default.
 */
fun <T> getFirstNotNull(default: T, vararg nullable: T?): T {
    nullable.forEach {
        if(it != null)
            return it
    }
    return default
}

/**
 * Does nothing when the fragment has no view. A non-null duration replaces LENGTH_LONG.
 */
fun Fragment.showSnack(@StringRes textId: Int, duration: Int? = null) {
    view?.let {
        Snackbar.make(it, textId, Snackbar.LENGTH_LONG)
            .also { snack ->
                snack.view.findViewById<TextView>(R.id.snackbar_text).setTextColor(Color.WHITE)
                snack.setAction("X") {
                    snack.dismiss()
                }
                duration?.let { snack.duration = duration }
            }
            .show()
    }
}

private fun hideKeyboard(context: Context, view: View) {
    val inputMethodManager = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    inputMethodManager.hideSoftInputFromWindow(view.windowToken, 0)
}

/**
 * Skips silently when the fragment is detached or its view is not created.
 */
fun Fragment.hideKeyboard() {
    context?.let { cnt ->
        view?.let { view ->
            hideKeyboard(cnt, view)
        }
    }
}

fun Date.format(): String {
    val format = SimpleDateFormat("dd.MM.yyyy", Locale.getDefault())
    return format.format(this)
}

fun Date.toRfcDate(): String {
    val format = SimpleDateFormat("yyyyMMdd", Locale.getDefault())
    return format.format(this)
}

fun Date.toRfcTime(): String {
    val format = SimpleDateFormat("HHmmss", Locale.getDefault())
    return format.format(this)
}

/**
 * Adds the zone's raw offset, ignoring daylight saving, to the instant before formatting in that
 * same zone. With a +3 h offset, 22:00 local formats as the next day's date.
 */
fun Date.toLocalDate(): String {
    val tz = Calendar.getInstance().timeZone
    val format = SimpleDateFormat("dd.MM.yyyy", Locale.getDefault())
    return format.format(Date(time + tz.rawOffset))
}

fun Date.toDateTime(): String {
    val format = SimpleDateFormat("dd.MM.yyyy HH:mm:ss", Locale.getDefault())
    return format.format(this)
}
