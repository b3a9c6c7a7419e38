/*
 * Runs the repository's remote photo deletion in the background through WorkManager and always
 * reports success. enqueue adds each one-time request to a single named chain with APPEND, so
 * requests run one after another and none replaces another. doWork resolves the repository from
 * Koin on first use, calls it once, and only logs any failure.
 */
package ru.privitro.wrs.unsoldgoods.domain.worker

import android.content.Context
import android.util.Log
import androidx.work.CoroutineWorker
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import org.koin.core.KoinComponent
import ru.privitro.wrs.unsoldgoods.data.UnsoldGoodsRepository

class DeleteRemotePhotosWorker(
    private val context: Context,
    workerParameters: WorkerParameters
) : CoroutineWorker(context, workerParameters), KoinComponent {

    /**
     * Resolved lazily from Koin on first access, so the Koin container must be started before
     * doWork runs.
     */
    private val unsoldGoodsRepository: UnsoldGoodsRepository by lazy {
        getKoin().get()
    }

    override suspend fun doWork(): Result {
        Log.d("TAG_UPLOAD_FILE", "Delete remote photos worker started")

        try {
            unsoldGoodsRepository.deleteRemotePhotos()
            Log.d("TAG_UPLOAD_FILE", "Delete remote photos worker finished successfully")
        } catch (t: Throwable) {
            t.printStackTrace()
            Log.d(TAG, "WORK_${TAG} FAILURE")
            Log.d("TAG_UPLOAD_FILE", "Delete remote photos failed")
        }

        // Always success, so WorkManager never retries, and a failed run never stops the requests
        // appended after it under the same unique name.
        return Result.success()
    }

    companion object {

        /**
         * The simple class name serves as both the request tag and the unique work name.
         */
        private val TAG = DeleteRemotePhotosWorker::class.java.simpleName

        @JvmStatic
        fun enqueue(context: Context) {
            val oneTimeWorkRequest = OneTimeWorkRequest.Builder(DeleteRemotePhotosWorker::class.java)
                .addTag(TAG)
                .build()

            // APPEND puts this request after any pending or running work with the same name
            // instead of cancelling it.
            WorkManager.getInstance(context)
                .enqueueUniqueWork(
                    TAG,
                    ExistingWorkPolicy.APPEND,
                    oneTimeWorkRequest
                )
        }
    }
}
