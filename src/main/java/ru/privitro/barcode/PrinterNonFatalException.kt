/*
 * Printer error with a required message; it extends Exception, not BarcodeException.
 */
package ru.privitro.barcode

class PrinterNonFatalException(message: String, throwable: Throwable? = null) : Exception(message, throwable)
