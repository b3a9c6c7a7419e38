/*
 * Appends timestamped lines to a file, creating it if absent and opening it in append mode. One
 * buffered writer lives as long as the object, both logging methods lock on the instance, and
 * close should come last because the writer is never reopened.
 */
package ru.privitro.barcode.ui.bt.common

import java.io.BufferedWriter
import java.io.File
import java.io.FileWriter
import java.io.PrintWriter
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class FileLogger(val file: File) {

    private val dateFormatter = SimpleDateFormat("dd.MM.yyyy HH:mm:ss:SSS", Locale.getDefault())
    private val writer: BufferedWriter

    init {
        if (!file.exists()) {
            file.createNewFile()
        }
        writer = BufferedWriter(FileWriter(file, true))
    }

    @Synchronized
    fun log(message: String) {
        // The line break is written before each entry rather than after it, so a freshly created
        // file begins with an empty line.
        writer.newLine()
        writer.append(dateFormatter.format(Date()) + " :: " + message)
        writer.flush()
    }

    @Synchronized
    fun logException(e: Throwable) {
        log("ERROR with message: ${e.message}\n")
        val printWriter = PrintWriter(writer)
        printWriter.flush()
        e.printStackTrace(printWriter)
    }

    fun close() {
        writer.close()
    }
}
