/*
 * Logs an inspector in, answers the permission request as granted and reports the
 * location-settings dialog as accepted. It then reads tracking state from the Koin
 * PreferencesManager and counts rows in the geopoints table of GeoPointsDatabase. One test checks
 * that the user, token and a five-minute period are stored, and that isCorrect turns false after
 * log-out. Another simulates two GPS fixes and expects two stored rows and no POST yet; after the
 * main looper advances by one period, the rows must be gone and both latitudes must be in the
 * server's inspectorCoordinates. A director gets no permission request.
 */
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
import android.database.Cursor;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import com.google.gson.JsonElement;

import java.time.Duration;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.koin.java.KoinJavaComponent;
import org.robolectric.annotation.Config;

import ru.privitro.wrs.core.data.AppSettings;
import ru.privitro.wrs.core.location.tracker.LocationTrackManager;
import ru.privitro.wrs.geotracker.database.GeoPointsDatabase;
import ru.privitro.wrs.geotracker.preferences.PreferencesManager;
import ru.privitro.wrs.lib.R;
import ru.privitro.wrs.testutil.AppTest;
import ru.privitro.wrs.testutil.FusedLocationShadow;
import ru.privitro.wrs.testutil.Screens;
import ru.privitro.wrs.ui.auth.AuthorizationFragment;

/**
 * An inspector is asked for the location after login; once the location settings allow it,
 * tracking starts for this user and server every ssb.geoposition.frequency minutes; log out stops it.
 * The device's positions are stored, sent to the server once a period and deleted once sent.
 * Other roles are not tracked.
 */
@Config(shadows = FusedLocationShadow.class, instrumentedPackages = "com.google.android.gms.location")
public class GeoTrackingTest extends AppTest {

    /** Logs the inspector in, who allows the location and turns it on in the settings dialog the app shows. */
    private ChecklistsListActivity logInAndAllowTheLocation() {
        ChecklistsListActivity activity = logInThroughLoginScreen("inspector", "inspector1");
        // The permissions the activity last requested; fine location must be among them.
        String[] asked = shadowOf(activity).getLastRequestedPermission().requestedPermissions;
        assertTrue(Arrays.asList(asked).contains(Manifest.permission.ACCESS_FINE_LOCATION));

        Application app = ApplicationProvider.getApplicationContext();
        // The request is answered by hand: the permissions are granted in the shadow,
        // onRequestPermissionsResult gets the same request code with an all-granted array, and the
        // settings request code gets RESULT_OK.
        shadowOf(app).grantPermissions(asked);
        int[] granted = new int[asked.length];
        Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
        activity.onRequestPermissionsResult(shadowOf(activity).getLastRequestedPermission().requestCode, asked, granted);
        activity.onActivityResult(LocationTrackManager.SETTINGS_REQUEST_CODE, Activity.RESULT_OK, null);
        // Runs the main looper so that work posted by both callbacks completes before the callers
        // read the tracking state.
        Screens.idle();
        return activity;
    }

    private static int storedPoints() {
        // Raw SQL through Room's open helper; count(*) always yields exactly one row, read by
        // getInt(0) after moveToFirst, and try-with-resources closes the cursor.
        try (Cursor rows = KoinJavaComponent.get(GeoPointsDatabase.class).getOpenHelper().getReadableDatabase()
                .query("SELECT count(*) FROM geopoints")) {
            rows.moveToFirst();
            return rows.getInt(0);
        }
    }

    @Test
    public void anInspectorIsTrackedUntilLogOut() {
        ChecklistsListActivity activity = logInAndAllowTheLocation();

        PreferencesManager tracking = KoinJavaComponent.get(PreferencesManager.class);
        assertTrue(tracking.isCorrect());
        assertEquals(Long.valueOf(AppSettings.getInstance().getUserId()), tracking.getUserId());
        assertEquals(AppSettings.getInstance().getToken(), tracking.getToken());
        // 5 * 60_000 ms is 300000 ms, five minutes expressed in milliseconds.
        assertEquals(5 * 60_000L, tracking.getPeriodMillis());

        LogOutTest.tapMenu(activity, R.id.actionLogout);
        Screens.waitUntil("the login screen", () ->
                activity.getSupportFragmentManager().findFragmentById(R.id.nest) instanceof AuthorizationFragment);
        assertFalse(tracking.isCorrect());
    }

    @Test
    public void theDevicesPositionsAreStoredThenSentAndDeletedEachPeriod() {
        logInAndAllowTheLocation();
        LocationManager gps = ApplicationProvider.getApplicationContext().getSystemService(LocationManager.class);
        shadowOf(gps).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // Two fixes at the same longitude, 55.7558 and 55.7601, with an idle after each so the
        // first is handled before the second arrives.
        for (double latitude : new double[]{55.7558, 55.7601}) {
            Location position = new Location(LocationManager.GPS_PROVIDER);
            position.setLatitude(latitude);
            position.setLongitude(37.6173);
            shadowOf(gps).simulateLocation(position);
            Screens.idle();
        }
        Screens.waitUntil("the positions stored", () -> storedPoints() == 2);
        // Until a period has passed, the stored positions must not have been posted.
        assertTrue(server.requests("POST", "/api/orgstruct/inspector/coordinates").isEmpty());

        // Advances the main looper's clock by exactly one period, after which the positions are
        // expected to be sent and then deleted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(KoinJavaComponent.get(PreferencesManager.class).getPeriodMillis()));
        Screens.waitUntil("the positions sent and deleted", () -> storedPoints() == 0);
        Set<Double> latitudes = new HashSet<>();
        // Every uploaded point must carry the inspector's user id and login; latitudes go into a
        // set, so the upload order does not matter.
        for (JsonElement point : server.store().table("inspectorCoordinates")) {
            latitudes.add(point.getAsJsonObject().get("latitude").getAsDouble());
            assertEquals(AppSettings.getInstance().getUserId(), point.getAsJsonObject().get("userId").getAsInt());
            assertEquals("inspector", point.getAsJsonObject().get("login").getAsString());
        }
        assertEquals(new HashSet<>(Arrays.asList(55.7558, 55.7601)), latitudes);
    }

    @Test
    public void aDirectorIsNotAskedForTheLocation() {
        ChecklistsListActivity activity = logInThroughLoginScreen("director", "director1");
        // Null means the activity requested no permission at all during the director's login.
        assertNull(shadowOf(activity).getLastRequestedPermission());
        assertFalse(KoinJavaComponent.get(PreferencesManager.class).isCorrect());
    }
}
