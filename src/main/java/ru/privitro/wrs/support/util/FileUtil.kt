/*
 * Manages attachment files: it names a picked content URI, copies its stream into a subfolder of
 * the app cache, works out the MIME type from the extension, and opens the file in another app.
 * The URIs come from a FileProvider. A typical path is getFileNameFromContentUri, then getFile,
 * then copyFile, then getUriForFile, and finally openFile with getMimeType.
 */
package ru.privitro.wrs.support.util

import android.content.ClipData
import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.OpenableColumns
import android.webkit.MimeTypeMap
import androidx.core.content.FileProvider
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream
import kotlin.io.copyTo
import kotlin.io.extension
import ru.privitro.wrs.support.R

object FileUtil {

    /**
     * Must match the authority of the FileProvider declared for the app, or getUriForFile throws.
     */
    private const val FILE_PROVIDER_AUTHORITY = "ru.privitro.wrs.fixprice.fileprovider"
    private const val CACHE_PATH = "support_attachments"

    fun getUriForFile(context: Context, file: File): Uri {
        return FileProvider.getUriForFile(context, FILE_PROVIDER_AUTHORITY, file)
    }

    /**
     * Creates the cache subfolder on demand, so the File returned can be written at once by
     * copyFile.
     */
    fun getFile(context: Context, name: String): File {
        val directory = getCacheDir(context)
        if (!directory.exists()) directory.mkdirs()
        return File(directory, name)
    }

    fun copyFile(inputStream: InputStream, targetFile: File) {
        // Overwrites any existing target file. The output stream is closed by use, but the input
        // stream is left open for the caller to close.
        BufferedOutputStream(FileOutputStream(targetFile)).use { inputStream.copyTo(it) }
    }

    /**
     * Asks the content resolver for the display name. If that yields nothing, it falls back to the
     * last path segment: for example, a path of /storage/a/b.jpg gives b.jpg. If the path has no
     * slash, the result is null.
     */
    fun getFileNameFromContentUri(context: Context, uri: Uri): String? {
        var fileName: String? = null
        if (uri.scheme == ContentResolver.SCHEME_CONTENT) {
            val cursor = context.contentResolver.query(uri, null, null, null, null)
            cursor?.use {
                if (it.moveToFirst()) {
                    fileName = it.getString(it.getColumnIndexOrThrow(OpenableColumns.DISPLAY_NAME))
                }
            }
        }
        if (fileName == null) {
            val path = uri.path
            val cut = path?.lastIndexOf('/') ?: -1
            if (cut != -1) {
                fileName = path?.substring(cut + 1)
            }
        }
        return fileName
    }

    fun getExtension(file: File): String {
        val extension = MimeTypeMap.getFileExtensionFromUrl(file.absolutePath)
        // MimeTypeMap returns an empty string for names it cannot parse, such as names with
        // spaces, so Kotlin's File.extension is used instead.
        return if (extension.isEmpty()) file.extension else extension
    }

    fun getMimeTypeFromExtension(extension: String): String? {
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension)
    }

    fun getMimeType(file: File): String? {
        val extension = getExtension(file)
        return getMimeTypeFromExtension(extension)
    }

    fun getCacheDir(context: Context): File {
        return File("${context.cacheDir}/$CACHE_PATH")
    }

    fun openFile(context: Context, uri: Uri, mimeType: String? = "*/*") {
        val intent = Intent(Intent.ACTION_VIEW)
        val mime = if (mimeType.isNullOrEmpty()) "*/*" else mimeType
        intent.setDataAndType(uri, mime)
        intent.flags =
            Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        // On these older versions, the URI is also put in clip data so that the read-permission
        // grant reaches the chosen app.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP) {
            intent.clipData = ClipData.newRawUri("", uri)
        }
        context.startActivity(Intent.createChooser(intent, context.getString(R.string.support_open_media)))
    }
}
