/*
 * Extension helpers for UI code: SearchView text as LiveData, debouncing any LiveData on the main
 * looper, showing and hiding the soft keyboard, and two-decimal money strings. The query LiveData
 * can be fed into debounce so that only a query the user has paused on reaches observers.
 */
package ru.privitro.wrs.onlineorders.common

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewTreeObserver
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.widget.SearchView
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import java.text.DecimalFormat

/**
 * Replaces any listener already set on the view. Submitting emits nothing; only text changes are
 * published.
 */
fun SearchView.getQueryLiveData(): LiveData<String> {
    val liveData = MutableLiveData<String>()
    setOnQueryTextListener(object : SearchView.OnQueryTextListener {
        override fun onQueryTextSubmit(s: String): Boolean = true

        override fun onQueryTextChange(text: String): Boolean {
            liveData.value = text
            return true
        }
    })
    return liveData
}

// Emits the latest source value once it has not changed for [duration] ms.
fun <T> LiveData<T>.debounce(duration: Long = 1000L): MediatorLiveData<T> {
    val mediatorLiveData: MediatorLiveData<T> = MediatorLiveData()
    val handler = Handler(Looper.getMainLooper())
    // Reads the source's current value when it runs, so observers get only the newest value.
    val runnable = Runnable {
        mediatorLiveData.value = value
    }
    mediatorLiveData.addSource(this) {
        // Each change restarts the delay. With the default 1000 ms, changes 300 ms apart emit
        // once, 1000 ms after the last one.
        handler.removeCallbacks(runnable)
        handler.postDelayed(runnable, duration)
    }
    return mediatorLiveData
}

private fun showTheKeyboardNow(view: View) {
    if (view.isFocused) { // To verify that view is already focused.
        view.post {
            val imm = view.context.getSystemService(
                Context.INPUT_METHOD_SERVICE
            ) as InputMethodManager
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
        }
    }
}

fun View.focusAndShowKeyboard() {
    requestFocus()
    if (hasWindowFocus()) { // Window has input focus?
        showTheKeyboardNow(this)
    } else { // Otherwise wait until the window gets focus.
        viewTreeObserver.addOnWindowFocusChangeListener(object :
            ViewTreeObserver.OnWindowFocusChangeListener {
            override fun onWindowFocusChanged(hasFocus: Boolean) {
                if (hasFocus) {
                    showTheKeyboardNow(this@focusAndShowKeyboard)
                    // Removed after the first focus gain, so the keyboard is shown only once.
                    viewTreeObserver.removeOnWindowFocusChangeListener(this)
                }
            }
        })
    }
}

fun View.hideKeyboard() {
    val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    imm.hideSoftInputFromWindow(this.windowToken, 0)
}

/**
 * Always two fraction digits and no grouping: 5.0 gives 5.00, and 1234.567 gives 1234.57.
 */
fun Double.toMoneyFormat(): String {
    val formatter = DecimalFormat("0")
    formatter.minimumFractionDigits = 2
    formatter.maximumFractionDigits = 2
    return formatter.format(this)
}
