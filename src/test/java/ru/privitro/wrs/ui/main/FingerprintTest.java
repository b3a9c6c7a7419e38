/*
 * Makes Robolectric's fingerprint shadow report a capable device before each test, then logs in
 * and acts on the enrolment offer. Accepting it must enable the fingerprint in AppSettings after a
 * GET to /api/xauth/touch and show the fingerprint view on the login screen after log-out. A
 * succeeded authentication must then post the server's touchUid and authorize, and the
 * fingerprint-off menu item removes the uid on both sides. Declining sends no touch request and
 * leaves the view gone after log-out, and a second password login shows no other dialog.
 */
package ru.privitro.wrs.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.KeyguardManager;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.hardware.fingerprint.FingerprintManager;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.test.core.app.ApplicationProvider;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowFingerprintManager;

import ru.privitro.wrs.SecurePreferences;
import ru.privitro.wrs.core.data.AppSettings;
import ru.privitro.wrs.lib.R;
import ru.privitro.wrs.testutil.AppTest;
import ru.privitro.wrs.testutil.Screens;
import ru.privitro.wrs.ui.auth.AuthorizationFragment;
import ru.privitro.wrs.ui.list.GroupedStartCheckListFragment;

/** Enrol the fingerprint after a login, log in with it, switch it off. The sensor is Robolectric's. */
public class FingerprintTest extends AppTest {

    /**
     * Robolectric's application; the fingerprint and keyguard shadows are reached through its
     * system services.
     */
    private final Application app = ApplicationProvider.getApplicationContext();

    /**
     * Shadow.extract returns the shadow behind the application's FingerprintManager, through which
     * the test sets hardware state and fires authentication.
     */
    private ShadowFingerprintManager sensor() {
        return Shadow.extract(app.getSystemService(FingerprintManager.class));
    }

    /** A device with a sensor, an enrolled finger and a secure lock screen. */
    @Before
    public void fingerprintDevice() {
        // Set in @Before, so all four settings hold before logInThroughLoginScreen runs in either
        // test.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_FINGERPRINT, true);
        sensor().setIsHardwareDetected(true);
        sensor().setDefaultFingerprints(1);
        shadowOf(app.getSystemService(KeyguardManager.class)).setIsKeyguardSecure(true);
    }

    @Test
    public void enrolAfterLoginThenLogInWithTheFingerAndSwitchItOff() {
        ChecklistsListActivity activity = logInThroughLoginScreen("director", "director1");
        AlertDialog offer = offer();
        assertTrue(offer.isShowing());
        // The positive button accepts the offer; the wait then polls until AppSettings reports the
        // fingerprint enabled.
        offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.waitUntil("the fingerprint enrolled", () -> AppSettings.getInstance().isFingerprintEnabled());
        // The touchUid the stub server stored for director; it is later compared with what
        // authentication posts.
        String uid = server.store().find("users", "login", "director").get("touchUid").getAsString();
        assertNotNull(server.last("GET", "/api/xauth/touch"));
        // The value in SecurePreferences must not contain the server's uid as a plain substring.
        assertFalse(SecurePreferences.INSTANCE.getTouchUid().contains(uid));

        LogOutTest.tapMenu(activity, R.id.actionLogout);
        Screens.waitUntil("the login screen", () ->
                activity.getSupportFragmentManager().findFragmentById(R.id.nest) instanceof AuthorizationFragment);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.fingerprintView).getVisibility());

        // Fires the shadow's success callback while the login screen is shown, with no password
        // typed.
        sensor().authenticationSucceeds();
        Screens.waitUntil("the main screen", () ->
                activity.getSupportFragmentManager().findFragmentById(R.id.nest) instanceof GroupedStartCheckListFragment);
        // The authenticate request's JSON body must carry the enrolled touchUid.
        assertEquals(uid, server.last("POST", "/api/xauth/touch/authenticate").json().getAsJsonObject().get("touchUid").getAsString());
        assertTrue(AppSettings.getInstance().isAuthorized());

        LogOutTest.tapMenu(activity, R.id.actionFingerprintOff);
        Screens.waitUntil("the fingerprint off", () -> !AppSettings.getInstance().isFingerprintEnabled());
        assertNotNull(server.last("POST", "/api/xauth/touch/delete"));
        // Gson's get returns null for an absent member, so this checks the user record lost its
        // touchUid property.
        assertNull(server.store().find("users", "login", "director").get("touchUid"));
    }

    @Test
    public void theOfferComesOnlyOnce() {
        ChecklistsListActivity activity = logInThroughLoginScreen("director", "director1");
        AlertDialog offer = offer();
        // The negative button declines; the checks right after it run without a wait.
        offer.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertFalse(AppSettings.getInstance().isFingerprintEnabled());
        assertNull(server.last("GET", "/api/xauth/touch"));

        LogOutTest.tapMenu(activity, R.id.actionLogout);
        Screens.waitUntil("the login screen", () ->
                activity.getSupportFragmentManager().findFragmentById(R.id.nest) instanceof AuthorizationFragment);
        assertEquals(View.GONE, activity.findViewById(R.id.fingerprintView).getVisibility());
        Screens.typeLogin(activity, LOGIN_SERVER, "director", "director1");
        Screens.waitUntil("the main screen", () ->
                activity.getSupportFragmentManager().findFragmentById(R.id.nest) instanceof GroupedStartCheckListFragment);
        // Passes when the latest dialog is still the declined offer or is not showing, so no other
        // dialog is up after the second login.
        assertFalse(ShadowDialog.getLatestDialog() != offer && ShadowDialog.getLatestDialog().isShowing());
    }

    /** The fingerprint offer: the last alert dialog shown (a sync's message may come after it). */
    private static AlertDialog offer() {
        // Keeps the last AlertDialog among all shown dialogs and returns null when there is none,
        // in which case the caller's first use throws NullPointerException.
        AlertDialog offer = null;
        for (android.app.Dialog d : ShadowDialog.getShownDialogs()) if (d instanceof AlertDialog) offer = (AlertDialog) d;
        return offer;
    }
}
