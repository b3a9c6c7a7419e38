/*
 * Empties the price-printing cache directory in the background through WorkManager. enqueueOneTime
 * schedules a single delayed run under one unique work name, and cancelWork drops the pending run
 * by that same name. doWork reports failure only when deleting throws.
 */
package ru.privitro.wrs.priceprinting.worker

import android.content.Context
import android.util.Log

import androidx.work.CoroutineWorker
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.WorkerParameters

import java.util.concurrent.TimeUnit

import ru.privitro.wrs.priceprinting.util.FileUtil

class PricePrintingCacheCleanWorker(
    appContext: Context,
    params: WorkerParameters
) : CoroutineWorker(appContext, params) {

    override suspend fun doWork(): Result = try {
        Log.d(TAG, "Start cleaning.")
        val dir = FileUtil.getCacheDir(applicationContext)
        if (dir.isDirectory) {
            // Only the directory's direct children are handed to delete. listFiles returns null on
            // an I/O error, and in that case nothing is deleted.
            dir.listFiles()?.forEach {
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

    companion object {

        private val TAG = PricePrintingCacheCleanWorker::class.java.simpleName
        private const val WORK_NAME = "PricePrintingCacheCleanWorker"

        /**
         * REPLACE cancels a run that is still waiting and restarts the 15-minute delay. For
         * example, calls at minute 0 and minute 10 lead to one cleaning at minute 25.
         */
        fun enqueueOneTime(context: Context) = WorkManager.getInstance(context).enqueueUniqueWork(
            WORK_NAME, ExistingWorkPolicy.REPLACE,
            OneTimeWorkRequest.Builder(PricePrintingCacheCleanWorker::class.java)
                .setInitialDelay(15, TimeUnit.MINUTES)
                .build()
        )

        fun cancelWork(context: Context) = WorkManager.getInstance(context).cancelUniqueWork(WORK_NAME)
    }
}
