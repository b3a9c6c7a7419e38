package ru.privitro.barcode.common

/**
 * Told by the router about a back press before the back stack is popped.
 */
interface OnBackPressedListener {
    fun onBackPressed()
}
