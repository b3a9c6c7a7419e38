/*
 * Uploads the attachments held by CreateTaskHelper to the tasks it created, as a WorkManager
 * worker running in the foreground with a sync notification. doWork sets up the notification, then
 * calls sync2wrapper. sync2wrapper checks the network and runs sync2 through retrofitWrapper. It
 * turns NetError and IOException into EventBus snack or reauth events, and its boolean result is
 * posted as AttachmentsUploaded. sync2 reads createdTaskIds and uris from the shared
 * CreateTaskHelper. It stages content URIs as temp files, recompresses images with compressImage,
 * sends each file with uploadFile, and then reloads child tasks into TaskDb.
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
import android.media.ExifInterface
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.webkit.MimeTypeMap

import androidx.annotation.RequiresApi
import androidx.work.CoroutineWorker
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
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.util.Locale
import java.util.UUID

import kotlin.jvm.JvmField
import kotlin.jvm.JvmStatic
import kotlin.math.min

import retrofit.RetrofitError
import retrofit.mime.TypedFile

import ru.privitro.wrs.core.legacy.eventbus.ReauthRequired
import ru.privitro.wrs.core.net.model.ExecutableTask
import ru.privitro.wrs.event.ShowSnack
import ru.privitro.wrs.lib.R
import ru.privitro.wrs.manualTasks.CreateTaskHelper
import ru.privitro.wrs.manualTasks.event.AttachmentsUploaded
import ru.privitro.wrs.net.NetError
import ru.privitro.wrs.net.WrsNet
import ru.privitro.wrs.tasks.TaskDb
import ru.privitro.wrs.util.Logger
import ru.privitro.wrs.util.NotificationUtil

/**
 * Each enqueued run makes one pass over the current CreateTaskHelper state and ends with success
 * or failure, never retry.
 */
class SendTaskAttachmentsWorker (
    private val context: Context,
    parameters: WorkerParameters
) : CoroutineWorker(context, parameters) {

    private val analytics = FirebaseAnalytics.getInstance(context)
    private val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    /**
     * All task ids and attachment URIs come from this shared object; nothing in this worker clears
     * them after upload.
     */
    private val cth by lazy { CreateTaskHelper }

    override suspend fun doWork(): Result {
        logStartWorkerEvent()

        // NotificationChannel needs API 26, and on those versions the channel must exist before
        // the foreground notification using CHANNEL_ID is shown.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createNotificationChannel(
                channelId = CHANNEL_ID,
                channelName = "Synchronization",
            )
        }

        val notification = NotificationUtil.createNotificationForService(
            context,
            R.string.start_sync_service,
            "Synchronization",
            null
        )

        // Promotes the worker to a foreground service before the long upload, so the notification
        // stays up for the whole sync.
        setForeground(
            foregroundInfo = ForegroundInfo(
                SEND_ATTACHMENTS_SERVICE_ID,
                notification
            )
        )

        val isSynced = sync2wrapper()
        // The result is posted whether or not the sync succeeded, so listeners must check the
        // flag.
        EventBus.getDefault().post(AttachmentsUploaded(isSynced))
        return if (isSynced) Result.success() else Result.failure()
    }

    private fun logStartWorkerEvent() {
        Log.i(TAG, "$TAG work started")
        analytics.logEvent(TAG, Bundle().apply {
            putString("worker_name", TAG)
        })
    }

    @Throws(IOException::class)
    private fun sync2wrapper(): Boolean {
        // Only checks that an active network exists, not that it is connected; uploadFile checks
        // the connected state again before each file.
        if (!isNetworkAvailable) {
            EventBus.getDefault().post(ShowSnack(R.string.no_connection))
            return false
        }

        try {
            retrofitWrapper(
                object : RetrofitWrapperInterface {
                    @Throws(IOException::class)
                    override fun run() {
                        sync2()
                    }
                }
            )
        } catch (e: NetError) {
            // NetError reaches here unwrapped because retrofitWrapper only converts RetrofitError
            // and NullPointerException.
            if ("no_connection" == e.code) {
                EventBus.getDefault().post(
                    ShowSnack(e.getLocalizedMessage(context, R.string.no_connection))
                )
            } else if ("reauth" == e.code) {
                EventBus.getDefault().post(ReauthRequired())
            } else {
                EventBus.getDefault().post(
                    ShowSnack(e.getLocalizedMessage(context, R.string.message_common_server_error))
                )
            }
            return false
        } catch (e: IOException) {
            Log.e(TAG, "attachments sync failed", e)
            EventBus.getDefault().post(ShowSnack(R.string.message_common_server_error))
            return false
        }
        // True even if some attachments were skipped, for example when a folder could not be made
        // or a file was too small.
        return true
    }

    @Throws(IOException::class)
    private fun sync2() {
        // With no created tasks nothing is uploaded, and sync2wrapper still reports success.
        if (cth.createdTaskIds == null || cth.createdTaskIds!!.isEmpty()) return
        // Joins the ids with commas and trims the trailing one, so ids 5 and 7 give "5,7" for the
        // multi-task endpoint.
        val taskIdsSb = StringBuilder()
        cth.createdTaskIds!!.forEach {
            taskIdsSb.append(it).append(",")
        }
        if (taskIdsSb.isNotEmpty()) taskIdsSb.setLength(taskIdsSb.length - 1)
        for (prepAtt in cth.uris) {
            val uri = Uri.parse(prepAtt.uri)
            val mimeType = getMimeType(uri)
            // A content URI has no usable file path, so its bytes are copied into a private temp
            // file under the app's external files dir.
            if (uri.scheme.equals("content")) {
                val dir = TASK_ATTACHMENTS_FOLDER + File.separator + CREATE_TASK_FOLDER + File.separator
                val directory = File(context.getExternalFilesDir(null), dir)
                if (!directory.exists()) {
                    // If the staging folder cannot be created, this attachment is skipped and the
                    // loop goes on to the next one.
                    if (!directory.mkdirs()) continue
                    if (!directory.isDirectory) continue
                }
                val extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(mimeType)
                // A random UUID keeps staged names unique; the extension comes from the MIME type,
                // and none is added if the type is unknown.
                val fileName = UUID.randomUUID().toString() + if (extension == null) "" else ".$extension"
                val outputFile = File(directory, fileName)
                // If the resolver returns no stream, no file is written, and the exists check
                // below skips the upload.
                val inputStream: InputStream? = context.contentResolver.openInputStream(uri)
                inputStream?.use { input ->
                    FileOutputStream(outputFile).use { output ->
                        input.copyTo(output)
                    }
                }
                // images are recompressed before upload
                if (prepAtt.type == MTGalleryItemModel.TYPE_IMAGE
                    && !compressImage(outputFile)
                ) {
                    // A failed recompression drops the attachment rather than uploading the raw
                    // copy.
                    outputFile.delete()
                }
                if (outputFile.exists()) {
                    uploadFile(outputFile, mimeType, taskIdsSb)
                    // The staged copy is deleted only after a successful upload; if uploadFile
                    // throws, the file stays on disk.
                    outputFile.delete()
                }
                // Cleans up at most two levels: CreateTask if empty, then TaskAttachments if that
                // is empty too.
                val files = directory.listFiles()
                if (files != null) {
                    if (files.isEmpty() && directory.delete()) {
                        val parentDir = directory.parentFile
                        if (parentDir != null && parentDir.isDirectory) {
                            val parentFiles = parentDir.listFiles()
                            if (parentFiles != null && parentFiles.isEmpty()) {
                                parentDir.delete()
                            }
                        }
                    }
                }
            } else {
                // Non-content URIs are uploaded from their path; a URI with no path is skipped.
                val path = uri.path ?: continue
                val file = File(path)
                uploadFile(file, mimeType, taskIdsSb)
                // Files not flagged stay on disk, since the upload only reads them.
                if (prepAtt.shouldBeDeleted) {
                    file.delete()
                }
            }
        }

        // Local task data is refreshed only when CreateTaskHelper reports attachments.
        if (cth.getAttachesSize() > 0) {
            cth.createdTaskIds?.forEach { taskId ->
                TaskDb.getInstance().setManualTaskAttachmentsCount(taskId)

                // load all child task pages
                val tasks = mutableListOf<ExecutableTask>()
                // Pages start at 0 and the next one is the server's pageNumber plus one, until
                // last is set; 65 children at 30 per page take pages 0, 1 and 2.
                var page = 0
                val pageSize = 30
                while (true) {
                    val taskListResp = WrsNet.getSession().getTaskChildrenSync(taskId, pageSize, page)
                    tasks.addAll(taskListResp.tasks)
                    if (taskListResp.last) {
                        break
                    }
                    page = taskListResp.pageNumber.toInt() + 1
                }

                // An empty child list leaves the stored tasks unchanged.
                if (tasks.isNotEmpty()) {
                    TaskDb.getInstance().updateExecutableTask(tasks, taskId, true)
                }
            }
        }
    }

    @Throws(IOException::class)
    private fun uploadFile(outputFile: File, mimeType: String?, taskIdsSb: StringBuilder) {
        // Missing files, directories and files of 1000 bytes or less are logged and skipped, not
        // treated as errors.
        if (outputFile.exists() && outputFile.isFile && outputFile.length() > 1000) {
            val typedFile = TypedFile(mimeType ?: "file/*", outputFile)

            val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val networkInfo = cm.activeNetworkInfo
            // Thrown as NetError, so sync2wrapper handles it in its NetError branch.
            if (networkInfo == null || !networkInfo.isConnectedOrConnecting) {
                throw NetError.errorNoConnection()
            }

            try {
                // One created task uses the single-task call; more than one sends the comma-joined
                // ids. sync2 never gets here with an empty list.
                if(cth.createdTaskIds?.size == 1) {
                    WrsNet.getSession().addAttachmentsByCreatingTaskSync(cth.createdTaskIds?.get(0), typedFile)
                }
                else {
                    WrsNet.getSession().addAttsToManyTasksByCreatingTaskSync(taskIdsSb.toString(), typedFile)
                }
            } catch (e: RetrofitError) {
                Log.e("e -> ", e.toString())
                // Rethrown so retrofitWrapper can wrap it as IOException.
                throw e
            }
        } else {
            Log.e("UIS fileName", "no file ${outputFile.path}")
        }
    }

    private fun getMimeType(uri: Uri): String {
        return if(uri.scheme.equals("content")) {
            val contentResolver = context.contentResolver
            contentResolver.getType(uri) ?: "file/*"
        } else {
            val extension = MimeTypeMap.getFileExtensionFromUrl(uri.toString())
            MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.lowercase(Locale.getDefault())) ?: "file/*"
        }
    }

    /**
     * Rewrites the image in place at the same path as JPEG. Exceptions are logged and swallowed,
     * so the result depends only on whether a readable file exists at that path afterwards.
     */
    private fun compressImage(source: File): Boolean {
        val targetFileName = source.absolutePath

        Logger.l("SendTaskAttachmentsWorker: compressImage $source")
        val bounds: InputStream?
        try {
            bounds = FileInputStream(source)
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
            return false
        }

        try {
            // decoding options
            val options = BitmapFactory.Options()
            options.inJustDecodeBounds = false
            options.inPreferredConfig = Bitmap.Config.RGB_565
            options.inDither = true
            // The bitmap is decoded at half size in each dimension, and outWidth and outHeight
            // then hold those halved sizes.
            options.inSampleSize = 2

            // read image
            val bmp = BitmapFactory.decodeStream(bounds, null, options)
            if (bmp == null) {
                return false
            }

            // The long side is matched to TARGET_W and the short side to TARGET_H, so portrait and
            // landscape images get the same limit.
            val width = options.outWidth.coerceAtLeast(options.outHeight)
            val height = options.outWidth.coerceAtMost(options.outHeight)
            Logger.l("SendTaskAttachmentsWorker: ${width}x$height")

            val matrix = Matrix()
            // A 4000x3000 photo decodes to 2000x1500, and the scale is min(800/2000, 600/1500) =
            // 0.4, giving 800x600. A small image can get a scale above 1 and be enlarged.
            val scale = min(
                TARGET_W.toFloat() / width,
                TARGET_H.toFloat() / height
            )
            matrix.postScale(scale, scale)

            // check orientation
            val orientation = ExifInterface(source.absolutePath).getAttributeInt(
                ExifInterface.TAG_ORIENTATION,
                ExifInterface.ORIENTATION_UNDEFINED
            )
            Logger.l("SendTaskAttachmentsWorker: orientation $orientation")

            // The rotation is added after the scale in the same matrix. Other EXIF values, such as
            // flips or undefined, leave the image unrotated.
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

            // recode image
            val rotatedBitmap = Bitmap.createBitmap(
                bmp, 0, 0,
                bmp.width,
                bmp.height,
                matrix,
                true
            )

            // The original must be removed before the new JPEG is written to its path. If writing
            // fails after this, the final check finds no file and returns false.
            if (!source.delete()) {
                return false
            }

            val outfile = FileOutputStream(targetFileName)
            Logger.l("SendTaskAttachmentsWorker: image ${rotatedBitmap.width} ${rotatedBitmap.height}")
            rotatedBitmap.compress(Bitmap.CompressFormat.JPEG, 80, outfile)
            outfile.flush()
            outfile.close()
            bmp.recycle()
            rotatedBitmap.recycle()
            Logger.l("SendTaskAttachmentsWorker: encoding complete $targetFileName")
            val targetFileLen = File(targetFileName).length()
            Logger.l("SendTaskAttachmentsWorker: target file len $targetFileLen")
        } catch (error: IOException) {
            Logger.l("SendTaskAttachmentsWorker: can not encode${error.message}")
            error.printStackTrace()
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            // Runs on the early returns inside the try as well, so the input stream is closed on
            // every path past the open.
            bounds?.close()
        }

        val file = File(targetFileName)
        if (file.exists() && file.canRead()) {
            val targetFileLen = file.length()
            Logger.l("SendTaskAttachmentsWorker: got recoded $targetFileLen")
            return true
        } else {
            Logger.l("SendTaskAttachmentsWorker: troubles with target $targetFileName")
            return false
        }
    }

    /**
     * True whenever any active network exists, even one not yet connected.
     */
    val isNetworkAvailable: Boolean
        get() {
            val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val info = connectivityManager.activeNetworkInfo
            return info != null
        }

/**
 * Uses IMPORTANCE_NONE for the sync channel; creating a channel that already exists with this id
 * does not add a second one.
 */
@RequiresApi(Build.VERSION_CODES.O)
private fun createNotificationChannel(
    channelId: String,
    channelName: String
): String {
    val chan = NotificationChannel(
        channelId,
        channelName,
        NotificationManager.IMPORTANCE_NONE
    )
    chan.lightColor = Color.BLUE
    chan.lockscreenVisibility = Notification.VISIBILITY_PRIVATE

    notificationManager.createNotificationChannel(chan)
    return channelId
}

    @Throws(IOException::class)
    private fun retrofitWrapper(operation: RetrofitWrapperInterface) {
        try {
            // RetrofitError and NullPointerException, including the RetrofitError that uploadFile
            // rethrows, are rethrown as IOException here. Other exceptions, such as the NetError
            // uploadFile throws when there is no connection, propagate unchanged to sync2wrapper.
            operation.run()
        } catch (e: RetrofitError) {
            throw IOException(e)
        } catch (e: NullPointerException) {
            throw IOException(e)
        }
    }

    /**
     * Lets sync2wrapper pass sync2 to retrofitWrapper as a single callback that may throw
     * IOException.
     */
    interface RetrofitWrapperInterface {
        @Throws(IOException::class)
        fun run()
    }

    companion object {
        /**
         * These two names form the staging path TaskAttachments/CreateTask/ inside the external
         * files dir, which sync2 removes when it is empty.
         */
        private const val TASK_ATTACHMENTS_FOLDER = "TaskAttachments"
        private const val CREATE_TASK_FOLDER = "CreateTask"
        /**
         * Limits for the long side (800) and short side (600) of a recompressed image.
         */
        private const val TARGET_W = 800
        private const val TARGET_H = 600
        private const val CHANNEL_ID = "SYNC_CHANNEL"
        /**
         * Notification id used by ForegroundInfo for the foreground notification.
         */
        private const val SEND_ATTACHMENTS_SERVICE_ID = 6

        @JvmField
        val TAG: String = SendTaskAttachmentsWorker::class.java.simpleName

        @JvmStatic
        fun startWorker(context: Context) {
            val workRequest = OneTimeWorkRequest.Builder(SendTaskAttachmentsWorker::class.java)
                .addTag(TAG)
                .build()

            val workManager = WorkManager.getInstance(context)
            workManager.enqueueUniqueWork(
                TAG, ExistingWorkPolicy.KEEP,
                workRequest
            )
        }
    }
}
