/*
 * Runs one background sync of product groups through WorkManager. startSync enqueues a one-time
 * request under a unique name. doWork blocks its worker thread while the repository loads and
 * saves groups, and turns any thrown error into a failed result.
 */
package ru.privitro.barcode.sync

import android.content.Context
import android.util.Log

import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.Worker
import androidx.work.WorkerParameters

import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking

import org.koin.core.KoinComponent
import org.koin.core.inject

import ru.privitro.barcode.repo.SyncRepo

class GroupsSyncWorker(context: Context, workerParameters: WorkerParameters) :
  Worker(context, workerParameters), KoinComponent {

  private val syncRepo: SyncRepo by inject()

  override fun doWork(): Result {
    Log.d("WorkerTest", "Work is started")
    var isSuccess: Boolean = false
    // runBlocking bridges into coroutine code because Worker.doWork is synchronous; the thread is
    // held until both the load and the delay finish.
    runBlocking {
      try {
        syncRepo.loadAndSaveGroups()
        isSuccess = true
      } catch (t: Throwable) {
        isSuccess = false
      }
      // Runs after both outcomes, adding 1.5 seconds before the result is returned.
      delay(1500)
    }
    return if (isSuccess) {
      Result.success()
    } else {
      Result.failure()
    }
  }

  companion object Starter {
    val TAG: String = GroupsSyncWorker::class.java.simpleName

    fun startSync() {
      val workRequest = OneTimeWorkRequest.Builder(GroupsSyncWorker::class.java)
        .addTag(TAG)
        .build()
      val workManager = WorkManager.getInstance()
      // KEEP drops this request while work with the same name is still queued or running, so
      // repeated calls start at most one sync at a time.
      workManager.enqueueUniqueWork(TAG, ExistingWorkPolicy.KEEP, workRequest)
    }
  }
}
