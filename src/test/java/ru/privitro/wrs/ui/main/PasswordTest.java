/*
 * Checks two flows against the stub server: password recovery, started from the login screen, and
 * password change, started from the main screen's menu. For each it checks what the screens show,
 * which requests reach the server and what the server's store holds afterwards. Recovery goes
 * through openRecovery, which fills the server and login fields and taps the forgot-password link.
 * On the change path, runChangePasswordService must follow the save tap, because the screen only
 * asks for ChangePasswordService and Robolectric does not run a started service by itself. The
 * results are then awaited with Screens.waitUntil.
 */
package ru.privitro.wrs.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.robolectric.Robolectric;

import ru.privitro.wrs.core.data.AppSettings;
import ru.privitro.wrs.lib.R;
import ru.privitro.wrs.net.ChangePasswordService;
import ru.privitro.wrs.testutil.AppTest;
import ru.privitro.wrs.testutil.Screens;
import ru.privitro.wrs.ui.auth.recovery.RecoveryPasswordFragment;
import ru.privitro.wrs.ui.changePassword.ChangePasswordFragment;
import ru.privitro.wrs.ui.list.GroupedStartCheckListFragment;
import ru.privitro.wrs.util.localization.LocalizationUtil;

/** Password recovery from the login screen; change the password from the main screen's menu. */
public class PasswordTest extends AppTest {

    /** A snackbar shows the text (the one before it may still be leaving). */
    private static boolean snackShows(ChecklistsListActivity activity, String text) {
        // Only checks that the text is among the visible ones, so an earlier snackbar still on
        // screen does not make it fail.
        return Screens.visibleTexts(activity).contains(text);
    }

    private static ChecklistsListActivity openRecovery(String login) {
        ChecklistsListActivity activity = Screens.launch();
        // The server address and login are typed on the login form first; the recovery screen
        // carries both values over, as the first test asserts.
        Screens.type(activity, R.id.authInputServerInput, LOGIN_SERVER);
        Screens.type(activity, R.id.authInputUsernameInput, login);
        Screens.click(activity, R.id.forgotPassword);
        // The forgot-password tap swaps the login form for RecoveryPasswordFragment in the nest
        // container.
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.nest) instanceof RecoveryPasswordFragment);
        return activity;
    }

    @Test
    public void forgottenPasswordSendsTheLinkToTheUsersMailAndLocksTheFormForAMinute() {
        ChecklistsListActivity activity = openRecovery("director");
        assertEquals("director", ((TextView) activity.findViewById(R.id.authInputUsernameInput)).getText().toString());
        assertEquals(LOGIN_SERVER, ((TextView) activity.findViewById(R.id.authInputServerInput)).getText().toString());

        Screens.click(activity, R.id.authGetRefButton);
        // The link counts as sent once emailNotSentLayout becomes visible; the request and the
        // stored recovery are checked only after that.
        Screens.waitUntil("the link sent", () -> activity.findViewById(R.id.emailNotSentLayout).getVisibility() == View.VISIBLE);

        // The last POST to forgotPassword carries the typed login in its JSON body, and the server
        // has recorded exactly one recovery.
        assertEquals("director", server.last("POST", "/api/xauth/forgotPassword").json().getAsJsonObject().get("login").getAsString());
        assertEquals(1, server.store().table("passwordRecoveries").size());
        assertTrue(Screens.visibleTexts(activity).contains(LocalizationUtil.getLocalizedString(R.string.email_was_sent, "director")));
        // Both the send button and the login field end up disabled after sending, which is the
        // lock the test name refers to.
        assertFalse(activity.findViewById(R.id.authGetRefButton).isEnabled());
        assertFalse(activity.findViewById(R.id.authInputUsernameInput).isEnabled());
    }

    @Test
    public void recoveryRefusesAnEmptyLoginAnUnknownLoginAndAUserWithoutMail() {
        // An empty login is refused on the device: the snackbar is checked with no wait, and the
        // server has no forgotPassword request at all.
        ChecklistsListActivity activity = openRecovery("");
        Screens.click(activity, R.id.authGetRefButton);
        assertTrue(snackShows(activity, LocalizationUtil.getLocalizedString(R.string.login_can_not_be_empty)));
        assertTrue(server.requests("POST", "/api/xauth/forgotPassword").isEmpty());

        Screens.type(activity, R.id.authInputUsernameInput, "nobody");
        Screens.click(activity, R.id.authGetRefButton);
        // An unknown login does reach the server, so the not-found message has to be awaited.
        Screens.waitUntil("not found", () -> snackShows(activity, LocalizationUtil.getLocalizedString(R.string.recovery_not_found)));

        Screens.type(activity, R.id.authInputUsernameInput, "inspector");
        Screens.click(activity, R.id.authGetRefButton);
        // The inspector exists but has no mail. The error shows, the sent layout stays hidden and
        // no recovery is stored.
        Screens.waitUntil("no mail", () -> snackShows(activity, LocalizationUtil.getLocalizedString(R.string.error_user_have_no_email)));
        assertEquals(View.GONE, activity.findViewById(R.id.emailNotSentLayout).getVisibility());
        assertEquals(0, server.store().table("passwordRecoveries").size());
    }

    /** The foreground service the screen starts, run as the system would. */
    private static void runChangePasswordService() {
        // Takes the service start that the save tap queued on the application and checks that it
        // targets ChangePasswordService.
        Application app = ApplicationProvider.getApplicationContext();
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(ChangePasswordService.class.getName(), started.getComponent().getClassName());
        // Builds the service with that same intent and delivers one start command, as the system
        // would after the start request.
        Robolectric.buildService(ChangePasswordService.class, started).create().startCommand(0, 1);
    }

    @Test
    public void changePasswordFromTheMenuSetsTheNewPasswordAndKeepsTheUserLoggedIn() {
        ChecklistsListActivity activity = logInThroughLoginScreen("director", "director1");
        // Kept so the end of the test can show that the change gave the user a new token.
        String oldToken = AppSettings.getInstance().getToken();
        LogOutTest.tapMenu(activity, R.id.actionChangePassword);
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.nest) instanceof ChangePasswordFragment);
        // Waits until the change screen has fetched the password rules from the server before
        // typing into it.
        Screens.waitUntil("the password rules", () -> server.last("GET", "/api/xauth/passwordComplexity") != null);

        Screens.type(activity, R.id.currentPass, "director1");
        Screens.type(activity, R.id.newPass, "NewPass2024");
        Screens.type(activity, R.id.repeatPass, "NewPass2024");
        // A current password plus matching new and repeated passwords enable Save.
        assertTrue(activity.findViewById(R.id.saveBtn).isEnabled());
        Screens.click(activity, R.id.saveBtn);
        runChangePasswordService();

        // Success returns to the main screen's fragment, and the snackbar confirms the change.
        Screens.waitUntil("back on the main screen", () ->
                activity.getSupportFragmentManager().findFragmentById(R.id.nest) instanceof GroupedStartCheckListFragment);
        assertTrue(snackShows(activity, LocalizationUtil.getLocalizedString(R.string.password_was_changed_successfully)));
        // The server received the new password in the PUT body and stored it for the user. A new
        // token while still authorized means the user stays logged in.
        assertEquals("NewPass2024", server.last("PUT", "/api/xauth/changePassword").json().getAsJsonObject().get("password").getAsString());
        assertEquals("NewPass2024", server.store().find("users", "login", "director").get("password").getAsString());
        assertNotEquals(oldToken, AppSettings.getInstance().getToken());
        assertTrue(AppSettings.getInstance().isAuthorized());
    }

    @Test
    public void mismatchedRepeatKeepsSaveOffAndAPasswordTheServerRefusesShowsAnError() {
        ChecklistsListActivity activity = logInThroughLoginScreen("director", "director1");
        LogOutTest.tapMenu(activity, R.id.actionChangePassword);
        Screens.type(activity, R.id.newPass, "NewPass2024");
        Screens.type(activity, R.id.repeatPass, "NewPass2025");
        // A repeat that differs keeps Save disabled and shows the mismatch text.
        assertFalse(activity.findViewById(R.id.saveBtn).isEnabled());
        assertTrue(Screens.visibleTexts(activity).contains(LocalizationUtil.getLocalizedString(R.string.passwords_not_equals)));

        // The server's rules are stricter than the app's: it refuses the password.
        server.store().doc("passwordComplexity").addProperty("regexp", "^[0-9]{12}$");
        // The matching repeat enables Save again. The server now checks the password against the
        // rule of exactly twelve digits it was just given, and refuses it.
        Screens.type(activity, R.id.repeatPass, "NewPass2024");
        Screens.click(activity, R.id.saveBtn);
        runChangePasswordService();
        // common_error comes from the app module's R, not from the lib R imported above.
        Screens.waitUntil("the error", () -> snackShows(activity, LocalizationUtil.getLocalizedString(ru.privitro.wrs.R.string.common_error)));
        // After the refusal the change screen stays open and the stored password is still the old
        // one.
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.nest) instanceof ChangePasswordFragment);
        assertEquals("director1", server.store().find("users", "login", "director").get("password").getAsString());
    }
}
