/*
 * Maps a status string to a color resource and resolves it to a color int through the given
 * context.
 */
package ru.privitro.wrs.documentapplications.util

import android.content.Context
import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat
import ru.privitro.wrs.documentapplications.R
import ru.privitro.wrs.documentapplications.domain.common.StatusCategory

@ColorInt
fun Context.getIndicatorColorForStatus(status: String): Int {
    return ContextCompat.getColor(this, identifyColorByStatus(status))
}

/**
 * Matches against the StatusCategory value strings. NEW and IN_WORK share a color, and any other
 * string, including an empty one, falls back to white.
 */
private fun identifyColorByStatus(status: String): Int {
    return when (status) {
        StatusCategory.NEW.value -> R.color.resolution_blue
        StatusCategory.IN_WORK.value -> R.color.resolution_blue
        StatusCategory.FINISHED.value -> R.color.lima
        StatusCategory.DRAFT.value -> R.color.black_30
        StatusCategory.DENIED.value -> R.color.red
        else -> R.color.white
    }
}
