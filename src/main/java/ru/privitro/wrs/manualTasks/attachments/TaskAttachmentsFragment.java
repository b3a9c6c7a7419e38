/*
 * A fragment that lists the attachments of a parent task or a child task in a staggered grid and
 * lets the user remove, download and open them. In mixed mode it first fills the list from
 * attachments queued in TaskDb, remembering each row's local id. It then sends one server request,
 * whose callback appends server files and then server photos. Two greenrobot-style
 * onEventMainThread handlers react to list events: one drops a queued row (and its temp file), the
 * other offers to download or delete a server attachment. Downloads are written into the shared
 * Downloads collection, and the resulting uri and fileToOpen decide which "open" dialog follows.
 */
package ru.privitro.wrs.manualTasks.attachments;

import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.afollestad.materialdialogs.MaterialDialog;

import de.greenrobot.event.EventBus;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import ru.privitro.wrs.core.net.model.TaskAttachment;
import ru.privitro.wrs.core.net.model.TaskAttachmentsResponse;
import ru.privitro.wrs.event.ShowAlert;
import ru.privitro.wrs.lib.R;
import ru.privitro.wrs.lib.databinding.FragmentMtAttachmentsBinding;
import ru.privitro.wrs.manualTasks.event.RemoveLoadDialogNeededEvent;
import ru.privitro.wrs.manualTasks.event.RemovePreparedAttachment;
import ru.privitro.wrs.net.WrsNet;
import ru.privitro.wrs.tasks.TaskDb;
import ru.privitro.wrs.tasks.event.TaskDbChanged;
import ru.privitro.wrs.ui.ACommonFragment;
import ru.privitro.wrs.util.DialogUtilKt;
import ru.privitro.wrs.util.FileUtil;
import ru.privitro.wrs.util.Logger;
import ru.privitro.wrs.util.localization.LocalizationUtil;

public class TaskAttachmentsFragment extends ACommonFragment {
    /**
     * Rows shown by the adapter: queued local rows first, then server rows. The removal paths
     * below find a row by index, remove it from this list and then notify the adapter with that
     * same index.
     */
    ArrayList<MTGalleryItemModel> data = new ArrayList<>();
    /**
     * Maps each queued local row to its TaskDb _id. Server rows never get an entry, so a failed
     * lookup here is how the queued-removal handler skips server rows.
     */
    HashMap<MTGalleryItemModel, Long> queuedAtts = new HashMap<>();
    FragmentMtAttachmentsBinding binding;
    /**
     * Built in onCreateView and used only by loadTheData, so onCreateView must run before the
     * request is sent.
     */
    Callback<TaskAttachmentsResponse> netCallback;
    private ParentTaskPhotosAdapter adapter;
    private StaggeredGridLayoutManager manager;
    /**
     * Cleared when the first request is sent. With the retained instance this stops a recreated
     * view from loading again or adding the queued rows to data a second time.
     */
    private boolean needLoad = true;
    public static final String parentTaskExtra = "parentTaskExtra";
    public static final String childTaskIdExtra = "childTaskExtra";
    public static final String isMixedModeExtra = "isMixedModeExtra";
    /**
     * Set in onCreateView: true only when a parent id is given and the child id is -1; it picks
     * the parent or the child attachments endpoint.
     */
    private boolean isParentMode = true;

    private Context context;

    /**
     * MediaStore row created by the last successful download, reset at the start of each download;
     * the open dialogs do nothing on confirm while it is null.
     */
    Uri uri = null;
    /**
     * Path in the public Downloads directory under the saved display name; it is handed to the xls
     * and doc open intents.
     */
    File fileToOpen = null;

    /**
     * @param parentTaskId - if -1 then childTaskIdExtra will be used
     * @param childTaskId  - if -1 then parentTaskExtra will be used
     */
    public static TaskAttachmentsFragment getInstance(long parentTaskId, long childTaskId, boolean isMixedMode) {
        // Both ids and the mode flag go into the arguments Bundle, so the getters below read the
        // same values after the fragment is recreated.
        TaskAttachmentsFragment res = new TaskAttachmentsFragment();
        Bundle args = new Bundle();
        args.putLong(parentTaskExtra, parentTaskId);
        args.putLong(childTaskIdExtra, childTaskId);
        args.putBoolean(isMixedModeExtra, isMixedMode);
        res.setArguments(args);

        return res;
    }

    /**
     * Returns -1 when the argument is absent, which the mode checks treat as "not given".
     */
    long getParentTaskExtra() {
        return getArguments().getLong(parentTaskExtra, -1);
    }

    long getChildTaskExtra() {
        return getArguments().getLong(childTaskIdExtra, -1);
    }

    boolean getIsMixedMode() {
        return getArguments().getBoolean(isMixedModeExtra, false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = getActivity();
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_mt_attachments, container, false);

        Display display = getActivity().getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = getResources().getDisplayMetrics().density;
        // Columns are one per roughly 150 dp of screen width, rounded. For example, 1080 px at
        // density 3.0 gives 360 dp, then 2.4, so 2 columns; 2560 px at density 2.0 gives 1280 dp,
        // then 8.53, so 9 columns.
        float dpWidth = outMetrics.widthPixels / density;
        int columns = Math.round(dpWidth / 150);

        manager = new StaggeredGridLayoutManager(columns, StaggeredGridLayoutManager.VERTICAL);
        binding.attachmentsList.setLayoutManager(manager);
        binding.attachmentsList.setEmptyView(binding.emptyView);

        adapter = new ParentTaskPhotosAdapter();
        binding.attachmentsList.setAdapter(adapter);
        adapter.setData(data);

        // Queued rows are read only before the first request. A recreated view of the retained
        // instance skips this, so the rows already in data are not added twice.
        if (getIsMixedMode() && needLoad) {
            TaskDb db = TaskDb.getInstance(context);
            // Queued rows of a child task that is closed locally are shown as not editable.
            boolean editable = !db.getIsExecutableTaskClosedLocallyById(getChildTaskExtra());

            Cursor c = db.getQueuedExecutorAttachmentsByChildTaskId(getChildTaskExtra());
            if (c != null) {
                int typeIdx = c.getColumnIndexOrThrow("type");
                int pathIdx = c.getColumnIndexOrThrow("path");
                int idIdx = c.getColumnIndexOrThrow("_id");

                // The loop reads from the cursor's current position until it passes the last row.
                while (!c.isAfterLast()) {
                    int type = c.getInt(typeIdx);
                    String path = c.getString(pathIdx);
                    long id = c.getLong(idIdx);

                    // The stored type is compared with the character 'r' (code 114). Rows with it
                    // become photo rows; every other type becomes a file row.
                    if (type == 'r') {
                        MTPhotoViewModel pvm = new MTPhotoViewModel(path, true, editable);
                        data.add(pvm);
                        queuedAtts.put(pvm, id);
                    } else {
                        String fileName = LocalizationUtil.Companion.getLocalizedString(R.string.file_word);
                        // The label is the localized "file" word plus the last path segment.
                        // "/sdcard/a/report.pdf" gives the prefix plus "report.pdf". A null path,
                        // a path without "/", or a path ending in "/" keeps only the prefix.
                        if (path != null && path.contains("/") && path.lastIndexOf("/") + 1 < path.length()) {
                            fileName = fileName.concat(path.substring(path.lastIndexOf("/") + 1));
                        }
                        MTFileViewModel bvm = new MTFileViewModel(context, fileName, path, editable);
                        data.add(bvm);
                        queuedAtts.put(bvm, id);
                    }

                    c.moveToNext();
                }

                c.close();
            }

            // The adapter is refreshed only when queued rows were actually added.
            if (!data.isEmpty()) {
                adapter.notifyDataSetChanged();
            }
        }

        // With parent id 12 and child id -1 the parent endpoint is used. Any other pair, including
        // both -1, goes to the child endpoint.
        isParentMode = getParentTaskExtra() > -1 && getChildTaskExtra() == -1;
        netCallback = new Callback<TaskAttachmentsResponse>() {
            @Override
            public void success(TaskAttachmentsResponse taskAttachmentsResponse, Response response) {
                // Progress is hidden first, so each return below leaves no spinner behind.
                progress.hide();

                if (response == null) {
                    return;
                }

                // A 204 reply has no body, so it returns before the attachments are read. In mixed
                // mode the stored count is set to 0.
                if (response.getStatus() == 204) {
                    if (getIsMixedMode()) {
                        TaskDb db = TaskDb.getInstance();
                        db.updateExecutableTaskAttachmentsCount(getChildTaskExtra(), 0);
                    }

                    return;
                }

                // In mixed mode an empty or absent list resets the stored attachment count to 0. A
                // null list then stops, while an empty list falls through and adds nothing.
                if (getIsMixedMode() && (taskAttachmentsResponse.getAttachments() == null || taskAttachmentsResponse.getAttachments().isEmpty())) {
                    TaskDb db = TaskDb.getInstance();
                    db.updateExecutableTaskAttachmentsCount(getChildTaskExtra(), 0);
                }

                if (taskAttachmentsResponse.getAttachments() == null) {
                    return;
                }

                // Attachments whose type contains "image" (for example "image/png") become photo
                // rows. All others become file rows, labelled with their server name.
                ArrayList<MTFileViewModel> fileViewModels = new ArrayList<>();
                ArrayList<MTPhotoViewModel> photoViewModels = new ArrayList<>();

                for (TaskAttachment attachment : taskAttachmentsResponse.getAttachments()) {
                    if (attachment.getType().contains("image")) {
                        photoViewModels.add(new MTPhotoViewModel(attachment.getUrl(), false, false));
                    } else {
                        fileViewModels.add(new MTFileViewModel(context, attachment.getName(), attachment.getUrl(), false));
                    }
                }

                // Server files are appended before server photos, and both come after any queued
                // rows already in data.
                data.addAll(fileViewModels);
                data.addAll(photoViewModels);

                // The adapter is null once the view is destroyed, because the retained fragment
                // can outlive its view while the request is in flight.
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void failure(RetrofitError error) {
                progress.hide();

                // Only network failures change the empty view text, and only while a view exists.
                // Other failure kinds just hide progress.
                if (error.getKind() == RetrofitError.Kind.NETWORK && binding != null && binding.emptyView != null) {
                    binding.emptyView.setLocText(R.string.no_connection);
                }
            }
        };

        // Runs on every view creation, but needLoad makes it send a request only once per fragment
        // instance.
        loadTheData();

        return binding.getRoot();
    }

    /**
     * Clears needLoad before the request, so a second call while the request is still pending does
     * not send a duplicate.
     */
    private void loadTheData() {
        if (needLoad) {
            needLoad = false;
            progress.show(context);

            if (isParentMode) {
                WrsNet.getSession().getTaskAttachments(getParentTaskExtra(), netCallback);
            } else {
                WrsNet.getSession().getChildTaskAttachments(getChildTaskExtra(), netCallback);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRetainInstance(true);
        setHasOptionsMenu(true);
    }

    @Override
    public void onResume() {
        super.onResume();

        // The title shows the child id whenever the parent id is negative, and the parent id
        // otherwise.
        String title = LocalizationUtil.getLocalizedString(R.string.task_attachments, getParentTaskExtra() < 0 ? getChildTaskExtra() : getParentTaskExtra());
        callback.setTitle(title);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            callback.goBack();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Removes a queued local row whose initial url contains the event path; the first match wins.
     * Server rows stop at the queuedAtts lookup. For queued rows the file is deleted from disk
     * only when TaskDb marks it as temporary. The queue row is removed whether or not that file
     * deletion succeeded.
     */
    public void onEventMainThread(RemovePreparedAttachment eRemoveAtt) {
        if (data.isEmpty()) {
            return;
        }

        int index = -1;

        for (MTGalleryItemModel item : data) {
            if (item.getInitialUrl().contains(eRemoveAtt.path)) {
                index = data.indexOf(item);
                break;
            }
        }

        if (index == -1) {
            return;
        }

        MTGalleryItemModel model = data.get(index);

        // An empty map means nothing queued was loaded, so no row can be a queued one.
        if (queuedAtts.isEmpty()) {
            return;
        }

        Long itemId = queuedAtts.get(model);

        if (itemId == null) {
            return;
        }

        Cursor curTempSign = TaskDb.getInstance().getQueuedExecutorAttachmentByLocalId(itemId);
        if (curTempSign == null) {
            return;
        }

        // Reads isTempFile at the cursor's current position; any positive value counts as a temp
        // file.
        boolean isTempFile = curTempSign.getInt(curTempSign.getColumnIndexOrThrow("isTempFile")) > 0;
        curTempSign.close();

        // Files that are not temporary stay on disk; only their queue entry and list row go.
        if (isTempFile) {
            File file = new File(model.getInitialUrl());

            if (file.delete()) {
                Logger.l("removed queued file -> " + model.getInitialUrl());
            } else {
                Logger.l("can't remove queued file");
            }
        }

        TaskDb.getInstance().removeChildAttachFromQueue(itemId);

        // The list row is removed after the database row, using the index found above so the
        // adapter notification matches.
        data.remove(index);

        if (adapter != null) {
            adapter.notifyItemRemoved(index);
        }
    }

    /**
     * Shows a dialog for a server attachment with a download button, and also a delete button when
     * in mixed mode and the child task is not closed according to TaskDb.
     */
    public void onEventMainThread(RemoveLoadDialogNeededEvent eShowNeeded) {
        boolean deleteAvailable = false;

        if (getIsMixedMode()) {
            TaskDb taskDb = TaskDb.getInstance();
            deleteAvailable = !taskDb.getIsExecutableTaskClosedById(getChildTaskExtra());
        }

        MaterialDialog.Builder builder = new MaterialDialog.Builder(requireContext())
                .title(R.string.dialog_delete_load_attachment_title)
                .content(R.string.dialog_delete_load_attachment_text)
                .positiveText(R.string.download)
                .onPositive((dialogLoad, which) -> {
                    // The server key is the last path segment: ".../files/ab12.pdf" gives
                    // "ab12.pdf". The display name falls back to that key when the event name is
                    // empty.
                    String fileName = eShowNeeded.path.substring(eShowNeeded.path.lastIndexOf("/") + 1);
                    downloadServerAttachment(fileName, eShowNeeded.name.isEmpty() ? fileName : eShowNeeded.name);
                });

        if (deleteAvailable) {
            builder.negativeText(R.string.delete)
                    .onNegative((dialogDelete, which) -> {
                        // A path ending in "/" yields an empty key, and the delete is then
                        // skipped.
                        String fileName = "";
                        try {
                            fileName = eShowNeeded.path.substring(eShowNeeded.path.lastIndexOf("/") + 1);
                        } catch (Exception e) {
                            Logger.l("can't remove the file, path -> " + eShowNeeded.path);
                        }

                        if (fileName.isEmpty()) {
                            return;
                        }

                        removeServerAttachment(fileName);
                    });
        }

        builder.build()
                .show();
    }

    /**
     * Drops the first row whose initial url contains the removed key. Only when a row matched are
     * the stored child count updated and a sticky TaskDbChanged posted; a sticky post also reaches
     * subscribers that register later.
     */
    private void removeItemFromSet(String uuidRemoved) {
        if (data.isEmpty()) {
            return;
        }

        int index = -1;

        for (MTGalleryItemModel item : data) {
            if (item.getInitialUrl().contains(uuidRemoved)) {
                index = data.indexOf(item);
                break;
            }
        }

        if (index == -1) {
            return;
        }

        data.remove(index);

        if (adapter != null) {
            adapter.notifyItemRemoved(index);
        }

        TaskDb taskDb = TaskDb.getInstance();
        taskDb.updateExecutableTaskAttachmentsCount(getChildTaskExtra(), -1);
        EventBus.getDefault().postSticky(new TaskDbChanged());
    }

    /**
     * Deletion always uses the child task id. On failure the row stays in the list and only a log
     * line is written.
     */
    public void removeServerAttachment(String uuidToRemove) {
        progress.show(getContext());
        WrsNet.getSession().deleteChildTaskPhoto(getChildTaskExtra(), uuidToRemove, new Callback<Response>() {
            @Override
            public void success(Response response, Response response2) {
                Logger.l("attachment removed from server successfully");
                progress.hide();
                removeItemFromSet(uuidToRemove);
            }

            @Override
            public void failure(RetrofitError error) {
                progress.hide();
                Logger.l("attachment removing failed");
            }
        });
    }

    /**
     * The first argument is the server key and also supplies the extension that picks the open
     * action; name becomes the saved display name. A request is sent only when exactly one id is
     * given: the parent alone or the child alone.
     */
    public void downloadServerAttachment(String uuidToDownload, String name) {
        if (getActivity() != null) {
            progress.show(getActivity());
        }

        Callback<Response> downloadCallback = new Callback<Response>() {
            @Override
            public void success(Response baseExportNotAuthResponse, Response response) {
                Logger.l("attachment downloaded successfully");

                // A non-200 reply, or a missing body or headers, ends the download after hiding
                // progress.
                if (response == null || response.getStatus() != 200) {
                    progress.hide();
                    return;
                }

                if (baseExportNotAuthResponse == null || response.getBody() == null || response.getHeaders() == null) {
                    progress.hide();
                    return;
                }

                boolean isError = false;
                String fileName = name;
                // Resetting these values keeps a uri from an earlier download from reaching the
                // open dialogs.
                uri = null;
                fileToOpen = null;

                try {
                    // Image bodies get ".jpg" appended, so the name "photo" is saved as
                    // "photo.jpg".
                    if (response.getBody().mimeType().contains("image")) {
                        fileName = fileName.concat(".jpg");
                    }

                    try (InputStream in = response.getBody().in()) {
                        ContentValues valuesMedia = new ContentValues();
                        // MediaStore.Downloads and RELATIVE_PATH are available from API level 29.
                        valuesMedia.put(MediaStore.Downloads.DISPLAY_NAME, fileName);
                        valuesMedia.put(MediaStore.Downloads.MIME_TYPE, response.getBody().mimeType());
                        valuesMedia.put(MediaStore.Downloads.RELATIVE_PATH, Environment.DIRECTORY_DOWNLOADS);

                        // The new row lives in the shared Downloads collection; its content uri is
                        // kept for the folder intent.
                        uri = context.getContentResolver().insert(MediaStore.Files.getContentUri("external"), valuesMedia);
                        try (OutputStream out = context.getContentResolver().openOutputStream(uri)) {
                            // fileToOpen points to the same display name in the public Downloads
                            // directory and is what the xls and doc intents open.
                            String dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getCanonicalPath();
                            fileToOpen = new File(dir, fileName);
                            Logger.l("dir -> " + dir);
                            final BufferedOutputStream bos = new BufferedOutputStream(out);
                            final byte[] buffer = new byte[1024];

                            // Copies the body in 1024-byte chunks until read returns -1.
                            for (int rd; (rd = in.read(buffer)) != -1; ) {
                                out.write(buffer, 0, rd);
                            }

                            bos.flush();
                            bos.close();
                        }
                    }
                } catch (IOException e) {
                    isError = true;
                }

                progress.hide();

                if (isError) {
                    new MaterialDialog.Builder(requireActivity())
                            .content(LocalizationUtil.Companion.getLocalizedString(R.string.task_export_error))
                            .positiveText(R.string.word_yes)
                            .onPositive((dialog, which) -> dialog.cancel())
                            .build()
                            .show();
                } else {
                    String extension = "";

                    // The extension is taken from the last dot of the server key: "ab12.xlsx"
                    // gives ".xlsx", which contains "xls" and takes the spreadsheet branch. A key
                    // with no dot goes to the folder branch.
                    if (uuidToDownload.contains(".")) {
                        extension = uuidToDownload.substring(uuidToDownload.lastIndexOf("."));
                    }

                    if (extension.contains("xls")) {
                        openXlsFile(fileName, fileToOpen);
                    } else if (extension.contains("doc")) { // it will appear for .docx too
                        openDocFile(fileName, fileToOpen);
                    } else {
                        openDownloadFolder(fileName);
                    }
                }
            }

            @Override
            public void failure(RetrofitError error) {
                Logger.l("attachment downloading failed");

                String message = LocalizationUtil.Companion.getLocalizedString(R.string.task_export_error);

                // A null error or a network failure shows the no-connection text instead of the
                // generic export error.
                if (error == null || error.getKind() == RetrofitError.Kind.NETWORK) {
                    message = LocalizationUtil.Companion.getLocalizedString(R.string.no_connection);
                }

                if (getActivity() != null) {
                    new MaterialDialog.Builder(requireActivity())
                            .content(message)
                            .positiveText(R.string.word_yes)
                            .onPositive((dialog, which) -> dialog.cancel())
                            .build()
                            .show();
                }

                // Progress is hidden after the dialog is built, in both the attached and detached
                // cases.
                if (progress != null) {
                    progress.hide();
                }
            }
        };

        if (getParentTaskExtra() > -1 && getChildTaskExtra() == -1) {
            WrsNet.getSession().downloadParentTaskAttachment(getParentTaskExtra(), uuidToDownload, downloadCallback);
        } else if (getParentTaskExtra() == -1 && getChildTaskExtra() > -1) {
            WrsNet.getSession().downloadChildTaskAttachment(getChildTaskExtra(), uuidToDownload, downloadCallback);
        }
    }

    /**
     * Kept as a field so the dialog's confirm lambda starts the intent built here.
     */
    Intent openXlsIntent;

    /**
     * Offers to open the saved file as an Excel document through a FileUtil uri with read
     * permission granted. When no activity can handle that intent, it falls back to the downloads
     * folder prompt.
     */
    private void openXlsFile(String fileName, File fileToOpen) {
        openXlsIntent = new Intent(Intent.ACTION_VIEW);
        openXlsIntent.setDataAndType(FileUtil.getUriFromFile(getContext(), fileToOpen), "application/vnd.ms-excel");
        openXlsIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_GRANT_READ_URI_PERMISSION);

        PackageManager pm = getActivity().getPackageManager();
        List<ResolveInfo> list = pm.queryIntentActivities(openXlsIntent, 0);
        if (list.size() > 0) {
            DialogUtilKt.getSimpleNotificationDialogBuilder(requireContext(),
                    LocalizationUtil.getLocalizedString(R.string.task_export_success_open, fileName),
                    LocalizationUtil.getLocalizedString(R.string.word_yes),
                    (dialog, which) -> {
                        dialog.dismiss();

                        if (uri == null) {
                            return;
                        }

                        try {
                            startActivity(openXlsIntent);
                        } catch (ActivityNotFoundException e) {
                            Logger.l("No Application Available to View Excel");
                        }
                    })
                    .negativeText(LocalizationUtil.getLocalizedString(R.string.word_no))
                    .onNegative((dialog, which) -> dialog.dismiss())
                    .build()
                    .show();
        } else {
            openDownloadFolder(fileName);
        }
    }

    Intent openDocIntent;

    /**
     * Same flow as openXlsFile with the Word MIME type, reached for any extension containing
     * "doc". When nothing resolves, it falls back to the folder prompt.
     */
    private void openDocFile(String fileName, File fileToOpen) {
        openDocIntent = new Intent(Intent.ACTION_VIEW);
        openDocIntent.setDataAndType(FileUtil.getUriFromFile(getContext(), fileToOpen), "application/msword");
        openDocIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_GRANT_READ_URI_PERMISSION);

        PackageManager pm = getActivity().getPackageManager();
        List<ResolveInfo> list = pm.queryIntentActivities(openDocIntent, 0);
        if (list.size() > 0) {
            DialogUtilKt.getSimpleNotificationDialogBuilder(requireContext(),
                    LocalizationUtil.getLocalizedString(R.string.task_export_success_open, fileName),
                    LocalizationUtil.getLocalizedString(R.string.word_yes),
                    (dialog, which) -> {
                        dialog.dismiss();

                        if (uri == null) {
                            return;
                        }

                        try {
                            startActivity(openDocIntent);
                        } catch (ActivityNotFoundException e) {
                            Logger.l("No Application Available to View Excel");
                        }
                    })
                    .negativeText(LocalizationUtil.getLocalizedString(R.string.word_no))
                    .onNegative((dialog, which) -> dialog.dismiss())
                    .build()
                    .show();
        } else {
            openDownloadFolder(fileName);
        }
    }

    Intent openDownloadsIntent;

    /**
     * Points a view intent at the MediaStore uri with the "resource/folder" type. If any activity
     * resolves it, the user is asked whether to open it. Otherwise a ShowAlert event carrying the
     * file name is posted for another component to display.
     */
    private void openDownloadFolder(String fileName) {
        openDownloadsIntent = new Intent(Intent.ACTION_VIEW);
        openDownloadsIntent.setDataAndType(uri, "resource/folder");

        PackageManager pm = getActivity().getPackageManager();
        List<ResolveInfo> list = pm.queryIntentActivities(openDownloadsIntent, 0);

        if (list.size() > 0) {
            DialogUtilKt.getSimpleNotificationDialogBuilder(requireContext(),
                    LocalizationUtil.getLocalizedString(R.string.task_export_success),
                    LocalizationUtil.getLocalizedString(R.string.word_yes),
                    (dialog, which) -> {
                        dialog.dismiss();

                        if (uri == null) {
                            return;
                        }

                        // The flags are set only when the user confirms, just before the activity
                        // is started.
                        openDownloadsIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(openDownloadsIntent);
                    })
                    .negativeText(LocalizationUtil.getLocalizedString(R.string.word_no))
                    .onNegative((dialog, which) -> dialog.dismiss())
                    .build()
                    .show();
        } else {
            EventBus.getDefault().post(new ShowAlert(LocalizationUtil.getLocalizedString(R.string.task_export_success_just_alert, fileName)));
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        binding = null;
        manager = null;
        adapter = null;
    }
}
