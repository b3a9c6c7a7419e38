/*
 * Background work that deletes the files in the app's cache directory, with helpers that schedule
 * it through WorkManager. The work can run once or every seven days. Both helpers use fixed unique
 * work names, so at most one request of each kind is queued. A new one-time request replaces the
 * earlier one. A periodic request keeps the schedule that already exists.
 */
package ru.privitro.wrs.support.worker

import android.content.Context
import android.util.Log
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.Operation
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.Worker
import androidx.work.WorkerParameters
import java.util.concurrent.TimeUnit
import ru.privitro.wrs.support.util.FileUtil

/**
 * This worker clear cache files.
 */
class CacheCleanWorker(appContext: Context, params: WorkerParameters) :
    Worker(appContext, params) {

    /**
     * Any exception while listing or deleting turns the run into a failure result instead of
     * crashing the worker.
     */
    override fun doWork(): Result {
        return try {
            Log.d(TAG, "Start cleaning.")

            val directory = FileUtil.getCacheDir(applicationContext)
            if (directory.isDirectory) {
                // listFiles can return null. In that case nothing is deleted and the run still
                // succeeds.
                directory.listFiles()?.forEach {
                    // Only direct children are removed. The boolean from delete is ignored, so
                    // files that fail to delete still end in success.
                    it.delete()
                }
            }

            Log.d(TAG, "Files deleted successfully!")
            Result.success()
        } catch (e: Exception) {
            Log.e(TAG, "Error file deleting!")
            e.printStackTrace()
            Result.failure()
        }
    }

    companion object {

        private val TAG = CacheCleanWorker::class.java.simpleName
        private const val TAG_PERIODIC = "PERIODIC_REQUEST"
        private const val TAG_ONE_TIME = "ONE_TIME_REQUEST"

        /**
         * Enqueue one time single request.
         */
        fun enqueueOneTime(context: Context, startNow: Boolean = false): Operation {
            // With REPLACE, calling this again cancels a pending one-time cleanup and starts its
            // delay over.
            return WorkManager
                .getInstance(context)
                .enqueueUniqueWork(
                    TAG_ONE_TIME,
                    ExistingWorkPolicy.REPLACE,
                    OneTimeWorkRequestBuilder<CacheCleanWorker>().apply {
                        // By default the run waits 15 minutes. Passing startNow lets WorkManager
                        // run it as soon as its conditions allow.
                        if (!startNow) setInitialDelay(15, TimeUnit.MINUTES)
                    }.build()
                )
        }

        /**
         * Enqueue periodic work request.
         */
        fun enqueuePeriodic(context: Context): Operation {
            // KEEP means repeated calls leave an existing seven-day schedule untouched instead of
            // resetting it.
            return WorkManager
                .getInstance(context)
                .enqueueUniquePeriodicWork(
                    TAG_PERIODIC,
                    ExistingPeriodicWorkPolicy.KEEP,
                    PeriodicWorkRequestBuilder<CacheCleanWorker>(7, TimeUnit.DAYS)
                        .addTag(TAG_PERIODIC)
                        .build()
                )
        }
    }

}
