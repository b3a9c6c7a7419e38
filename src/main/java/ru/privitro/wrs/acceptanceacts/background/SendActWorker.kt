/*
 * Uploads one locally stored act in the background through WorkManager and reports the outcome
 * with notifications. startUpload queues a single unique job named TAG carrying the act uid, and
 * while that job is pending or running, further requests are dropped by the KEEP policy. doWork
 * reads the uid, shows an indeterminate progress notification as the foreground notification and
 * calls the interactor's upload. On success it posts a completion notification and broadcasts
 * ACTION_END_UPLOAD; on any thrown error it posts an error notification and fails. Notification
 * ids come from one counter shared by every worker instance in the process.
 */
package ru.privitro.wrs.acceptanceacts.background

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.util.Log

import androidx.annotation.RequiresApi
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.map
import androidx.work.CoroutineWorker
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.ForegroundInfo
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.WorkerParameters

import com.google.firebase.analytics.FirebaseAnalytics

import org.koin.core.KoinComponent
import org.koin.core.inject

import ru.privitro.wrs.acceptanceacts.R
import ru.privitro.wrs.acceptanceacts.domain.exceptions.ConflictException
import ru.privitro.wrs.acceptanceacts.domain.interactors.LocalActsInteract
import ru.privitro.wrs.acceptanceacts.ui.ErrorMessage
import ru.privitro.wrs.acceptanceacts.ui.getUserReadableMessage

class SendActWorker(
    private val context: Context,
    parameters: WorkerParameters
) : CoroutineWorker(context, parameters), KoinComponent {

    /**
     * Resolved lazily through Koin on first access, so the Koin container must be started before
     * doWork reaches the upload.
     */
    private val localActsInteract: LocalActsInteract by inject()
    private val analytics = FirebaseAnalytics.getInstance(context)
    private val notificationManager: NotificationManagerCompat = NotificationManagerCompat.from(context)

    override suspend fun doWork(): Result {
        logStartWorkerEvent()

        // Channels exist only from Android O, and every builder below posts to CHANNEL_ID, so the
        // channel is registered before any notification is built.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createNotificationChannel(CHANNEL_ID, "ACTS")
        }

        val notificationId = idCounter.newId()

        // Without a uid there is nothing to upload, so the job fails before any notification is
        // shown.
        val actUid = inputData.getString(KEY_UID) ?: return Result.failure()

        return try {
            // setProgress(0, 0, true) gives an indeterminate bar because the upload reports no
            // progress amounts.
            val uploadNotification = getProgressBuilder(actUid).setProgress(0, 0, true)
            // Runs the rest of the work as a foreground job tied to this notification, under the
            // id taken above.
            setForeground(ForegroundInfo(notificationId, uploadNotification.build()))

            localActsInteract.uploadAct(actUid)

            completeNotification(notificationManager, actUid)

            // Listeners for ACTION_END_UPLOAD are told only about successful uploads, because the
            // catch branch sends no broadcast.
            context.sendBroadcast(Intent(ACTION_END_UPLOAD))

            Result.success()
        } catch (e: Throwable) {
            e.printStackTrace()
            errorNotification(notificationManager, e, actUid)

            Result.failure()
        }
    }

    /**
     * Logs the start to logcat and records an analytics event named TAG, with the worker name as a
     * parameter.
     */
    private fun logStartWorkerEvent() {
        Log.i(TAG, "$TAG work started")
        val bundle = Bundle()
        bundle.putString("worker_name", TAG)
        analytics.logEvent(TAG, bundle)
    }

    /**
     * The title is the localized act label, a space, then the uid. The builder is returned unbuilt
     * so the caller can add the progress bar first.
     */
    private fun getProgressBuilder(uid: String): NotificationCompat.Builder {
        val notificationBuilder = NotificationCompat.Builder(context, CHANNEL_ID)
        notificationBuilder.setContentTitle(
            TextUtils.concat(
                context.getText(R.string.send_act_service_act),
                " ",
                uid
            )
        )
        notificationBuilder.setContentText(context.getText(R.string.send_act_service_act_upload))
        notificationBuilder.setSmallIcon(R.drawable.ic_file_upload_black_24dp)
        notificationBuilder.priority = NotificationCompat.PRIORITY_DEFAULT

        return notificationBuilder
    }

    private fun completeNotification(notificationManagerCompat: NotificationManagerCompat, uid: String) {
        val notificationBuilder = NotificationCompat.Builder(context, CHANNEL_ID)
        notificationBuilder.setContentTitle(context.getText(R.string.send_act_service_act_upload_complete))
        notificationBuilder.setContentText(uid)
        notificationBuilder.setDefaults(Notification.DEFAULT_SOUND)
        notificationBuilder.setSmallIcon(R.drawable.ic_check_circle_black_24dp)
        notificationBuilder.priority = NotificationCompat.PRIORITY_DEFAULT
        val notification = notificationBuilder.build()

        val notificationId = idCounter.newId()
        notificationManagerCompat.notify(notificationId, notification)
    }

    private fun errorNotification(
        notificationManagerCompat: NotificationManagerCompat,
        error: Throwable,
        uid: String
    ) {
        val notificationBuilder = NotificationCompat.Builder(context, CHANNEL_ID)
        val errorText = getErrorMessage(error)
        notificationBuilder.setContentTitle(context.getText(R.string.send_act_service_act_upload_error))
        notificationBuilder.setContentText(errorText.message)
        notificationBuilder.setDefaults(Notification.DEFAULT_SOUND)
        notificationBuilder.setSmallIcon(R.drawable.ic_error_black_24dp)
        notificationBuilder.priority = NotificationCompat.PRIORITY_DEFAULT
        val notification = notificationBuilder.build()

        val notificationId = idCounter.newId()
        notificationManagerCompat.notify(notificationId, notification)
    }

    /**
     * A ConflictException gets dedicated conflict title and message texts, and every other error
     * is turned into text by getUserReadableMessage. Only the message part reaches the
     * notification.
     */
    private fun getErrorMessage(error: Throwable): ErrorMessage {
        return if (error is ConflictException) {
            ErrorMessage(
                context.getText(R.string.send_act_service_act_upload_conflict_error),
                context.getText(R.string.send_act_service_act_upload_conflict_error_message)
            )
        } else {
            error.getUserReadableMessage(context)
        }
    }

    @RequiresApi(Build.VERSION_CODES.O)
    private fun createNotificationChannel(channelId: String, channelName: String): String {
        val chan = NotificationChannel(
            channelId,
            channelName,
            NotificationManager.IMPORTANCE_DEFAULT
        )
        chan.lightColor = Color.BLUE
        // VISIBILITY_PRIVATE hides notification contents, including the act uid, on a secure lock
        // screen.
        chan.lockscreenVisibility = Notification.VISIBILITY_PRIVATE

        notificationManager.createNotificationChannel(chan)

        return channelId
    }

    companion object {
        private const val CHANNEL_ID = "ACT_UPLOAD"
        private const val KEY_UID = "uid"
        val TAG: String = SendActWorker::class.java.simpleName
        val ACTION_END_UPLOAD: String = SendActWorker::class.simpleName + ".end_upload"

        /**
         * Shared by all worker instances in the process, so notification ids keep increasing
         * across jobs instead of restarting at 1 for each one.
         */
        private val idCounter = IdCounter()

        /**
         * If a job named TAG is still enqueued, blocked or running, KEEP discards this request
         * together with its uid.
         */
        fun startUpload(context: Context, actUid: String) {
            val data = Data.Builder()
                .putString(KEY_UID, actUid)
                .build()

            val workRequest = OneTimeWorkRequest.Builder(SendActWorker::class.java)
                .addTag(TAG)
                .setInputData(data)
                .build()

            WorkManager.getInstance(context)
                .enqueueUniqueWork(
                    TAG,
                    ExistingWorkPolicy.KEEP,
                    workRequest
                )
        }

        /**
         * Emits true while any job tagged TAG is enqueued, blocked or running. Succeeded, failed
         * and cancelled jobs, or an empty list, give false.
         */
        fun isWorkInProgress(context: Context): LiveData<Boolean> {
            val workInfoLiveData = WorkManager.getInstance(context)
                .getWorkInfosByTagLiveData(TAG)

            return workInfoLiveData.map { infoList ->
                infoList.any { workInfo ->
                    when(workInfo.state) {
                        WorkInfo.State.RUNNING -> true
                        WorkInfo.State.ENQUEUED -> true
                        WorkInfo.State.BLOCKED -> true
                        else -> false
                    }
                }
            }
        }
    }
}
