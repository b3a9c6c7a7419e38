/*
 * Appends timestamped lines and exception stack traces to a file through one buffered writer that
 * stays open until close. Each write is synchronized and flushed at once.
 */
package ru.privitro.wrs.acceptanceacts.data.network

import java.io.BufferedWriter
import java.io.File
import java.io.FileWriter
import java.io.PrintWriter
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class FileLogger(val file: File) {
    private val writer: BufferedWriter
    private val dateFormatter: SimpleDateFormat

    init {
        if (!file.exists()) {
            file.createNewFile()
        }
        // Opened in append mode, so earlier log content survives each new instance.
        writer = FileWriter(file, true).buffered()
        dateFormatter = SimpleDateFormat("dd.MM.yyyy HH:mm:ss:SSS", Locale.getDefault())
    }

    @Synchronized
    fun log(message: String) {
        writer.newLine()
        writer.append(dateFormatter.format(Date()) + " :: " + message)
        writer.flush()
    }

    @Synchronized
    fun logException(e: Throwable) {
        log("ERROR with message: ${e.message}\n")
        // The PrintWriter wraps the shared writer and is only flushed, never closed, because
        // closing it would also close the log file.
        val stacktrace = PrintWriter(writer)
        e.printStackTrace(stacktrace)
        stacktrace.flush()
    }

    fun close() {
        writer.close()
    }
}
