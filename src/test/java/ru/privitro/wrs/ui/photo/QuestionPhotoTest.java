/*
 * Follows a question photo from the camera button to the server. The camera request is answered by
 * writing a 1600x1200 JPEG into checklist 502's folder, under the file name the app put in
 * EXTRA_OUTPUT, and returning RESULT_OK. The PhotoService intent that this starts is picked from
 * the queue of started services and run by hand. After that, the photo repository holds one photo
 * for question 711, and its image file is not empty. Leaving the checklist and syncing then adds
 * the photo as a fourth row for checklist 502 on the server.
 */
package ru.privitro.wrs.ui.photo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import androidx.test.core.app.ApplicationProvider;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import javax.imageio.ImageIO;

import org.junit.Test;

import com.google.gson.JsonObject;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import ru.privitro.wrs.core.model.Photo;
import ru.privitro.wrs.data.PhotoRepo;
import ru.privitro.wrs.lib.R;
import ru.privitro.wrs.testutil.AppTest;
import ru.privitro.wrs.testutil.Screens;
import ru.privitro.wrs.ui.list.ChecklistGroupTest;
import ru.privitro.wrs.ui.main.ChecklistsListActivity;
import ru.privitro.wrs.util.PhotoService;
import ru.privitro.wrs.util.PhotoUtil;

/** A question's photo from the camera is converted by PhotoService, shown as taken and sent by the next sync. */
public class QuestionPhotoTest extends AppTest {

    @Test
    public void aCameraPhotoOfAQuestionIsConvertedAndSent() throws Exception {
        ChecklistsListActivity activity = ChecklistGroupTest.openChecklistInWork();
        Screens.tap(activity, "Склад");
        // the category's questions load after its screen shows
        Screens.waitUntil("the question's camera button", () -> activity.findViewById(R.id.question_photo) != null);
        activity.findViewById(R.id.question_photo).performClick();
        Screens.idle();

        // The camera (a device part) writes a 1600x1200 JPEG where the app asked.
        ShadowActivity.IntentForResult camera = shadowOf(activity).getNextStartedActivityForResult();
        // The first activity started for a result must be the image capture; if it is anything
        // else, the test stops here.
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The file name is the last segment of the URI the app supplied, and the folder is the one
        // PhotoUtil gives for checklist 502, so the file lands where the app asked.
        try (OutputStream out = new FileOutputStream(new File(PhotoUtil.getChecklistDir(activity, 502), output.getLastPathSegment()))) {
            ImageIO.write(new BufferedImage(1600, 1200, BufferedImage.TYPE_INT_RGB), "jpg", out);
        }
        // The result is delivered with the same intent the app started, so the activity can match
        // it to its request.
        shadowOf(activity).receiveResult(camera.intent, Activity.RESULT_OK, null);

        // Other services may have been started before, so the loop skips them until it reaches
        // PhotoService.
        Intent started;
        do started = shadowOf((Application) ApplicationProvider.getApplicationContext()).getNextStartedService();
        while (!started.getComponent().getClassName().equals(PhotoService.class.getName()));
        // The service is built from the captured intent and given one start command, which runs
        // the conversion inside the test.
        Robolectric.buildService(PhotoService.class, started).create().startCommand(0, 1);
        Screens.waitUntil("the photo converted", () -> PhotoRepo.INSTANCE.getAllPhotosForQuestion(502, 711).size() == 1);
        Screens.waitUntil("the photo shown", () -> activity.findViewById(R.id.existingPhotos).getVisibility() == View.VISIBLE);
        Photo photo = PhotoRepo.INSTANCE.getAllPhotosForQuestion(502, 711).get(0);
        // The converted image is looked up by the photo's uuid under checklist 502 and must hold
        // data.
        assertTrue(PhotoUtil.getImageFile(activity, 502, photo.getUuid()).length() > 0);

        // Two back presses leave the category and then the checklist, so the sync menu item is
        // reachable.
        activity.onBackPressed();
        Screens.idle();
        activity.onBackPressed();
        Screens.idle();
        shadowOf(activity).clickMenuItem(R.id.actionSync);
        // Checklist 502 already has three photos on the server, so a count of four means the new
        // one arrived.
        Screens.waitUntil("the photo sent", () -> ru.privitro.stub.Json.where(server.store().table("checklistPhotos"), "checklistId", 502).size() == 4);
        // Index 3 is the row added last, which is the photo just sent.
        JsonObject sent = ru.privitro.stub.Json.where(server.store().table("checklistPhotos"), "checklistId", 502).get(3).getAsJsonObject();
        assertEquals(502, sent.get("checklistId").getAsLong());
        assertEquals(711, sent.get("questionId").getAsLong());
    }
}
