/*
 * Uploads one task photo to the server and attaches it to that task, running as a WorkManager
 * coroutine worker in the foreground. startWorker enqueues a unique request keyed by the photo
 * path and passes the task id and path as input data. doWork loads the task and its linked
 * checklist and question ids from TaskDb, then recompresses the image in place through
 * convertFromFileToFile. It then posts the file, takes the server's "Link" header as the stored
 * path, and sends an update that attaches that path to the task. On a caught exception the photo
 * is put in TaskDb's photo queue and the work returns failure.
 */
package ru.privitro.wrs.tasks.net

import android.annotation.TargetApi
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.Matrix
import android.media.ExifInterface
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.Log

import androidx.work.CoroutineWorker
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.ForegroundInfo
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.WorkerParameters

import com.google.firebase.analytics.FirebaseAnalytics

import de.greenrobot.event.EventBus

import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.IOException
import java.io.InputStream

import retrofit.RetrofitError
import retrofit.client.Header
import retrofit.mime.TypedFile

import ru.privitro.wrs.core.net.model.Attachments
import ru.privitro.wrs.core.net.model.Task
import ru.privitro.wrs.core.net.model.UpdatePhotoRequestBody
import ru.privitro.wrs.event.ShowSnack
import ru.privitro.wrs.lib.R
import ru.privitro.wrs.net.NetError
import ru.privitro.wrs.net.WrsNet
import ru.privitro.wrs.tasks.TaskDb
import ru.privitro.wrs.tasks.event.TaskDbChanged
import ru.privitro.wrs.util.ConnectionUtil
import ru.privitro.wrs.util.Logger
import ru.privitro.wrs.util.NotificationUtil
import ru.privitro.wrs.util.PhotoUtil

class UploadTaskSinglePhotosWorker(private val context: Context, parameters: WorkerParameters) :
    CoroutineWorker(context, parameters) {
    /**
     * Set only by the catch blocks of doWork and read in its finally block, which uses it to
     * choose between queueing the photo and returning success.
     */
    private var isSendingFailed = false
    private val analytics: FirebaseAnalytics
    private val notificationManager: NotificationManager

    init {
        analytics = FirebaseAnalytics.getInstance(context)
        notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    }

    override suspend fun doWork(): Result {
        logStartWorkerEvent()

        // Notification channels exist only from API 26, so older devices skip this and build the
        // notification without one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createNotificationChannel(CHANNEL_ID, "Synchronization")
        }
        val notification = NotificationUtil.createNotificationForService(
            context,
            R.string.start_sync_service,
            "Synchronization",
            null
        )
        val foregroundInfo = ForegroundInfo(UPLOAD_PHOTO_SERVICE_ID, notification)
        // Foreground is set before the input is read, so even the early failure returns below
        // happen after the notification is shown.
        setForeground(foregroundInfo)

        val taskUri = inputData.getString(EXTRA_URI)
        // Failures before the try block return without queueing anything, because there is no
        // usable task, ids or path to retry with.
        if (taskUri == null || taskUri.isBlank()) {
            return Result.failure()
        }

        val uri = Uri.parse(taskUri)
        // The -1 default reaches getTask unchanged; the elvis return fires only if getTask gives
        // null.
        val taskId = inputData.getLong(EXTRA_TASK_ID, -1L)
        val db = TaskDb.getInstance()
        val task = db.getTask(taskId)
            ?: return Result.failure()

        // -1 marks a missing linked object; both ids are narrowed to Int for the upload call and
        // widened back to Long when queued.
        val questionId = db.getLinkedObjectsQuestionId(taskId).toInt()
        val checklistId = db.getLinkedObjectsChecklistId(taskId).toInt()
        if (questionId == -1 || checklistId == -1) {
            return Result.failure()
        }

        // An empty result means the recompression failed, and the raw uri.path is used instead.
        var taskPhotoPath: String? = convertFromFileToFile(uri)
        if (taskPhotoPath.isNullOrBlank()) {
            taskPhotoPath = uri.path
        }

        Log.e("UIS fileName = ", "${taskPhotoPath.toString()}")
        if (taskPhotoPath.isNullOrBlank()) {
            return Result.failure()
        }

        // Captured before the try block so the finally block can pass them to the queue.
        val taskVersion = task.version
        val executorId = task.executorId

        try {
            // Throwing here routes the no-network case through the NetError catch, so it is queued
            // like a failed request.
            if (!ConnectionUtil.isNetworkAvailable(applicationContext)) {
                throw NetError.errorNoConnection()
            }
            val file = File(taskPhotoPath)
            // A missing file, or one of 1000 bytes or fewer, is only logged; the work still
            // returns success and nothing is queued.
            if (file.exists() && file.isFile && file.length() > 1_000L) {
                val photo = TypedFile("image/*", file)
                val result = WrsNet.getSession().postDirPhoto(checklistId, questionId, photo)
                val headers: MutableList<Header>? = result?.headers
                if (result == null) {
                    throw NetError.errorNoConnection()
                } else {
                    // The loop does not break, so the last "Link" header wins; with none,
                    // plainPath stays "" and later matches no stored attachment, because empty
                    // values are filtered out.
                    var plainPath = ""
                    val iterator: MutableIterator<Header>? = headers?.iterator()
                    while (iterator?.hasNext() == true) {
                        val header: Header = iterator.next()
                        if ("Link" == header.name) {
                            plainPath = header.value
                        }
                    }

                    val updatePhotoRequestBody = UpdatePhotoRequestBody()
                    updatePhotoRequestBody.id = taskId
                    updatePhotoRequestBody.version = taskVersion

                    val attachments = Attachments()
                    attachments.ownerId = executorId
                    attachments.type = ("IMAGE")
                    attachments.value = (plainPath)

                    val att: MutableList<Attachments> = ArrayList()
                    att.add(attachments)
                    updatePhotoRequestBody.attachments = (att)

                    val uploadedTask: Task? =
                        WrsNet.getSession().attachPhotoToTask(taskId, updatePhotoRequestBody)
                    // A null response skips the snack and the database write but still counts as
                    // success.
                    uploadedTask?.apply {
                        EventBus.getDefault().post(ShowSnack(R.string.photo_added))
                        this.attachments?.forEach {
                            // Only the returned IMAGE attachment whose value equals the uploaded
                            // path is stored, linked to the local file path, and each match posts
                            // its own TaskDbChanged.
                            if (it.type == "IMAGE" && it.value != null && it.value.isNotEmpty()) {
                                if (it.value == plainPath) {
                                    db.insertTaskAttachmentFull(it, id, taskPhotoPath)
                                    EventBus.getDefault().post(TaskDbChanged())
                                }
                            }
                        }
                    }
                }
            } else {
                Log.e("UIS fileName", "no file " + taskPhotoPath)
            }

            // The return in finally takes precedence over this one; isSendingFailed is still false
            // on this path, so both give success.
            return Result.success()
        } catch (e: NetError) {
            isSendingFailed = true
            Logger.l("upload image NetError -> $e")
            // Only the "no_connection" code shows a snack; other NetError codes are logged and
            // queued without one.
            if ("no_connection" == e.code) {
                EventBus.getDefault().post(ShowSnack(e.getLocalizedMessage(context, R.string.no_connection)))
            }
        } catch (retrofitError: RetrofitError) {
            isSendingFailed = true
            Logger.l("upload image RetrofitError -> $retrofitError")
            EventBus.getDefault().post(ShowSnack(R.string.will_send_photo_later))
        } catch (e: Exception) {
            Logger.l("upload image Exception -> $e")
            isSendingFailed = true
        } finally {
            // A failed upload is queued to be sent again later
            if (isSendingFailed) {
                // taskPhotoPath cannot be null here, since the blank check before the try block
                // returns otherwise; the queued path is the recompressed file when conversion
                // worked.
                putPhotoSendingTaskToQueue(
                    taskId, checklistId.toLong(), questionId.toLong(), taskPhotoPath!!,
                    taskVersion, executorId
                )
                EventBus.getDefault().post(TaskDbChanged())
                // Failure, not retry, is returned, so resending is left to whatever drains the
                // TaskDb photo queue.
                return Result.failure()
            } else
                return Result.success()
        }
    }

    /**
     * Sends an analytics event named by TAG with the same name in its "worker_name" parameter.
     */
    private fun logStartWorkerEvent() {
        Log.i(TAG, TAG + " work started")
        val bundle = Bundle()
        bundle.putString("worker_name", TAG)
        analytics.logEvent(TAG, bundle)
    }

    private fun putPhotoSendingTaskToQueue(
        taskId: Long,
        checklistId: Long,
        questionId: Long,
        photoUri: String,
        taskVersion: Int,
        executorId: Long,
    ) {
        TaskDb.getInstance()
            .putPhotoToQueue(taskId, checklistId, questionId, photoUri, taskVersion, executorId)
    }

    /**
     * Overwrites the photo in place. A downscaled, EXIF-rotated JPEG is written beside the source
     * as a .tmp file, which then replaces the source at the same absolute path. Returns "" when the
     * file cannot be opened, decoded, deleted or replaced, and the caller then falls back to
     * uri.path.
     */
    private fun convertFromFileToFile(uri: Uri): String? {
        // When uri.path names no existing file, PhotoUtil resolves one from the Uri, and
        // targetPath follows the resolved file, so the output replaces whichever file was read.
        val photoUri = uri.path
        var file = File(photoUri)
        if (!file.exists()) {
            file = File(PhotoUtil.getRealPathFromURI(applicationContext, uri))
        }

        val targetPath = file.absolutePath
        Logger.l("UploadTaskSinglePhotosWorker: convertFromFileToFile $file")

        val ins: InputStream?
        try {
            ins = FileInputStream(file)
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
            return ""
        }

        try {
            val bounds = BitmapFactory.Options()
            // This is a full decode; inSampleSize 2 halves each side, so 4000x3000 decodes to
            // 2000x1500, and outWidth/outHeight report the decoded size. RGB_565 stores 2 bytes
            // per pixel with no alpha.
            bounds.inJustDecodeBounds = false
            bounds.inPreferredConfig = Bitmap.Config.RGB_565
            bounds.inDither = true
            bounds.inSampleSize = 2
            val original = BitmapFactory.decodeStream(ins, null, bounds) ?: return ""
            // Taking the longer side as width makes the fit independent of orientation. 2000x1500
            // gives min(800/2000, 600/1500) = 0.4, so 800x600; 1500x500 gives min(0.533, 1.2), so
            // about 800x267. 600x400 gives min(1.333, 1.5), so it is enlarged to about 800x533.
            val origW = Math.max(bounds.outWidth, bounds.outHeight)
            val origH = Math.min(bounds.outWidth, bounds.outHeight)
            Logger.l("UploadTaskSinglePhotosWorker: ${origW}x$origH")

            val finalBitmap: Bitmap

            val m = Matrix()
            val deltaX = TARGET_W.toFloat() / origW.toFloat()
            val deltaY = TARGET_H.toFloat() / origH.toFloat()
            val scale = Math.min(deltaX, deltaY)
            m.postScale(scale, scale)

            // EXIF is read from the source before it is deleted; rotation is applied after
            // scaling, and any other orientation value, flips included, leaves the pixels
            // unrotated.
            val exif = ExifInterface(file.absolutePath)
            val orientation =
                exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED)

            Logger.l("UploadTaskSinglePhotosWorker: orientation $orientation")
            when (orientation) {
                ExifInterface.ORIENTATION_ROTATE_270 -> m.postRotate(270f)
                ExifInterface.ORIENTATION_ROTATE_180 -> m.postRotate(180f)
                ExifInterface.ORIENTATION_ROTATE_90 -> m.postRotate(90f)
            }

            // The filter flag smooths the scaled pixels; the rotation is written into the pixels,
            // since Bitmap.compress writes no EXIF orientation.
            finalBitmap = Bitmap.createBitmap(
                original, 0, 0, original.width, original.height,
                m, true
            )

            original.recycle()

            // The new image is written beside the old file first; the old file is removed only once
            // the output is complete, and the output then takes over its path.
            val tmp = File("$targetPath.tmp")
            try {
                tmp.outputStream().use { out ->
                    Logger.l("UploadTaskSinglePhotosWorker: image " + finalBitmap.width + " " + finalBitmap.height)
                    // On a compress failure the tmp file is deleted and the IOException reaches
                    // the outer catch; the source was not yet deleted, so the method then returns
                    // the untouched source path.
                    if (!finalBitmap.compress(Bitmap.CompressFormat.JPEG, 80, out)) {
                        throw IOException("compress failed")
                    }
                    out.flush()
                }
            } catch (e: Exception) {
                tmp.delete()
                throw e
            }
            finalBitmap.recycle()

            // The source must be gone before the rename; if deleting or renaming fails, "" is
            // returned.
            val success = file.delete()
            if (!success || !tmp.renameTo(File(targetPath))) {
                return ""
            }
            Logger.l("UploadTaskSinglePhotosWorker: encoding complete $targetPath")
            Logger.l("UploadTaskSinglePhotosWorker: target file len " + File(targetPath).length())
        } catch (e: IOException) {
            Logger.l("UploadTaskSinglePhotosWorker: can not encode" + e.message)
            e.printStackTrace()
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            // The input stream stays open until the file has been deleted and replaced, and is
            // closed on every path through the try block.
            ins?.close()
        }

        // Reached after success or a caught exception, so a readable target is returned either
        // way, whether it is recoded or the unchanged original.
        val target = File(targetPath)
        if (target.exists() && target.canRead()) {
            Logger.l("UploadTaskSinglePhotosWorker: got recoded " + target.length())
            return target.path
        }
        Logger.l("UploadTaskSinglePhotosWorker: troubles with target $targetPath")
        return ""
    }

    @TargetApi(Build.VERSION_CODES.O)
    private fun createNotificationChannel(channelId: String, channelName: String): String {
        val chan = NotificationChannel(
            channelId,
            channelName, NotificationManager.IMPORTANCE_NONE
        ).apply {
            lightColor = Color.BLUE
            lockscreenVisibility = Notification.VISIBILITY_PRIVATE
        }
        notificationManager.createNotificationChannel(chan)
        return channelId
    }

    companion object {
        @JvmField
        val TAG: String = UploadTaskSinglePhotosWorker::class.java.simpleName
        private const val EXTRA_URI = "taskUri"
        private const val EXTRA_TASK_ID = "taskId"
        private const val UPLOAD_PHOTO_SERVICE_ID = 0x09

        /**
         * Bounds for the longer and shorter side of the output image, not for a fixed orientation.
         */
        private const val TARGET_W = 800
        private const val TARGET_H = 600

        private const val CHANNEL_ID = "SYNC_CHANNEL"

        /**
         * Entry point for callers; the path becomes both the input and part of the unique work
         * name.
         */
        @JvmStatic
        fun startWorker(context: Context, path: String, taskId: Long) {
            // These keys must match the EXTRA constants that doWork reads back.
            val input: Data = Data.Builder()
                .putLong(EXTRA_TASK_ID, taskId)
                .putString(EXTRA_URI, path)
                .build()

            val request: OneTimeWorkRequest =
                OneTimeWorkRequest.Builder(UploadTaskSinglePhotosWorker::class.java)
                    .addTag(TAG)
                    .setInputData(input)
                    .build()

            // With KEEP, a repeated request for the same photo made while its work is still pending
            // or running is dropped.
            val recognizersCacheUpdaterWorkName = "$TAG:$path"
            WorkManager.getInstance(context)
                .enqueueUniqueWork(recognizersCacheUpdaterWorkName, ExistingWorkPolicy.KEEP, request)
        }
    }
}
