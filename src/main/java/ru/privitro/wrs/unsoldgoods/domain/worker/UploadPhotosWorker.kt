/*
 * Uploads the photos of a single task through the repository in the background. enqueue stores the
 * task id in the request's input data and appends the request to one shared unique chain. As a
 * result, uploads for different tasks run one at a time in the order they were enqueued. doWork
 * reads the id back, skips the upload when it is -1, and always returns success.
 */
package ru.privitro.wrs.unsoldgoods.domain.worker

import android.content.Context
import android.util.Log
import androidx.work.CoroutineWorker
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import androidx.work.workDataOf
import org.koin.core.KoinComponent
import ru.privitro.wrs.unsoldgoods.data.UnsoldGoodsRepository

class UploadPhotosWorker(
    private val context: Context,
    workerParameters: WorkerParameters
) : CoroutineWorker(context, workerParameters), KoinComponent {

    private val unsoldGoodsRepository: UnsoldGoodsRepository by lazy {
        getKoin().get()
    }

    override suspend fun doWork(): Result {
        // -1 is the default when the key is absent; e.g. enqueue(context, 42) yields 42, while a
        // request built without this key yields -1.
        val taskId = inputData.getInt(ARG_TASK_ID, -1)

        Log.d("TAG_UPLOAD_FILE", "Photo upload worker started (taskId = $taskId)")

        try {
            // A missing id is only logged and nothing is uploaded, so a caller must never use -1
            // as a real task id.
            if (taskId == -1) {
                Log.d("TAG_UPLOAD_FILE", "Photo upload worker failed (taskId = $taskId)")
            } else {
                unsoldGoodsRepository.uploadPhotos(taskId)
                Log.d("TAG_UPLOAD_FILE", "Photo upload worker finished successfully (taskId = $taskId)")
            }
        } catch (t: Throwable) {
            t.printStackTrace()
            Log.d(TAG, "WORK_${TAG} FAILURE")
            Log.d("TAG_UPLOAD_FILE", "Photo upload worker failed (taskId = $taskId)")
        }

        // Always success, so failed uploads are not retried and the next appended upload still
        // runs.
        return Result.success()
    }

    companion object {

        /**
         * Shared key between enqueue and doWork; both must use the same constant.
         */
        const val ARG_TASK_ID = "ARG_TASK_ID"

        private val TAG = UploadPhotosWorker::class.java.simpleName

        @JvmStatic
        fun enqueue(context: Context, taskId: Int) {
            val inputData = workDataOf(ARG_TASK_ID to taskId)

            val oneTimeWorkRequest = OneTimeWorkRequest.Builder(UploadPhotosWorker::class.java)
                .addTag(TAG)
                .setInputData(inputData)
                .build()

            // One unique name covers every task, so a request for task 2 waits behind task 1 and
            // is never merged with it.
            WorkManager.getInstance(context)
                .enqueueUniqueWork(
                    TAG,
                    ExistingWorkPolicy.APPEND,
                    oneTimeWorkRequest
                )
        }
    }
}
