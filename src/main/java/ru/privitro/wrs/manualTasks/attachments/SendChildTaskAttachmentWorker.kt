/*
 * Uploads a child task's attachments to the server as a foreground background job. The attachments
 * come either from content URIs or from files already on disk. The companion's startWorker
 * overloads pack the task id, the attachment type and a URI or path array into input data, then
 * enqueue it as unique work so that successive requests run one after another. doWork reads that
 * data back and passes every file to uploadFile: URIs are first copied into app-specific external
 * storage (images are recompressed), while paths are used as they are. A failed upload stores the
 * file path in TaskDb's queue for a later attempt, and a TaskDbChanged event is posted once every
 * item has been processed.
 */
package ru.privitro.wrs.manualTasks.attachments

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.Matrix
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.webkit.MimeTypeMap
import androidx.annotation.RequiresApi
import androidx.core.content.ContextCompat
import androidx.core.net.toUri
import androidx.exifinterface.media.ExifInterface
import androidx.work.CoroutineWorker
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.ForegroundInfo
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import androidx.work.workDataOf
import com.google.firebase.analytics.FirebaseAnalytics
import de.greenrobot.event.EventBus
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.util.UUID
import kotlin.math.max
import kotlin.math.min
import retrofit.RetrofitError
import retrofit.mime.TypedFile
import ru.privitro.wrs.event.ShowSnack
import ru.privitro.wrs.lib.R
import ru.privitro.wrs.net.NetError
import ru.privitro.wrs.net.WrsNet
import ru.privitro.wrs.tasks.TaskDb
import ru.privitro.wrs.tasks.event.TaskDbChanged
import ru.privitro.wrs.util.ConnectionUtil
import ru.privitro.wrs.util.Logger
import ru.privitro.wrs.util.NotificationUtil

/**
 * Фоновая задача, отправляющая вложения дочерней задачи на сервер
 */
class SendChildTaskAttachmentWorker(private val context: Context, parameters: WorkerParameters)
    : CoroutineWorker(context, parameters) {

    private val analytics: FirebaseAnalytics = FirebaseAnalytics.getInstance(context)
    private val notificationManager = ContextCompat.getSystemService(context, NotificationManager::class.java)
    /**
     * Set by uploadFile whenever an attempt throws. It is reset at the start of each call and read
     * in that call's finally block, so it only ever describes the current file.
     */
    private var isSendingFailed = false

    companion object {
        private const val SEND_CHILD_ATTACHMENTS_SERVICE_ID = 7

        private const val EXTRA_TASK_ID = "taskId"
        private const val EXTRA_CONTENT_URI = "contentUri"
        private const val EXTRA_PATHS = "taskPaths"
        private const val EXTRA_TYPE = "type"
        private const val EXTRA_SHOULD_DELETE_FLAG = "shouldDelete"
        private const val TASK_ATTACHMENTS_FOLDER = "TaskAttachments"
        private const val CHANNEL_ID = "SYNC_CHANNEL"

        /**
         * The same string serves as the unique work name, the request tag, the log tag and the
         * analytics event name.
         */
        @JvmField
        val TAG: String = SendChildTaskAttachmentWorker::class.java.simpleName
        /**
         * Bounding box for recompressed images: the longer side is fitted to 800 and the shorter
         * to 600, whatever the orientation.
         */
        private const val TARGET_W = 800
        private const val TARGET_H = 600

        /**
         * Shared by both public overloads; builds a one-time request tagged with TAG and carrying
         * the packed input data.
         */
        private fun startWorker(context: Context, data: Data) {
            val workRequest = OneTimeWorkRequestBuilder<SendChildTaskAttachmentWorker>()
                .addTag(TAG)
                .setInputData(data)
                .build()

            // APPEND_OR_REPLACE runs this request after any request under the same TAG that is
            // still pending or running, so its input data is kept.
            WorkManager.getInstance(context).enqueueUniqueWork(
              TAG,
              ExistingWorkPolicy.APPEND_OR_REPLACE,
              workRequest
            )
        }


        /**
         * Entry point for content URIs. No delete flag is stored, because handleContentUri always
         * uploads its copies with deletion enabled.
         */
        @JvmStatic
        fun startWorker(context: Context, contentUris: List<Uri>, taskId: Long, type: Int) {
            val data = workDataOf(
                EXTRA_TASK_ID to taskId,
                EXTRA_CONTENT_URI to contentUris.map { it.toString() }.toTypedArray(),
                EXTRA_TYPE to type
            )

            startWorker(context, data)
        }

        @JvmStatic
        fun startWorker(context: Context, files: List<File>, taskId: Long, type: Int, shouldDelete: Boolean = true) {
            val data = workDataOf(
                EXTRA_TASK_ID to taskId,
                EXTRA_PATHS to files.map { it.path }.toTypedArray(),
                EXTRA_SHOULD_DELETE_FLAG to shouldDelete,
                EXTRA_TYPE to type
            )

            startWorker(context, data)
        }
    }

    override suspend fun doWork(): Result {
        logStartWorkerEvent()

        // The channel must exist before a notification posted on it can be shown on Android 8 and
        // later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createNotificationChannel(CHANNEL_ID, "Synchronization")
        }

        val notification = NotificationUtil.createNotificationForService(
            context,
            R.string.start_sync_service,
            "Synchronization",
            null
        )

        val info = ForegroundInfo(
            SEND_CHILD_ATTACHMENTS_SERVICE_ID,
            notification
        )
        // Promotes the worker to a foreground service before any input is read or any upload
        // starts.
        setForeground(info)

        // When a key is missing, the defaults are no deletion, task id -1 and type 0. The URI
        // overload never writes the delete flag.
        val shouldDelete = inputData.getBoolean(EXTRA_SHOULD_DELETE_FLAG, false)
        val childTaskId = inputData.getLong(EXTRA_TASK_ID, -1L)
        val type = inputData.getInt(EXTRA_TYPE, 0)
        // takeIf turns an empty array into null, so an empty list counts the same as an absent
        // one.
        val contentUri = inputData.getStringArray(EXTRA_CONTENT_URI)?.map { it.toUri() }?.takeIf { it.isNotEmpty() }
        val taskPaths = inputData.getStringArray(EXTRA_PATHS)?.map { File(it) }?.takeIf { it.isNotEmpty() }

        // Failure is returned only when all three inputs are missing. Any other combination ends
        // in success, even if every upload failed, because failed files are queued in the
        // database.
        if (childTaskId == -1L && contentUri == null && taskPaths == null)
            return Result.failure()

        val db = TaskDb.getInstance()

        // URIs take precedence: when both arrays are present, the paths are ignored.
        if (contentUri != null)
            contentUri.forEach {
                handleContentUri(type, it, childTaskId, db)
            }
        else if (taskPaths != null)
            taskPaths.forEach {
                uploadFile(it, type, childTaskId, db, shouldDelete)
            }

        // Posted once after the whole batch, so listeners reload task data, including attachment
        // counts changed by the uploads.
        EventBus.getDefault().post(TaskDbChanged())
        return Result.success()
    }

    /**
     * The event name and its worker_name parameter are both TAG.
     */
    private fun logStartWorkerEvent() {
        Log.i(TAG, "$TAG work started")
        val bundle = Bundle()
        bundle.putString("worker_name", TAG)
        analytics.logEvent(TAG, bundle)
    }

    /**
     * Copies one URI into TaskAttachments/<childTaskId>/ under the app's external files directory.
     * The copy gets a random UUID name plus the extension mapped from the URI's MIME type, or no
     * extension when there is no mapping.
     */
    private fun handleContentUri(type: Int, uri: Uri, childTaskId: Long, db: TaskDb) {
        val attachDirName =
            TASK_ATTACHMENTS_FOLDER + File.separator + childTaskId.toString() + File.separator
        val attachDir = File(context.getExternalFilesDir(null), attachDirName);

        // The copy and upload happen only if the directory exists or could be created; otherwise
        // the URI is skipped without a log entry.
        if (attachDir.exists() || (attachDir.mkdirs() && attachDir.isDirectory)) {
            val ext = MimeTypeMap.getSingleton().getExtensionFromMimeType(context.contentResolver.getType(uri))
            val taskFileName = UUID.randomUUID().toString() + if (ext == null) "" else ".$ext"
            val outputFile = File(attachDir, taskFileName)

            try {
                // If the resolver returns a null stream, no file is created, so the exists check
                // below skips the upload.
                context.contentResolver.openInputStream(uri)?.use { input ->
                    outputFile.outputStream().use { output ->
                        input.copyTo(output)
                    }
                }
            } catch (e: Exception) {
                Logger.l("SendChildTaskAttachmentService: can not read $uri -> $e")
                // Removes a partly written copy so that it is neither compressed nor uploaded.
                outputFile.delete()
            }
            // TYPE_IMAGE - тип вложения "фото"
            if (type == MTGalleryItemModel.TYPE_IMAGE && !compressImage(outputFile))
                outputFile.delete()
            if (outputFile.exists())
                uploadFile(outputFile, type, childTaskId, db, true)

            //удаляем директорию атачей, если пустая
            if (attachDir.listFiles()?.isEmpty() == true && attachDir.delete()) {
                val parent = attachDir.parentFile //TaskAttachments
                if (parent?.isDirectory == true && parent.listFiles()?.isEmpty() == true) {
                    parent.delete()
                }
            }
        }
    }

    /**
     * Uploads one file synchronously. The task's attachment count is raised by one only when the
     * server call returns a non-null result.
     */
    private fun uploadFile(
        outputFile: File,
        type: Int,
        childTaskId: Long,
        db: TaskDb,
        shouldDelete: Boolean
    ) {
        isSendingFailed = false
        // Every failure path sets the flag, so the finally block queues the file path with its
        // type and delete flag for a later retry.
        try {
            // With no network a NetError is thrown at once; its "no_connection" code triggers the
            // snackbar below.
            if (!ConnectionUtil.isNetworkAvailable(applicationContext)) {
                throw NetError.errorNoConnection()
            }

            // A missing file returns early with the flag still false, so nothing is queued for it.
            if (!outputFile.exists() || !outputFile.isFile) {
                Log.e("UIS fileName", "no file " + outputFile.path)
                return
            }

            // TYPE_IMAGE is sent as an image; everything else is sent as a generic file.
            val typedFile =
                if (type == MTGalleryItemModel.TYPE_IMAGE) TypedFile("image/*", outputFile)
                else TypedFile("file/*", outputFile)

            Logger.l("SendChildTaskAttachmentService, postAttach -> ${outputFile.path}")

            try {
                WrsNet.getSession().addExecutorAttachmentSync(childTaskId, typedFile)
                    ?.let { db.updateExecutableTaskAttachmentsCount(childTaskId, 1) }
                // The file is deleted only after the call returns without an exception, so a
                // queued file still exists when it is retried.
                if (shouldDelete) {
                    outputFile.delete()
                }
            } catch (e: RetrofitError) {
                isSendingFailed = true
                e.printStackTrace()
                Logger.l("e -> $e")
            }
        } catch (e: NetError) {
            isSendingFailed = true
            Logger.l("upload image NetError -> $e")
            if ("no_connection" == e.code)
                EventBus.getDefault().post(ShowSnack(e.getLocalizedMessage(context, R.string.no_connection)))
        } catch (e: RetrofitError) {
            isSendingFailed = true
            Logger.l("upload image RetrofitError -> $e")
            EventBus.getDefault().post(ShowSnack(R.string.will_send_photo_later))
        } catch (e: Exception) {
            Logger.l("upload image Exception -> $e")
            isSendingFailed = true
        } finally {
            if (isSendingFailed) {
                // сохранить в бд файл как не отправленный, чтоб отправить потом
                db.addChildAttachToQueue(outputFile.path, childTaskId, type, shouldDelete)
            }
        }
    }

    /**
     * Overwrites the image at file's path with a downscaled, orientation-corrected JPEG at quality
     * 80. Returns whether a readable, non-empty file is left at that path.
     */
    private fun compressImage(file: File): Boolean {
        val outputFilePath = file.absolutePath
        Logger.l("SendChildTaskAttachmentService: compressImage $file")
        val i: InputStream
        try {
            i = FileInputStream(file)
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
            return false
        }
        val options = BitmapFactory.Options()
        var ret = false
        try {
            options.inJustDecodeBounds = false
            options.inPreferredConfig = Bitmap.Config.RGB_565
            options.inDither = true
            // Decoding already halves each side. Since bounds-only decoding is off, outWidth and
            // outHeight report that decoded size.
            options.inSampleSize = 2

            val scaledBitmap = BitmapFactory.decodeStream(i, null, options)
            if(scaledBitmap == null)
                return false
            var srcWidth = max(options.outWidth, options.outHeight)
            var srcHeight = min(options.outWidth, options.outHeight)
            Logger.l("SendChildTaskAttachmentService: ${srcWidth}x${srcHeight}")

            val targetFilePath = outputFilePath

            val matrix = Matrix()
            // Example: a 4000x3000 photo decodes to 2000x1500, so sx = 800/2000 = 0.4 and sy =
            // 600/1500 = 0.4, giving 800x600. A 3000x4000 portrait decodes to 1500x2000, is
            // measured as 2000 by 1500, and likewise comes out at 600x800.
            val sx = TARGET_W / srcWidth.toFloat()
            val sy = TARGET_H / srcHeight.toFloat()
            // Taking the smaller ratio keeps both sides inside the box and preserves the aspect
            // ratio.
            val s = min(sx, sy)
            matrix.postScale(s, s)

            // EXIF is read from the original, which still exists at this point. The rotation is
            // applied after scaling, so a 90 or 270 degree turn swaps output width and height. Any
            // other orientation value leaves the image unrotated.
            val ei = ExifInterface(file.absolutePath)
            val ori = ei.getAttributeInt(ExifInterface.TAG_ORIENTATION, 0)
            Logger.l("SendChildTaskAttachmentService: orientation $ori")

            when (ori) {
                ExifInterface.ORIENTATION_ROTATE_90 -> matrix.postRotate(90f)
                ExifInterface.ORIENTATION_ROTATE_180 -> matrix.postRotate(180f)
                ExifInterface.ORIENTATION_ROTATE_270 -> matrix.postRotate(270f)
            }
            //сохраняем поворот
            val resizedBitmap = Bitmap.createBitmap(scaledBitmap, 0, 0, scaledBitmap.width, scaledBitmap.height, matrix, true)
            // The original is removed before the JPEG is written to the same path. If deletion
            // fails, false is returned without writing anything.
            if (!file.delete())
                return false
            val m = FileOutputStream(targetFilePath)
            Logger.l("SendChildTaskAttachmentService: image ${resizedBitmap.width} ${resizedBitmap.height}")
            resizedBitmap.compress(Bitmap.CompressFormat.JPEG, 80, m)
            m.flush()
            m.close()
            scaledBitmap.recycle()
            resizedBitmap.recycle()
            Logger.l("SendChildTaskAttachmentService: encoding complete $targetFilePath")
            Logger.l("SendChildTaskAttachmentService: target file len " + File(targetFilePath).length())
        } catch (e: IOException) {
            Logger.l("SendChildTaskAttachmentService: can not encode" + e.message)
            e.printStackTrace()
        } catch(e: Exception) {
            e.printStackTrace()
        } finally {
            // This finally block also runs for the early return after a failed decode, so the
            // input stream is closed on every path once it has been opened.
            try {
                i.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }

        // The result depends only on the file at the path. An exception before the delete leaves
        // the original in place, so true is returned and the uncompressed copy is uploaded.
        val target = File(outputFilePath)
        if (!target.exists() || !target.canRead() || target.length() == 0L) {
            Logger.l("SendChildTaskAttachmentService: troubles with target $outputFilePath")
        } else {
            ret = true
            Logger.l("SendChildTaskAttachmentService: got recoded " + target.length())
        }

        return ret
    }

    /**
     * Creates the channel used by the service notification with the lowest importance level and
     * private lock-screen visibility, then returns the id it was given.
     */
    @RequiresApi(Build.VERSION_CODES.O)
    private fun createNotificationChannel(channelId: String, channelName: String): String {
        val chan = NotificationChannel(channelId,
            channelName, NotificationManager.IMPORTANCE_NONE)
        chan.lightColor = Color.BLUE
        chan.lockscreenVisibility = Notification.VISIBILITY_PRIVATE
        notificationManager?.createNotificationChannel(chan)
        return channelId
    }
}
