/*
 * Runs a password change as a foreground service. The caller starts it with the Intent from
 * getServiceInstance carrying login and password, and onStartCommand passes them to
 * ChangePasswordInteractor. On success, the returned token is saved in AppSettings and a local
 * broadcast carries IS_SUCCESS. On error, the broadcast carries a localized ERROR_MESSAGE chosen
 * from the HTTP response headers or a generic string. After either outcome, or when an extra is
 * missing, the service stops itself.
 */
package ru.privitro.wrs.net

import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.IBinder
import android.util.Log
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.google.firebase.analytics.FirebaseAnalytics
import com.jakewharton.retrofit2.adapter.rxjava2.HttpException
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import ru.privitro.wrs.business.changePassword.ChangePasswordInteractor
import ru.privitro.wrs.core.data.AppSettings
import ru.privitro.wrs.core.net.ServerErrorTextUtil
import ru.privitro.wrs.data.ChangePasswordRepo
import ru.privitro.wrs.lib.R
import ru.privitro.wrs.net.wrs.net.RestApiClient
import ru.privitro.wrs.util.NotificationUtil
import ru.privitro.wrs.util.localization.LocalizationUtil

class ChangePasswordService : Service() {

    override fun onCreate() {
        super.onCreate()
        // The foreground notification is posted in onCreate, before the first onStartCommand is
        // delivered.
        startForeground(CHANGE_PASSWORD_SERVICE_ID, NotificationUtil.createNotificationForService(this, R.string.change_password_service, "Synchronization", null))
        logStartWorkerEvent()
    }

    private fun logStartWorkerEvent() {
        val analytics = FirebaseAnalytics.getInstance(this)
        Log.i("ChangePasswordService", "ChangePasswordService service started")

        val bundle = Bundle().apply {
            putString("service_name", "ChangePasswordService")
        }
        // The event is logged under SyncWorker's TAG, and service_name in the bundle tells this
        // service apart.
        analytics.logEvent(SyncWorker.TAG, bundle)
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        val login = intent?.getStringExtra(LOGIN)
        val password = intent?.getStringExtra(PASSWORD)

        // A null intent or either missing extra stops the service at once without sending any
        // request or broadcast.
        if (login == null || password == null) {
            stopSelf()
            return Service.START_NOT_STICKY
        }

        // Each start builds a new interactor that receives the io scheduler and the main-thread
        // scheduler, and the subscription is not stored.
        ChangePasswordInteractor(
            ChangePasswordRepo(RestApiClient.getApiInterface()!!),
            Schedulers.io(),
            AndroidSchedulers.mainThread()
        ).changePassword(
            login,
            password)
                .subscribe({
                    AppSettings.getInstance().setToken(it.token)

                    LocalBroadcastManager
                        .getInstance(baseContext)
                        .sendBroadcast(Intent(CHANGE_PASSWORD_EVENT).apply {
                            putExtra(IS_SUCCESS, true)
                        })
                    stopSelf()
                }, {
                    // An HttpException maps to a string resource picked from the response headers,
                    // and any other error maps to common_error. Both are turned into text by
                    // LocalizationUtil before broadcasting.
                    val errorMsg = if (it is HttpException) {
                        ServerErrorTextUtil.getMessageByError(it.response().headers())
                    } else {
                        ru.privitro.wrs.R.string.common_error
                    }

                    LocalBroadcastManager
                        .getInstance(baseContext)
                        .sendBroadcast(Intent(CHANGE_PASSWORD_EVENT).apply {
                            putExtra(ERROR_MESSAGE, LocalizationUtil.getLocalizedString(errorMsg))
                        })

                    stopSelf()
                })

        // START_NOT_STICKY means the system does not recreate the service after killing it;
        // stopSelf in the callbacks ends it once the request finishes.
        return Service.START_NOT_STICKY
    }

    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    companion object {
        const val CHANGE_PASSWORD_SERVICE_ID = 12
        const val CHANGE_PASSWORD_EVENT = "CHANGE_PASSWORD_EVENT"
        const val ERROR_MESSAGE = "ERROR_MESSAGE"
        const val IS_SUCCESS = "IS_SUCCESS"
        const val LOGIN = "LOGIN"
        const val PASSWORD = "PASSWORD"

        /**
         * Builds the explicit Intent that onStartCommand expects, with the values under the LOGIN
         * and PASSWORD keys.
         */
        fun getServiceInstance(context: Context, login: String, password: String): Intent {
            val intent = Intent(context, ChangePasswordService::class.java)
            intent.putExtra(LOGIN, login)
            intent.putExtra(PASSWORD, password)
            return intent
        }
    }
}
