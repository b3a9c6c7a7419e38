/*
 * Creates files in app-private storage and turns them into content URIs through FileProvider under
 * the fixed authority ru.privitro.wrs.core.fileprovider. It also copies streams into files,
 * deletes file trees, and works out MIME and OkHttp media types. The media type path runs from
 * getMediaType through getMimeType(Context, File) and getUriFromFile into
 * getMimeType(ContentResolver, Uri). The object holds no mutable state.
 */
package ru.privitro.wrs.core.util.files

import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import android.os.Build
import android.webkit.MimeTypeMap

import androidx.core.content.FileProvider

import java.io.BufferedOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream
import java.util.Locale
import java.util.UUID

import kotlin.io.copyTo

import okhttp3.MediaType

object FileUtil {

    /**
     * The name is a random UUID plus .png inside filesDir/folder. mkdir creates only one level, so
     * folder cannot need missing parents. getUriForFile throws IllegalArgumentException if the
     * provider's configured paths do not cover the file.
     */
    fun createTempPhotoFile(context: Context, folder : String): Pair<File, Uri> {
        val fileName = "${UUID.randomUUID()}.png"

        val dir = File(context.filesDir, folder)
        if (!dir.exists())
            dir.mkdir()

        val photoFile = File("${dir}/$fileName")

        val photoUri = FileProvider.getUriForFile(
            context,
            "ru.privitro.wrs.core.fileprovider",
            photoFile
        )

        return photoFile to photoUri
    }

    fun getUriForFile(context: Context, file : File): Uri {
        return FileProvider.getUriForFile(context, "ru.privitro.wrs.core.fileprovider", file)
    }

    fun copyFile(inputStream: InputStream, targetFile: File) {
        // use closes the output stream even when copying fails, but the input stream is left for
        // the caller to close.
        BufferedOutputStream(FileOutputStream(targetFile)).use { inputStream.copyTo(it) }
    }

    private const val CACHE_PATH = "support_attachments"

    /**
     * Deletion is depth-first, because File.delete fails on a non-empty directory. A null argument
     * does nothing, and a null listFiles result is treated as empty.
     */
    fun deleteFilesRecursive(fileOrDirectory: File?) {
        if (fileOrDirectory?.isDirectory == true) {
            for (child in fileOrDirectory.listFiles() ?: emptyArray()) {
                deleteFilesRecursive(child)
            }
        }

        fileOrDirectory?.delete()
    }

    fun getMediaType(context: Context, file: File): MediaType? {
        return getMimeType(context, file)?.let { MediaType.parse(it) }
    }

    fun getMimeType(context: Context, file: File): String? {
        return getMimeType(context.contentResolver, getUriFromFile(context, file))
    }

    fun getMimeType(contentResolver: ContentResolver, uri: Uri): String? {
        // Content URIs get the type their provider reports. Other URIs fall back to the lowercased
        // extension, so photo.PNG gives png and then image/png. The result is null for unknown
        // extensions.
        return if (uri.scheme != null && uri.scheme == ContentResolver.SCHEME_CONTENT) {
            contentResolver.getType(uri)
        } else {
            MimeTypeMap.getSingleton().getMimeTypeFromExtension(
                MimeTypeMap.getFileExtensionFromUrl(uri.toString()).lowercase(Locale.getDefault())
            )
        }
    }

    fun getUriFromFile(context: Context, file: File): Uri {
        // API 24 and later get a content URI; older versions get a file URI, which getMimeType
        // resolves by extension.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            FileProvider.getUriForFile(
                context,
                "ru.privitro.wrs.core.fileprovider", file
            )
        } else {
            Uri.fromFile(file)
        }
    }
}
