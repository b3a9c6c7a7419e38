/*
 * Checks the image picker end to end. A content provider registered under the media store's
 * authority serves three images, and the picker lists them in its grid. One image is ticked, and
 * the done action returns it. The task id given in the launch intent comes back unchanged in the
 * result intent, beside the content URIs of the ticked images.
 */
package ru.privitro.wrs.ui.photo;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.GridView;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import ru.privitro.wrs.lib.R;
import ru.privitro.wrs.testutil.AppTest;
import ru.privitro.wrs.testutil.Screens;
import ru.privitro.wrs.ui.photo.picker.PickerGalleryActivity;

/** The device's images in a grid; the ticked ones go back to the caller. */
public class PickerGalleryTest extends AppTest {

    /** The device's media store (a device part): three images. */
    public static class DeviceImages extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        /**
         * Every query returns the same three rows whatever the URI, projection, selection or sort
         * order. The rows are added with ids 1 to 3 in rising order, so the newest-first order
         * seen in the grid comes from the picker itself.
         */
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA, MediaStore.Images.Media._ID});
            for (long id = 1; id <= 3; id++) cursor.addRow(new Object[]{"/sdcard/DCIM/img" + id + ".jpg", id});
            return cursor;
        }
        /**
         * These remaining methods only satisfy ContentProvider's contract: inserts, deletes and
         * updates change nothing.
         */
        @Override public String getType(Uri uri) { return "image/jpeg"; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    @Test
    public void theTickedImagesGoBackToTheCaller() {
        // Registering under MediaStore.AUTHORITY routes the picker's media queries to the provider
        // above.
        Robolectric.setupContentProvider(DeviceImages.class, MediaStore.AUTHORITY);
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), PickerGalleryActivity.class)
                .putExtra(PickerGalleryActivity.taskIdExtra, 77L);
        ActivityController<PickerGalleryActivity> controller = Robolectric.buildActivity(PickerGalleryActivity.class, intent).setup();
        PickerGalleryActivity activity = controller.get();
        GridView grid = activity.findViewById(R.id.gridGallery);
        // Three grid items means every row of the cursor reached the adapter.
        Screens.waitUntil("the images", () -> grid.getAdapter().getCount() == 3);
        // Measuring and laying out exactly 1080x1920 creates the grid's child views; without it,
        // getChildAt(1) would return null.
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 1920);

        // newest first: image 3, 2, 1
        grid.getChildAt(1).findViewById(R.id.imgCheckbox).performClick();
        // The done action sets the result from the ticked images and the task id.
        shadowOf(activity).clickMenuItem(R.id.actionDone);

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Intent result = shadowOf(activity).getResultIntent();
        // Child 1 in newest-first order is image 2. The result carries its content URI built from
        // the _ID column, not the file path in the DATA column.
        assertArrayEquals(new String[]{"content://media/external/images/media/2"}, result.getStringArrayExtra(PickerGalleryActivity.allPathExtra));
        // The default of 0 would show up if the extra were missing, since the expected value is
        // 77.
        assertEquals(77L, result.getLongExtra(PickerGalleryActivity.taskIdExtra, 0));
    }
}
