/*
 * Drives the routed-tasks flow through the real screens against the test server. Each test logs in
 * as director and opens the tasks group and its State.TASKS list, then waits for the routed task's
 * row. One test checks that a row ending in another task's name is absent. The other two turn on
 * the camera permission and an internet-capable network and open the routed task. They act as the
 * camera by writing a JPEG to the Uri the app asked for, then check the server store,
 * WorkManager's upload work and, in one test, deleting the photo from the gallery.
 */
package ru.privitro.wrs.tasks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;
import androidx.work.WorkManager;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.List;
import java.util.function.Supplier;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import ru.privitro.stub.Json;
import ru.privitro.wrs.core.net.State;
import ru.privitro.wrs.lib.R;
import ru.privitro.wrs.net.ANetTask;
import ru.privitro.wrs.tasks.gallery.TabPhotoGalleryFragment;
import ru.privitro.wrs.tasks.net.UploadTaskSinglePhotosWorker;
import ru.privitro.wrs.testutil.AppTest;
import ru.privitro.wrs.testutil.Screens;
import ru.privitro.wrs.ui.main.ChecklistsListActivity;
import ru.privitro.wrs.util.PhotoUtil;
import ru.privitro.wrs.util.localization.LocalizationUtil;

/** The routed tasks tile syncs the user's tasks and lists the routed ones; one routed task, its photo. */
public class RoutedTasksTest extends AppTest {

    /**
     * Rows are matched with endsWith, so text shown before the name in the same view does not stop
     * the match.
     */
    private static final String ROUTED = "Маршрут: приёмка стеллажей";

    /**
     * Returns only once some visible text ends with ROUTED, so the server's tasks have reached the
     * list and callers can read rows without waiting again.
     */
    private ChecklistsListActivity openRoutedTasks() {
        ChecklistsListActivity activity = logInThroughLoginScreen("director", "director1");
        Screens.tap(activity, LocalizationUtil.getLocalizedString(R.string.group_name_tasks));
        Screens.tap(activity, ANetTask.statusNameList.get(State.TASKS));
        Screens.waitUntil("the routed task", () -> Screens.visibleTexts(activity).stream().anyMatch(t -> t.endsWith(ROUTED)));
        return activity;
    }

    @Test
    public void theRoutedTasksTileListsTheUsersRoutedTasks() {
        ChecklistsListActivity activity = openRoutedTasks();
        List<String> texts = Screens.visibleTexts(activity);
        // Passing the whole text list as the message makes a failure print everything on screen.
        assertTrue(texts.toString(), texts.stream().noneMatch(t -> t.endsWith("Проверить ценники в зале")));
    }

    @Test
    public void aRoutedTasksInfoOpensTheTaskAndItsPhotoIsSent() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        ChecklistsListActivity activity = openRoutedTaskOnline(app);
        List<String> texts = Screens.visibleTexts(activity);
        assertTrue(texts.toString(), texts.contains(TaskState.OPEN.getStateText()));
        assertTrue(texts.toString(), texts.contains("Стандарт магазина"));

        // The camera (a device part) writes a JPEG where the app asked.
        Screens.click(activity, R.id.fab);
        // The fab starts the camera for a result. The shadow records that start instead of
        // launching anything, so the test reads the intent back and plays the camera itself.
        ShadowActivity.IntentForResult camera = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // Only the Uri's last path segment is used. The file is rebuilt under the app's external
        // Pictures folder, in its tasks subfolder, which is where the test writes the capture for
        // the app to read.
        Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        try (OutputStream out = new FileOutputStream(new File(activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "tasks/" + output.getLastPathSegment()))) {
            // A blank 1600×1200 RGB image, encoded as JPEG by the JVM's ImageIO.
            ImageIO.write(new BufferedImage(1600, 1200, BufferedImage.TYPE_INT_RGB), "jpg", out);
        }
        // RESULT_OK with no data intent matches a camera that wrote straight to EXTRA_OUTPUT. The
        // app then takes the file from there.
        shadowOf(activity).receiveResult(camera.intent, Activity.RESULT_OK, null);

        Screens.waitUntil("the photo attached", () -> server.last("PATCH", "/api/tasks/503/photo/?") != null);
        JsonArray photos = server.store().table("checklistPhotos");
        // The last row of checklistPhotos is taken as the one just uploaded, so seeded rows before
        // it do not matter.
        JsonObject photo = photos.get(photos.size() - 1).getAsJsonObject();
        // Joining three fields compares them in one assertion: checklist 501, question 701 and
        // author director give "501/701/director".
        assertEquals("501/701/director", Json.str(photo, "checklistId") + "/" + Json.str(photo, "questionId") + "/" + Json.str(photo, "author"));
        JsonObject attached = server.store().find("legacyTasks", "id", 503).getAsJsonArray("attachments").get(0).getAsJsonObject();
        // The stored value is built from author, checklist, question and the server's photoId. A
        // photoId P gives "photoService/director/501/701/P.jpg".
        assertEquals("photoService/director/501/701/" + Json.str(photo, "photoId") + ".jpg", Json.str(attached, "value"));
        assertEquals(1, attached.get("ownerId").getAsInt());

        // The gallery: the executor's page holds the photo. It reads the photos the upload stored
        // when it opens, so the user opens it once the upload is done.
        Screens.waitUntil("the upload done", () -> uploadDone(app));
        // The shadow fires the options item directly, without the menu being opened.
        shadowOf(activity).clickMenuItem(R.id.actionGoPhoto);
        // The gallery counts as ready only when the nest container holds TabPhotoGalleryFragment
        // and the R.string.sm label is shown.
        Screens.waitUntil("the gallery", () -> activity.getSupportFragmentManager().findFragmentById(R.id.nest) instanceof TabPhotoGalleryFragment
                && Screens.visibleTexts(activity).contains(LocalizationUtil.getLocalizedString(R.string.sm)));

        // The photo's copy on the device is gone; the user deletes the photo (a long press): the task no longer holds it.
        Cursor row = TaskDb.getInstance().getAllAttachedPhotos(503);
        // There must be at least one locally attached photo row for task 503, left by the upload.
        assertTrue(row.moveToFirst());
        // The local _id is kept so that, after the delete, the attachment's URLs can be looked up
        // again.
        long attachmentId = row.getLong(row.getColumnIndexOrThrow("_id"));
        // The assert also proves the local file existed. Deleting it first makes the gallery
        // delete run with the device copy already missing.
        assertTrue(PhotoUtil.getImageFromUrl(row.getString(row.getColumnIndexOrThrow("localPath"))).delete());
        row.close();
        // Looks at every gallery child page that has a view and takes its photo_task list whose
        // adapter holds exactly one item. It yields null until such a page is bound, and it is
        // re-run on each call because pages may be created later.
        Supplier<RecyclerView> executorsPage = () -> activity.getSupportFragmentManager().findFragmentById(R.id.nest).getChildFragmentManager()
                .getFragments().stream().filter(page -> page.getView() != null).map(page -> (RecyclerView) page.getView().findViewById(R.id.photo_task))
                .filter(list -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1).findFirst().orElse(null);
        Screens.waitUntil("the photo in the gallery", () -> executorsPage.get() != null);
        RecyclerView grid = executorsPage.get();
        // RecyclerView binds holders only for laid-out items, so without this measure and
        // 1080×1920 layout findViewHolderForAdapterPosition stays null.
        grid.measure(0, 0);
        grid.layout(0, 0, 1080, 1920);
        // pressed again until the bound item takes the long press
        Screens.waitUntil("the photo long-pressed", () -> grid.findViewHolderForAdapterPosition(0) != null
                && grid.findViewHolderForAdapterPosition(0).itemView.performLongClick());
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        // An empty adapter shows the gallery removed the photo.
        Screens.waitUntil("the photo deleted", () -> grid.getAdapter().getItemCount() == 0);
        // A null for the saved _id shows the task's local attachment record is gone.
        assertNull(TaskDb.getInstance().getAttachmentsUrls(attachmentId));
    }

    @Test
    public void twoPhotosTakenOneAfterTheOtherAreBothSent() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        ChecklistsListActivity activity = openRoutedTaskOnline(app);

        // The user takes the second photo right after the first (a 12 MP camera's shots), while
        // the first one is still being sent.
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        // A 4000×3000 JPEG is encoded once, and the same bytes are written for both shots.
        ImageIO.write(new BufferedImage(4000, 3000, BufferedImage.TYPE_INT_RGB), "jpg", jpeg);
        // Each pass clicks the fab, reads the newly started intent, writes to its own EXTRA_OUTPUT
        // and returns RESULT_OK, with no wait between the two shots.
        for (int shot = 0; shot < 2; shot++) {
            Screens.click(activity, R.id.fab);
            ShadowActivity.IntentForResult camera = shadowOf(activity).getNextStartedActivityForResult();
            Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
            Files.write(new File(activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "tasks/" + output.getLastPathSegment()).toPath(),
                    jpeg.toByteArray());
            shadowOf(activity).receiveResult(camera.intent, Activity.RESULT_OK, null);
        }

        Screens.waitUntil("the uploads done", () -> uploadDone(app));
        // Two POSTs and two attachments on task 503 show that neither shot was dropped or merged
        // into the other.
        assertEquals(2, server.requests("POST", "/api/photoService/dirPhoto").size());
        assertEquals(2, server.store().find("legacyTasks", "id", 503).getAsJsonArray("attachments").size());
    }

    /** The camera allowed and the device online, the routed task opened from its info button. */
    private ChecklistsListActivity openRoutedTaskOnline(Application app) {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        // The device is online: its network reaches the internet.
        ConnectivityManager connectivity = app.getSystemService(ConnectivityManager.class);
        // An internet capability is registered for whichever network is currently active, so a
        // query of the active network's capabilities reports internet.
        NetworkCapabilities internet = ShadowNetworkCapabilities.newInstance();
        shadowOf(internet).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), internet);
        ChecklistsListActivity activity = openRoutedTasks();
        // The info button on the routed row, not the row itself, opens TaskFragment in the nest
        // container.
        Screens.taskRow(activity, ROUTED).findViewById(R.id.taskInfo).performClick();
        Screens.waitUntil("the task", () -> activity.getSupportFragmentManager().findFragmentById(R.id.nest) instanceof TaskFragment
                && Screens.visibleTexts(activity).contains(ROUTED));
        return activity;
    }

    /**
     * True when every WorkInfo tagged with the worker's TAG has finished (succeeded, failed or
     * cancelled). allMatch over an empty list is true, so this also holds before any upload work
     * has been queued.
     */
    private static boolean uploadDone(Application app) {
        try {
            // get() blocks on the ListenableFuture of work infos.
            return WorkManager.getInstance(app).getWorkInfosByTag(UploadTaskSinglePhotosWorker.TAG).get()
                    .stream().allMatch(w -> w.getState().isFinished());
        } catch (Exception e) {
            // Checked exceptions from get() are wrapped unchecked so the waitUntil lambda can call
            // this method.
            throw new AssertionError(e);
        }
    }
}
