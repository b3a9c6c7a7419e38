/*
 * Covers login through AuthorizationFragment against the stub server. A right password must send
 * the credentials as query parameters and store the token, login, server and director flag in
 * AppSettings, and the account request must carry the token header. A wrong password leaves the
 * login screen showing the refusal message, with no account request. Empty or malformed fields,
 * one case per table row, each show their own message and never reach the authenticate endpoint.
 */
package ru.privitro.wrs.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import ru.privitro.stub.Req;
import ru.privitro.wrs.core.data.AppSettings;
import ru.privitro.wrs.lib.R;
import ru.privitro.wrs.testutil.AppTest;
import ru.privitro.wrs.testutil.Screens;
import ru.privitro.wrs.ui.auth.AuthorizationFragment;
import ru.privitro.wrs.ui.list.GroupedStartCheckListFragment;
import ru.privitro.wrs.util.localization.LocalizationUtil;

/** Log in with server, login and password; the token opens the main screen; a wrong password is refused. */
public class LogInTest extends AppTest {

    @Test
    public void logInGetsATokenAndOpensTheMainScreen() {
        ChecklistsListActivity activity = logInThroughLoginScreen("director", "director1");

        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.nest) instanceof GroupedStartCheckListFragment);
        // The tasks group name, localized the same way the screen shows it, must be visible once
        // logged in.
        assertTrue(Screens.visibleTexts(activity).contains(LocalizationUtil.getLocalizedString(R.string.group_name_tasks)));

        Req auth = server.last("POST", "/api/xauth/authenticate");
        assertEquals("director", auth.query("username"));
        assertEquals("director1", auth.query("password"));
        String token = AppSettings.getInstance().getToken();
        assertFalse(token.isEmpty());
        // The account request must carry the stored token in x-auth-token.
        assertEquals(token, server.last("GET", "/api/xauth/account").header("x-auth-token"));
        assertEquals("director", AppSettings.getInstance().getLogin());
        assertEquals(LOGIN_SERVER, AppSettings.getInstance().getServer());
        assertTrue(AppSettings.getInstance().getIsDirector());
    }

    @Test
    public void wrongPasswordIsRefusedOnTheLoginScreen() {
        ChecklistsListActivity activity = Screens.launch();
        Screens.typeLogin(activity, LOGIN_SERVER, "director", "wrong");

        String refused = LocalizationUtil.getLocalizedString(R.string.message_auth_unsuccess);
        Screens.waitUntil("the refusal", () -> Screens.visibleTexts(activity).contains(refused));

        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.nest) instanceof AuthorizationFragment);
        assertEquals("wrong", server.last("POST", "/api/xauth/authenticate").query("password"));
        // Null shows that no account lookup followed the refused login.
        assertNull(server.last("GET", "/api/xauth/account"));
        assertFalse(AppSettings.getInstance().isAuthorized());
    }

    @Test
    public void emptyOrMalformedFieldsAreRefusedBeforeTheServerIsAsked() {
        ChecklistsListActivity activity = Screens.launch();
        // Each row holds the server, login and password to type, and the name of the string
        // resource whose message is expected.
        String[][] cases = {
                {"", "director", "director1", "server_url_can_not_be_empty"},
                {"localhost", "director", "director1", "incorrect_server_url"},
                {LOGIN_SERVER, "", "director1", "login_can_not_be_empty"},
                {LOGIN_SERVER, "director", "", "password_can_not_be_empty"},
        };
        for (String[] c : cases) {
            Screens.typeLogin(activity, c[0], c[1], c[2]);
            // Resolves the string resource by name in the package that owns
            // message_auth_unsuccess, so the table can hold names instead of ids.
            int id = activity.getResources().getIdentifier(c[3], "string", activity.getResources().getResourcePackageName(R.string.message_auth_unsuccess));
            String message = LocalizationUtil.getLocalizedString(id);
            Screens.waitUntil(c[3], () -> Screens.visibleTexts(activity).contains(message));
            // one message at a time: the next case starts when this one has timed out
            Screens.waitUntil(c[3] + " gone", () -> !Screens.visibleTexts(activity).contains(message));
        }
        // None of the four cases reached the authenticate endpoint.
        assertTrue(server.requests("POST", "/api/xauth/authenticate").isEmpty());
        assertFalse(AppSettings.getInstance().isAuthorized());
    }
}
