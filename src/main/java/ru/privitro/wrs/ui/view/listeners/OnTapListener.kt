package ru.privitro.wrs.ui.view.listeners

/** A single tap on a zoomable image. */
interface OnTapListener {
    fun onTap()
}
