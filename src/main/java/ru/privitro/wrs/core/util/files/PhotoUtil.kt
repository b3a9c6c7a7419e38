/*
 * Shrinks or enlarges an image file in place so it fits within scaleTo by scaleTo pixels. It
 * applies the EXIF rotation and rewrites the file as JPEG at quality 70.
 */
package ru.privitro.wrs.core.util.files

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.media.ExifInterface

import java.io.File
import java.io.FileOutputStream

import kotlin.io.use
import kotlin.math.min

fun resizeImage(file: File, scaleTo : Float = 800F) {
    val bitmap = BitmapFactory.decodeFile(file.absolutePath)
    // The smaller ratio keeps the aspect ratio: 1600x1200 with 800 gives min(0.5, 0.667) = 0.5, so
    // the result is 800x600.
    val scale = min(scaleTo / bitmap.width, scaleTo / bitmap.height)
    val matrix = Matrix()
    matrix.postScale(scale, scale)

    val exif = ExifInterface(file.absolutePath)
    val orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED)
    // Rotation is added after scaling; any other orientation value leaves the image unrotated.
    when (orientation) {
        ExifInterface.ORIENTATION_ROTATE_90 -> {
            matrix.postRotate(90f)
        }

        ExifInterface.ORIENTATION_ROTATE_180 -> {
            matrix.postRotate(180f)
        }

        ExifInterface.ORIENTATION_ROTATE_270 -> {
            matrix.postRotate(270f)
        }
    }

    val resized = Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
    // The source bitmap is freed once it has been copied, and the result is freed after
    // compressing.
    bitmap.recycle()

    FileOutputStream(file).use { stream ->
        resized.compress(Bitmap.CompressFormat.JPEG, 70, stream)
        resized.recycle()
    }
}
