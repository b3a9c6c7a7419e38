/*
 * Print job states; PrintError keeps the printer so the job can be retried, while PrintErrorFatal
 * carries only a message.
 */
package ru.privitro.barcode.ui.bt.print

import ru.privitro.barcode.ui.bt.common.Printer

sealed class State {
    object Discovery : State()
    object Success : State()
    data class Printing(val message: String) : State()
    data class PrintError(val message: String, val repeatWithPrinter: Printer) : State()
    data class PrintErrorFatal(val message: String) : State()
}
