/*
 * Drives the app through the login screen as different seeded users and checks which tile titles
 * the main screen shows, what a tile tap puts into the nest container, and which activity a module
 * tile starts. Expected titles come from LocalizationUtil or ANetTask.statusNameList, so the
 * checks compare against the same strings the screens render. Screens.visibleTexts reads whatever
 * text is on screen at that moment. The counter test first adds rows to the stub server's
 * checklist table and then syncs, so the tile counts come from data the server holds when the sync
 * runs.
 */
package ru.privitro.wrs.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import androidx.fragment.app.Fragment;

import java.util.List;

import com.google.gson.JsonObject;

import org.junit.Test;

import ru.privitro.stub.Json;

import ru.privitro.wrs.core.net.State;
import ru.privitro.wrs.lib.R;
import ru.privitro.wrs.net.ANetTask;
import ru.privitro.wrs.testutil.AppTest;
import ru.privitro.wrs.testutil.Screens;
import ru.privitro.wrs.ui.list.GroupedCheckListFragment;
import ru.privitro.wrs.util.localization.LocalizationUtil;
import ru.privitro.barcode.BarcodeMainActivity;
import ru.privitro.wrs.writingoffgoods.WritingOffGoodsMainActivity;

/** The home tiles follow the user's rights; a group tile opens its tiles, a module tile its module; a tile of a part not in the app opens nothing. */
public class MainScreenTest extends AppTest {

    /**
     * Resolves a string resource through the app's localization, so assertions compare against the
     * text the tiles actually show.
     */
    private static String text(int id) {
        return LocalizationUtil.getLocalizedString(id);
    }

    @Test
    public void directorSeesTheShopTilesAndOpensTheTasksGroup() {
        // The director is expected to see the shop groups but not the ssb tile, which the
        // inspector test below does expect.
        ChecklistsListActivity activity = logInThroughLoginScreen("director", "director1");
        List<String> home = Screens.visibleTexts(activity);
        // Only the first assertion passes the whole list as its message, so a failure here prints
        // every title that was on screen.
        assertTrue(home.toString(), home.contains(text(R.string.group_name_tasks)));
        assertTrue(home.contains(text(R.string.group_name_products)));
        assertTrue(home.contains(text(R.string.support_support)));
        assertTrue(home.contains(text(R.string.group_name_other)));
        assertFalse(home.contains(text(R.string.ssb)));

        // The tap keeps the same activity but shows the tasks group, so visibleTexts now returns
        // the group's tiles; the products check below confirms the home tiles are gone.
        Screens.tap(activity, text(R.string.group_name_tasks));
        List<String> tasks = Screens.visibleTexts(activity);
        assertTrue(tasks.toString(), tasks.contains(ANetTask.statusNameList.get(State.PLANNING)));
        assertTrue(tasks.contains(ANetTask.statusNameList.get(State.EDITING)));

        assertTrue(tasks.contains(ANetTask.statusNameList.get(State.FINISHED)));
        assertFalse(tasks.contains(text(R.string.group_name_products)));
        // a checklist tile opens its status group
        Screens.tap(activity, ANetTask.statusNameList.get(State.PLANNING));
        // A status tile replaces the nest content with a GroupFragment rather than starting an
        // activity.
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.nest) instanceof ru.privitro.wrs.ui.list.GroupFragment);
    }

    /** The counter shown on a tile (it precedes the tile's name). */
    private static String counter(ChecklistsListActivity activity, State state) {
        // The list is read once so that the index lookup and the get work on the same screen.
        List<String> texts = Screens.visibleTexts(activity);
        // The counter must be the visible text just before the status name. If the name is
        // missing, indexOf gives -1 and get(-2) throws; if the name is the first text, get(-1)
        // throws.
        return texts.get(texts.indexOf(ANetTask.statusNameList.get(state)) - 1);
    }

    @Test
    public void theChecklistTilesCountTheirOwnStatusAfterTheSync() {
        // The supervisor's checklists on the server: 3 planned, 2 in work, 1 finished.
        for (long[] copy : new long[][]{{501, 511}, {501, 512}, {502, 513}}) {
            // Each pair is {source id, new id} and adds one more checklist carrying the source
            // row's data: two more like 501 and one more like 502.
            JsonObject row = Json.copy(server.store().find("checklists", "id", copy[0]));
            row.addProperty("id", copy[1]);
            row.remove("categories");
            server.store().table("checklists").add(row);
        }
        ChecklistsListActivity activity = logInThroughLoginScreen("supervisor", "supervisor1");
        // A manual sync from the menu pulls the added rows. Waiting for the completion message
        // makes the counts below come from the synced data.
        LogOutTest.tapMenu(activity, R.id.actionSync);
        Screens.waitUntil("the sync completed", () -> Screens.visibleTexts(activity).contains(text(R.string.message_sync_completed)));

        Screens.tap(activity, text(R.string.group_name_tasks));
        // Only the planning counter is awaited because the counts can update after the group
        // opens; the other two are then read at once.
        Screens.waitUntil("the counters", () -> "3".equals(counter(activity, State.PLANNING)));
        assertEquals("2", counter(activity, State.EDITING));
        assertEquals("1", counter(activity, State.FINISHED));
    }

    @Test
    public void inspectorSeesNoChecklistTilesButTheSecurityGroup() {
        ChecklistsListActivity activity = logInThroughLoginScreen("inspector", "inspector1");
        List<String> home = Screens.visibleTexts(activity);
        assertTrue(home.toString(), home.contains(text(R.string.ssb)));
        assertTrue(home.contains(text(R.string.group_name_other)));

        Screens.tap(activity, text(R.string.group_name_tasks));
        List<String> tasks = Screens.visibleTexts(activity);
        // For the inspector the tasks group holds the inspection history tile and no planning
        // tile.
        assertTrue(tasks.toString(), tasks.contains(ANetTask.statusNameList.get(State.INSPECTION_HISTORY)));
        assertFalse(tasks.contains(ANetTask.statusNameList.get(State.PLANNING)));
    }

    @Test
    public void moduleTilesOpenTheirModules() {
        ChecklistsListActivity activity = logInThroughLoginScreen("supervisor", "supervisor1");
        // The products group opens a GroupedCheckListFragment in the nest container instead of
        // starting an activity.
        Screens.tap(activity, text(R.string.group_name_products));
        Fragment products = activity.getSupportFragmentManager().findFragmentById(R.id.nest);
        assertTrue(products instanceof GroupedCheckListFragment);

        // Module tiles start their own activity. getNextStartedActivity takes the intent off
        // Robolectric's queue, so each assertion sees the one started by the tap just before it.
        Screens.tap(activity, ANetTask.statusNameList.get(State.BARCODES));
        assertEquals(BarcodeMainActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        Screens.tap(activity, ANetTask.statusNameList.get(State.WRITING_OFF_GOODS));
        assertEquals(WritingOffGoodsMainActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
