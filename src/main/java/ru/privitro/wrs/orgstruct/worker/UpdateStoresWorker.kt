/*
 * Refreshes the active SAP stores once in the background through the repository and lets the UI
 * watch that refresh. enqueue schedules one unique request, and REPLACE cancels any earlier one
 * under the same name. isWorkRunning and getNetworkState both observe every WorkInfo with this tag
 * and reduce the list to a Boolean or a NetworkState.
 */
package ru.privitro.wrs.orgstruct.worker

import android.content.Context
import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.map
import androidx.work.CoroutineWorker
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.Operation
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import org.koin.core.KoinComponent
import org.koin.core.inject
import ru.privitro.wrs.core.livedata.NetworkState
import ru.privitro.wrs.orgstruct.domain.exception.UpdateStoreException
import ru.privitro.wrs.orgstruct.repository.OrgStructRepository

class UpdateStoresWorker(appContext: Context, params: WorkerParameters) :
    CoroutineWorker(appContext, params), KoinComponent {

    /**
     * Resolved lazily from Koin, so the lookup happens on first use inside doWork.
     */
    private val  repository by inject<OrgStructRepository>()

    override suspend fun doWork(): Result {
        return try {
            val result = repository.updateActiveSapStores()
            Log.d(TAG, "Work success: loaded ${result.size} shops")
            Result.success()
        } catch (e: Exception) {
            Log.d(TAG, "Work failed: ${e.localizedMessage}")
            e.printStackTrace()
            // A failure result is not retried by WorkManager, so the work ends in FAILED.
            Result.failure()
        }
    }

    companion object {

        /**
         * Used as both the unique work name and the tag, so both observers see exactly the
         * requests that enqueue creates.
         */
        private val TAG = UpdateStoresWorker::class.java.simpleName

        fun enqueue(context: Context): Operation = WorkManager.getInstance(context).enqueueUniqueWork(
                TAG,
                ExistingWorkPolicy.REPLACE,
                OneTimeWorkRequest.Builder(UpdateStoresWorker::class.java).addTag(TAG).build()
        )

        fun isWorkRunning(context: Context): LiveData<Boolean> =
            WorkManager.getInstance(context).getWorkInfosByTagLiveData(TAG).map {
                // Queued and blocked work count as running as well, and an empty list gives false.
                it.any { it.state == WorkInfo.State.RUNNING || it.state == WorkInfo.State.ENQUEUED
                    || it.state == WorkInfo.State.BLOCKED  }
            }

        // Priority: any active work -> loading, then any finished work -> success, then any failed work -> error.
        fun getNetworkState(context: Context): LiveData<NetworkState> =
            WorkManager.getInstance(context).getWorkInfosByTagLiveData(TAG).map {
                return@map when{
                    it.any { (it.state == WorkInfo.State.RUNNING) || (it.state == WorkInfo.State.ENQUEUED) || (it.state == WorkInfo.State.BLOCKED)} -> NetworkState.LOADING
                    // A request cancelled by REPLACE also counts here.
                    it.any { (it.state == WorkInfo.State.SUCCEEDED) || (it.state == WorkInfo.State.CANCELLED)} -> NetworkState.SUCCESS
                    // Reached only when nothing is active, succeeded or cancelled; an empty list
                    // falls through to SUCCESS.
                    it.any { (it.state == WorkInfo.State.FAILED)} -> NetworkState.ERROR(UpdateStoreException())
                    else -> NetworkState.SUCCESS
                }
            }

    }
}
