/*
 * Small helpers that turn errors into UI messages, read numbers from input, pass results between
 * navigation destinations and unwrap Retrofit responses.
 */
package ru.privitro.wrs.recountgoods.utils

import android.content.Context
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.navigation.fragment.findNavController
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import retrofit2.HttpException
import retrofit2.Response
import ru.privitro.wrs.recountgoods.R

/**
 * Exception types not listed fall back to the unknown-error string. HttpException also covers the
 * one thrown by getBodyIfSuccessful.
 */
fun Throwable.getMessageUI(context: Context): String {
    return context.getString(
        when (this) {
            is UnknownHostException -> R.string.network_error_msg
            is HttpException -> R.string.message_common_server_error
            is SocketTimeoutException -> R.string.timeout
            else -> R.string.unknown_error
        }
    )
}

fun TextView.setText(throwable: Throwable) {
    text = throwable.getMessageUI(context)
}

fun EditText.getValueInt(): Int? {
    // Only empty text yields null. Blank or non-numeric text, or a number outside Int range, makes
    // toInt throw NumberFormatException.
    return if (text.toString().isEmpty()) null else text.toString().toInt()
}

/**
 * Writes to the previous back stack entry, which the earlier fragment reads as its current entry
 * through getNavigationResult or getNavigationResultLiveData.
 */
fun <T> Fragment.setNavigationResult(key: String, result: T) {
    findNavController().previousBackStackEntry?.savedStateHandle?.set(key, result)
}

fun <T> Fragment.getNavigationResult(key: String): T? {
    return findNavController().currentBackStackEntry?.savedStateHandle?.get<T>(key)
}

fun <T> Fragment.getNavigationResultLiveData(key: String): MutableLiveData<T>? {
    return findNavController().currentBackStackEntry?.savedStateHandle?.getLiveData(key)
}

/**
 * Возвращает тело ответа, если запрос успешный.
 */
fun <T> Response<T>.getBodyIfSuccessful(): T? {
    // A successful response can still return a null body. Any code outside 200..299 throws
    // instead.
    return if (isSuccessful) body() else throw HttpException(this)
}

fun Fragment.setActionBarSubtitle(title: String) {
    (requireActivity() as AppCompatActivity).supportActionBar?.subtitle = title
}
