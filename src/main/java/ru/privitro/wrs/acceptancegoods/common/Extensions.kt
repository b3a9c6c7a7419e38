/*
 * Helpers for the goods acceptance code: SearchView typing turned into LiveData that debounce can
 * then throttle, Base64 conversion of strings, a rounded-up count for a percentage, and date
 * formatting.
 */
package ru.privitro.wrs.acceptancegoods.common

import android.os.Handler
import android.os.Looper
import android.util.Base64
import androidx.appcompat.widget.SearchView
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import java.nio.charset.Charset
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.math.ceil

/**
 * Each read installs a new listener, replacing any earlier one, and returns a new LiveData; submit
 * emits nothing.
 */
val SearchView.queryLiveData: LiveData<String>
  get() {
    val queryLiveData = MutableLiveData<String>()
    setOnQueryTextListener(object : SearchView.OnQueryTextListener {
      override fun onQueryTextSubmit(s: String): Boolean = true
      override fun onQueryTextChange(text: String): Boolean {
        queryLiveData.value = text
        return true
      }
    })
    return queryLiveData
  }

/**
 * Each change reschedules one main-thread post, so only the value present once changes pause for
 * duration ms is forwarded.
 */
fun <T> LiveData<T>.debounce(duration: Long = 1000L) = MediatorLiveData<T>().also { mld ->
  val handler = Handler(Looper.getMainLooper())

  val runnable = Runnable {
    mld.value = this.value
  }

  mld.addSource(this) {
    handler.removeCallbacks(runnable)
    handler.postDelayed(runnable, duration)
  }
}

private val UTF8_CHARSET by lazy { Charset.forName("UTF-8") }

fun String.fromBase64(): String {
  return try {
    val bytes = Base64.decode(this, Base64.DEFAULT)
    String(bytes, UTF8_CHARSET)
  } catch (t: Throwable) {
    this
  }
}

fun String.toBase64(): String {
  val bytes = this.toByteArray()
  return String(Base64.encode(bytes, Base64.DEFAULT), UTF8_CHARSET)
}

/**
 * Rounds up and never returns less than 1: size 25 at 10 gives ceil(2.5) = 3, and size 0 gives 1.
 */
fun calculateCountToVerify(size: Int, percent: Int): Int = ceil(size.toDouble() * percent.toDouble() / 100.0).toInt().let { if (it <= 0) 1 else it }

fun Date.format(dateFormat: String = FORMAT_ISO8601): String = SimpleDateFormat(dateFormat, Locale.getDefault()).format(this)
