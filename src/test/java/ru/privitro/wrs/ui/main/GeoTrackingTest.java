package ru.privitro.wrs.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.pm.PackageManager;

import androidx.test.core.app.ApplicationProvider;

import java.util.Arrays;

import org.junit.Test;
import org.koin.java.KoinJavaComponent;

import ru.privitro.wrs.core.data.AppSettings;
import ru.privitro.wrs.core.location.tracker.LocationTrackManager;
import ru.privitro.wrs.geotracker.preferences.PreferencesManager;
import ru.privitro.wrs.lib.R;
import ru.privitro.wrs.testutil.AppTest;
import ru.privitro.wrs.testutil.Screens;
import ru.privitro.wrs.ui.auth.AuthorizationFragment;

/**
 * S12: an inspector is asked for the location after login; once the location settings allow it,
 * tracking starts for this user and server every ssb.geoposition.frequency minutes; log out stops it.
 * Other roles are not tracked.
 */
public class GeoTrackingTest extends AppTest {

    @Test
    public void anInspectorIsTrackedUntilLogOut() {
        ChecklistsListActivity activity = logInThroughLoginScreen("inspector", "inspector1");
        String[] asked = shadowOf(activity).getLastRequestedPermission().requestedPermissions;
        assertTrue(Arrays.asList(asked).contains(Manifest.permission.ACCESS_FINE_LOCATION));

        Application app = ApplicationProvider.getApplicationContext();
        shadowOf(app).grantPermissions(asked);
        int[] granted = new int[asked.length];
        Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
        activity.onRequestPermissionsResult(shadowOf(activity).getLastRequestedPermission().requestCode, asked, granted);
        // The user turns the location on in the settings dialog the app showed.
        activity.onActivityResult(LocationTrackManager.SETTINGS_REQUEST_CODE, Activity.RESULT_OK, null);
        Screens.idle();

        PreferencesManager tracking = KoinJavaComponent.get(PreferencesManager.class);
        assertTrue(tracking.isCorrect());
        assertEquals(Long.valueOf(AppSettings.getInstance().getUserId()), tracking.getUserId());
        assertEquals(AppSettings.getInstance().getToken(), tracking.getToken());
        assertEquals(5 * 60_000L, tracking.getPeriodMillis());

        LogOutTest.tapMenu(activity, R.id.actionLogout);
        Screens.waitUntil("the login screen", () ->
                activity.getSupportFragmentManager().findFragmentById(R.id.nest) instanceof AuthorizationFragment);
        assertFalse(tracking.isCorrect());
    }

    @Test
    public void aDirectorIsNotAskedForTheLocation() {
        ChecklistsListActivity activity = logInThroughLoginScreen("director", "director1");
        assertNull(shadowOf(activity).getLastRequestedPermission());
        assertFalse(KoinJavaComponent.get(PreferencesManager.class).isCorrect());
    }
}
