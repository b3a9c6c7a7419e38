/*
 * Drives the manual tasks screens as the task author: it logs in through the real login screen and
 * checks both the screens and the server field inherited from AppTest, through its stored rows and
 * recorded requests. Each test logs in as director, opens the creatable-tasks list and waits for a
 * named task, then taps row buttons to reach the details, responses or export. Private helpers
 * wrap dialogs, the date picker and row taps so that each step ends with the main looper idle.
 * Tests seed extra rows straight into the server store before opening the list, and some edit
 * stored rows mid-test so the server refuses the next call. The before hook gives the active
 * network internet access, and the after hook clears the static filter helpers so that one test's
 * filters do not carry into the next.
 */
package ru.privitro.wrs.manualTasks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static ru.privitro.wrs.manualTasks.ManualTasksTest.row;
import static ru.privitro.wrs.manualTasks.ManualTasksTest.scrolledTo;
import static ru.privitro.wrs.manualTasks.ManualTasksTest.shows;

import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.test.core.app.ApplicationProvider;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Calendar;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import ru.privitro.stub.Json;
import ru.privitro.wrs.core.net.State;
import ru.privitro.wrs.lib.R;
import ru.privitro.wrs.manualTasks.tasks.ManualTasksFragment;
import ru.privitro.wrs.net.ANetTask;
import ru.privitro.wrs.testutil.AppTest;
import ru.privitro.wrs.testutil.Screens;
import ru.privitro.wrs.ui.main.ChecklistsListActivity;
import ru.privitro.wrs.util.localization.LocalizationUtil;

/**
 * The author's jobs on the manual tasks list: a task's details (delete, move the deadline,
 * stop a periodic task), its responses (return one), the Excel export, the exemplars
 * of a periodic task and the parent-task filter.
 */
public class ManualTasksAuthorTest extends AppTest {

    /** Task 504 "Выкладка сезонного товара": the director's, one response (9004) by Иванова. */
    private static final String OWN_TASK = "Выкладка сезонного товара";

    /** The device is online: its network reaches the internet (the details screen checks it). */
    @Before
    public void online() {
        ConnectivityManager connectivity = ApplicationProvider.getApplicationContext().getSystemService(ConnectivityManager.class);
        NetworkCapabilities internet = ShadowNetworkCapabilities.newInstance();
        // Only the internet capability is added, and it is attached to whichever network the
        // shadow reports as active, so code asking for the active network's capabilities sees
        // internet access.
        shadowOf(internet).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), internet);
    }

    /** The list filters are static helpers that would outlive the test. */
    @After
    public void clearTheFilters() {
        // Both the parent-list filters and the responses' filters are cleared, since the
        // closing-date and parent-filter tests set them.
        ManualTaskFilters.getFilterHelper("mt_filter").clearValues();
        ChildFilterHelper.getInstance(null).clearValues();
    }

    /**
     * Logs in as director with its fixed password and taps the tasks group and the creatable-tasks
     * tile by their localized names. It then scrolls the list until waitedTask shows, which leaves
     * the list scrolled to that row for row() and tapRow(). Unlike the helper of the same name in
     * ManualTasksTest, it waits for a named row instead of asserting the fragment type.
     */
    private ChecklistsListActivity openManualTasks(String waitedTask) {
        ChecklistsListActivity activity = logInThroughLoginScreen("director", "director1");
        Screens.tap(activity, LocalizationUtil.getLocalizedString(R.string.group_name_tasks));
        Screens.tap(activity, ANetTask.statusNameList.get(State.CREATABLE_TASKS));
        Screens.waitUntil(waitedTask, () -> scrolledTo(activity, waitedTask));
        return activity;
    }

    /**
     * The fragment in the main container R.id.nest; tests check its class to tell which screen is
     * current (list, details, responses or filters).
     */
    private static Fragment screen(ChecklistsListActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.nest);
    }

    /**
     * Clicks a button inside the laid-out row whose title ends with the task's name, then idles.
     * row() throws when that row is not attached, so callers must scroll to it first, as
     * openManualTasks does.
     */
    private static void tapRow(ChecklistsListActivity activity, String task, int buttonId) {
        row(activity, task).findViewById(buttonId).performClick();
        Screens.idle();
    }

    /** The task's details, once bound (the remove button has its text). */
    private static void openDetails(ChecklistsListActivity activity, String task) {
        tapRow(activity, task, R.id.taskInfo);
        // After the idle that follows the tap, the details fragment must already have replaced the
        // list in the container.
        assertTrue(screen(activity) instanceof OneManualTaskFragment);
        Screens.waitUntil("the details", () -> ((TextView) activity.findViewById(R.id.removeTaskBtn)).getText().length() > 0);
    }

    /**
     * Looks up a row by id in a server store table; the deletion test waits for this to become
     * null.
     */
    private JsonObject stored(String table, long id) {
        return server.store().find(table, "id", id);
    }

    /** Confirms the question shown (the progress, also a MaterialDialog, has no buttons). */
    private static void confirm() {
        // All three conditions are tested on the same latest dialog at each poll, so a dismissed
        // earlier question or a progress dialog in front does not count. The click happens only
        // once a labelled positive button is showing.
        Screens.waitUntil("a question", () -> ShadowDialog.getLatestDialog() instanceof MaterialDialog
                && ShadowDialog.getLatestDialog().isShowing()
                && ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).getText().length() > 0);
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        Screens.idle();
    }

    /** The message of the alert shown, or null. */
    private static String alert() {
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        // A dismissed dialog, no dialog, or a dialog without the standard android.R.id.message
        // view all give null. Callers therefore call equals on the expected text, never on this
        // result.
        TextView message = dialog == null || !dialog.isShowing() ? null : dialog.findViewById(android.R.id.message);
        return message == null ? null : message.getText().toString();
    }

    /**
     * Opens the deadline picker, selects a day and presses OK. The month is zero-based as in
     * Calendar, so Calendar.JANUARY passes 0. The picker is found by the tag DatePickerDialog in
     * the activity's fragment manager, so it must be shown there.
     */
    private static void pickDeadline(ChecklistsListActivity activity, int year, int month, int day) {
        activity.findViewById(R.id.moveDeadlineBtn).performClick();
        Screens.idle();
        DatePickerDialog picker = (DatePickerDialog) activity.getSupportFragmentManager().findFragmentByTag("DatePickerDialog");
        picker.onDayOfMonthSelected(year, month, day);
        picker.requireView().findViewById(R.id.mdtp_ok).performClick();
        Screens.idle();
    }

    @Test
    public void theAuthorOpensATasksDetailsAndDeletesIt() {
        ChecklistsListActivity activity = openManualTasks(OWN_TASK);
        openDetails(activity, OWN_TASK);
        assertTrue(shows(activity, OWN_TASK));

        // Deleting first asks a question: the first confirm() answers it, after which the server
        // row disappears and exactly one DELETE is recorded.
        activity.findViewById(R.id.removeTaskBtn).performClick();
        confirm();
        Screens.waitUntil("the deletion", () -> stored("manualTasks", 504) == null);
        assertEquals(1, server.requests("DELETE", "/api/tasks-manual/504").size());
        confirm(); // "deleted": back to the list
        Screens.waitUntil("back to the list", () -> screen(activity) instanceof ManualTasksFragment);
        // scrolledTo walks the whole refreshed list, so a false result means the task is absent
        // everywhere, not merely out of view.
        Screens.waitUntil("the list without the task", () -> !scrolledTo(activity, OWN_TASK));
    }

    @Test
    public void theAuthorMovesADeadlineAndIsToldWhyTheServerRefusesAMove() {
        ChecklistsListActivity activity = openManualTasks(OWN_TASK);
        openDetails(activity, OWN_TASK);
        TextView deadline = activity.findViewById(R.id.stopdateTv);
        // The shown deadline text is kept so that a change in the label later proves the screen
        // refreshed after the move.
        String before = deadline.getText().toString();

        pickDeadline(activity, 2030, Calendar.JANUARY, 15);
        // A stored deadline above the constant counts as moved; the exact value is checked next,
        // through the request's query.
        Screens.waitUntil("the moved deadline", () -> stored("manualTasks", 504).get("deadlineDate").getAsLong() > 1577836800000L);
        Calendar moved = Calendar.getInstance();
        // The deadlineDate query parameter of the last PUT is read into a Calendar in the default
        // time zone, so its year and day of month can be compared with what was picked.
        moved.setTimeInMillis(Long.parseLong(server.last("PUT", "/api/tasks-manual/504/deadline").query("deadlineDate")));
        assertEquals(2030, moved.get(Calendar.YEAR));
        assertEquals(15, moved.get(Calendar.DAY_OF_MONTH));
        Screens.waitUntil("the new deadline shown", () -> !before.equals(deadline.getText().toString()));

        // The server closed the task meanwhile: its reason is shown, the button stays.
        stored("manualTasks", 504).addProperty("status", "CLOSED");
        pickDeadline(activity, 2030, Calendar.FEBRUARY, 1);
        Screens.waitUntil("the closed-task reason", () ->
                LocalizationUtil.getLocalizedString(R.string.error_EDIT_DEADLINE_TASK_CLOSED).equals(alert()));
        // A refusal for a closed task leaves the move button visible, unlike the prohibited case
        // below, where it is hidden.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.moveDeadlineBtn).getVisibility());
        // The alert is dismissed so that the next alert() reads the new refusal and not this one.
        ShadowDialog.getLatestDialog().dismiss();

        // The server turned the deadline control off: the button goes.
        stored("manualTasks", 504).addProperty("status", "IN_PROGRESS");
        // The status is reset to IN_PROGRESS first, so the closed status is not what the server
        // reports. Setting the system property tasks.manual.enableDeadlineDateControl.forAuthor to
        // false in the store then makes the next move fail for the prohibited reason.
        server.store().find("systemProperties", "propertyKey", "tasks.manual.enableDeadlineDateControl.forAuthor").addProperty("value", "false");
        pickDeadline(activity, 2030, Calendar.FEBRUARY, 1);
        Screens.waitUntil("the prohibited reason", () ->
                LocalizationUtil.getLocalizedString(R.string.error_EDIT_DEADLINE_PROHIBITED).equals(alert()));
        Screens.waitUntil("the button gone", () -> activity.findViewById(R.id.moveDeadlineBtn).getVisibility() == View.GONE);
    }

    @Test
    public void theAuthorReturnsAClosedResponseToWork() {
        // Response 9004 is closed in the store before login, so it arrives closed and the
        // responses screen offers it the return action.
        stored("taskResponses", 9004).addProperty("status", "CLOSED");
        ChecklistsListActivity activity = openManualTasks(OWN_TASK);
        // A row's execute-status button leads to that task's responses screen.
        tapRow(activity, OWN_TASK, R.id.taskExecuteStatus);
        assertTrue(screen(activity) instanceof ChildTasksFragment);

        String returnIt = LocalizationUtil.getLocalizedString(R.string.child_tasks_return);
        // The button is searched by its localized label through the whole decor view, and the test
        // waits until a shown one exists.
        Screens.waitUntil("the return button", () -> ManualTasksTest.button(activity.getWindow().getDecorView(), returnIt) != null);
        ManualTasksTest.button(activity.getWindow().getDecorView(), returnIt).performClick();
        Screens.waitUntil("the return", () -> "IN_PROGRESS".equals(Json.str(stored("taskResponses", 9004), "status")));
        assertEquals(1, server.requests("POST", "/api/tasks-manual/responses/9004/return").size());
        // The button disappearing shows that the row was rebound with the returned status.
        Screens.waitUntil("the response back in work", () -> ManualTasksTest.button(activity.getWindow().getDecorView(), returnIt) == null);
    }

    /**
     * Inserts a closed response to task 504 for the inspector login, with the given id, executor
     * name and closing time. Every other field is fixed, so the two responses of the filter test
     * differ only in name and closeDate.
     */
    private void closedResponse(long id, String executor, long closeDate) {
        server.store().insert("taskResponses", JsonParser.parseString("{\"id\": " + id + ", \"version\": 1, \"parentTaskId\": 504, "
                + "\"executorLogin\": \"inspector\", \"executorId\": 3, \"executorName\": \"" + executor + "\", \"status\": \"CLOSED\", "
                + "\"comment\": \"\", \"deadlineDate\": 4102444800000, \"closeDate\": " + closeDate + ", \"attachmentsCount\": 0, "
                + "\"minAttachmentsCount\": 0, \"executorsCommentRequired\": false, \"shopId\": \"101\", "
                + "\"shopName\": \"Москва, ул. Ленина, 1\", \"overdue\": false}").getAsJsonObject());
    }

    /** The closing-date filter of the responses: those closed before its start are left out. */
    @Test
    public void theResponsesFilteredByTheirClosingDate() {
        closedResponse(9012, "Кузнецов Павел", 1765500000000L); // 12.12.2025
        closedResponse(9013, "Орлова Анна", 1761955200000L);    // 01.11.2025
        ChecklistsListActivity activity = openManualTasks(OWN_TASK);
        tapRow(activity, OWN_TASK, R.id.taskExecuteStatus);
        // Both rows must be listed before filtering, so that one vanishing later can only come
        // from the filter.
        Screens.waitUntil("the responses", () -> scrolledTo(activity, "Кузнецов Павел") && scrolledTo(activity, "Орлова Анна"));

        shadowOf(activity).clickMenuItem(R.id.actionGoFilters);
        Screens.idle();
        assertTrue(screen(activity) instanceof FilterChildTaskFragment);
        // The start of the closing-date range is set through the same DatePickerDialog flow that
        // pickDeadline uses.
        activity.findViewById(R.id.closedFromBT).performClick();
        Screens.idle();
        DatePickerDialog picker = (DatePickerDialog) activity.getSupportFragmentManager().findFragmentByTag("DatePickerDialog");
        // The month is zero-based. The chosen start falls between the two closing times, so one
        // response closed before it and one after it.
        picker.onDayOfMonthSelected(2025, Calendar.DECEMBER, 1);
        picker.requireView().findViewById(R.id.mdtp_ok).performClick();
        Screens.idle();
        activity.findViewById(R.id.applyFilterToChildrenBT).performClick();
        Screens.idle();
        assertTrue(screen(activity) instanceof ChildTasksFragment);

        // The closed status tag is toggled on the responses screen. The wait then requires the
        // response closed before the start to be gone, while the one closed after it stays.
        activity.findViewById(R.id.tagClosed).performClick();
        Screens.waitUntil("the filtered responses", () -> !scrolledTo(activity, "Орлова Анна"));
        assertTrue(scrolledTo(activity, "Кузнецов Павел"));
    }

    @Test
    public void theAuthorExportsTheExecutionStatusToDownloads() {
        // As on a device, public Downloads lies in the external storage (the file provider's root).
        File downloads = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        // The parent directory becomes the external storage root, so the public Downloads folder
        // sits directly beneath it and the export lands where the test looks.
        ShadowEnvironment.setExternalStorageDirectory(downloads.getParentFile().toPath());
        ChecklistsListActivity activity = openManualTasks(OWN_TASK);
        tapRow(activity, OWN_TASK, R.id.exportToExcel);
        // The file name is built from the task id: ExecutionStatusTask_ plus 504 plus .xls.
        File file = new File(downloads, "ExecutionStatusTask_504.xls");
        Screens.waitUntil("the file", file::exists);
        Screens.waitUntil("the offer to open it", () -> ShadowDialog.getLatestDialog() instanceof MaterialDialog);
        String shown = ((MaterialDialog) ShadowDialog.getLatestDialog()).getContentView().getText().toString();
        assertTrue(shown, shown.contains("ExecutionStatusTask_504.xls"));
        // The export uses the task's responses endpoint, requested with an Excel Accept header,
        // rather than a separate URL.
        assertEquals("application/vnd.ms-excel", server.last("GET", "/api/tasks-manual/504/responses").header("Accept"));
        try {
            // Finding the executor of response 9004 in the file's text shows that the saved bytes
            // came from this task's responses.
            assertTrue(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8).contains("Иванова"));
        } catch (java.io.IOException e) {
            // IOException is checked, so it is wrapped in an AssertionError to fail the test.
            throw new AssertionError(e);
        }
    }

    /** A periodic task (506) of the director's with two exemplars (507, 508) and a response. */
    private void periodicTask() {
        // Fields shared by the template and its exemplars: all are open, authored by director, of
        // the COMMON type and not grouped.
        String common = "\"status\": \"OPEN\", \"taskType\": \"COMMON\", \"authorLogin\": \"director\", \"authorId\": 1, "
                + "\"authorName\": \"Петрова Ирина\", \"executorName\": \"Иванова Мария\", \"createDate\": 1765400000000, "
                + "\"deadlineDate\": 4102444800000, \"urgent\": false, \"level\": \"SHOP\", \"attachmentsCount\": 0, "
                + "\"attachmentsRequired\": false, \"grouped\": false";
        server.store().insert("manualTasks", JsonParser.parseString("{\"id\": 506, \"version\": 1, \"name\": \"Еженедельная сверка кассы\", "
                + "\"periodic\": true, " + common + "}").getAsJsonObject());
        // Two exemplars, ids 507 and 508, named for weeks 1 and 2. Each points back to 506 through
        // exemplarTaskTemplateId and is not periodic itself.
        for (int i = 0; i < 2; i++) {
            server.store().insert("manualTasks", JsonParser.parseString("{\"id\": " + (507 + i) + ", \"version\": 1, "
                    + "\"name\": \"Сверка кассы, неделя " + (i + 1) + "\", \"periodic\": false, \"exemplarTaskTemplateId\": 506, "
                    + common + "}").getAsJsonObject());
        }
        // The only response belongs to template 506, so neither exemplar has a response of its
        // own.
        server.store().insert("taskResponses", JsonParser.parseString("{\"id\": 9010, \"version\": 1, \"parentTaskId\": 506, "
                + "\"executorLogin\": \"ivanova@localhost\", \"executorId\": 4, \"executorName\": \"Иванова Мария\", \"status\": \"OPEN\", "
                + "\"comment\": \"\", \"deadlineDate\": 4102444800000, \"attachmentsCount\": 0, \"minAttachmentsCount\": 0, "
                + "\"executorsCommentRequired\": false, \"shopId\": \"102\", \"shopName\": \"Тверь, пр. Мира, 15\", \"overdue\": false}").getAsJsonObject());
    }

    @Test
    public void theExemplarsOfAPeriodicTaskListOnlyTheExemplars() {
        periodicTask();
        ChecklistsListActivity activity = openManualTasks("Еженедельная сверка кассы");
        // Exemplars are left out of the main list, where only the template shows.
        assertFalse(scrolledTo(activity, "Сверка кассы, неделя 1"));

        // For a periodic task, the execute-status button opens a further task list instead of the
        // responses screen.
        tapRow(activity, "Еженедельная сверка кассы", R.id.taskExecuteStatus);
        assertTrue(screen(activity) instanceof ManualTasksFragment);
        Screens.waitUntil("the exemplars", () -> scrolledTo(activity, "Сверка кассы, неделя 1") && scrolledTo(activity, "Сверка кассы, неделя 2"));
        androidx.recyclerview.widget.RecyclerView list = screen(activity).requireView().findViewById(R.id.list);
        // Exactly two adapter items means both the template and every unrelated task are excluded.
        assertEquals(2, list.getAdapter().getItemCount());
        assertFalse(scrolledTo(activity, OWN_TASK));

        // An exemplar's details (it has no response of its own).
        assertTrue(scrolledTo(activity, "Сверка кассы, неделя 2"));
        tapRow(activity, "Сверка кассы, неделя 2", R.id.taskInfo);
        assertTrue(screen(activity) instanceof OneManualTaskFragment);
        Screens.waitUntil("the exemplar's details", () -> shows(activity, "Сверка кассы, неделя 2"));
    }

    @Test
    public void theAuthorStopsAPeriodicTask() {
        periodicTask();
        ChecklistsListActivity activity = openManualTasks("Еженедельная сверка кассы");
        openDetails(activity, "Еженедельная сверка кассы");
        // For a periodic task, the remove button is labelled finish and stops the series instead
        // of deleting it.
        View stop = activity.findViewById(R.id.removeTaskBtn);
        assertEquals(LocalizationUtil.getLocalizedString(R.string.word_finish), ((TextView) stop).getText().toString());

        // No question is confirmed here, unlike in the deletion test: the click alone sends the
        // stop.
        stop.performClick();
        Screens.waitUntil("the stop", () -> "CLOSED".equals(Json.str(stored("manualTasks", 506), "status")));
        assertEquals(1, server.requests("POST", "/api/tasks-manual/periodic/506/stop").size());
        Screens.waitUntil("the button gone", () -> stop.getVisibility() == View.GONE);
    }

    @Test
    public void theParentFilterAppliedNarrowsTheList() {
        // Task 509 is the only task with grouped set to true, so filtering to grouped tasks should
        // leave just this one.
        server.store().insert("manualTasks", JsonParser.parseString("{\"id\": 509, \"version\": 1, \"name\": \"Сгруппированная проверка\", "
                + "\"status\": \"OPEN\", \"taskType\": \"COMMON\", \"authorLogin\": \"director\", \"authorId\": 1, \"authorName\": \"Петрова Ирина\", "
                + "\"executorName\": \"Иванова Мария\", \"createDate\": 1765400000000, \"deadlineDate\": 4102444800000, \"urgent\": false, "
                + "\"level\": \"SHOP\", \"attachmentsCount\": 0, \"attachmentsRequired\": false, \"periodic\": false, \"grouped\": true}").getAsJsonObject());
        ChecklistsListActivity activity = openManualTasks("Сгруппированная проверка");
        // Before filtering, an ungrouped task is listed as well.
        assertTrue(scrolledTo(activity, OWN_TASK));

        shadowOf(activity).clickMenuItem(R.id.actionGoFilters);
        Screens.idle();
        // The parent-task filters are a further screen, reached from the list's filter panel
        // through moreFilters.
        activity.findViewById(R.id.moreFilters).performClick();
        Screens.idle();
        assertTrue(screen(activity) instanceof FilterParentTaskFragment);
        activity.findViewById(R.id.groupedYes).performClick();
        // applyFilterToParenBT only returns to the list. The list's own applyFilters button then
        // has to be pressed for the filter to take effect, so both steps are needed.
        activity.findViewById(R.id.applyFilterToParenBT).performClick();
        Screens.idle();
        assertTrue(screen(activity) instanceof ManualTasksFragment);
        activity.findViewById(R.id.applyFilters).performClick();
        Screens.idle();

        Screens.waitUntil("the grouped task", () -> scrolledTo(activity, "Сгруппированная проверка"));
        assertFalse(scrolledTo(activity, OWN_TASK));
        // A second ungrouped task, seeded outside this test, must also be gone.
        assertFalse(scrolledTo(activity, "Проверить ценники в зале"));
    }

    /**
     * Builds a Retrofit 400 response with no body that carries the header x-error set to deadline
     * and, when given, an x-error-text header.
     */
    private static retrofit.client.Response refusal(String errorText) {
        java.util.List<retrofit.client.Header> headers = new java.util.ArrayList<>();
        headers.add(new retrofit.client.Header("x-error", "deadline"));
        // A null text leaves the header out, which the last assertion relies on.
        if (errorText != null) headers.add(new retrofit.client.Header("x-error-text", errorText));
        return new retrofit.client.Response("https://localhost/api/tasks-manual/504/deadline/", 400, "Bad Request", headers, null);
    }

    /** The reason of a refused deadline move is read from the x-error-text header; none or unknown: a server error. */
    @Test
    public void aDeadlineRefusalIsReadFromItsErrorHeader() {
        // All four cases share the same x-error header, so only x-error-text decides which message
        // id comes back.
        assertEquals(R.string.error_EDIT_DEADLINE_LATER_ONLY, ErrorParseUtil.parseErrorHeader(refusal("Deadline date must be after the set value")));
        assertEquals(R.string.error_EDIT_DEADLINE_TASK_DELETED, ErrorParseUtil.parseErrorHeader(refusal("Task is deleted")));
        assertEquals(R.string.message_server_error, ErrorParseUtil.parseErrorHeader(refusal("Something else")));
        assertEquals(R.string.message_server_error, ErrorParseUtil.parseErrorHeader(refusal(null)));
    }
}
