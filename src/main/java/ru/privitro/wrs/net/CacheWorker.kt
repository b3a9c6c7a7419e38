/*
 * Downloads a file from the configured server into app-specific external storage and records the
 * URL-to-path mapping in CacheRepo, so later requests can show the local copy. getUriForShow
 * returns the cached path when CacheRepo has one; otherwise it returns the remote URL and enqueues
 * a unique WorkManager job through startWorker. doWork runs that job as a foreground worker. It
 * skips URLs already cached, checks the reported content length, copies the stream to a newly
 * named file and only then adds the cache entry. Each check inside the try, and each caught
 * exception, returns Result.failure(), so WorkManager does not retry the job.
 */
package ru.privitro.wrs.net

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.util.Log
import androidx.work.CoroutineWorker
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.ForegroundInfo
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import com.google.firebase.analytics.FirebaseAnalytics
import java.io.BufferedInputStream
import java.io.File
import java.io.InputStream
import java.net.URL
import java.net.URLConnection
import ru.privitro.wrs.core.data.AppSettings
import ru.privitro.wrs.core.util.files.FileUtil
import ru.privitro.wrs.data.CacheRepo
import ru.privitro.wrs.lib.R
import ru.privitro.wrs.util.Logger
import ru.privitro.wrs.util.NotificationUtil

class CacheWorker(private val context: Context, parameters: WorkerParameters) : CoroutineWorker(context, parameters) {

    private val analytics: FirebaseAnalytics = FirebaseAnalytics.getInstance(context)
    private val notificationManager =
        context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    override suspend fun doWork(): Result {
        logStartWorkerEvent()

        // NotificationChannel exists only from API 26, so older versions skip creating the
        // channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createNotificationChannel(CHANNEL_ID, "Cache")
        }

        val notification = NotificationUtil.createNotificationForService(context, R.string.start_cache_service, "Cache", null)
        // setForeground promotes the worker to a foreground service under notification id
        // CACHE_SERVICE_ID while the download runs.
        setForeground(ForegroundInfo(CACHE_SERVICE_ID, notification))

        try {
            val url = inputData.getString(URL_EXTRA)
            if (url.isNullOrBlank()) {
                return Result.failure()
            }
            Logger.l("CacheWorker: gonna load $url")

            // An existing entry means this URL was already downloaded, so the worker stops without
            // fetching it again.
            val cachedItem = CacheRepo.getCachedItem(url)

            if (cachedItem != null) {
                Logger.l("CacheWorker:  already have $url as $cachedItem")
                return Result.failure()
            }

            // The base name joins the current time in milliseconds with this work request's id.
            // For example, time 1234 gives cache_1234_<id>, so two runs for the same URL do not
            // write to the same file.
            val base: String = "${System.currentTimeMillis()}_$id"

            Logger.l("CacheWorker: base $base")

            val f: File = getFile(context, base)

            val inputUrl = URL(url)
            val urlConnection: URLConnection = inputUrl.openConnection()
            urlConnection.connect()


            // contentLength is -1 when the server sends no length. Unknown sizes and bodies under
            // 1000 bytes therefore both end the work before any file is written.
            if (urlConnection.contentLength < 1000) {
                return Result.failure()
            }


            // A second stream is opened from the URL itself; the connection above serves only the
            // length check.
            val input: InputStream = BufferedInputStream(inputUrl.openStream(),
                8192)
            // If copying fails, the partial file is deleted before rethrowing, so CacheRepo is
            // never given an incomplete file. The outer catch then returns failure.
            try {
                input.use { FileUtil.copyFile(it, f) }
            } catch (e: Exception) {
                f.delete()
                throw e
            }
            // The cache stores a file URI string, which getUriForShow later hands back in place of
            // the http URL.
            val uri = Uri.fromFile(f)
            val pathName: String = uri.toString()
            CacheRepo.addCacheItem(url, pathName)
            Logger.l("CacheWorker:  loaded $url to $pathName")
        } catch (e: Exception) {
            e.printStackTrace()
            return Result.failure()
        }
        return Result.success()
    }

    private fun logStartWorkerEvent() {
        Log.i(TAG, "$TAG work started")

        val bundle = Bundle().apply {
            putString("worker_name", TAG)
        }
        analytics.logEvent(TAG, bundle)
    }

    /**
     * Builds only the path cache_<base> inside the app-specific external Pictures directory;
     * nothing is created on disk here.
     */
    fun getFile(context: Context, base: String): File {
        var path: File? = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES)
        return File(path, "cache_$base")
    }

    /**
     * IMPORTANCE_NONE keeps notifications on this channel from being shown to the user. The method
     * returns the id it was given.
     */
    private fun createNotificationChannel(channelId: String, channelName: String): String {
        val channel = NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_NONE).apply {
            lightColor = Color.BLUE
            lockscreenVisibility = Notification.VISIBILITY_PRIVATE
        }
        notificationManager.createNotificationChannel(channel)
        return channelId
    }

    companion object {
        private const val URL_EXTRA = "url_to_cache"
        private const val CHANNEL_ID = "CACHE_CHANNEL"
        private const val CACHE_SERVICE_ID = 2
        @JvmField
        val TAG: String = CacheWorker::class.java.simpleName

        /**
         * Returns the stored local URI for name when it is present and non-empty. Otherwise it
         * starts a background download and returns the remote URL, so the caller always gets an
         * address to use.
         */
        @JvmStatic
        fun getUriForShow(context: Context, name: String): String {
            val url = getUrl(name)
            val cachedItem = CacheRepo.getCachedItem(url)
            if (cachedItem != null && cachedItem.isNotEmpty()) {
                return cachedItem
            }

            startWorker(context, name)
            return url
        }

        /**
         * The unique work name is TAG plus the URL, and the policy is KEEP. While a job for that
         * URL is still pending or running, a new request is dropped, so two calls for a.png
         * enqueue one download.
         */
        @JvmStatic
        fun startWorker(context: Context, name: String) {
            val url = getUrl(name)
            val data = Data.Builder()
                    .putString(URL_EXTRA, url)
                    .build()

            val workRequest = OneTimeWorkRequest.Builder(CacheWorker::class.java)
                    .addTag(TAG)
                    .setInputData(data)
                    .build()
            val instance = WorkManager.getInstance(context)
            instance.enqueueUniqueWork(TAG + url, ExistingWorkPolicy.KEEP, workRequest)
        }

        /**
         * Joins the server host from AppSettings with /files/ and the name over http, so a.png
         * maps to /files/a.png on that server.
         */
        private fun getUrl(name: String): String {
            return "http://${AppSettings.getInstance().getServer()}/files/$name"
        }
    }
}
