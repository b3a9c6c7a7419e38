/*
 * Fades a view in or out over 300 ms, setting VISIBLE before a fade-in starts and GONE only after
 * a fade-out finishes.
 */
package ru.privitro.wrs.documentapplications.util

import android.view.View

infix fun View.animateIsVisible(visible: Boolean) {
    animate()
        .alpha(if (visible) 1f else 0f)
        .setDuration(300)
        .withStartAction { if (visible) this@animateIsVisible.visibility = View.VISIBLE }
        .withEndAction { if (!visible) this@animateIsVisible.visibility = View.GONE }
        .start()
}
