/*
 * States of a device search: running, idle, finished with no devices, or failed with a message.
 */
package ru.privitro.barcode.ui.bt.common

sealed class SearchState {
    object InProgress : SearchState()
    object Idle : SearchState()
    object Empty : SearchState()
    data class Error(val message: String) : SearchState()
}
