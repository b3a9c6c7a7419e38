/*
 * Answers a question of the in-work checklist through its screens and checks what the local
 * repository and the server keep. Each test opens the checklist with the shared group opener, taps
 * the "Склад" category and answers its first question, then goes back so the answer is saved. The
 * three-way test changes the question's control type on the server before the sync brings it, and
 * checks the middle count on the checklist screen. The repair-days test replaces the preset day
 * buttons with a value from the number chooser, then syncs and reads the server's copy of the
 * question.
 */
package ru.privitro.wrs.ui.checklist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.NumberPicker;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import ru.privitro.wrs.core.data.AppSettings;
import ru.privitro.wrs.core.model.Question;
import ru.privitro.wrs.data.QuestionRepo;
import ru.privitro.wrs.lib.R;
import ru.privitro.wrs.testutil.AppTest;
import ru.privitro.wrs.testutil.Screens;
import ru.privitro.wrs.ui.category.CategoryFragment;
import ru.privitro.wrs.ui.list.ChecklistGroupTest;
import ru.privitro.wrs.ui.list.GroupFragment;
import ru.privitro.wrs.ui.main.ChecklistsListActivity;
import ru.privitro.wrs.util.localization.LocalizationUtil;

/** A checklist in work: its categories, a category's questions, an answer and its repair days kept. */
public class ChecklistWorkTest extends AppTest {

    @Test
    public void aQuestionOfAChecklistInWorkIsAnswered() {
        ChecklistsListActivity activity = ChecklistGroupTest.openChecklistInWork();

        Screens.tap(activity, "Склад");
        // Tapping a category row replaces the checklist fragment with the category fragment, whose
        // visible texts include the question's text.
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.nest) instanceof CategoryFragment);
        assertTrue(Screens.visibleTexts(activity).toString(), Screens.visibleTexts(activity).stream().anyMatch(t -> t.contains("Проходы свободны")));
        activity.findViewById(R.id.answerYes).performClick();
        Screens.idle();
        activity.onBackPressed();
        Screens.idle();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.nest) instanceof ChecklistFragment);

        // Reads the first question the local repository holds for ids 502 and 611 (502 being the
        // checklist's id in the server store); a "Yes" is kept as the answer 5.0.
        Question answered = QuestionRepo.INSTANCE.getCategoryQuestions(502, 611).get(0);
        assertEquals(5.0, answered.getAnswer(), 0.001);
    }

    /** A "No" to a three-way question: the category's row keeps its middle count. */
    @Test
    public void aThreeWayCategoryKeepsItsMiddleCountAfterANo() {
        // The server's question is changed before openChecklistInWork syncs, so the app receives
        // it with the three-way control type.
        sentQuestion().addProperty("controlType", "triple");
        ChecklistsListActivity activity = ChecklistGroupTest.openChecklistInWork();
        Screens.tap(activity, "Склад");
        activity.findViewById(R.id.answerNo).performClick();
        Screens.idle();
        activity.onBackPressed();
        Screens.idle();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.nest) instanceof ChecklistFragment);
        // After a "No" on the three-way question the middle counter on the category row is still
        // shown, and it reads "0".
        assertEquals(View.VISIBLE, activity.findViewById(R.id.statMid).getVisibility());
        assertEquals("0", ((TextView) activity.findViewById(R.id.statMid)).getText().toString());
    }

    /** The question of checklist 502 as the server keeps it. */
    private JsonObject sentQuestion() {
        return server.store().find("checklists", "id", 502L).getAsJsonArray("categories").get(0).getAsJsonObject()
                .getAsJsonArray("questions").get(0).getAsJsonObject();
    }

    /** A "No" asks for a repair: a day button, then the free-days chooser of this build; the days are kept and the sync sends them. */
    @Test
    public void aNoAnswersRepairDaysAreKeptAndSent() {
        ChecklistsListActivity activity = ChecklistGroupTest.openChecklistInWork();
        Screens.tap(activity, "Склад");

        activity.findViewById(R.id.answerNo).performClick();
        Screens.idle();
        // A "No" opens the repair-time choice with the five-day button already checked; the
        // three-day tap shows that the buttons switch.
        assertTrue(((RadioButton) activity.findViewById(R.id.time5)).isChecked());
        activity.findViewById(R.id.time3).performClick();
        assertTrue(((RadioButton) activity.findViewById(R.id.time3)).isChecked());
        // The chooser is a MaterialDialog with a custom view; setting its NumberPicker to 12 and
        // pressing the positive button submits twelve days.
        activity.findViewById(R.id.timeChooserLayout).performClick();
        Screens.idle();
        MaterialDialog chooser = (MaterialDialog) ShadowDialog.getLatestDialog();
        ((NumberPicker) chooser.getCustomView().findViewById(R.id.numberPicker)).setValue(12);
        chooser.getActionButton(DialogAction.POSITIVE).performClick();
        Screens.idle();
        // -1 means no radio button is checked: a count from the chooser clears the preset buttons
        // and its text shows the chosen days instead.
        assertEquals(-1, ((RadioGroup) activity.findViewById(R.id.timeGroup)).getCheckedRadioButtonId());
        assertEquals(LocalizationUtil.getLocalizedString(R.string.days_to_fix_chosen, 12),
                ((TextView) activity.findViewById(R.id.timeChooserText)).getText().toString());

        activity.onBackPressed();
        Screens.idle();
        // Going back saves the answer: "No" is kept as 0.0 and the repair days as 12.
        Question answered = QuestionRepo.INSTANCE.getCategoryQuestions(502, 611).get(0);
        assertEquals(0.0, answered.getAnswer(), 0.001);
        assertEquals(12, (int) answered.getDaysForAction());

        activity.onBackPressed();
        Screens.idle();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.nest) instanceof GroupFragment);
        shadowOf(activity).clickMenuItem(R.id.actionSync);
        // The wait ends only when the server's question has a daysForAction field and the sync has
        // left the progress state, so the three assertions read a finished upload that also
        // carries the change flag.
        Screens.waitUntil("the answer sent", () -> sentQuestion().has("daysForAction")
                && AppSettings.getInstance().getSyncStatus() != AppSettings.SyncStatus.progress);
        JsonObject sent = sentQuestion();
        assertEquals(0.0, sent.get("answer").getAsDouble(), 0.001);
        assertEquals(12, sent.get("daysForAction").getAsInt());
        assertTrue(sent.get("change").getAsBoolean());
    }
}
