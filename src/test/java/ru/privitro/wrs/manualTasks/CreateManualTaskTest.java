/*
 * Robolectric tests that log in, open the tasks group's creatable-tasks list, press the FAB and
 * fill the create screen. They then check the JSON posted to /api/taskmanager/tasks and the stub
 * server's manualTasks, taskAttachments and taskResponses tables. openCreateScreen sets the shared
 * activity field, which every helper reads. screen() names the fragment in the nest container, and
 * each step waits until the expected fragment is there before it touches its views.
 * CreateTaskHelper's draft fields are reset before every test, because they outlive a single test.
 */
package ru.privitro.wrs.manualTasks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.JsonObject;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;

import java.io.ByteArrayInputStream;
import java.util.Calendar;
import java.util.TimeZone;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import ru.privitro.stub.Json;
import ru.privitro.wrs.core.net.State;
import ru.privitro.wrs.lib.R;
import ru.privitro.wrs.manualTasks.attachments.TaskPreparedAttachmentsFragment;
import ru.privitro.wrs.manualTasks.tasks.ManualTasksFragment;
import ru.privitro.wrs.net.ANetTask;
import ru.privitro.wrs.testutil.AppTest;
import ru.privitro.wrs.testutil.Screens;
import ru.privitro.wrs.ui.main.ChecklistsListActivity;
import ru.privitro.wrs.util.localization.LocalizationUtil;

/**
 * A task created from the manual task list (FAB), its executor chosen in the shops tree, a
 * file attached, sent; then the rules the create screen and the server hold it to.
 */
public class CreateManualTaskTest extends AppTest {

    /** Files of 1000 bytes or less are not sent. */
    private static final String PLAN = "Полка 1: молоко, кефир\n".repeat(60);

    /**
     * Set by openCreateScreen; the helpers below read it and fail if it was never opened.
     */
    private ChecklistsListActivity activity;

    /** The draft of a new task lives in a process-wide object: each test starts as a new process. */
    @Before
    public void newDraft() {
        // Clears the draft and sets the rights, created ids and selected ids to fresh values, so
        // selections from an earlier test do not reach this one.
        CreateTaskHelper.INSTANCE.clear();
        CreateTaskHelper.INSTANCE.setSavedSelectedRights(null);
        CreateTaskHelper.INSTANCE.setCreatedTaskIds(null);
        CreateTaskHelper.INSTANCE.setSelectedIds(new java.util.ArrayList<>());
    }

    private void openCreateScreen(String login) {
        // Logs in through the login screen with the login and the login followed by "1", then taps
        // the tasks group and the creatable-tasks tab by their localized labels.
        activity = logInThroughLoginScreen(login, login + "1");
        Screens.tap(activity, LocalizationUtil.getLocalizedString(R.string.group_name_tasks));
        Screens.tap(activity, ANetTask.statusNameList.get(State.CREATABLE_TASKS));
        // A row matches by suffix; the list counts as synced once the stub's task "Проверить
        // ценники в зале" shows.
        Screens.waitUntil("the synced list", () -> Screens.visibleTexts(activity).stream().anyMatch(t -> t.endsWith("Проверить ценники в зале")));
        activity.findViewById(R.id.fab).performClick();
        Screens.waitUntil("the create screen", () -> screen() instanceof CreateManualTaskFragment);
        // Runs pending main-thread work so the create screen's views are ready before fields are
        // set.
        Screens.idle();
    }

    private Object screen() {
        // Returned as Object because callers only test it with instanceof.
        return activity.getSupportFragmentManager().findFragmentById(R.id.nest);
    }

    private void fill(String name, String description) {
        ((EditText) activity.findViewById(R.id.newTaskNameET)).setText(name);
        ((EditText) activity.findViewById(R.id.newTasDescriptionET)).setText(description);
    }

    /** The tree's row showing the text (its check box and text are in one row). */
    private View treeRow(String text) {
        View found = find(activity.findViewById(R.id.container), text);
        if (found == null) throw new AssertionError("no row " + text + " in " + Screens.visibleTexts(activity));
        // The parent is the row holding both the text and its node_selector check box.
        return (View) found.getParent();
    }

    private static View find(View view, String text) {
        // Hidden views end the search at once, so rows of collapsed tree branches are never
        // matched.
        if (!view.isShown()) return null;
        // Depth-first, the first shown TextView whose text starts with the given text wins; "1001,
        // Москва" also matches a longer row text.
        if (view instanceof TextView && ((TextView) view).getText().toString().startsWith(text)) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Picks the shop director of shop 1001 in the executors tree (division, region, shop). */
    private void chooseShopDirectorInTheTree() {
        // Opens the executors tree and waits for its top node before expanding the division and
        // then the region to reach the shop row.
        activity.findViewById(R.id.executorsSummaryBt).performClick();
        Screens.waitUntil("the tree", () -> find(activity.findViewById(R.id.container), "Дивизион Центр") != null);
        Screens.tap(activity, "Дивизион Центр");
        Screens.tap(activity, "Регион Москва");
        treeRow("1001, Москва").findViewById(R.id.node_selector).performClick();
        // The localized select button confirms the choice and returns to the create screen.
        Screens.tap(activity, LocalizationUtil.getLocalizedString(R.string.new_task_select));
        Screens.waitUntil("back at the create screen", () -> screen() instanceof CreateManualTaskFragment);
        Screens.idle();
    }

    /** Scrolls the task list row by row until the task's name shows. */
    private boolean scrolledTo(String name) {
        androidx.recyclerview.widget.RecyclerView list = activity.findViewById(R.id.list);
        // The item count is read on each pass, so rows the list adds while scrolling are tried
        // too; with no adapter or no match it returns false.
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            Screens.idle();
            // Scrolling one position at a time keeps the row on screen, since only shown texts are
            // checked.
            if (Screens.visibleTexts(activity).stream().anyMatch(t -> t.endsWith(name))) return true;
        }
        return false;
    }

    /** The success text's pattern for one new task; %1$s stands for the task's id. */
    private static String created() {
        // Plural for a quantity of 1; callers remove "%1$s" to wait on the prefix, then format it
        // with the stored task id for an exact match.
        return LocalizationUtil.getLocalizedPluralString(R.plurals.new_tasks_created, 1);
    }

    private static MaterialDialog dialog() {
        // Null unless the latest dialog is a MaterialDialog, so a wait on it keeps polling while
        // other dialogs are open.
        return ShadowDialog.getLatestDialog() instanceof MaterialDialog ? (MaterialDialog) ShadowDialog.getLatestDialog() : null;
    }

    @Test
    public void aDirectorCreatesATaskWithAFileForAShopDirectorChosenInTheTree() {
        openCreateScreen("ivanova@localhost");
        fill("Проверить выкладку", "Выложить товар по планограмме");
        chooseShopDirectorInTheTree();
        // One chosen shop director gives the executors_selected plural for 1 on the summary
        // button.
        assertEquals(LocalizationUtil.getLocalizedPluralString(R.plurals.executors_selected, 1, 1), ((TextView) activity.findViewById(R.id.executorsSummaryBt)).getText().toString());

        // a file from the device, listed among the prepared attachments
        activity.findViewById(R.id.addAttachLL).performClick();
        Uri uri = Uri.parse("content://files.test/plan.txt");
        // The stream is registered before the pick so the content resolver can read the file once
        // the result comes back.
        shadowOf(activity.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(PLAN.getBytes()));
        dialog().getActionButton(DialogAction.NEUTRAL).performClick();
        Screens.idle();
        // The neutral button started a picker for a result; the test answers that same intent with
        // the file's uri.
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(uri));
        Screens.idle();
        activity.findViewById(R.id.openRL).performClick();
        Screens.waitUntil("the prepared attachments", () -> screen() instanceof TaskPreparedAttachmentsFragment);
        // The prepared attachments list shows the file_word label followed by the file name.
        assertTrue(Screens.visibleTexts(activity).contains(LocalizationUtil.getLocalizedString(R.string.file_word) + "plan.txt"));
        activity.getOnBackPressedDispatcher().onBackPressed();
        Screens.waitUntil("back at the create screen", () -> screen() instanceof CreateManualTaskFragment);

        Screens.tap(activity, LocalizationUtil.getLocalizedString(R.string.new_task_create));
        // The task id is unknown until the server stores the task, so the wait matches only the
        // text before it.
        Screens.waitUntil("the success dialog", () -> dialog() != null && dialog().getContentView() != null
                && dialog().getContentView().getText().toString().startsWith(created().replace("%1$s", "")));
        JsonObject sent = server.last("POST", "/api/taskmanager/tasks").json().getAsJsonObject();
        assertEquals("Проверить выкладку", Json.str(sent, "name"));
        assertEquals("COMMON", Json.str(sent, "taskType"));
        // The one chosen executor is sent as user id 1.
        assertEquals(1, sent.getAsJsonArray("userIds").get(0).getAsInt());
        JsonObject task = server.store().find("manualTasks", "name", "Проверить выкладку");
        assertEquals(String.format(created(), task.get("id").getAsString()), dialog().getContentView().getText().toString());
        JsonObject file = Json.first(server.store().table("taskAttachments"), "taskId", task.get("id").getAsLong());
        // The stored attachment holds the whole PLAN text.
        assertEquals(PLAN, Json.str(file, "content"));

        // back to the list, which shows the new task
        dialog().getActionButton(DialogAction.POSITIVE).performClick();
        // The dialog's positive button returns to the task list.
        Screens.waitUntil("the list", () -> screen() instanceof ManualTasksFragment);
        // Retried because the list may still be reloading when the wait starts.
        Screens.waitUntil("the new task in the list", () -> scrolledTo("Проверить выкладку"));
    }

    /** To oneself at one of one's shops: the shop is picked from one's own, the response is at it. */
    @Test
    public void aDirectorGivesHerselfATaskAtHerShop() {
        openCreateScreen("director");
        fill("Пересчитать кассу", "Пересчитать кассу перед инкассацией");
        // "To myself" makes the form ask for a responsible shop from her own shops instead of
        // executors.
        activity.findViewById(R.id.toMyselfBtn).performClick();
        activity.findViewById(R.id.responsibleSummaryBT).performClick();
        Screens.waitUntil("her shops", () -> screen() instanceof SelectResponsibleFragment
                && find(activity.findViewById(R.id.container), "1001, Москва") != null);
        treeRow("1001, Москва").findViewById(R.id.node_selector).performClick();
        Screens.tap(activity, LocalizationUtil.getLocalizedString(R.string.new_task_select));
        Screens.waitUntil("back at the create screen", () -> screen() instanceof CreateManualTaskFragment);
        Screens.idle();
        // One picked shop gives the shops_selected plural for 1.
        assertEquals(LocalizationUtil.getLocalizedPluralString(R.plurals.shops_selected, 1, 1), ((TextView) activity.findViewById(R.id.responsibleSummaryBT)).getText().toString());

        Screens.tap(activity, LocalizationUtil.getLocalizedString(R.string.new_task_create));
        Screens.waitUntil("the success dialog", () -> dialog() != null && dialog().getContentView() != null
                && dialog().getContentView().getText().toString().startsWith(created().replace("%1$s", "")));
        JsonObject sent = server.last("POST", "/api/taskmanager/tasks").json().getAsJsonObject();
        assertEquals(1, sent.getAsJsonArray("userIds").get(0).getAsInt());
        // The shop "1001, Москва" is sent as shop id 101, with her own user id 1.
        assertEquals(101, sent.getAsJsonArray("shopIds").get(0).getAsInt());
        JsonObject task = server.store().find("manualTasks", "name", "Пересчитать кассу");
        // The server makes a response under the new task for her, with shop id stored as the
        // string "101".
        JsonObject response = Json.first(server.store().table("taskResponses"), "parentTaskId", task.get("id").getAsLong());
        assertEquals("director", Json.str(response, "executorLogin"));
        assertEquals("101", Json.str(response, "shopId"));
    }

    @Test
    public void aTaskIsNotSentWithoutANameOrAnExecutor() {
        openCreateScreen("ivanova@localhost");
        Screens.tap(activity, LocalizationUtil.getLocalizedString(R.string.new_task_create));
        // With an empty form the name is checked first; the dialog is already open, with no wait.
        assertEquals(LocalizationUtil.getLocalizedString(R.string.new_task_no_name), dialog().getContentView().getText().toString());
        dialog().dismiss();

        fill("Проверить выкладку", "Выложить товар по планограмме");
        Screens.tap(activity, LocalizationUtil.getLocalizedString(R.string.new_task_create));
        // Once a name is filled, the missing executor is reported next, and no task is posted.
        assertEquals(LocalizationUtil.getLocalizedString(R.string.no_responsible_error), dialog().getContentView().getText().toString());
        assertTrue(server.requests("POST", "/api/taskmanager/tasks").isEmpty());
    }

    /**
     * Today at 00:00 is a deadline in the past (the device in Moscow, the time zone the app counts
     * deadlines in): the server's header shows as a snack.
     */
    @Test
    public void aDeadlineInThePastIsRefusedWithItsMessage() {
        TimeZone zone = TimeZone.getDefault();
        // Swapped so the app computes the deadline in Moscow time; the finally restores the old
        // zone for later tests in the same JVM.
        TimeZone.setDefault(TimeZone.getTimeZone("Europe/Moscow"));
        try {
            deadlineInThePast();
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    private void deadlineInThePast() {
        openCreateScreen("ivanova@localhost");
        fill("Проверить выкладку", "Выложить товар по планограмме");
        chooseShopDirectorInTheTree();

        Calendar today = Calendar.getInstance(TimeZone.getTimeZone("Europe/Moscow"));
        activity.findViewById(R.id.selectedDateBT).performClick();
        Screens.idle();
        DatePickerDialog date = (DatePickerDialog) activity.getSupportFragmentManager().findFragmentByTag("DatePickerDialog");
        // The picker's listener is called directly with today's Moscow date, as a tap on that day
        // would do.
        date.getOnDateSetListener().onDateSet(date, today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH));
        date.dismiss();
        activity.findViewById(R.id.selectedTimeBT).performClick();
        Screens.idle();
        TimePickerDialog time = (TimePickerDialog) activity.getSupportFragmentManager().findFragmentByTag("TimePickerDialog");
        // 00:00 today is before the current time, so the deadline is in the past.
        time.getOnTimeSetListener().onTimeSet(time, 0, 0, 0);
        time.dismiss();
        Screens.idle();
        assertEquals("00:00", ((TextView) activity.findViewById(R.id.selectedTimeBT)).getText().toString());

        Screens.tap(activity, LocalizationUtil.getLocalizedString(R.string.new_task_create));
        String message = LocalizationUtil.getLocalizedString(R.string.error_INCORRECT_DEADLINE);
        Screens.waitUntil("the deadline message", () -> Screens.visibleTexts(activity).contains(message));
        // The client still posts once; the server refuses it, its error_INCORRECT_DEADLINE text
        // shows, and no task is stored.
        assertEquals(1, server.requests("POST", "/api/taskmanager/tasks").size());
        assertTrue(server.store().find("manualTasks", "name", "Проверить выкладку") == null);
    }
}
