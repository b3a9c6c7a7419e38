/*
 * Robolectric tests that drive the manual task list as the director and check the stub server's
 * store after each action on one task row's attachment controls. The first helper to run is
 * openRow. It sets simulated connectivity, logs in, opens the tasks group and the creatable-tasks
 * section, and polls until row() finds the task. It also sets the shared activity field that
 * addFile, row and the assertions read, so it must run before them. addFile stubs the content
 * resolver with the file's bytes and then answers the file-pick intent. The second test registers
 * DeviceDownloads under the media store authority, so a downloaded attachment lands in the cache
 * directory, and then deletes one attachment through the long-press dialog.
 */
package ru.privitro.wrs.manualTasks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import ru.privitro.stub.Json;
import ru.privitro.wrs.core.net.State;
import ru.privitro.wrs.lib.R;
import ru.privitro.wrs.manualTasks.attachments.OneMTPhotoFragment;
import ru.privitro.wrs.manualTasks.attachments.TaskAttachmentsFragment;
import ru.privitro.wrs.net.ANetTask;
import ru.privitro.wrs.testutil.AppTest;
import ru.privitro.wrs.testutil.Screens;
import ru.privitro.wrs.ui.main.ChecklistsListActivity;
import ru.privitro.wrs.util.localization.LocalizationUtil;

/**
 * An executor adds a file to their response from its row; they open the response's
 * attachments, download one and delete it.
 */
public class TaskAttachmentsTest extends AppTest {

    /** The device's media store (a device part): a file put into Downloads is written to the cache directory. */
    public static class DeviceDownloads extends ContentProvider {
        /**
         * Returning true lets the provider start; it keeps no state of its own.
         */
        @Override public boolean onCreate() { return true; }
        /**
         * The display name is appended to the given uri, so openFile later gets that name back as
         * the last path segment, for example Акт.pdf.
         */
        @Override public Uri insert(Uri uri, ContentValues values) { return Uri.withAppendedPath(uri, values.getAsString(MediaStore.Downloads.DISPLAY_NAME)); }
        @Override public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            // The file is opened in the cache directory under the uri's last segment, in the mode
            // parsed from the mode string. This is why the download test can read cache/Акт.pdf
            // afterwards.
            return ParcelFileDescriptor.open(new File(getContext().getCacheDir(), uri.getLastPathSegment()), ParcelFileDescriptor.parseMode(mode));
        }
        /**
         * Query, type, delete and update report nothing: null cursor, null type, zero rows.
         */
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) { return null; }
        @Override public String getType(Uri uri) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    /**
     * row() matches titles that end with this text, so a title with a prefix in front of it still
     * matches.
     */
    private static final String TASK = "Проверить ценники в зале";

    /**
     * This is null until openRow runs. row(), addFile and the attachment test all read it.
     */
    private ChecklistsListActivity activity;

    /** The director's row of task 501 (response 9001) in the manual task list. */
    private View openRow() {
        // The default is the online case.
        return openRow(true);
    }

    private View openRow(boolean online) {
        // Connectivity is set before the login, so the login and the list load both run under it.
        network(online);
        activity = logInThroughLoginScreen("director", "director1");
        Screens.tap(activity, LocalizationUtil.getLocalizedString(R.string.group_name_tasks));
        // The section is tapped by its displayed name, taken from ANetTask.statusNameList for
        // CREATABLE_TASKS.
        Screens.tap(activity, ANetTask.statusNameList.get(State.CREATABLE_TASKS));
        // The list fills asynchronously. The wait polls until the task's row is attached, and then
        // the row is looked up afresh.
        Screens.waitUntil("the task", () -> row() != null);
        return row();
    }

    /** Online, the device's network reaches the internet; offline, it does not. */
    private static void network(boolean online) {
        // The capabilities are set on whatever network the connectivity manager reports as active.
        android.net.ConnectivityManager connectivity = androidx.test.core.app.ApplicationProvider.getApplicationContext()
                .getSystemService(android.net.ConnectivityManager.class);
        android.net.NetworkCapabilities internet = org.robolectric.shadows.ShadowNetworkCapabilities.newInstance();
        // Offline leaves the capability set empty, so the active network reports no internet
        // capability.
        if (online) shadowOf(internet).addCapability(android.net.NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), internet);
    }

    /** Picks the file at uri for the response of the row, through its + and the file choice. */
    private void addFile(View row, Uri uri, String text) {
        row.findViewById(R.id.executorAttsAdd).performClick();
        Screens.idle();
        // The input stream is registered before the pick result is delivered, so when the app
        // reads the uri it gets the bytes of text.
        shadowOf(activity.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(text.getBytes()));
        // Tapping + shows a dialog whose neutral button is the file choice.
        dialog().getActionButton(DialogAction.NEUTRAL).performClick();
        Screens.idle();
        // The click must have started an ACTION_GET_CONTENT activity for result; the next line
        // asserts this.
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        // The pick comes back as RESULT_OK with the uri as its data, just as a file chooser
        // returns it.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(uri));
    }

    private View row() {
        RecyclerView list = activity.findViewById(R.id.list);
        // The list != null guard covers the time before the list view exists. row() then returns
        // null and waitUntil polls again.
        for (int i = 0; list != null && i < list.getChildCount(); i++) {
            TextView title = list.getChildAt(i).findViewById(R.id.taskName);
            if (title != null && title.getText().toString().endsWith(TASK)) return list.getChildAt(i);
        }
        return null;
    }

    private static MaterialDialog dialog() {
        // This is the most recently shown dialog, cast to MaterialDialog for its action buttons.
        return (MaterialDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void anExecutorAddsAFileToTheirResponse() {
        addFile(openRow(), Uri.parse("content://files.test/act.txt"), "акт сверки");

        // The wait lasts until exactly one attachment row is stored, which means the upload
        // reached the server.
        Screens.waitUntil("the upload", () -> server.store().table("responseAttachments").size() == 1);
        JsonObject stored = server.store().table("responseAttachments").get(0).getAsJsonObject();
        assertEquals(9001, stored.get("responseId").getAsLong());
        assertEquals("акт сверки", Json.str(stored, "content"));
        // The response's attachmentsCount goes from none to 1 after a single upload.
        assertEquals(1, server.store().find("taskResponses", "id", 9001).get("attachmentsCount").getAsInt());
    }

    @Test
    public void anExecutorSeesTheirResponsesAttachmentsDownloadsAndDeletesOne() throws Exception {
        // Two attachments of response 9001 are seeded, a PDF and a JPEG. Their content fields are
        // what a download returns.
        server.store().insert("responseAttachments", JsonParser.parseString("{\"uid\": \"f1.pdf\", \"type\": \"application/pdf\", \"name\": \"Акт.pdf\", "
                + "\"url\": \"api/attachmentService/forResponse/9001/f1.pdf\", \"responseId\": 9001, \"content\": \"pdf\"}").getAsJsonObject());
        server.store().insert("responseAttachments", JsonParser.parseString("{\"uid\": \"p1.jpg\", \"type\": \"image/jpeg\", \"name\": \"Витрина.jpg\", "
                + "\"url\": \"api/attachmentService/forResponse/9001/p1.jpg\", \"responseId\": 9001, \"content\": \"jpeg\"}").getAsJsonObject());
        // The response's count is set to 2 to match the two seeded rows.
        server.store().find("taskResponses", "id", 9001).addProperty("attachmentsCount", 2);

        // The attachments control opens TaskAttachmentsFragment in the nest container, and the
        // wait lasts until the PDF's name is shown.
        openRow().findViewById(R.id.executorAtts).performClick();
        Screens.waitUntil("the attachments", () -> activity.getSupportFragmentManager().findFragmentById(R.id.nest) instanceof TaskAttachmentsFragment
                && Screens.visibleTexts(activity).contains("Акт.pdf"));
        RecyclerView list = activity.findViewById(R.id.attachmentsList);
        assertEquals(2, list.getAdapter().getItemCount());

        // a long press on the file offers to download or delete it: downloaded into the device's Downloads
        Robolectric.setupContentProvider(DeviceDownloads.class, MediaStore.AUTHORITY);
        // find returns the TextView showing the name, and the long press is made on it.
        find(list, "Акт.pdf").performLongClick();
        Screens.idle();
        // The positive button of the long-press dialog is the download.
        dialog().getActionButton(DialogAction.POSITIVE).performClick();
        // The expected message is built from the same string resource, with the file name filled
        // in.
        String saved = LocalizationUtil.getLocalizedString(R.string.task_export_success_just_alert, "Акт.pdf");
        Screens.waitUntil("the download", () -> ShadowDialog.getLatestDialog().findViewById(android.R.id.message) instanceof TextView
                && saved.equals(((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString()));
        // The cache file holds "pdf", the seeded content, so the bytes went from the server
        // through DeviceDownloads.openFile.
        assertEquals("pdf", new String(Files.readAllBytes(new File(activity.getCacheDir(), "Акт.pdf").toPath()), StandardCharsets.UTF_8));

        // and deleted
        find(list, "Акт.pdf").performLongClick();
        Screens.idle();
        // The negative button is the delete.
        dialog().getActionButton(DialogAction.NEGATIVE).performClick();
        Screens.waitUntil("the file gone", () -> !Screens.visibleTexts(activity).contains("Акт.pdf"));
        assertEquals(1, list.getAdapter().getItemCount());
        // The client sent exactly one DELETE, to the attachment's url.
        assertEquals(1, server.requests("DELETE", "/api/attachmentService/forResponse/9001/f1.pdf").size());
        assertEquals(1, server.store().table("responseAttachments").size());
        // On the server, both the attachment rows and the response's count drop from 2 to 1.
        assertEquals(1, server.store().find("taskResponses", "id", 9001).get("attachmentsCount").getAsInt());

        // the photo left opens on its own
        list.getChildAt(0).findViewById(R.id.photo).performClick();
        Screens.waitUntil("the photo", () -> activity.getSupportFragmentManager().findFragmentById(R.id.nest) instanceof OneMTPhotoFragment);
    }

    /**
     * The search is depth-first and returns the first TextView whose whole text equals text, or
     * null when no view matches.
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return view;
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                View found = find(((android.view.ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
