/*
 * Checks push handling through FCMMessageReceiverService instances built by Robolectric. The
 * Firebase token stored on the device is registered with the stub server after login, and a new
 * token replaces the old one there. An incoming message posts a notification, and the intent
 * behind its tap leads to the linked screen. tapNotification reads whatever notification holds
 * NOTIFICATION_ID at that moment and returns the intent saved in its content PendingIntent.
 */
package ru.privitro.wrs.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.robolectric.Robolectric;

import ru.privitro.wrs.core.data.AppSettings;
import ru.privitro.wrs.lib.R;
import ru.privitro.wrs.manualTasks.tasks.ManualTasksFragment;
import ru.privitro.wrs.notifications.FCMMessageReceiverService;
import ru.privitro.wrs.support.SupportMainActivity;
import ru.privitro.wrs.testutil.AppTest;
import ru.privitro.wrs.testutil.Screens;

/** The push token is registered after login and follows Firebase's new tokens; a push's notification opens what it links to (a task: the task list shows it alone). */
public class PushTest extends AppTest {

    private final Application app = ApplicationProvider.getApplicationContext();

    private static FCMMessageReceiverService firebaseService() {
        // Each call builds a new service instance and runs its create step, as the system would
        // before delivering a callback.
        return Robolectric.buildService(FCMMessageReceiverService.class).create().get();
    }

    /** The intent the user's tap on the last notification starts. */
    private Intent tapNotification() {
        NotificationManager manager = app.getSystemService(NotificationManager.class);
        Notification notification = shadowOf(manager).getNotification(FCMMessageReceiverService.NOTIFICATION_ID);
        assertNotNull(notification);
        // Returns the intent the notification's PendingIntent was built from, so it can be
        // resolved and inspected without starting anything.
        return shadowOf(notification.contentIntent).getSavedIntent();
    }

    @Test
    public void theTokenIsRegisteredAtLoginAndANewTokenReplacesIt() {
        // The token is stored before logging in, so the login flow has one to register.
        AppSettings.getInstance().setFirebaseToken("push-token-1");
        logInThroughLoginScreen("supervisor", "supervisor1");
        Screens.waitUntil("the registration", () -> AppSettings.getInstance().tokenWasRegistered());
        // The registration request names the device type in its query.
        assertEquals("ANDROID", server.last("POST", "/api/xauth/push/registration").query("deviceType"));

        // onNewToken is called directly, as Firebase would call it. The wait passes once the new
        // token is stored and marked as registered again.
        firebaseService().onNewToken("push-token-2");
        Screens.waitUntil("the new token", () -> AppSettings.getInstance().tokenWasRegistered()
                && "push-token-2".equals(AppSettings.getInstance().getFirebaseToken()));
        // The replacement goes out as a PUT naming the previous token, and the server links the
        // new token to the logged-in user.
        assertEquals("push-token-1", server.last("PUT", "/api/xauth/push/registration").query("oldDeviceToken"));
        assertEquals("supervisor", server.store().find("pushRegistrations", "deviceToken", "push-token-2").get("login").getAsString());
    }

    @Test
    public void aTicketsPushOpensTheTicketAndATasksPushOpensTheTask() {
        ChecklistsListActivity activity = logInThroughLoginScreen("director", "director1");

        // A message with jiraType CARD resolves to SupportMainActivity and passes the ticket's id
        // on as the id extra.
        firebaseService().onMessageReceived(new RemoteMessage.Builder("app")
                .addData("jiraType", "CARD").addData("id", "SD-7").addData("title", "Заявка").addData("body", "Новый комментарий").build());
        Intent ticket = tapNotification();
        assertEquals(SupportMainActivity.class.getName(),
                app.getPackageManager().resolveActivity(ticket, 0).activityInfo.name);
        assertEquals("SD-7", ticket.getStringExtra("id"));

        // A message carrying a taskId resolves to ChecklistsListActivity instead.
        firebaseService().onMessageReceived(new RemoteMessage.Builder("app")
                .addData("taskId", "501").addData("title", "Задача").addData("body", "Новая задача").build());
        Intent task = tapNotification();
        assertEquals(ChecklistsListActivity.class.getName(),
                app.getPackageManager().resolveActivity(task, 0).activityInfo.name);
        // Hands the intent to the running activity, as the system does for an activity that is
        // already open. The activity then asks the server for the task by its id.
        activity.onNewIntent(task);
        Screens.waitUntil("the task asked for", () -> server.last("GET", "/api/tasks-manual") != null);
        assertTrue(server.last("GET", "/api/tasks-manual").queries("taskIds").contains("501"));
        Screens.waitUntil("the task opened", () -> activity.getSupportFragmentManager().findFragmentById(R.id.nest) instanceof ManualTasksFragment
                && Screens.visibleTexts(activity).stream().anyMatch(t -> t.endsWith("Проверить ценники в зале")));
        // The list holds only the task the push named.
        assertEquals(1, ((RecyclerView) activity.findViewById(R.id.list)).getAdapter().getItemCount());
    }
}
