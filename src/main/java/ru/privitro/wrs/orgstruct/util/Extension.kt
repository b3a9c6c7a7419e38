/*
 * Holds small UI helpers: SearchView text changes as LiveData, a debounce that passes a value on
 * only once the source has been quiet for a delay, and hiding the soft keyboard.
 */
package ru.privitro.wrs.orgstruct.util

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.inputmethod.InputMethodManager

import androidx.appcompat.widget.SearchView
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData

fun SearchView.getQueryLiveData(): LiveData<String> {
    val liveData = MutableLiveData<String>()
    setOnQueryTextListener(object : SearchView.OnQueryTextListener {
        // Submitting is consumed without emitting anything; only text changes reach the LiveData.
        override fun onQueryTextSubmit(query: String): Boolean = true
        override fun onQueryTextChange(newText: String): Boolean {
            liveData.value = newText
            return true
        }
    })
    return liveData
}

fun <T> LiveData<T>.debounce(duration: Long = 1000L): MediatorLiveData<T> =
    MediatorLiveData<T>().also { mld ->
        val handler = Handler(Looper.getMainLooper())
        val runnable = Runnable { mld.value = this.value }
        mld.addSource(this) {
            // Each new value cancels the pending emission and starts the wait again. With the
            // default 1000 ms, values at 0 and 600 ms produce one emission at 1600 ms, carrying
            // the value current at that time.
            handler.removeCallbacks(runnable)
            handler.postDelayed(runnable, duration)
        }
    }

private fun hideKeyboard(context: Context, view: View) {
    val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    imm.hideSoftInputFromWindow(view.windowToken, 0)
}

fun Fragment.hideKeyboard() {
    context?.let { context ->
        view?.let { view ->
            hideKeyboard(context, view)
        }
    }
}
