/*
 * The test builds two photo hints for checklist 502, category 611 and question 711, and registers
 * a matching 2048-byte file record for each. It attaches them to the first question of the
 * checklist's first category, opens the checklist in work and taps the category. It then waits for
 * the hint strip, checks that each file was fetched exactly once, and taps a hint to capture the
 * started intent. The hints carried in that intent must point at local copies on disk. The intent
 * is then replayed into a real pager activity, whose pages and title are checked; `findPager`
 * locates the ViewPager inside it.
 */
package ru.privitro.wrs.ui.category;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.File;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;

import ru.privitro.wrs.core.model.PhotoHint;
import ru.privitro.wrs.lib.R;
import ru.privitro.wrs.testutil.AppTest;
import ru.privitro.wrs.testutil.Screens;
import ru.privitro.wrs.ui.category.question.photoHints.PhotoPagerActivity;
import ru.privitro.wrs.ui.list.ChecklistGroupTest;
import ru.privitro.wrs.ui.main.ChecklistsListActivity;

/** Photo hints: the server's hints of a question are downloaded and listed under it; a tap opens them full screen. */
public class PhotoHintsTest extends AppTest {

    @Test
    public void aQuestionsPhotoHintsAreListedAndOpenFullScreen() throws java.io.IOException {
        JsonArray hints = new JsonArray();
        // Each name yields one hint entry and one file record; the size of 2048 is what the
        // on-disk check later compares against.
        for (String name : new String[]{"hint_aisles_1.jpg", "hint_aisles_2.jpg"}) {
            JsonObject hint = new JsonObject();
            hint.addProperty("checklistId", 502);
            hint.addProperty("categoryId", 611);
            hint.addProperty("questionId", 711);
            hint.addProperty("url", "/files/" + name);
            hints.add(hint);
            JsonObject file = new JsonObject();
            file.addProperty("name", name);
            file.addProperty("size", 2048);
            server.store().insert("files", file);
        }
        // The hints go under the first question of the first category, and carry that question's
        // ids.
        server.store().find("checklists", "id", 502L).getAsJsonArray("categories").get(0).getAsJsonObject()
                .getAsJsonArray("questions").get(0).getAsJsonObject().add("photoHint", hints);

        ChecklistsListActivity activity = ChecklistGroupTest.openChecklistInWork();
        Screens.tap(activity, "Склад");
        RecyclerView strip = activity.findViewById(R.id.photoHints);
        // The condition needs the adapter count of 2 and at least one laid-out child, because
        // child 0 is read right after the wait.
        Screens.waitUntil("the question's photo hints", () -> strip.getAdapter() != null && strip.getAdapter().getItemCount() == 2
                && strip.getChildCount() > 0);
        // Exactly one download per file, even though the strip may bind its rows more than once.
        assertEquals(1, server.requests("GET", "/files/hint_aisles_1.jpg").size());
        assertEquals(1, server.requests("GET", "/files/hint_aisles_2.jpg").size());

        strip.getChildAt(0).findViewById(R.id.photoHelpView).performClick();
        Intent[] started = new Intent[1];
        // `getNextStartedActivity` consumes the intent, so the first non-null result is kept. A
        // one-element array is used because a Java lambda cannot assign a local variable.
        Screens.waitUntil("the full-screen hints", () -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null);
        assertEquals(PhotoPagerActivity.class.getName(), started[0].getComponent().getClassName());
        @SuppressWarnings("unchecked")
        List<PhotoHint> shown = (List<PhotoHint>) started[0].getSerializableExtra(PhotoPagerActivity.DATA);
        assertEquals(2, shown.size());
        for (PhotoHint hint : shown) {
            // Each local copy must be 2048 bytes and decodable by ImageIO, so the hint points at a
            // real downloaded image. The path is used as the failure message.
            assertTrue(hint.getLocalUrl(), new File(hint.getLocalUrl()).length() == 2048);
            assertNotNull(hint.getLocalUrl(), javax.imageio.ImageIO.read(new File(hint.getLocalUrl())));
        }

        // Robolectric does not start the intent itself, so the captured intent is fed into a new
        // activity built and resumed here.
        PhotoPagerActivity pager = Robolectric.buildActivity(PhotoPagerActivity.class, started[0]).setup().get();
        Screens.idle();
        ViewPager pages = findPager(pager.findViewById(R.id.pager_container));
        assertNotNull(pages);
        assertEquals(2, pages.getAdapter().getCount());
        assertEquals(0, pages.getCurrentItem());
        // The title uses the `number_of` format with arguments 1 and 2, meaning page one of two.
        assertEquals(pager.getString(R.string.number_of, 1, 2), pager.getSupportActionBar().getTitle().toString());
        assertEquals(View.VISIBLE, pages.getChildAt(0).findViewById(R.id.photoHintView).getVisibility());
    }

    /**
     * Searches depth-first and returns the first ViewPager found, or null if the tree holds none.
     */
    private static ViewPager findPager(View view) {
        if (view instanceof ViewPager) return (ViewPager) view;
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                ViewPager found = findPager(group.getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }
}
