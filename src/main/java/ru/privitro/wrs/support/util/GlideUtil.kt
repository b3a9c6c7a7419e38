/*
 * Adds a Glide placeholder showing a spinner in the primary color.
 */
package ru.privitro.wrs.support.util

import android.content.Context
import androidx.core.content.ContextCompat
import androidx.swiperefreshlayout.widget.CircularProgressDrawable
import com.bumptech.glide.RequestBuilder
import ru.privitro.wrs.support.R

fun <T> RequestBuilder<T>.progressPlaceholder(context: Context): RequestBuilder<T> {
    val progressPlaceholder = CircularProgressDrawable(context).apply {
        setColorSchemeColors(ContextCompat.getColor(context, R.color.colorPrimary))
        strokeWidth = 3f
        centerRadius = 30f
        // The drawable is started here because it stays still until start is called.
        start()
    }
    return placeholder(progressPlaceholder)
}
