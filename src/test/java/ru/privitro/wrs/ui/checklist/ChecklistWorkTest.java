package ru.privitro.wrs.ui.checklist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import ru.privitro.wrs.core.model.Question;
import ru.privitro.wrs.core.net.State;
import ru.privitro.wrs.data.QuestionRepo;
import ru.privitro.wrs.lib.R;
import ru.privitro.wrs.testutil.AppTest;
import ru.privitro.wrs.testutil.Screens;
import ru.privitro.wrs.ui.category.CategoryFragment;
import ru.privitro.wrs.ui.list.ChecklistGroupTest;
import ru.privitro.wrs.ui.main.ChecklistsListActivity;

/** C3: a checklist in work: its categories, a category's questions, an answer kept. */
public class ChecklistWorkTest extends AppTest {

    @Test
    public void aQuestionOfAChecklistInWorkIsAnswered() {
        ChecklistsListActivity activity = ChecklistGroupTest.openGroup(State.EDITING);
        Screens.tap(activity, "1002 Тверь, пр. Мира, 15");
        Screens.waitUntil("the checklist screen", () ->
                activity.getSupportFragmentManager().findFragmentById(R.id.nest) instanceof ChecklistFragment);

        Screens.tap(activity, "Склад");
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.nest) instanceof CategoryFragment);
        assertTrue(Screens.visibleTexts(activity).toString(), Screens.visibleTexts(activity).stream().anyMatch(t -> t.contains("Проходы свободны")));
        activity.findViewById(R.id.answerYes).performClick();
        Screens.idle();
        activity.onBackPressed();
        Screens.idle();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.nest) instanceof ChecklistFragment);

        Question answered = QuestionRepo.INSTANCE.getCategoryQuestions(502, 611).get(0);
        assertEquals(5.0, answered.getAnswer(), 0.001);
    }
}
