/*
 * Removes files from the app's unsoldGoodsTempPhotos folder when their absolute paths are not
 * among the repository's local photo paths. Photos still listed by getLocalPhotos are kept.
 * enqueue uses KEEP, so a new request is dropped while a cleanup with the same name is pending or
 * running. Any Exception is logged and the work still ends as success.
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
import ru.privitro.wrs.core.util.files.FileUtil
import ru.privitro.wrs.unsoldgoods.data.UnsoldGoodsRepository
import java.io.File

class DeleteUnsoldGoodsPhotosWorker(
    private val context: Context,
    workerParameters: WorkerParameters
) : CoroutineWorker(context, workerParameters), KoinComponent {

    private val unsoldGoodsRepository: UnsoldGoodsRepository by lazy {
        getKoin().get()
    }

    override suspend fun doWork(): Result {
        return try {
            // If the folder does not exist, listFiles returns null and the list falls back to
            // empty, so nothing is deleted.
            val folder = File(context.filesDir, "unsoldGoodsTempPhotos")

            // Temp photos that are no longer referenced by any local record get deleted
            val photoPathsInFolder =
                folder.listFiles()?.map { it.absolutePath }?.toMutableList() ?: mutableListOf()
            // Matching is exact string equality, so local paths must be in the same absolute form;
            // e.g. folder {a.jpg, b.jpg} with local [.../a.jpg] leaves only b.jpg to delete.
            photoPathsInFolder.removeAll(unsoldGoodsRepository.getLocalPhotos())

            photoPathsInFolder.forEach {
                // Each path left after the filter is handed to FileUtil for deletion.
                FileUtil.deleteFilesRecursive(File(it))
            }


            Log.d(TAG, "WORK_${TAG} SUCCESS")

            Result.success()
        } catch (e: Exception) {
            e.printStackTrace()
            Log.d(TAG, "WORK_${TAG} FAILURE")

            // Success even on failure, so the cleanup is not retried until enqueue is called
            // again.
            Result.success()
        }
    }

    companion object {

        private val TAG = DeleteUnsoldGoodsPhotosWorker::class.java.simpleName

        @JvmStatic
        fun enqueue(context: Context) {

            val oneTimeWorkRequest = OneTimeWorkRequest.Builder(DeleteUnsoldGoodsPhotosWorker::class.java)
                .addTag(TAG)
                .build()

            // KEEP ignores this request while one with the same name has not finished.
            WorkManager.getInstance(context)
                .enqueueUniqueWork(TAG, ExistingWorkPolicy.KEEP, oneTimeWorkRequest)
        }
    }
}
