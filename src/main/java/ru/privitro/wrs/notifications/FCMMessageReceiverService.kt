/*
 * Receives Firebase pushes and token changes for the app. Each incoming message is routed by its
 * payload to a handler that picks a deep-link or activity Intent and posts it as a notification,
 * always under the same id, so a newer push replaces the one shown. New tokens are sent to the
 * server through RestApiClient, cancelling any request still pending, and are stored locally
 * whether or not the call succeeds.
 */
package ru.privitro.wrs.notifications

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import io.reactivex.disposables.Disposable
import java.io.Serializable
import ru.privitro.wrs.R
import ru.privitro.wrs.core.data.AppSettings
import ru.privitro.wrs.net.WrsNet
import ru.privitro.wrs.net.wrs.net.RestApiClient
import ru.privitro.wrs.ui.main.ChecklistsListActivity
import ru.privitro.wrs.util.DocumentApplicationDeepLinkType
import ru.privitro.wrs.util.Logger
import ru.privitro.wrs.util.NotificationUtil
import ru.privitro.wrs.util.SupportDeepLinkType
import ru.privitro.wrs.util.getDocumentApplicationDeepLink
import ru.privitro.wrs.util.getOneTaskFragmentDeepLink
import ru.privitro.wrs.util.getSupportDeepLink

class FCMMessageReceiverService : FirebaseMessagingService() {

    companion object {
        const val PUSH_CHANNEL = "Push"
        const val NOTIFICATION_ID = 14
        private const val DEVICE_TYPE = "ANDROID"
    }

    private var tokenDisposable: Disposable? = null

    override fun onNewToken(token: String) {
        super.onNewToken(token)
        // The flag is cleared before the upload so it stays false until the server confirms this
        // token.
        AppSettings.getInstance().setTokenWasRegistered(false)
        if (RestApiClient.apiInterface == null) {
            WrsNet.updateSession()
        }
        updateToken(token)
    }

    override fun onMessageReceived(message: RemoteMessage) {
        val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        handleFCMMessage(message, notificationManager)
    }

    private fun handleFCMMessage(message: RemoteMessage, notificationManager: NotificationManager) {
        // Order matters here. A notification payload wins, then data with jiraType, then data with
        // type, and anything else is treated as a task push.
        if (message.notification != null) {
            // createSupportNotificationIntent never returns null, so the task intent is used only
            // when jiraType is absent.
            val intent = message.data["jiraType"]?.let {
                createSupportNotificationIntent(it, message.data["id"])
            } ?: createNotificationIntent(message.data["taskId"]?.toLong())
            showNotification(message.notification!!.title, message.notification!!.body, intent, notificationManager)
        } else if (message.data["jiraType"] != null) {
            handleJiraPushes(message, notificationManager)
        } else if (message.data["type"] != null) {
            handlePushes(message, notificationManager)
        } else {
            handleTaskPushes(message, notificationManager)
        }
    }

    private fun handlePushes(message: RemoteMessage, notificationManager: NotificationManager) {
        if (message.data != null) {
            val title = message.data["title"]
            val text = message.data["body"]
            val type = message.data["type"]
            val id = message.data["id"]
            // Only DOC_REQUEST produces an Intent; any other type gives null and no notification
            // is shown.
            val intent = if (type == "DOC_REQUEST") {
                createDocumentApplicationNotificationIntent(id?.toInt())
            } else {
                null
            }
            intent?.let {
                showNotification(title, text, it, notificationManager)
            }
        }
    }

    private fun handleJiraPushes(message: RemoteMessage, notificationManager: NotificationManager) {
        if (message.data != null) {
            val title = message.data["title"]
            val text = message.data["body"]
            val type = message.data["jiraType"]
            val id = message.data["id"]
            // The caller routes here only when jiraType is present, so the support intent is the
            // one built.
            val intent = type?.let {
                createSupportNotificationIntent(it, id)
            } ?: createNotificationIntent(message.data["taskId"]?.toLong())
            showNotification(title, text, intent, notificationManager)
        }
    }

    private fun handleTaskPushes(message: RemoteMessage, notificationManager: NotificationManager) {
        if (message.data != null) {
            val title = message.data["title"]
            val text = message.data["body"]
            val taskId = message.data["taskId"]
            showNotification(title, text, createNotificationIntent(taskId?.toLong()), notificationManager)
        }
    }

    private fun createNotificationIntent(taskId: Long?): Intent {
        // With a task id, the intent targets the single-task deep link and carries the id as a
        // Long extra. Without one, it opens ChecklistsListActivity directly.
        val intent = if (taskId != null) {
            Intent(Intent.ACTION_VIEW, Uri.parse(getOneTaskFragmentDeepLink())).putExtra("taskId", taskId)
        } else {
            Intent(this, ChecklistsListActivity::class.java)
        }
        // Together these flags reuse an activity already in the back stack, clearing those above
        // it, instead of stacking a new copy.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)

        return intent
    }

    private fun createSupportNotificationIntent(type: String?, issueId: String?): Intent {
        // The card screen needs both a type equal to SupportDeepLinkType.CARD.toString() and an
        // issue id. A card type with a null id falls back to the list link.
        val intent = if (type == SupportDeepLinkType.CARD.toString() && issueId != null) {
            val uri = Uri.parse(getSupportDeepLink(SupportDeepLinkType.CARD))
            Intent(Intent.ACTION_VIEW, uri).putExtra("id", issueId)
        } else {
            val uri = Uri.parse(getSupportDeepLink(SupportDeepLinkType.LIST))
            Intent(Intent.ACTION_VIEW, uri)
        }

        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)

        return intent
    }

    private fun createDocumentApplicationNotificationIntent(applicationId: Int?): Intent {
        val data = Uri.parse(getDocumentApplicationDeepLink(DocumentApplicationDeepLinkType.APPLICATION))
        val intent = Intent(Intent.ACTION_VIEW, data).apply {
            // The cast selects the Serializable overload of putExtra, which accepts a nullable
            // boxed id.
            putExtra("APPLICATION_ID", applicationId as Serializable?)
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)

        return intent
    }

    private fun showNotification(title: String?, text: String?, intent: Intent, notificationManager: NotificationManager) {
        // A missing or empty title falls back to the app name, and a missing body to an empty
        // string.
        val notificationTitle = if (title.isNullOrEmpty()) getString(R.string.app_name) else title

        notificationManager.notify(
            NOTIFICATION_ID, NotificationUtil.createNotification(
                this,
                notificationTitle,
                if (text.isNullOrEmpty()) "" else text,
                ru.privitro.wrs.lib.R.drawable.ic_task_small,
                PUSH_CHANNEL,
                false,
                false,
                intent
            )
        )
    }

    private fun updateToken(t: String) {
        // A request still in flight for an older token is cancelled, so only the latest token is
        // sent.
        tokenDisposable?.let {
            if (!it.isDisposed) {
                it.dispose()
            }
        }
        // With no API client the token is only stored; afterLogin registers it later.
        val api = RestApiClient.apiInterface ?: run {
            AppSettings.getInstance().firebaseToken = t
            return
        }
        // The server gets the previously stored token and the new one. doFinally saves the new
        // token on success, error or disposal, and doAfterTerminate clears the handle after
        // success or error. The registered flag is set only for a successful HTTP response.
        tokenDisposable = api
            .tokenChanged(DEVICE_TYPE, AppSettings.getInstance().firebaseToken, t)
            .doFinally { AppSettings.getInstance().firebaseToken = t }
            .doAfterTerminate { tokenDisposable = null }
            .subscribe(
                { response ->
                    if (response.isSuccessful) {
                        AppSettings.getInstance().setTokenWasRegistered(true)
                        Logger.l("token was registered successfully")
                    }
                },
                { error -> Logger.l(error.message) }
            )
    }
}
