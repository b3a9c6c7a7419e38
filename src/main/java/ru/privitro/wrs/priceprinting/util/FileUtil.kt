/*
 * Resolves files inside a dedicated subfolder of the app cache directory and copies a stream into
 * a target file.
 */
package ru.privitro.wrs.priceprinting.util

import android.content.Context
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream

object FileUtil {

    private const val CACHE_PATH = "price_printing_cache"

    fun getFile(context: Context, name: String): File {
        val cacheDir = getCacheDir(context)
        // Only the folder is created here; the returned File itself is not created.
        if (!cacheDir.exists()) cacheDir.mkdirs()
        return File(cacheDir, name)
    }

    fun copyFile(inputStream: InputStream, targetFile: File) {
        // use closes the output stream after the copy, even when it fails. The input stream is
        // left open for the caller.
        BufferedOutputStream(FileOutputStream(targetFile)).use { inputStream.copyTo(it) }
    }

    fun getCacheDir(context: Context) = File("${context.cacheDir}/$CACHE_PATH")
}
