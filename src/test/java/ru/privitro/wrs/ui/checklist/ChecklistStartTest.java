/*
 * Starts a planned checklist from its group list and follows it through the app and the server.
 * The test confirms the start dialog, advances virtual time until the checklist screen opens, then
 * goes back to see the row leave the planned group and appear in the in-work group. A manual sync
 * afterwards must send a start request for checklist 501, leaving it EDITING with a start time on
 * the server.
 */
package ru.privitro.wrs.ui.checklist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import com.google.gson.JsonObject;

import ru.privitro.wrs.core.data.AppSettings;
import ru.privitro.wrs.core.net.State;
import ru.privitro.wrs.net.ANetTask;
import ru.privitro.wrs.lib.R;
import ru.privitro.wrs.testutil.AppTest;
import ru.privitro.wrs.testutil.Screens;
import ru.privitro.wrs.ui.list.ChecklistGroupTest;
import ru.privitro.wrs.ui.main.ChecklistsListActivity;

/** A planned checklist of today starts (the GPS gives no fix): it opens, moves from the planned to the in-work group and the next sync sends the start. */
public class ChecklistStartTest extends AppTest {

    @Test
    public void aPlannedChecklistOfTodayStartsAndMovesToTheInWorkGroup() {
        shadowOf((Application) ApplicationProvider.getApplicationContext()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // The shared opener logs in and syncs the planned group, so shop 1001's row is already
        // listed when it is tapped.
        ChecklistsListActivity activity = ChecklistGroupTest.openGroup(State.PLANNING);
        Screens.tap(activity, "1001 Москва, ул. Ленина, 1");
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        // Each check idles the main looper one virtual second, letting the start proceed past its
        // wait for a GPS position until the checklist fragment replaces the list.
        Screens.waitUntil("the checklist screen", () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            return activity.getSupportFragmentManager().findFragmentById(R.id.nest) instanceof ChecklistFragment;
        });
        List<String> texts = Screens.visibleTexts(activity);
        assertTrue(texts.toString(), texts.contains("Торговый зал"));

        // The first back returns to the planned list, which no longer shows the started row; the
        // second returns to the status tiles so the in-work group can be opened.
        activity.onBackPressed();
        Screens.idle();
        assertFalse(Screens.visibleTexts(activity).toString(), Screens.visibleTexts(activity).contains("1001 Москва, ул. Ленина, 1"));
        activity.onBackPressed();
        Screens.idle();
        Screens.tap(activity, ANetTask.statusNameList.get(State.EDITING));
        assertTrue(Screens.visibleTexts(activity).toString(), Screens.visibleTexts(activity).contains("1001 Москва, ул. Ленина, 1"));

        // The start is kept locally until this sync; the wait needs both the PUT to the start
        // endpoint and a sync status other than progress before the server's copy is read.
        shadowOf(activity).clickMenuItem(R.id.actionSync);
        Screens.waitUntil("the start sent", () -> !server.requests("PUT", "/api/checklist/501/start").isEmpty()
                && AppSettings.getInstance().getSyncStatus() != AppSettings.SyncStatus.progress);
        JsonObject onServer = server.store().find("checklists", "id", 501L);
        assertEquals("EDITING", onServer.get("statusName").getAsString());
        assertNotNull(onServer.get("startTime"));
        assertTrue(Screens.visibleTexts(activity).toString(), Screens.visibleTexts(activity).contains("1001 Москва, ул. Ленина, 1"));
    }
}
