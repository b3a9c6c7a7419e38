package ru.privitro.wrs.ui.main;

import static org.junit.Assert.assertTrue;

import de.greenrobot.event.EventBus;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import ru.privitro.wrs.event.OpenInAppReview;
import ru.privitro.wrs.lib.R;
import ru.privitro.wrs.testutil.AppTest;
import ru.privitro.wrs.testutil.Screens;
import ru.privitro.wrs.ui.list.GroupedStartCheckListFragment;

/**
 * A finished task or checklist asks for an in-app review: the main screen asks Play's review
 * service for its flow. This device has no Play Store, so the request ends in a logged error and
 * the user stays where they were.
 */
public class ReviewTest extends AppTest {

    private static boolean logged(String tag, String text) {
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(l -> String.valueOf(l.msg).contains(text));
    }

    @Test
    public void aReviewRequestGoesToPlaysReviewServiceAndLeavesTheUserOnTheMainScreen() {
        ChecklistsListActivity activity = logInThroughLoginScreen("director", "director1");

        // What the checklist and task screens post once their work is sent.
        EventBus.getDefault().post(new OpenInAppReview());
        Screens.waitUntil("the review flow asked for", () -> logged("PlayCore", "requestInAppReview (" + activity.getPackageName() + ")")
                && logged("GoogleInAppReviewManager", "PLAY_STORE_NOT_FOUND"));

        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.nest) instanceof GroupedStartCheckListFragment);
        assertTrue(!activity.isFinishing());
    }
}
