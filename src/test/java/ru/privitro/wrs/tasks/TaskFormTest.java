/*
 * Seeds a cleaning task (507) and its response (9008, form 8001) into the server store, logs in,
 * and finds the task's row in the creatable-tasks list. One test opens the questionnaire from that
 * row and checks the requests made for the form and for the responses. The other drives
 * TaskFormPresenter directly, with a recording view and WidgetTaskQuestion widgets built from the
 * loaded answers. It checks that a finish with a required answer empty is refused without a PUT,
 * that a plain save writes the answers, and that a complete finish closes the response.
 */
package ru.privitro.wrs.tasks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;

import ru.privitro.stub.Json;
import ru.privitro.wrs.core.net.State;
import ru.privitro.wrs.core.net.model.response.TaskFormEntity;
import ru.privitro.wrs.lib.R;
import ru.privitro.wrs.net.ANetTask;
import ru.privitro.wrs.presenters.taskform.TaskFormCommon;
import ru.privitro.wrs.presenters.taskform.TaskFormPresenter;
import ru.privitro.wrs.testutil.AppTest;
import ru.privitro.wrs.testutil.Screens;
import ru.privitro.wrs.ui.main.ChecklistsListActivity;
import ru.privitro.wrs.util.localization.LocalizationUtil;
import ru.privitro.wrs.widgets.WidgetTaskQuestion;

/**
 * The questionnaire of a cleaning task, opened from its row; its answers saved to the server,
 * a finish refused while a required question is empty, then sent and the response closed (the
 * saving rules through the screen's presenter and question widgets).
 */
public class TaskFormTest extends AppTest {

    private static final String TASK = "Уборка торгового зала";

    /** A cleaning task whose response (9008) has the questionnaire 8001 (seed/taskForms.json). */
    private ChecklistsListActivity cleaningTaskListed() {
        // Task 507 is inserted as an OPEN manual CLEANING task at SHOP level, with no attachments
        // required.
        server.store().insert("manualTasks", JsonParser.parseString("{\"id\": 507, \"version\": 1, \"name\": \"" + TASK + "\", \"description\": \"Убрать зал к открытию\", "
                + "\"status\": \"OPEN\", \"taskType\": \"CLEANING\", \"authorLogin\": \"supervisor\", \"authorId\": 2, \"authorName\": \"Смирнов Олег\", "
                + "\"executorName\": \"Петрова Ирина\", \"createDate\": 1765000000000, \"deadlineDate\": 4102444800000, \"urgent\": false, "
                + "\"level\": \"SHOP\", \"attachmentsCount\": 0, \"attachmentsRequired\": false, \"periodic\": false, \"grouped\": false}").getAsJsonObject());
        // Response 9008 ties parent task 507 to form 8001, with director (id 1) as executor and
        // status IN_PROGRESS.
        server.store().insert("taskResponses", JsonParser.parseString("{\"id\": 9008, \"version\": 1, \"parentTaskId\": 507, \"executorLogin\": \"director\", "
                + "\"executorId\": 1, \"executorName\": \"Петрова Ирина\", \"status\": \"IN_PROGRESS\", \"comment\": \"\", \"deadlineDate\": 4102444800000, "
                + "\"attachmentsCount\": 0, \"minAttachmentsCount\": 0, \"executorsCommentRequired\": false, \"shopId\": \"101\", "
                + "\"shopName\": \"Москва, ул. Ленина, 1\", \"overdue\": false, \"formId\": 8001}").getAsJsonObject());
        ChecklistsListActivity activity = logInThroughLoginScreen("director", "director1");
        Screens.tap(activity, LocalizationUtil.getLocalizedString(R.string.group_name_tasks));
        // The cleaning task is looked for in the CREATABLE_TASKS list.
        Screens.tap(activity, ANetTask.statusNameList.get(State.CREATABLE_TASKS));
        Screens.waitUntil("the cleaning task", () -> row(activity) != null);
        return activity;
    }

    /**
     * Scrolls each adapter position into view and idles the main looper 20 ms so the list lays out
     * the new rows. It then checks every attached child's taskName by suffix. Only attached
     * children can be searched, hence the scrolling. Returns null while the list has no adapter or
     * when no row matches.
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

    private JsonObject answer(long id) {
        // Reads the server's stored answer, not the app's copy, so the test sees what was actually
        // saved.
        return Json.first(server.store().find("taskForms", "id", 8001).getAsJsonArray("answers"), "id", id);
    }

    @Test
    public void theQuestionnaireOfACleaningTaskOpensFromItsRow() {
        ChecklistsListActivity activity = cleaningTaskListed();
        // The questions button inside the row opens TaskFormFragment.
        row(activity).findViewById(R.id.taskQuestions).performClick();
        Screens.waitUntil("the questionnaire", () -> activity.getSupportFragmentManager().findFragmentById(R.id.nest) instanceof TaskFormFragment);
        List<String> texts = Screens.visibleTexts(activity);
        // The title ends with two spaces and then the task name, so it is matched by suffix.
        assertTrue(texts.toString(), texts.contains("Убрать зал к открытию") && texts.stream().anyMatch(t -> t.endsWith("  " + TASK)));
        Screens.waitUntil("the questionnaire asked", () -> !server.requests("GET", "/api/v2/form/forms/8001").isEmpty());
        // The responses of task 507 must be fetched exactly once.
        assertEquals(1, server.requests("GET", "/api/tasks-manual/507/responses").size());
    }

    /** What the presenter told its screen. */
    private static final class Screen implements TaskFormCommon.View {
        /**
         * A thread-safe list and a volatile field let callbacks made on another thread be read by
         * the polling test thread.
         */
        final List<Object> told = new CopyOnWriteArrayList<>();
        volatile TaskFormEntity form;

        /**
         * Only the loaded form is kept; the isSavedEnabled flag is ignored.
         */
        @Override public void onQuestionsLoadedSuccess(TaskFormEntity form, boolean isSavedEnabled) { this.form = form; }
        @Override public void onQuestionsLoadedError() { told.add("error"); }
        @Override public void hideProgress() { }
        @Override public void onTaskCloseSuccess() { told.add("closed"); }
        /**
         * The resId is boxed as an Integer, so told can be compared with List.of(R.string...).
         */
        @Override public void showSavedMessage(int resId) { told.add(resId); }
    }

    @Test
    public void answersAreSavedAndAFinishNeedsTheRequiredOnesThenClosesTheResponse() {
        ChecklistsListActivity activity = cleaningTaskListed();
        TaskFormPresenter presenter = new TaskFormPresenter();
        Screen screen = new Screen();
        // The view is attached before init and loadResponse, so the presenter has somewhere to
        // report.
        presenter.onAttachView(screen);
        // The presenter gets the same argument bundle the fragment would carry for task 507.
        presenter.init(TaskFormFragment.getInstance(507, 0).getArguments());
        presenter.loadResponse();
        Screens.waitUntil("the questions", () -> screen.form != null);
        LinearLayout questions = new LinearLayout(activity);
        // One widget per answer, in order: child 0 is the remarks answer and child 1 the zones
        // answer.
        for (TaskFormEntity.Answer a : screen.form.answers) {
            WidgetTaskQuestion question = new WidgetTaskQuestion(activity);
            question.create(a);
            questions.addView(question);
        }
        EditText remarks = questions.getChildAt(0).findViewById(R.id.taskQuestionInput);
        EditText zones = questions.getChildAt(1).findViewById(R.id.taskQuestionInput);
        // The remarks field is prefilled from the stored answer.
        assertEquals("Уборка начата", remarks.getText().toString());

        // The required number is empty: a finish is refused, a save sends what is there.
        presenter.saveFields(true, questions);
        // The required-field message is the only thing told, so the refused finish did not close
        // the response.
        assertEquals(List.of(R.string.message_task_form_required), screen.told);
        assertTrue(server.requests("PUT", "/api/v2/form/forms/8001").isEmpty());
        remarks.setText("Зал убран");
        // False means save only: the filled answers are sent without finishing.
        presenter.saveFields(false, questions);
        Screens.waitUntil("the saved remarks", () -> "Зал убран".equals(Json.str(answer(80011), "value")));

        zones.setText("4");
        // With the required number now filled, the finish goes through: the answers are saved,
        // then the stop call closes the response.
        presenter.saveFields(true, questions);
        Screens.waitUntil("the closed response", () -> screen.told.contains("closed"));
        assertEquals("4", Json.str(answer(80012), "value"));
        assertEquals("CLOSED", Json.str(server.store().find("taskResponses", "id", 9008), "status"));
        // Exactly one stop request for response 9008 on the typed cleaning endpoint.
        assertEquals(1, server.requests("POST", "/api/v2/tasks-manual/typed/cleaning/responses/9008/stop").size());
    }
}
