/*
 * Drives the start of a planned checklist through the location confirmation. Checklist 501 in the
 * stub server's store gets geoCheckStart "accept", fine location is granted and the GPS shadow
 * reports the tver fix. The test then opens the planning group, taps the shop and accepts the
 * dialog, and waits until the confirmation fragment shows the out-of-shop warning. Tapping its
 * action opens the checklist screen. Backing out twice and syncing from the editing group must
 * send the start, and the server's record must hold the simulated coordinates to within 1e-4
 * degrees.
 */
package ru.privitro.wrs.ui.list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.test.core.app.ApplicationProvider;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import ru.privitro.wrs.core.data.AppSettings;
import ru.privitro.wrs.core.net.State;
import ru.privitro.wrs.lib.R;
import ru.privitro.wrs.net.ANetTask;
import ru.privitro.wrs.locationConfirmation.presentation.confirmLocationWithAction.ConfirmLocationWithActionFragment;
import ru.privitro.wrs.testutil.AppTest;
import ru.privitro.wrs.testutil.FusedLocationShadow;
import ru.privitro.wrs.testutil.Screens;
import ru.privitro.wrs.ui.checklist.ChecklistFragment;
import ru.privitro.wrs.ui.main.ChecklistsListActivity;

/** Starting a planned checklist asks to confirm the location; the device is 150 km from the shop (warning mode), the user starts anyway, and the sync sends the device's position. */
@Config(shadows = FusedLocationShadow.class, instrumentedPackages = "com.google.android.gms.location")
public class ConfirmLocationTest extends AppTest {

    @Test
    public void startingAPlannedChecklistAwayFromTheShopAsksToConfirmTheLocation() {
        // The record is changed in the server's store before any screen opens, so whatever the app
        // later fetches for checklist 501 carries geoCheckStart = accept.
        server.store().find("checklists", "id", 501L).addProperty("geoCheckStart", "accept");
        Application app = ApplicationProvider.getApplicationContext();
        // Permission and provider are set up before the first simulateLocation, so the shadow
        // LocationManager has an enabled GPS provider to report the fix on.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager gps = app.getSystemService(LocationManager.class);
        shadowOf(gps).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location tver = new Location(LocationManager.GPS_PROVIDER);
        tver.setLatitude(56.8587);
        tver.setLongitude(35.9176);
        shadowOf(gps).simulateLocation(tver);

        ChecklistsListActivity activity = ChecklistGroupTest.openGroup(State.PLANNING);
        Screens.tap(activity, "1001 Москва, ул. Ленина, 1");
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        String warning = app.getString(R.string.checklist_start_warning_out_shop);
        // The one-element array lets the lambda below hand the found fragment back, since locals
        // captured by a lambda must be effectively final.
        Fragment[] confirm = new Fragment[1];
        Screens.waitUntil("the location confirmation with the device's position", () -> {
            shadowOf(gps).simulateLocation(tver); // the GPS reports its fix again
            confirm[0] = activity.getSupportFragmentManager().findFragmentByTag(ConfirmLocationWithActionFragment.TAG_FRAGMENT);
            // Stops waiting only when the fragment exists, its view is built and its title equals
            // the warning; checking getView() first keeps findViewById from running on a null
            // view.
            return confirm[0] != null && confirm[0].getView() != null
                    && warning.equals(((TextView) confirm[0].getView().findViewById(R.id.title)).getText().toString());
        });
        // requireView is used because the wait already proved the view exists; the actual-location
        // button must be visible and the action must read the start-inspection string.
        View dialog = confirm[0].requireView();
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.btnActualLocation).getVisibility());
        TextView action = dialog.findViewById(R.id.btnAction);
        assertEquals(app.getString(R.string.checklist_start_inspection), action.getText().toString());

        // The click must put ChecklistFragment into the nest container, and "Торговый зал" must be
        // among the visible texts; the whole list is printed if the assertion fails.
        action.performClick();
        Screens.waitUntil("the checklist screen", () ->
                activity.getSupportFragmentManager().findFragmentById(R.id.nest) instanceof ChecklistFragment);
        assertTrue(Screens.visibleTexts(activity).toString(), Screens.visibleTexts(activity).contains("Торговый зал"));

        // Two back presses, each followed by idle so the pop completes, return to the list before
        // the editing status tab is tapped and a sync is started from the menu.
        activity.onBackPressed();
        Screens.idle();
        activity.onBackPressed();
        Screens.idle();
        Screens.tap(activity, ANetTask.statusNameList.get(State.EDITING));
        shadowOf(activity).clickMenuItem(R.id.actionSync);
        // Waits for both the PUT to the start endpoint and the sync status leaving progress, so
        // the server's record is read only after the sync has finished.
        Screens.waitUntil("the start sent", () -> !server.requests("PUT", "/api/checklist/501/start").isEmpty()
                && AppSettings.getInstance().getSyncStatus() != AppSettings.SyncStatus.progress);
        JsonObject onServer = server.store().find("checklists", "id", 501L);
        // The stored start latitude and longitude must equal the simulated fix, 56.8587 and
        // 35.9176, within 1e-4.
        assertEquals(56.8587, onServer.get("startLatitude").getAsDouble(), 1e-4);
        assertEquals(35.9176, onServer.get("startLongitude").getAsDouble(), 1e-4);
    }
}
