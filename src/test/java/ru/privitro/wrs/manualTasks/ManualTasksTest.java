/*
 * Exercises the manual tasks list as seen by an executor and by an author: it logs in through the
 * real login flow and checks both the screens and the test server inherited from AppTest. The
 * static helpers shows, scrolledTo, row and button find tasks and buttons by their text among
 * visible views, and ManualTasksAuthorTest imports them. Each test logs in, opens the
 * creatable-tasks tile and waits for a seeded task. It then presses row buttons and waits until
 * the server store or the local database reflects the change. Some tests hold the store's lock or
 * recreate the activity to probe timing and rotation, and the recount and price-tag tests follow
 * the flow into other screens and back.
 */
package ru.privitro.wrs.manualTasks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.github.barteksc.pdfviewer.PDFView;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import ru.privitro.stub.Json;
import ru.privitro.wrs.core.net.State;
import ru.privitro.wrs.lib.R;
import ru.privitro.wrs.lib.databinding.ItemManualTaskBinding;
import ru.privitro.wrs.manualTasks.tasks.ManualTasksFragment;
import ru.privitro.wrs.manualTasks.ChildTasksFragment;
import ru.privitro.wrs.recountgoods.ui.recountGoods.RecountGoodsFragment;
import ru.privitro.wrs.net.ANetTask;
import ru.privitro.wrs.priceprinting.PricePrintingActivity;
import ru.privitro.wrs.priceprinting.ui.base.bottomAlertDialog.AlertBottomDialog;
import ru.privitro.wrs.tasks.TaskDb;
import ru.privitro.wrs.testutil.AppTest;
import ru.privitro.wrs.testutil.Screens;
import ru.privitro.wrs.ui.main.ChecklistsListActivity;
import ru.privitro.wrs.ui.view.EditCommentView;
import ru.privitro.wrs.util.localization.LocalizationUtil;

/**
 * The manual tasks tile, its sync, and a response started, commented and closed (also started
 * while the list is filtered to nothing); the list turned with the device; a
 * recount task started from the list opens its goods and closed sends them, and its author
 * opens them from its responses; a price-tag task's tags printed from the list, and the task
 * closed.
 */
public class ManualTasksTest extends AppTest {

    /**
     * The password is the login followed by 1. Right after the taps, the list fragment must
     * already be in the container.
     */
    private ChecklistsListActivity openManualTasks(String login) {
        ChecklistsListActivity activity = logInThroughLoginScreen(login, login + "1");
        Screens.tap(activity, LocalizationUtil.getLocalizedString(R.string.group_name_tasks));
        Screens.tap(activity, ANetTask.statusNameList.get(State.CREATABLE_TASKS));
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.nest) instanceof ManualTasksFragment);
        return activity;
    }

    static void waitFor(ChecklistsListActivity activity, String text) {
        // The text doubles as the wait's description in a timeout message.
        Screens.waitUntil(text, () -> shows(activity, text));
    }

    /** A task's name shows as "№<id>  <name>". */
    static boolean shows(ChecklistsListActivity activity, String name) {
        // Matching by suffix lets callers pass the bare name while the row carries the number
        // prefix. Any visible text ending with the name counts, not only row titles.
        return Screens.visibleTexts(activity).stream().anyMatch(t -> t.endsWith(name));
    }

    /** Scrolls the list row by row until the task's name shows. */
    static boolean scrolledTo(ChecklistsListActivity activity, String name) {
        // Scrolls one position at a time and runs the main looper for 20 ms so the row is laid out
        // before the check. It stops at the first match, leaving the list scrolled there for
        // row(). A missing adapter or an empty list gives false without scrolling.
        RecyclerView list = activity.findViewById(R.id.list);
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
            if (shows(activity, name)) return true;
        }
        return false;
    }

    /** The shown button labelled with the text. */
    static View button(View view, String text) {
        // Views that are not shown are skipped together with their children, so only a button on
        // screen is returned; the search is depth-first and the first match wins.
        if (!view.isShown()) return null;
        // Only Button instances whose label is exactly equal to the text match.
        if (view instanceof android.widget.Button && text.equals(((TextView) view).getText().toString())) return view;
        if (!(view instanceof ViewGroup)) return null;
        for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
            View found = button(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    /** The row (card) of the list showing the task's name. */
    static View row(ChecklistsListActivity activity, String name) {
        // Only the children currently attached to the RecyclerView are searched, so the task must
        // be scrolled into view first.
        RecyclerView list = activity.findViewById(R.id.list);
        for (int i = 0; i < list.getChildCount(); i++) {
            View card = list.getChildAt(i);
            TextView title = card.findViewById(R.id.taskName);
            if (title != null && title.getText().toString().endsWith(name)) return card;
        }
        // The failure message lists the visible texts so it shows what was actually on screen.
        throw new AssertionError("no row " + name + " in " + Screens.visibleTexts(activity));
    }

    /**
     * The soft keyboard the app asked for (or hid) takes the lower half of the window, which
     * shrinks the activity's content, as a keyboard does on a device (adjustResize); or leaves it.
     */
    private static void keyboard(ChecklistsListActivity activity, boolean shown) {
        // First asserts that the app really asked for the keyboard state passed in, then imitates
        // its effect on the layout.
        assertEquals(shown, shadowOf(activity.getSystemService(InputMethodManager.class)).isSoftInputVisible());
        View content = activity.findViewById(android.R.id.content);
        // Bottom padding of half the root view's height shrinks the content area; for a 1000 px
        // root that is 500 px. Padding 0 restores it, and the 500 ms idle lets layout settle.
        content.setPadding(0, 0, 0, shown ? content.getRootView().getHeight() / 2 : 0);
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
    }

    private JsonObject response(long id) {
        // The server's stored copy of a response, which tests read to see what the app's requests
        // changed.
        return server.store().find("taskResponses", "id", id);
    }

    @Test
    public void theManualTasksTileSyncsAndListsTheUsersTasksButNotTheRoutedOnes() {
        ChecklistsListActivity activity = openManualTasks("director");
        waitFor(activity, "Проверить ценники в зале");
        // A routed task must not appear in the manual list.
        assertFalse(shows(activity, "Маршрут: приёмка стеллажей"));
        // Both the tasks and the responses endpoints must have been called during sync.
        assertFalse(server.requests("GET", "/api/tasks-manual").isEmpty());
        assertFalse(server.requests("GET", "/api/tasks-manual/responses").isEmpty());
    }

    /** The row takes the response's new version from the server's reply; the next change sends it. */
    private void rowTakesTheNewVersion(ChecklistsListActivity activity) {
        // Compares the stored version of response 9001 with the child version held by the row's
        // data binding. The wait passes only after the row is rebound with the server's reply,
        // which the next change then sends.
        Screens.waitUntil("the row's new version", () -> Integer.valueOf(response(9001).get("version").getAsInt()).equals(
                ((ItemManualTaskBinding) DataBindingUtil.getBinding(row(activity, "Проверить ценники в зале"))).getTask().getChildVersion()));
    }

    @Test
    public void anExecutorStartsCommentsAndClosesAResponse() {
        ChecklistsListActivity activity = openManualTasks("director");
        waitFor(activity, "Проверить ценники в зале");

        // Opening a response starts it, and exactly one POST reaches its start endpoint.
        row(activity, "Проверить ценники в зале").findViewById(R.id.taskOpen).performClick();
        Screens.waitUntil("the start", () -> "IN_PROGRESS".equals(Json.str(response(9001), "status")));
        rowTakesTheNewVersion(activity);
        assertEquals(1, server.requests("POST", "/api/tasks-manual/responses/9001/start").size());

        row(activity, "Проверить ценники в зале").findViewById(R.id.editComment).performClick();
        Screens.idle();
        EditCommentView editor = activity.findViewById(R.id.editCommentLayout);
        // keyboard(true) both asserts that the editor asked for the keyboard and shrinks the
        // content before the editor's visibility is checked.
        keyboard(activity, true);
        assertEquals(View.VISIBLE, editor.getVisibility());
        ((EditText) editor.findViewById(R.id.editComment)).setText("Ценники сверены");
        editor.findViewById(R.id.btnSend).performClick();
        // Sending must hide the keyboard; the content is then restored to full height.
        keyboard(activity, false);
        Screens.waitUntil("the comment", () -> "Ценники сверены".equals(Json.str(response(9001), "comment")));
        rowTakesTheNewVersion(activity);
        assertEquals(View.GONE, editor.getVisibility());

        // Closing posts to the stop endpoint, and the comment entered earlier travels in that
        // request's body.
        row(activity, "Проверить ценники в зале").findViewById(R.id.taskClose).performClick();
        Screens.waitUntil("the close", () -> "CLOSED".equals(Json.str(response(9001), "status")));
        Screens.idle();
        assertEquals(1, server.requests("POST", "/api/tasks-manual/responses/9001/stop").size());
        assertEquals("Ценники сверены", Json.str(server.requests("POST", "/api/tasks-manual/responses/9001/stop").get(0).json().getAsJsonObject(), "comment"));
    }

    @Test
    public void aResponseStartedWhileTheListIsFilteredToNothingIsTaken() {
        ChecklistsListActivity activity = openManualTasks("director");
        waitFor(activity, "Проверить ценники в зале");
        // The version before the start is kept; the local database's version rising above it later
        // proves that the reply was applied.
        int version = response(9001).get("version").getAsInt();
        // The server's handlers wait for its store, so it answers the start once the list is filtered.
        synchronized (server.store()) {
            // The start request is sent first. Then all three status tags are toggled and applied,
            // so the list shows no rows when the reply comes.
            row(activity, "Проверить ценники в зале").findViewById(R.id.taskOpen).performClick();
            shadowOf(activity).clickMenuItem(R.id.actionGoFilters);
            activity.findViewById(R.id.tagNew).performClick();
            activity.findViewById(R.id.tagInProgress).performClick();
            activity.findViewById(R.id.tagClosed).performClick();
            activity.findViewById(R.id.applyFilters).performClick();
            Screens.waitUntil("the empty list", () -> activity.findViewById(R.id.empty_message).isShown());
        }
        // The result is read from the local task database, because no row is on screen to read it
        // from.
        Screens.waitUntil("the start taken", () ->
                TaskDb.getInstance().getManualWithExecutableTask(501, 9001).getChildVersion() > version);
    }

    /** The device turns: the list gets views of the new activity and keeps its filters. */
    @Test
    public void theListTurnedWithTheDeviceIsMadeForTheNewActivityAndKeepsItsFilters() {
        ChecklistsListActivity activity = openManualTasks("director");
        waitFor(activity, "Проверить ценники в зале");
        // The fragment is kept across the recreate to check that the same instance ends up
        // attached to the new activity.
        ManualTasksFragment tasks = (ManualTasksFragment) activity.getSupportFragmentManager().findFragmentById(R.id.nest);
        shadowOf(activity).clickMenuItem(R.id.actionGoFilters);
        // The closed tag is only toggled, never applied; the test checks that the toggle survives
        // the recreate.
        activity.findViewById(R.id.tagClosed).performClick();

        activity.recreate();
        Screens.idle();

        ChecklistsListActivity turned = (ChecklistsListActivity) tasks.requireActivity();
        assertNotSame(activity, turned);
        // The view's context is not the old activity, so the views were inflated again for the new
        // one.
        assertNotSame(activity, tasks.requireView().getContext());
        assertTrue(((CompoundButton) turned.findViewById(R.id.tagClosed)).isChecked());
        waitFor(turned, "Проверить ценники в зале");
    }

    /** A recount task by the author, its response the executor's with one good to count. */
    private void recountTask(String author, int authorId, String executor, int executorId) {
        // Task 505 of the MANUAL_RECOUNT type, authored by the given login, and response 9006 for
        // the given executor login. The response holds one good with leftover 0 and quantity 12.
        server.store().insert("manualTasks", JsonParser.parseString("{\"id\": 505, \"version\": 1, \"name\": \"Пересчёт молока\", \"status\": \"OPEN\", "
                + "\"taskType\": \"MANUAL_RECOUNT\", \"authorLogin\": \"" + author + "\", \"authorId\": " + authorId + ", \"authorName\": \"Смирнов Олег\", "
                + "\"executorName\": \"Петрова Ирина\", \"createDate\": 1765000000000, \"deadlineDate\": 4102444800000, \"urgent\": false, "
                + "\"level\": \"SHOP\", \"attachmentsCount\": 0, \"attachmentsRequired\": false, \"periodic\": false, \"grouped\": false}").getAsJsonObject());
        server.store().insert("taskResponses", JsonParser.parseString("{\"id\": 9006, \"version\": 1, \"parentTaskId\": 505, \"executorLogin\": \"" + executor + "\", "
                + "\"executorId\": " + executorId + ", \"executorName\": \"Петрова Ирина\", \"status\": \"OPEN\", \"comment\": \"\", \"deadlineDate\": 4102444800000, "
                + "\"attachmentsCount\": 0, \"minAttachmentsCount\": 0, \"executorsCommentRequired\": false, \"shopId\": \"101\", "
                + "\"shopName\": \"Москва, ул. Ленина, 1\", \"overdue\": false, \"goods\": [{\"responseId\": 9006, \"name\": \"Молоко 3,2% 1 л\", "
                + "\"localcode\": \"000000000001234567\", \"leftover\": 0, \"quantity\": 12}]}").getAsJsonObject());
    }

    @Test
    public void startingARecountTaskOpensItsGoodsAndClosingItSendsThem() {
        // Here director is the executor, so its row offers to start the response.
        recountTask("supervisor", 2, "director", 1);
        ChecklistsListActivity activity = openManualTasks("director");
        Screens.waitUntil("the recount task", () -> scrolledTo(activity, "Пересчёт молока"));

        // Starting a recount response replaces the list with the recount goods screen and marks
        // the response as started.
        row(activity, "Пересчёт молока").findViewById(R.id.taskOpen).performClick();
        Screens.waitUntil("the recount screen", () ->
                activity.getSupportFragmentManager().findFragmentById(R.id.nest) instanceof RecountGoodsFragment);
        // The good shows as its localcode without leading zeros, followed by its name.
        waitFor(activity, "1234567 Молоко 3,2% 1 л");
        assertEquals("IN_PROGRESS", Json.str(response(9006), "status"));

        // Closing it sends its goods first; none is counted, so the user confirms.
        activity.getOnBackPressedDispatcher().onBackPressed();
        // Going back returns to the list, where the recount task must be scrolled into view again
        // before its row can be used.
        Screens.waitUntil("the list", () -> activity.getSupportFragmentManager().findFragmentById(R.id.nest) instanceof ManualTasksFragment);
        Screens.waitUntil("the recount task", () -> scrolledTo(activity, "Пересчёт молока"));
        row(activity, "Пересчёт молока").findViewById(R.id.taskClose).performClick();
        // The idle lets the confirmation dialog appear before its positive button is pressed.
        Screens.idle();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        Screens.waitUntil("the close", () -> "CLOSED".equals(Json.str(response(9006), "status")));
        // The first item of the last goods save must equal the good stored in the response, so the
        // server kept exactly what the app sent.
        JsonObject sent = server.last("PUT", "/api/tasks-manual/goods/save").json().getAsJsonArray().get(0).getAsJsonObject();
        assertEquals("000000000001234567", Json.str(sent, "localcode"));
        assertEquals(sent, response(9006).getAsJsonArray("goods").get(0));
    }

    @Test
    public void theAuthorOpensTheGoodsOfARecountResponseFromItsResponses() {
        // Here director is the author and another login executes, so the row leads to the
        // responses and not to a start.
        recountTask("director", 1, "ivanova@localhost", 4);
        ChecklistsListActivity activity = openManualTasks("director");
        Screens.waitUntil("the recount task", () -> scrolledTo(activity, "Пересчёт молока"));

        row(activity, "Пересчёт молока").findViewById(R.id.taskExecuteStatus).performClick();
        Screens.waitUntil("the responses", () ->
                activity.getSupportFragmentManager().findFragmentById(R.id.nest) instanceof ChildTasksFragment);
        String open = LocalizationUtil.getLocalizedString(R.string.task_open);
        // The open button is searched by its localized label through the whole window.
        Screens.waitUntil("the response's button", () -> button(activity.getWindow().getDecorView(), open) != null);
        button(activity.getWindow().getDecorView(), open).performClick();
        Screens.waitUntil("the recount screen", () ->
                activity.getSupportFragmentManager().findFragmentById(R.id.nest) instanceof RecountGoodsFragment);
        waitFor(activity, "1234567 Молоко 3,2% 1 л");
    }

    @Test
    public void aPriceTagTaskPrintsItsTagsOnTheStorePrinterAndIsClosed() {
        ChecklistsListActivity activity = openManualTasks("director");
        Screens.waitUntil("the price tag task", () -> scrolledTo(activity, "Напечатать ценники на молоко"));

        // Starting a price-tag response launches the price printing activity for a result, instead
        // of swapping a fragment.
        row(activity, "Напечатать ценники на молоко").findViewById(R.id.taskOpen).performClick();
        Screens.waitUntil("price printing", () -> shadowOf(activity).peekNextStartedActivityForResult() != null);
        assertEquals("IN_PROGRESS", Json.str(response(9022), "status"));
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        // The recorded intent is used to build and set up the printing activity by hand, so it
        // runs on the same data the list sent.
        PricePrintingActivity printing = Robolectric.buildActivity(PricePrintingActivity.class, started.intent).setup().get();
        Screens.waitUntil("the task's tags", () -> printing.findViewById(R.id.btnPrint) != null
                && printing.findViewById(R.id.btnPrint).isShown());
        RecyclerView tags = printing.findViewById(R.id.recyclerView);
        // The first tag row must show the good of the task.
        assertEquals("Молоко 3,2% 1 л", ((TextView) tags.getChildAt(0).findViewById(R.id.tvName)).getText().toString());

        // The first print press builds a preview; a PDF view with two pages is expected.
        printing.findViewById(R.id.btnPrint).performClick();
        Screens.waitUntil("the preview", () -> printing.findViewById(R.id.pdfView) != null
                && ((PDFView) printing.findViewById(R.id.pdfView)).getPageCount() == 2);
        // The second press sends the job and opens the bottom sheet, whose positive button leads
        // back to the task.
        printing.findViewById(R.id.btnPrint).performClick();
        String sheet = AlertBottomDialog.Companion.getTAG();
        Screens.waitUntil("the job sent", () -> printing.getSupportFragmentManager().findFragmentByTag(sheet) != null
                && printing.getSupportFragmentManager().findFragmentByTag(sheet).getView() != null);
        TextView back = printing.getSupportFragmentManager().findFragmentByTag(sheet).requireView().findViewById(R.id.btnPositive);
        assertEquals(printing.getString(R.string.pp_return_to_executable_task), back.getText().toString());
        back.performClick();
        Screens.waitUntil("back to the task", printing::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(printing).getResultCode());
        // The printing result is handed back to the list activity by hand, and that is what leads
        // to response 9022 being closed.
        shadowOf(activity).receiveResult(started.intent, shadowOf(printing).getResultCode(), shadowOf(printing).getResultIntent());

        Screens.waitUntil("the close", () -> "CLOSED".equals(Json.str(response(9022), "status")));
        assertEquals(1, server.requests("POST", "/api/tasks-manual/responses/9022/stop").size());
        // The newest print job is the last entry of the printJobs table.
        JsonObject job = server.store().table("printJobs").get(server.store().table("printJobs").size() - 1).getAsJsonObject();
        assertEquals("1001", Json.str(job, "sap"));
        assertEquals("PRICE_TAGS", Json.str(job, "jobType"));
        JsonObject tag = job.getAsJsonArray("elements").get(0).getAsJsonObject();
        assertEquals("000000000001234567", Json.str(tag, "localCodeFrom"));
        assertEquals("Акция", Json.str(tag, "priceTagType"));
        // The first element carries the good's localcode, the promotion tag type and two copies.
        assertEquals(2, tag.get("copyCount").getAsInt());
    }
}
