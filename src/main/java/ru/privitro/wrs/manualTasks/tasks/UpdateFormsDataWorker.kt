/*
 * Runs a one-off background job that downloads the form collection for one form instance. It shows
 * progress in a foreground notification and reports each outcome through EventBus as ShowSnack and
 * FormInQueueEvent posts. startWorker packs the task id, form instance id and list position into
 * input data and enqueues the job, and isWorkInProgress checks the same tag. doWork sets up the
 * notification and the API session, then calls updateData. updateData checks the queue, downloads
 * the collection, removes the id from the queue and loads the template form, with each chain
 * subscribed on the trampoline scheduler in the calling coroutine.
 */
package ru.privitro.wrs.manualTasks.tasks

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.graphics.Color
import android.net.ConnectivityManager
import android.os.Build
import android.os.Bundle
import android.util.Log

import androidx.annotation.RequiresApi
import androidx.core.app.NotificationCompat
import androidx.work.CoroutineWorker
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.ForegroundInfo
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.WorkerParameters

import com.google.firebase.analytics.FirebaseAnalytics

import de.greenrobot.event.EventBus

import io.reactivex.Single
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import kotlin.jvm.JvmStatic

import ru.privitro.wrs.core.net.Optional
import ru.privitro.wrs.data.FormCollectionRepo
import ru.privitro.wrs.event.ShowSnack
import ru.privitro.wrs.lib.R
import ru.privitro.wrs.manualTasks.event.FormInQueueEvent
import ru.privitro.wrs.net.WrsNet
import ru.privitro.wrs.net.wrs.net.RestApiClient
import ru.privitro.wrs.tasks.TaskDb
import ru.privitro.wrs.util.NotificationUtil
import ru.privitro.wrs.util.localization.LocalizationUtil.Companion.getLocalizedString

class UpdateFormsDataWorker constructor(
		private val context: Context,
		parameters: WorkerParameters) : CoroutineWorker(context, parameters) {

	private val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
	/**
	 * Assigned in doWork before updateData runs; updateNotification reads it, so calling that
	 * earlier throws UninitializedPropertyAccessException.
	 */
	private lateinit var notificationBuilder: NotificationCompat.Builder
	private lateinit var formRepo: FormCollectionRepo
	/**
	 * Holds only the most recent subscription, since each chain in updateData overwrites it.
	 */
	private var disposable: Disposable? = null
	private val analytics = FirebaseAnalytics.getInstance(context)

	override suspend fun doWork(): Result {
		logStartWorkerEvent()
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
			createNotificationChannel(CHANNEL_ID, "Synchronization")
		}
		notificationBuilder = NotificationUtil.createNotificationBuilder(
				context,
				getLocalizedString(ru.privitro.wrs.R.string.app_name),
				getLocalizedString(R.string.download_form_collection_begin),
				R.drawable.ic_file_download_24dp,
				"Downloading",
				true,
				true,
				null
		)

		val notification = notificationBuilder.build()
		val foregroundInfo = ForegroundInfo(DOWNLOAD_FORMS_DATA_SERVICE_ID, notification)
		// Uses the same id that updateNotification later passes to notify, so progress text
		// replaces this notification instead of adding one.
		setForeground(foregroundInfo)

		// Missing keys fall back to 0, so a request built without startWorker queries form
		// instance 0 and reports position 0.
		val taskId = inputData.getLong(TASK_ID, 0)
		val templateInstanceId = inputData.getLong(TEMPLATE_INSTANCE_ID, 0)
		val position = inputData.getInt(POSITION, 0)

		// updateData dereferences apiInterface with !!, so a missing session is refreshed first;
		// if it is still null afterwards, repository creation throws.
		if (RestApiClient.apiInterface == null) {
			WrsNet.updateSession()
		}

		updateData(taskId, templateInstanceId, position)

		// Returns success whatever updateData reported, because outcomes are delivered only
		// through EventBus posts.
		return Result.success()
	}

	private fun logStartWorkerEvent() {
		Log.i(TAG, "$TAG work started")
		val bundle = Bundle().apply {
			putString("worker_name", TAG)
		}
		analytics.logEvent(TAG, bundle)
	}

	private fun updateData(taskId: Long, formInstanceId: Long, position: Int) {
		// The repository is built once per worker instance and reused by every chain below.
		if (!::formRepo.isInitialized) {
			formRepo = FormCollectionRepo(RestApiClient.apiInterface!!, TaskDb.getInstance(context))
		}
		updateNotification(getLocalizedString(R.string.download_form_collection_process, taskId))
		// The flag is read right after subscribe, so the value checked below depends on the queue
		// check having already signalled at that point.
		var isFormAddedToQueue = false

		disposable = formRepo.isFormInstanceInQueue(formInstanceId)
				.subscribeOn(Schedulers.trampoline())
				.subscribe(
						{ isFormAddedToQueue = true },
						{
							// On a failed queue check, FormInQueueEvent is posted here and the
							// error snack is posted again by the final else branch.
							isFormAddedToQueue = false
							EventBus.getDefault().post(FormInQueueEvent(isFormAddedToQueue, position, null))
						}
				)

		if (isFormAddedToQueue) {
			if (isNetworkAvailable()) {
				EventBus.getDefault().post(ShowSnack(getLocalizedString(R.string.download_form_collection_process, taskId)))

				// updateFormCollection yields the updated instance id. A failed queue removal is
				// ignored, so that id still passes on, and an id of 0 skips the template lookup
				// and is paired with an empty Optional.
				disposable = formRepo.updateFormCollection(formInstanceId)
						.subscribeOn(Schedulers.trampoline())
						.flatMap { updatedInstanceId ->
							formRepo.removeFormInstanceIdFromQueue(formInstanceId)
									.onErrorComplete()
									.toSingle { updatedInstanceId }
						}
						.flatMap { formInstanceId ->
							if (formInstanceId != 0L) {
								formRepo.getTemplateFormByInstanceId(formInstanceId)
										.flatMap {
											Single.just(Pair(formInstanceId, it))
										}
							} else {
								Single.just(Pair(formInstanceId, Optional.empty()))
							}
						}
						.subscribe({ pair ->
							if (pair.first == 0L) {
								EventBus.getDefault().post(ShowSnack(getLocalizedString(R.string.error_downloading_form_collection, taskId)))
							} else {
								updateNotification(getLocalizedString(R.string.download_form_collection_process_end, taskId))
								EventBus.getDefault().post(ShowSnack(getLocalizedString(R.string.download_form_collection_process_end, taskId)))
							}

							EventBus.getDefault().post(FormInQueueEvent(false, position, pair.second.value))
						}, {
							EventBus.getDefault().post(ShowSnack(getLocalizedString(R.string.error_downloading_form_collection, taskId)))
							EventBus.getDefault().post(FormInQueueEvent(false, position, null))
						})
			} else {
				// Offline, the id is taken off the queue with errors ignored; doOnComplete posts
				// FormInQueueEvent before the subscriber shows the no-connection snack.
				disposable = formRepo.removeFormInstanceIdFromQueue(formInstanceId)
						.subscribeOn(Schedulers.trampoline())
						.onErrorComplete()
						.doOnComplete { EventBus.getDefault().post(FormInQueueEvent(false, position, null)) }
						.subscribe { EventBus.getDefault().post(ShowSnack(R.string.no_connection)) }
			}
		} else {
			EventBus.getDefault().post(ShowSnack(getLocalizedString(R.string.error_downloading_form_collection, taskId)))
		}
	}

	private fun updateNotification(text: String) {
		val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
		notificationBuilder.setContentText(text)
		val bigStyle = NotificationCompat.BigTextStyle()
		bigStyle.bigText(text)
		notificationBuilder.setStyle(bigStyle)
		notificationManager.notify(DOWNLOAD_FORMS_DATA_SERVICE_ID, notificationBuilder.build())
	}

	fun isNetworkAvailable(): Boolean {
		val connectivityManager = applicationContext
				.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
		val activeNetworkInfo = connectivityManager.activeNetworkInfo
		// Only checks that an active network exists, not that it is connected.
		return activeNetworkInfo != null
	}

	@RequiresApi(Build.VERSION_CODES.O)
	private fun createNotificationChannel(channelId: String, channelName: String): String {
		// Creating a channel with an existing id does not make a second channel; the system keeps
		// one channel per id.
		val chan = NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_NONE)
		chan.lightColor = Color.BLUE
		chan.lockscreenVisibility = Notification.VISIBILITY_PRIVATE
		notificationManager.createNotificationChannel(chan)
		return channelId
	}

	companion object {
		/**
		 * Serves as log tag, analytics event name, work tag and unique work name.
		 */
		val TAG  = UpdateFormsDataWorker ::class.java.simpleName
		private const val DOWNLOAD_FORMS_DATA_SERVICE_ID = 13
		private const val CHANNEL_ID = "SYNC_CHANNEL"

		private const val TASK_ID = "TASK_ID"
		private const val TEMPLATE_INSTANCE_ID = "TEMPLATE_INSTANCE_ID"
		private const val POSITION = "POSITION"

		@JvmStatic
		fun startWorker(context: Context, taskId: Long, formInstanceId: Long, position: Int) {
			val uploadData = Data.Builder().apply {
				putLong(TASK_ID, taskId)
				putLong(TEMPLATE_INSTANCE_ID, formInstanceId)
				putInt(POSITION, position)
			}.build()

			val downloadFormsDataRequest = OneTimeWorkRequestBuilder<UpdateFormsDataWorker>()
					.addTag(TAG)
					.setInputData(uploadData)
					.build()


			// With KEEP, a request made while one with this name is still pending or running is
			// dropped, including its task and position.
			WorkManager.getInstance(context).enqueueUniqueWork(TAG, ExistingWorkPolicy.KEEP, downloadFormsDataRequest)
		}

		@JvmStatic
		fun isWorkInProgress(context: Context): Boolean {
			var isWorkInProgress = false

			val workInfo = WorkManager.getInstance(context).getWorkInfosByTag(TAG)
			try {
				// get blocks until WorkManager answers, and any exception leaves the result false.
				// Only the RUNNING, ENQUEUED and BLOCKED states count as in progress.
				val workInfoList: List<WorkInfo> = workInfo.get()
				val state = workInfoList.firstOrNull {
					when (it.state) {
						WorkInfo.State.RUNNING,
						WorkInfo.State.ENQUEUED,
						WorkInfo.State.BLOCKED -> true
						else -> false
					}
				}
				isWorkInProgress = state != null
			} catch (e: Exception) {
				e.printStackTrace()
			}
			return isWorkInProgress
		}
	}
}
