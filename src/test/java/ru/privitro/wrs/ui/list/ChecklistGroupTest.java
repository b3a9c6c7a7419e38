/*
 * Opens a status group of checklists as the supervisor and checks which checklists the sync brings
 * into it. openGroup logs in, opens the group from the tiles and starts a sync from the menu,
 * waiting until the sync ends and a shop row is listed. openChecklistInWork builds on it to open
 * shop 1002's in-work checklist and is used by the other checklist tests. The tests here add
 * copies of seeded checklists to the server store before syncing, then check the group lists, the
 * today filter and the search.
 */
package ru.privitro.wrs.ui.list;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.List;

import android.view.MenuItem;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;

import org.junit.Test;

import com.google.gson.JsonObject;

import ru.privitro.stub.Json;
import ru.privitro.wrs.core.data.AppSettings;
import ru.privitro.wrs.core.net.State;
import ru.privitro.wrs.data.ChecklistRepo;
import ru.privitro.wrs.lib.R;
import ru.privitro.wrs.net.ANetTask;
import ru.privitro.wrs.testutil.AppTest;
import ru.privitro.wrs.testutil.Screens;
import ru.privitro.wrs.ui.checklist.ChecklistFragment;
import ru.privitro.wrs.ui.main.ChecklistsListActivity;
import ru.privitro.wrs.util.localization.LocalizationUtil;

/** The checklists of one status group, brought by the sync the group's menu starts. */
public class ChecklistGroupTest extends AppTest {

    /** Logs in as the supervisor, opens a status group from the tiles and syncs it. */
    public static ChecklistsListActivity openGroup(State state) {
        // Logs in to the local test server as the supervisor; the tiles screen lists the status
        // groups under the tasks heading.
        ChecklistsListActivity activity = Screens.logIn("127.0.0.1", "supervisor", "supervisor1");
        Screens.tap(activity, LocalizationUtil.getLocalizedString(R.string.group_name_tasks));
        Screens.tap(activity, ANetTask.statusNameList.get(state));
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.nest) instanceof GroupFragment);
        // The wait needs the sync to have left the progress state and a row from either seeded
        // shop to be visible, since the list fills only after the sync.
        shadowOf(activity).clickMenuItem(R.id.actionSync);
        Screens.waitUntil("the sync", () ->
                AppSettings.getInstance().getSyncStatus() != AppSettings.SyncStatus.progress
                && Screens.visibleTexts(activity).stream().anyMatch(t -> t.contains("Ленина") || t.contains("Мира")));
        return activity;
    }

    /** The supervisor's checklist in work (shop 1002) opened from its group. */
    public static ChecklistsListActivity openChecklistInWork() {
        ChecklistsListActivity activity = openGroup(State.EDITING);
        // The in-work group lists shop 1002's checklist; the tap opens its checklist fragment.
        Screens.tap(activity, "1002 Тверь, пр. Мира, 15");
        Screens.waitUntil("the checklist screen", () ->
                activity.getSupportFragmentManager().findFragmentById(R.id.nest) instanceof ChecklistFragment);
        return activity;
    }

    @Test
    public void theGroupsListTheirChecklistsOfToday() {
        // Another user's checklist at the supervisor's shop is not the supervisor's to sync.
        JsonObject others = Json.copy(server.store().find("checklists", "id", 501L));
        others.addProperty("id", 504);
        others.addProperty("resolverId", 1);
        server.store().table("checklists").add(others);
        ChecklistsListActivity activity = openGroup(State.PLANNING);
        assertNull(ChecklistRepo.INSTANCE.getChecklist(504L));
        List<String> planned = Screens.visibleTexts(activity);
        assertTrue(planned.toString(), planned.stream().anyMatch(t -> t.contains("1001 Москва, ул. Ленина, 1")));
        // The planned group shows only shop 1001's checklist, and the in-work group below only
        // shop 1002's.
        assertFalse(planned.toString(), planned.stream().anyMatch(t -> t.contains("Мира")));

        activity.onBackPressed();
        Screens.idle();
        Screens.tap(activity, ANetTask.statusNameList.get(State.EDITING));
        List<String> inWork = Screens.visibleTexts(activity);
        assertTrue(inWork.toString(), inWork.stream().anyMatch(t -> t.contains("1002 Тверь, пр. Мира, 15")));
        assertFalse(inWork.toString(), inWork.stream().anyMatch(t -> t.contains("Ленина")));
    }

    /** A search in the group's list of today lists only today's checklists of the group that match it. */
    @Test
    public void aSearchInTodaysListFindsOnlyMatchingChecklists() {
        // A copy of checklist 502 as 505, moved to shop 101, gives the in-work group a row for
        // each shop, so the search has something to leave out.
        JsonObject another = Json.copy(server.store().find("checklists", "id", 502L));
        another.addProperty("id", 505);
        another.addProperty("shopId", 101);
        another.addProperty("shopName", "1001 Москва, ул. Ленина, 1");
        server.store().table("checklists").add(another);
        ChecklistsListActivity activity = openGroup(State.EDITING);
        // The today filter keeps both in-work rows, the Moscow copy included.
        activity.findViewById(R.id.today).performClick();
        Screens.idle();
        List<String> today = Screens.visibleTexts(activity);
        assertTrue(today.toString(), today.stream().anyMatch(t -> t.contains("Ленина")));

        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        // Expanding the search action creates its SearchView; submitting "Мира" must leave shop
        // 1002's row and drop the other.
        toolbar.getMenu().performIdentifierAction(R.id.actionSearch, 0);
        MenuItem search = toolbar.getMenu().findItem(R.id.actionSearch);
        ((SearchView) search.getActionView()).setQuery("Мира", true);
        Screens.idle();
        List<String> found = Screens.visibleTexts(activity);
        assertTrue(found.toString(), found.stream().anyMatch(t -> t.contains("1002 Тверь, пр. Мира, 15")));
        assertFalse(found.toString(), found.stream().anyMatch(t -> t.contains("Ленина")));
    }
}
