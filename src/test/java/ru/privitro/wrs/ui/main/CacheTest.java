/*
 * Logs in as director and asks CacheWorker for the display URI of help images. Before an image is
 * cached, getUriForShow returns the server URL; the test then waits until CacheRepo has an entry
 * for each image. After that the same call yields a file: URI whose file size is checked, and the
 * server's request count must not grow. The second test asks for a small file and a missing one,
 * waits for both GETs and for every CacheWorker-tagged work to finish, and expects no cache entry
 * for either.
 */
package ru.privitro.wrs.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.net.Uri;

import java.io.File;

import org.junit.Test;

import ru.privitro.wrs.data.CacheRepo;
import ru.privitro.wrs.net.CacheWorker;
import ru.privitro.wrs.testutil.AppTest;
import ru.privitro.wrs.testutil.Screens;

/**
 * The server's images are cached on the device. A question's help shows its right and wrong
 * pictures together (as HelpFragment asks for them): both are downloaded, then shown from the cache.
 */
public class CacheTest extends AppTest {

    /**
     * Full URLs built from LOGIN_SERVER and the /files path; CacheRepo is queried with these exact
     * strings.
     */
    private static final String RIGHT = "http://" + LOGIN_SERVER + "/files/help_shelf_right.jpg";
    private static final String WRONG = "http://" + LOGIN_SERVER + "/files/help_shelf_wrong.jpg";

    @Test
    public void twoImagesShownTogetherAreBothCachedAndThenShownFromTheDevice() {
        ChecklistsListActivity activity = logInThroughLoginScreen("director", "director1");

        // The first calls still return the remote URLs; the wait that follows expects both
        // downloads to land in CacheRepo.
        assertEquals(RIGHT, CacheWorker.getUriForShow(activity, "help_shelf_right.jpg"));
        assertEquals(WRONG, CacheWorker.getUriForShow(activity, "help_shelf_wrong.jpg"));
        Screens.waitUntil("both images cached", () -> CacheRepo.INSTANCE.getCachedItem(RIGHT) != null
                && CacheRepo.INSTANCE.getCachedItem(WRONG) != null);

        // The request count is taken once both images are cached; equality at the end shows the
        // cached reads made no network call.
        int asked = server.requests().size();
        String right = CacheWorker.getUriForShow(activity, "help_shelf_right.jpg");
        assertTrue(right, right.startsWith("file:"));
        // 4096 and 3072 bytes are the expected sizes of the two served files, so each cached file
        // must hold its own download.
        assertEquals(4096, new File(Uri.parse(right).getPath()).length());
        assertEquals(3072, new File(Uri.parse(CacheWorker.getUriForShow(activity, "help_shelf_wrong.jpg")).getPath()).length());
        assertEquals(asked, server.requests().size());
    }

    /**
     * Blocks on the future for the work infos tagged CacheWorker.TAG. allMatch is true on an empty
     * list, so this also returns true when no work was queued. Any checked exception from get is
     * rethrown as AssertionError.
     */
    private static boolean cacheWorkDone(android.content.Context context) {
        try {
            return androidx.work.WorkManager.getInstance(context).getWorkInfosByTag(CacheWorker.TAG).get()
                    .stream().allMatch(w -> w.getState().isFinished());
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void aTinyOrMissingFileIsNotCached() {
        ChecklistsListActivity activity = logInThroughLoginScreen("director", "director1");
        CacheWorker.getUriForShow(activity, "help_icon.png");
        CacheWorker.getUriForShow(activity, "no_such.jpg");
        // Waiting for both GETs first means the workers have already run, so the empty-list case
        // of cacheWorkDone cannot end the next wait early.
        Screens.waitUntil("both asked for", () -> server.last("GET", "/files/help_icon.png") != null
                && server.last("GET", "/files/no_such.jpg") != null);
        Screens.waitUntil("the workers done", () -> cacheWorkDone(activity));
        assertNull(CacheRepo.INSTANCE.getCachedItem("http://" + LOGIN_SERVER + "/files/help_icon.png"));
        assertNull(CacheRepo.INSTANCE.getCachedItem("http://" + LOGIN_SERVER + "/files/no_such.jpg"));
    }
}
