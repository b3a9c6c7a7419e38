/*
 * Works through a form task assigned to the director: the task and its response are inserted into
 * the server store, the user logs in, and the task's row is found in the tasks list. Helpers then
 * open the form's points and the first point's questions, find views by their exact text and climb
 * to the question panel around a title. Answers are read back from TaskDb by question id and form
 * 7001, so the tests check both what the screen shows and what is kept locally. Further tests
 * attach a picked file to response 9007 and refresh the form data from the row's update button.
 */
package ru.privitro.wrs.ui.form;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.JsonParser;

import java.io.ByteArrayInputStream;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import ru.privitro.wrs.core.net.State;
import ru.privitro.wrs.core.net.model.forms.AnswerForm;
import ru.privitro.wrs.lib.R;
import ru.privitro.wrs.net.ANetTask;
import ru.privitro.wrs.tasks.TaskDb;
import ru.privitro.wrs.testutil.AppTest;
import ru.privitro.wrs.testutil.Screens;
import ru.privitro.wrs.ui.form.point.PointFormFragment;
import ru.privitro.wrs.ui.form.question.QuestionFormFragment;
import ru.privitro.wrs.ui.main.ChecklistsListActivity;
import ru.privitro.wrs.util.DateUtil;
import ru.privitro.wrs.util.localization.LocalizationUtil;

/**
 * Forms: a form task's row opens its points, a point its questions, whose answers are kept when
 * the next point is opened; a question shown by a rule follows its answer; a file picked for a
 * file question goes to the form's response; "update form data" fetches the form collection again.
 */
public class FormsTest extends AppTest {

    /**
     * The task's name; row() matches a row by a title ending with it.
     */
    private static final String TASK = "Проверка зала по форме";

    /** A form task (instance 7001 of seed/formInstances.json) executed by the director. */
    private void formTask() {
        // Manual task 506 of type FORMS points at form 7001; the response inserted next links to
        // it through parentTaskId and gives it to the director as executor.
        server.store().insert("manualTasks", JsonParser.parseString("{\"id\": 506, \"version\": 1, \"name\": \"" + TASK + "\", \"status\": \"OPEN\", "
                + "\"taskType\": \"FORMS\", \"formId\": 7001, \"authorLogin\": \"supervisor\", \"authorId\": 2, \"authorName\": \"Смирнов Олег\", "
                + "\"executorName\": \"Петрова Ирина\", \"createDate\": 1765000000000, \"deadlineDate\": 4102444800000, \"urgent\": false, "
                + "\"level\": \"SHOP\", \"attachmentsCount\": 0, \"attachmentsRequired\": false, \"periodic\": false, \"grouped\": false}").getAsJsonObject());
        // Response 9007 is the id the file test expects on the uploaded attachment.
        server.store().insert("taskResponses", JsonParser.parseString("{\"id\": 9007, \"version\": 1, \"parentTaskId\": 506, \"executorLogin\": \"director\", "
                + "\"executorId\": 1, \"executorName\": \"Петрова Ирина\", \"status\": \"OPEN\", \"comment\": \"\", \"deadlineDate\": 4102444800000, "
                + "\"attachmentsCount\": 0, \"minAttachmentsCount\": 0, \"executorsCommentRequired\": false, \"shopId\": \"101\", "
                + "\"shopName\": \"Москва, ул. Ленина, 1\", \"overdue\": false, \"formId\": 7001}").getAsJsonObject());
    }

    /** The manual tasks list scrolled to the form task's row. */
    private ChecklistsListActivity openTaskRow() {
        formTask();
        // Logged in as the director, the executor of response 9007, so the task shows up in that
        // user's list.
        ChecklistsListActivity activity = logInThroughLoginScreen("director", "director1");
        Screens.tap(activity, LocalizationUtil.getLocalizedString(R.string.group_name_tasks));
        Screens.tap(activity, ANetTask.statusNameList.get(State.CREATABLE_TASKS));
        Screens.waitUntil("the form task", () -> row(activity) != null);
        return activity;
    }

    /**
     * Scrolls to each adapter position in turn, idles the looper 20 ms so the RecyclerView lays
     * out that position, then scans the attached children for a taskName ending with TASK; returns
     * null when there is no adapter or no row matches, so waitUntil keeps retrying.
     */
    private static View row(ChecklistsListActivity activity) {
        RecyclerView list = activity.findViewById(R.id.list);
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
            for (int j = 0; j < list.getChildCount(); j++) {
                TextView title = list.getChildAt(j).findViewById(R.id.taskName);
                if (title != null && title.getText().toString().endsWith(TASK)) return list.getChildAt(j);
            }
        }
        return null;
    }

    /**
     * Only a whole visible text that equals the given one counts; a longer text containing it does
     * not.
     */
    private static boolean shows(ChecklistsListActivity activity, String text) {
        return Screens.visibleTexts(activity).contains(text);
    }

    /** The question form of the first point ("Ценники"), opened from the task's row. */
    private ChecklistsListActivity openPriceTagsQuestions() {
        ChecklistsListActivity activity = openTaskRow();
        // The row's questions button opens the point list; the wait needs both the point fragment
        // and the "Ценники" title, since the points arrive after the template request.
        row(activity).findViewById(R.id.taskQuestions).performClick();
        Screens.waitUntil("the points", () -> activity.getSupportFragmentManager().findFragmentById(R.id.nest) instanceof PointFormFragment
                && shows(activity, "Ценники"));
        assertTrue(shows(activity, "Торговый зал"));
        assertTrue(shows(activity, "Чистота"));
        Screens.tap(activity, "Ценники");
        Screens.waitUntil("the questions", () -> activity.getSupportFragmentManager().findFragmentById(R.id.nest) instanceof QuestionFormFragment);
        Screens.idle();
        return activity;
    }

    /** The first view of the type whose text (or whose panel's title) is the text. */
    private static <T extends View> T find(View view, Class<T> type, String text) {
        // Depth-first search in child order: a view matches only if it is of the requested type,
        // is a TextView and its text equals exactly; RadioButton and EditText qualify as
        // TextViews, and an empty string finds an EditText with no input yet.
        if (type.isInstance(view) && view instanceof TextView && text.equals(((TextView) view).getText().toString())) return type.cast(view);
        if (!(view instanceof ViewGroup)) return null;
        for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type, text);
            if (found != null) return found;
        }
        return null;
    }

    /** The question panel (ExpandPanelLayout) titled with the text. */
    private static View panel(ChecklistsListActivity activity, String title) {
        // Finds the title's TextView under the nest container, then walks up its parents until
        // reaching the ExpandPanelLayout that holds the whole question.
        View titleView = find(activity.findViewById(R.id.nest), TextView.class, title);
        View v = titleView;
        while (!(v instanceof ru.privitro.wrs.ui.view.ExpandPanelLayout)) v = (View) v.getParent();
        return v;
    }

    /** A required question's title; this build (is_fixprice) marks a point's second question required too. */
    private static String required(String name) {
        // For example, "Ценники на месте?" becomes that name followed by the localized word for
        // required in brackets, which is how the panel titles are matched.
        return name + " (" + LocalizationUtil.getLocalizedString(R.string.required) + ")";
    }

    /**
     * Reads the kept answer for a question of form 7001: null when there is no value list or it is
     * empty, otherwise the first entry's value.
     */
    private static String value(int questionId) {
        AnswerForm answer = TaskDb.getInstance().getAnswerForm(questionId, 7001);
        return answer.getValue() == null || answer.getValue().isEmpty() ? null : answer.getValue().get(0).getValue();
    }

    @Test
    public void aFormTasksPointIsAnsweredAndItsAnswersKept() {
        ChecklistsListActivity activity = openPriceTagsQuestions();
        // Opening the points fetched the template exactly once.
        assertEquals(1, server.requests("GET", "/api/forms/forms/7001/template").size());
        // The dependent question's panel exists from the start but stays GONE until its rule's
        // answer is chosen.
        View dependent = panel(activity, required("Сколько ценников нет?"));
        assertEquals(View.GONE, dependent.getVisibility());

        // "Нет" is one of the two values that show the dependent question.
        find(panel(activity, required("Ценники на месте?")), RadioButton.class, "Нет").performClick();
        Screens.idle();
        assertEquals(View.VISIBLE, dependent.getVisibility());
        ((EditText) find(dependent, EditText.class, "")).setText("3");

        // Moving to the next point saves this point's answers, so TaskDb holds "Нет" for question
        // 71111 and "3" for 71112 once the next point's "Комментарий" is shown.
        Screens.tap(activity, LocalizationUtil.getLocalizedString(R.string.next));
        Screens.waitUntil("the next point's questions", () -> shows(activity, "Комментарий"));
        assertEquals("Нет", value(71111));
        assertEquals("3", value(71112));
    }

    @Test
    public void aQuestionShownByAnAnswerHidesAndLosesItsAnswerWhenTheAnswerChanges() {
        ChecklistsListActivity activity = openPriceTagsQuestions();
        View first = panel(activity, required("Ценники на месте?"));
        View dependent = panel(activity, required("Сколько ценников нет?"));
        // "Частично" shows the dependent question as "Нет" does in the test above.
        find(first, RadioButton.class, "Частично").performClick();
        Screens.idle();
        assertEquals(View.VISIBLE, dependent.getVisibility());
        ((EditText) find(dependent, EditText.class, "")).setText("5");

        // Switching to "Да" hides the dependent question again; after going back, its kept value
        // is gone (null) while the first question keeps "Да".
        find(first, RadioButton.class, "Да").performClick();
        Screens.idle();
        assertEquals(View.GONE, dependent.getVisibility());
        activity.onBackPressed();
        Screens.waitUntil("the points again", () -> activity.getSupportFragmentManager().findFragmentById(R.id.nest) instanceof PointFormFragment);
        assertEquals("Да", value(71111));
        assertNull(value(71112));
    }

    @Test
    public void aFilePickedForAFileQuestionIsAttachedToTheFormsResponse() {
        // Adds a file question, id 71113, to the first point of the first group in the server's
        // template before the app fetches it.
        server.store().find("formInstances", "id", 7001).getAsJsonObject("template").getAsJsonArray("groups").get(0).getAsJsonObject()
                .getAsJsonArray("points").get(0).getAsJsonObject().getAsJsonArray("questions").add(JsonParser.parseString(
                        "{\"id\": 71113, \"name\": \"Фото ценников\", \"required\": false, \"autocalculated\": false, \"type\": {\"uiType\": \"FILE\", \"values\": [null]}}"));
        ChecklistsListActivity activity = openPriceTagsQuestions();
        // The device is made online (its active network reports internet capability); the test
        // then waits for an upload to reach the server.
        ConnectivityManager connectivity = activity.getSystemService(ConnectivityManager.class);
        NetworkCapabilities internet = ShadowNetworkCapabilities.newInstance();
        shadowOf(internet).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), internet);
        Uri uri = Uri.parse("content://files.test/tags.txt");
        // Registers readable content under the URI, so the app can open the file the pick below
        // returns.
        shadowOf(activity.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream("ценники".getBytes()));

        panel(activity, "Фото ценников").findViewById(R.id.chooseFile).performClick();
        Screens.idle();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.NEUTRAL).performClick();
        Screens.idle();
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        // Delivers the pick's result as RESULT_OK with the registered URI as its data, as the file
        // picker would.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(uri));

        // The upload is done once one attachment row exists, and it must belong to response 9007.
        Screens.waitUntil("the upload", () -> server.store().table("responseAttachments").size() == 1);
        assertEquals(9007, server.store().table("responseAttachments").get(0).getAsJsonObject().get("responseId").getAsLong());
    }

    @Test
    public void updatingTheFormDataFetchesTheFormCollectionAgain() {
        // Sets a date on the server's template that the app has not yet fetched, so it is not on
        // the row before the update.
        server.store().find("formInstances", "id", 7001).getAsJsonObject("template")
                .addProperty("lastChangeIntegrationFileDate", "2026-12-01T09:30:00.000Z");
        ChecklistsListActivity activity = openTaskRow();
        // The expected text is formatted with the app's own DateUtil, so the check follows its
        // format and the device's time zone.
        String date = DateUtil.getStringDate(java.time.Instant.parse("2026-12-01T09:30:00Z").toEpochMilli(), null);
        assertFalse(shows(activity, date));

        // The row's update button refetches the template and the answers, one GET each, and stores
        // the template's name in TaskDb.
        row(activity).findViewById(R.id.formCollectionUpdateBtn).performClick();
        Screens.waitUntil("the form's date on the row", () -> shows(activity, date));
        assertEquals(1, server.requests("GET", "/api/forms/forms/7001/template").size());
        assertEquals(1, server.requests("GET", "/api/forms/forms/7001/answers").size());
        assertEquals("Проверка торгового зала", TaskDb.getInstance().getTemplateForm(7001).getName());
    }
}
