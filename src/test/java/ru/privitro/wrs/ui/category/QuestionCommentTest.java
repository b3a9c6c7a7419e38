/*
 * The test opens a checklist in work, taps the category and taps the supervisor comment field. It
 * expects the app to have requested the soft keyboard and the bottom editor to be visible. It
 * types and sends a comment, then expects the keyboard hidden and the editor gone. Finally it
 * leaves the category and reads the stored comment of the first question of checklist 502,
 * category 611, from `QuestionRepo`.
 */
package ru.privitro.wrs.ui.category;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import org.junit.Test;

import ru.privitro.wrs.data.QuestionRepo;
import ru.privitro.wrs.lib.R;
import ru.privitro.wrs.testutil.AppTest;
import ru.privitro.wrs.testutil.Screens;
import ru.privitro.wrs.ui.list.ChecklistGroupTest;
import ru.privitro.wrs.ui.main.ChecklistsListActivity;
import ru.privitro.wrs.ui.view.EditCommentView;

/** The supervisor's comment of a question typed in the bottom editor and kept. */
public class QuestionCommentTest extends AppTest {

    /** The soft keyboard the app asked for (or hid) takes the lower half of the window (adjustResize), or leaves it. */
    private static void keyboard(ChecklistsListActivity activity, boolean shown) {
        // First this asserts that the app asked for or hid the soft input. Robolectric draws no
        // keyboard, so the resize is mimicked with bottom padding; for example, a root 1000 px
        // high gets 500 px of padding. It then advances the looper clock 500 ms so delayed layout
        // work runs.
        assertEquals(shown, shadowOf(activity.getSystemService(InputMethodManager.class)).isSoftInputVisible());
        View content = activity.findViewById(android.R.id.content);
        content.setPadding(0, 0, 0, shown ? content.getRootView().getHeight() / 2 : 0);
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
    }

    @Test
    public void aQuestionsCommentIsTypedAndKept() {
        ChecklistsListActivity activity = ChecklistGroupTest.openChecklistInWork();
        Screens.tap(activity, "Склад");

        activity.findViewById(R.id.questionCommentSupervisor).performClick();
        Screens.idle();
        EditCommentView editor = activity.findViewById(R.id.editCommentLayout);
        keyboard(activity, true);
        assertEquals(View.VISIBLE, editor.getVisibility());
        ((EditText) editor.findViewById(R.id.editComment)).setText("Коробки убрать до 12:00");
        // Sending both hides the editor and, as the next call checks, the keyboard.
        editor.findViewById(R.id.btnSend).performClick();
        keyboard(activity, false);
        Screens.idle();
        assertEquals(View.GONE, editor.getVisibility());

        // The comment is read from the repository only after backing out of the category.
        activity.onBackPressed();
        Screens.idle();
        assertEquals("Коробки убрать до 12:00", QuestionRepo.INSTANCE.getCategoryQuestions(502, 611).get(0).getCommentsSupervisor());
    }
}
