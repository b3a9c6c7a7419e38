/*
 * Deletes every selected goods row in one run, scheduled for the next local midnight. enqueueWork
 * computes the delay and enqueues unique work under TAG. doWork takes the DAO from the
 * Koin-injected database. doWork does not schedule another run itself.
 */
package ru.privitro.wrs.goodsordering.worker

import android.content.Context
import android.util.Log
import androidx.work.CoroutineWorker
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import java.util.Calendar
import java.util.concurrent.TimeUnit
import org.koin.core.KoinComponent
import org.koin.core.inject
import ru.privitro.wrs.goodsordering.data.GoodsOrderingDatabase

/**
 * Задача для очищения кэша заказа
 */
class ClearOrderCacheWorker(appContext: Context, params: WorkerParameters) :
    CoroutineWorker(appContext, params), KoinComponent {
    companion object {
        /**
         * Hour of the run, where 0 means midnight.
         */
        private const val HOUR_OF_DAY_TO_START = 0

        private val TAG = ClearOrderCacheWorker::class.java.simpleName

        fun enqueueWork(context: Context) {
            val calendar = Calendar.getInstance()
            // The code moves to tomorrow and then zeroes the time fields, which gives the next
            // midnight. A call at 22:30 gives a delay of 5,400,000 ms, which is 1.5 hours.
            calendar.add(Calendar.DATE, 1)
            calendar.set(Calendar.HOUR_OF_DAY, HOUR_OF_DAY_TO_START)
            calendar.set(Calendar.MINUTE, 0)
            calendar.set(Calendar.SECOND, 0)
            calendar.set(Calendar.MILLISECOND, 0)
            val delay = calendar.time.time - System.currentTimeMillis()
            // KEEP leaves a pending run in place, so repeated calls do not push it back.
            WorkManager.getInstance(context)
                .enqueueUniqueWork(
                    TAG,
                    ExistingWorkPolicy.KEEP,
                    OneTimeWorkRequestBuilder<ClearOrderCacheWorker>()
                        .setInitialDelay(delay, TimeUnit.MILLISECONDS)
                        .build()
                )
        }
    }

    /**
     * Resolved lazily from Koin on first use inside doWork.
     */
    private val db: GoodsOrderingDatabase by inject()

    override suspend fun doWork(): Result {
        return try {
            Log.d(TAG, "Start worker")
            val dao = db.getSelectedGoodsDao()
            dao.deleteAll()
            Log.d(TAG, "Successful")
            Result.success()
        } catch (e: Exception) {
            Log.d(TAG, "Error while executing")
            e.printStackTrace()
            Result.failure()
        }
    }
}
