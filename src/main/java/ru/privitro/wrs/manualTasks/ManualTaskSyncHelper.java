/*
 * Pushes locally queued manual-task changes to the server and pulls server state back into TaskDb.
 * The send methods read queue rows from TaskDb (executor attachments, status actions, comments),
 * each in an all-tasks form and a form limited to one parent task. They call the WrsNet session
 * synchronously, store the server's reply and drop the queue entry. Most HTTP failures become
 * NetError, and 401 also posts ReauthRequired on the EventBus. Closing a task first flushes any
 * pending form through FormCollectionRepo. The pull helpers compare server version lists with
 * TaskDb, delete tasks the server no longer returns, and pass ids that need a refresh to caller
 * callbacks in batches of PAGE.
 */
package ru.privitro.wrs.manualTasks;

import android.content.Context;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kotlin.Pair;
import kotlin.jvm.functions.Function2;

import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.mime.TypedFile;

import ru.privitro.wrs.core.data.AppSettings;
import ru.privitro.wrs.core.legacy.eventbus.ReauthRequired;
import ru.privitro.wrs.core.model.SystemProperty;
import ru.privitro.wrs.core.net.model.BusinessDir;
import ru.privitro.wrs.core.net.model.ChildTaskReturnBody;
import ru.privitro.wrs.core.net.model.ExecutableTask;
import ru.privitro.wrs.core.net.model.ManualTaskError;
import ru.privitro.wrs.core.net.model.TaskListResponse;
import ru.privitro.wrs.core.net.model.TaskUpdateBody;
import ru.privitro.wrs.core.net.model.Version;
import ru.privitro.wrs.core.net.model.forms.AnswerForm;
import ru.privitro.wrs.core.net.model.forms.ResolutionBody;
import ru.privitro.wrs.core.net.model.forms.TemplateForm;
import ru.privitro.wrs.core.net.model.tasks.ManualTaskVersion;
import ru.privitro.wrs.data.FormCollectionRepo;
import ru.privitro.wrs.data.ModelExtensionsKt;
import ru.privitro.wrs.data.RightRepo;
import ru.privitro.wrs.data.SystemPropertyRepo;
import ru.privitro.wrs.data.forms.TemplateInstanceFormQueue;
import ru.privitro.wrs.event.ShowSnack;
import ru.privitro.wrs.lib.R;
import ru.privitro.wrs.manualTasks.attachments.MTGalleryItemModel;
import ru.privitro.wrs.manualTasks.event.CloseManualTask;
import ru.privitro.wrs.net.NetError;
import ru.privitro.wrs.net.WrsNet;
import ru.privitro.wrs.net.wrs.net.ApiClient;
import ru.privitro.wrs.net.wrs.net.RestApiClient;
import ru.privitro.wrs.net.wrs.net.RetrofitNet;
import ru.privitro.wrs.tasks.TaskDb;
import ru.privitro.wrs.tasks.event.SendAnswersFormEvent;
import ru.privitro.wrs.tasks.event.TaskDbChanged;
import ru.privitro.wrs.util.CrashlyticsWrapper;
import ru.privitro.wrs.util.Logger;

/**
 * Keeps no sync state of its own apart from the Context; every method reads and writes the TaskDb
 * singleton or AppSettings, and the network calls block, so callers must run them off the Android
 * main thread.
 */
public class ManualTaskSyncHelper {

    /**
     * Batch size for the id collections handed to the refresh callbacks: a callback fires when its
     * collection holds exactly this many entries, and once more after the loop if the collection
     * is not empty.
     */
    private static final int PAGE = 30;

    /**
     * Used only to reach the connectivity service before attachment uploads and to resolve the
     * localized no-connection text for snack messages.
     */
    Context context;

    public ManualTaskSyncHelper(Context context) {
        this.context = context;
    }

    /**
     * Fetches the business directory and copies its id and its geo-check start and finish values
     * into AppSettings; a null body leaves the settings unchanged. A RetrofitError with no
     * response becomes defaultError, 401 posts ReauthRequired and throws errorAuth, and every
     * other status throws defaultError. An IOException from execute() is only logged, so the
     * method then returns normally with the settings untouched.
     */
    public void getActualAccount() throws NetError {
        AppSettings appSettings = AppSettings.getInstance();

        try {
            Logger.l("Refreshing userAccount from manualTaskSync ");

            // execute() runs the request synchronously on the calling thread and returns its
            // parsed body.
            BusinessDir businessDir = ApiClient.mApiInterface.getBusinessDir().execute().body();

            if (businessDir != null) {
                appSettings.setBusinessDirId(businessDir.getId());
                appSettings.setStartGeoCheck(businessDir.getGeoCheckStart());
                appSettings.setFinishGeoCheck(businessDir.getGeoCheckFinish());
            }

        } catch (RetrofitError retrofitError) {
            // With no response there is no HTTP status to branch on (for example a network
            // failure), so only the generic error can be reported.
            if (retrofitError.getResponse() == null) throw NetError.defaultError();

            int status = retrofitError.getResponse().getStatus();
            Logger.l("response status " + status);

            switch (status) {
                case 401:
                    Logger.l("Refreshing userAccount from manualTaskSync, error -> 401");
                    EventBus.getDefault().post(new ReauthRequired());
                    throw NetError.errorAuth();
                case 400:
                    Logger.l("Refreshing userAccount from manualTaskSync, error -> 400. do nothing and wait for sync");
                    throw NetError.defaultError();
                default:
                    Logger.l("Refreshing userAccount from manualTaskSync, error -> " + status + ", throw defaultError");
                    throw NetError.defaultError();
            }
        } catch (IOException e) {
            Logger.l(e);
        }
    }

    /**
     * Refreshes system properties and then user rights into their repositories. The two requests
     * run in order, so a failure on the rights request leaves the newly stored properties in
     * place. Errors map the same way as in getActualAccount, with no IOException branch.
     */
    public void getPermissions() throws NetError {
        try {
            Logger.l("Refreshing user permissions & system properties from manualTaskSync ");

            List<SystemProperty> systemProperties = RetrofitNet.service.getSystemProperties();
            SystemPropertyRepo.INSTANCE.insertAll(systemProperties);

            final HashMap<String, Boolean> userRights = RetrofitNet.service.getUserRights();
            if (userRights != null) {
                // A null rights map stores nothing; otherwise mapToRight turns the name-to-flag
                // map into records before insertion.
                RightRepo.INSTANCE.insertAll(ModelExtensionsKt.mapToRight(userRights));
            }

        } catch (RetrofitError retrofitError) {
            if (retrofitError.getResponse() == null) throw NetError.defaultError();

            int status = retrofitError.getResponse().getStatus();
            Logger.l("response status " + status);

            switch (status) {
                case 401:
                    Logger.l("Refreshing user permissions & system properties from manualTaskSync, error -> 401");
                    EventBus.getDefault().post(new ReauthRequired());
                    throw NetError.errorAuth();
                case 400:
                    Logger.l("Refreshing user permissions & system properties from manualTaskSync, error -> 400");
                    throw NetError.defaultError();
                default:
                    Logger.l("Refreshing user permissions & system properties from manualTaskSync, error -> " + status + ", throw defaultError");
                    throw NetError.defaultError();
            }
        }
    }

    /**
     * Uploads every queued executor attachment row. Each row's file must exist and be a regular
     * file, a network connection must be active, and the upload must return non-null. Temp files
     * are deleted after a successful upload. NetError, RetrofitError and other exceptions are
     * caught per row; each marks its row to stay queued, and the loop moves on, so one failed
     * upload does not stop the rest.
     */
    public void sendMTExecutorAttachmentsQueue() throws NetError {
        TaskDb taskDb = TaskDb.getInstance();
        Cursor allQueuedAttachments = taskDb.getAllQueuedExecutorAttachments();

        if (allQueuedAttachments != null && allQueuedAttachments.moveToFirst()) {
            Logger.l("sendMTExecutorAttachmentsQueue getAllQueuedExecutorAttachments -> " + allQueuedAttachments.getCount());

            // childId and path use getColumnIndexOrThrow and fail at once if absent; the other
            // three use getColumnIndex, which returns -1 for a missing column.
            int childIdIndex = allQueuedAttachments.getColumnIndexOrThrow("childId");
            int pathIndex = allQueuedAttachments.getColumnIndexOrThrow("path");
            int idIndex = allQueuedAttachments.getColumnIndex("_id");
            int typeIndex = allQueuedAttachments.getColumnIndex("type");
            int isTempFileIndex = allQueuedAttachments.getColumnIndex("isTempFile");


            String fileName;
            long childId;
            long paId;
            boolean isTempFile;
            int type;

            while (!allQueuedAttachments.isAfterLast()) {
                fileName = allQueuedAttachments.getString(pathIndex);
                childId = allQueuedAttachments.getLong(childIdIndex);
                paId = allQueuedAttachments.getLong(idIndex);
                type = allQueuedAttachments.getInt(typeIndex);
                // Any positive stored value counts as a temp file; 0 keeps the file on disk after
                // upload.
                isTempFile = allQueuedAttachments.getInt(isTempFileIndex) > 0;

                // attachments that failed to upload stay in the queue for the next sync
                boolean removeFromQueue = true;

                try {
                    File file = new File(fileName);
                    // A missing file is not retried. The cursor is advanced here because continue
                    // skips the moveToNext at the bottom, and the finally block still runs with
                    // removeFromQueue true, so the row is deleted from the queue.
                    if (!file.exists() || !file.isFile()) {
                        Log.e("UIS fileName", "no file " + fileName);
                        allQueuedAttachments.moveToNext();
                        continue;
                    }

                    String mime = "file/*";
                    if (type == MTGalleryItemModel.TYPE_IMAGE) {
                        mime = "image/*";
                    }

                    TypedFile typedFile = new TypedFile(mime, file);
                    ConnectivityManager connMgr = (ConnectivityManager) context
                            .getSystemService(Context.CONNECTIVITY_SERVICE);
                    NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
                    // Checked for each row, so losing the network partway through the queue turns
                    // every remaining row into a NetError. Those rows stay queued, and a snack is
                    // posted each time the error code is no_connection.
                    if (networkInfo == null || !networkInfo.isConnectedOrConnecting()) {
                        throw NetError.errorNoConnection();
                    }

                    Logger.l("TaskSyncHelper, post executor Attachment -> " + fileName);

                    // A null result from the session is handled like a lost connection, so the row
                    // stays queued.
                    if (WrsNet.getSession().addExecutorAttachmentSync(childId, typedFile) == null) {
                        throw NetError.errorNoConnection();
                    }

                    // The temp file is deleted only after a successful upload; a failed upload
                    // keeps it, so the queued path is still valid on the next sync.
                    if (isTempFile) {
                        file.delete();
                    }
                } catch (NetError netError) {
                    removeFromQueue = false;
                    Logger.l("upload image NetError -> " + netError.toString());
                    if ("no_connection".equals(netError.code)) {
                        EventBus.getDefault().post(new ShowSnack(netError.getLocalizedMessage(context, R.string.no_connection)));
                    }
                } catch (RetrofitError retrofitError) {
                    removeFromQueue = false;
                    Logger.l("upload image RetrofitError -> " + retrofitError.toString());
                    CrashlyticsWrapper.logException(new Exception("Upload image error", retrofitError.getCause()));
                } catch (Exception unknownException) {
                    Logger.l("upload image Exception -> " + unknownException.toString());
                    CrashlyticsWrapper.logException(new Exception("Upload image error", unknownException.getCause()));
                    removeFromQueue = false;
                } finally {
                    // The row is removed after a successful upload and after the missing-file
                    // continue. A catch branch that cleared the flag keeps the row for the next
                    // sync.
                    if (removeFromQueue) {
                        taskDb.removeChildAttachFromQueue(paId);
                    }
                }
                allQueuedAttachments.moveToNext();
            }

        }
        // Closed for both the empty and the non-empty case; a cursor whose moveToFirst failed is
        // still open and must be released.
        if (allQueuedAttachments != null) {
            allQueuedAttachments.close();
        }
    }

    /**
     * Same upload flow as sendMTExecutorAttachmentsQueue, scoped to one parent. It lists the
     * parent's child task versions and opens a separate queue cursor for each child id, closing it
     * before moving to the next child. For example, a parent with children 10 and 11 uploads and
     * closes the queue for 10, then does the same for 11. Here the catch-all branch only logs and
     * does not report to Crashlytics.
     */
    public void sendSingleMTExecutorAttachmentsQueue(long parentId) throws NetError {
        TaskDb taskDb = TaskDb.getInstance();
        // An empty version list means the parent has no children, so nothing is queried or
        // uploaded.
        List<Version> versions = taskDb.getChildTaskVersionsByParentId(parentId);
        for (Version version : versions) {
            Cursor allQueuedAttachments = taskDb.getQueuedExecutorAttachmentsByChildTaskId(version.getId());

            if (allQueuedAttachments != null && allQueuedAttachments.moveToFirst()) {
                Logger.l("sendSingleMTExecutorAttachmentsQueue child " + version.getId() + " attachments -> " + allQueuedAttachments.getCount());

                int childIdIndex = allQueuedAttachments.getColumnIndexOrThrow("childId");
                int pathIndex = allQueuedAttachments.getColumnIndexOrThrow("path");
                int idIndex = allQueuedAttachments.getColumnIndex("_id");
                int typeIndex = allQueuedAttachments.getColumnIndex("type");
                int isTempFileIndex = allQueuedAttachments.getColumnIndex("isTempFile");


                String fileName;
                long childId;
                long paId;
                boolean isTempFile;
                int type;

                while (!allQueuedAttachments.isAfterLast()) {
                    fileName = allQueuedAttachments.getString(pathIndex);
                    childId = allQueuedAttachments.getLong(childIdIndex);
                    paId = allQueuedAttachments.getLong(idIndex);
                    type = allQueuedAttachments.getInt(typeIndex);
                    isTempFile = allQueuedAttachments.getInt(isTempFileIndex) > 0;

                    // attachments that failed to upload stay in the queue for the next sync
                    boolean removeFromQueue = true;

                    try {
                        File file = new File(fileName);
                        // As in the all-queue method, the finally block still runs on this
                        // continue, so the missing-file row is removed from the queue.
                        if (!file.exists() || !file.isFile()) {
                            Log.e("UIS fileName", "no file " + fileName);
                            allQueuedAttachments.moveToNext();
                            continue;
                        }

                        String mime = "file/*";
                        if (type == MTGalleryItemModel.TYPE_IMAGE) {
                            mime = "image/*";
                        }

                        TypedFile typedFile = new TypedFile(mime, file);
                        ConnectivityManager connMgr = (ConnectivityManager) context
                                .getSystemService(Context.CONNECTIVITY_SERVICE);
                        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
                        if (networkInfo == null || !networkInfo.isConnectedOrConnecting()) {
                            throw NetError.errorNoConnection();
                        }

                        Logger.l("TaskSyncHelper, post executor Attachment -> " + fileName);

                        if (WrsNet.getSession().addExecutorAttachmentSync(childId, typedFile) == null) {
                            throw NetError.errorNoConnection();
                        }

                        if (isTempFile) {
                            file.delete();
                        }
                    } catch (NetError netError) {
                        removeFromQueue = false;
                        Logger.l("upload image NetError -> " + netError.toString());
                        if ("no_connection".equals(netError.code)) {
                            EventBus.getDefault().post(new ShowSnack(netError.getLocalizedMessage(context, R.string.no_connection)));
                        }
                    } catch (RetrofitError retrofitError) {
                        removeFromQueue = false;
                        Logger.l("upload image RetrofitError -> " + retrofitError.toString());
                        CrashlyticsWrapper.logException(new Exception("Upload image error", retrofitError.getCause()));
                    } catch (Exception unknownException) {
                        Logger.l("upload image Exception -> " + unknownException.toString());
                        removeFromQueue = false;
                    } finally {
                        if (removeFromQueue) {
                            taskDb.removeChildAttachFromQueue(paId);
                        }
                    }
                    allQueuedAttachments.moveToNext();
                }

            }
            // Each child's cursor is closed inside the loop, so at most one cursor is open at a
            // time.
            if (allQueuedAttachments != null) {
                allQueuedAttachments.close();
            }
        }
    }

    /**
     * Replays queued start, close and return actions for executable tasks. Each successful action
     * replaces the local task with the server's reply and removes its status entry. Rows with
     * originallyEdited 1 are skipped and stay queued. A value of 2 also copies the new status to
     * every child of the same parent. A 401 or an error with no response closes the cursor and
     * throws, ending the pass; 400 and 409 are handled per row and the loop continues.
     */
    public void sendMTStatusQueue() throws NetError {
        TaskDb taskDb = TaskDb.getInstance();
        Cursor allQueuedStatuses = taskDb.allQueuedExecutorStatusesWithComments();

        // A missing or empty cursor means nothing is queued; the cursor is still closed when it
        // exists.
        if (allQueuedStatuses == null || !allQueuedStatuses.moveToFirst()) {
            if (allQueuedStatuses != null) {
                allQueuedStatuses.close();
            }
            return;
        }

        while (!allQueuedStatuses.isAfterLast()) {
            // Column indexes are resolved on every row with getColumnIndexOrThrow, outside the try
            // block, so a result missing any of these columns throws IllegalArgumentException out
            // of the method.
            long childId = allQueuedStatuses.getLong(allQueuedStatuses.getColumnIndexOrThrow("childId"));
            long parentId = allQueuedStatuses.getLong(allQueuedStatuses.getColumnIndexOrThrow("parentId"));
            int version = allQueuedStatuses.getInt(allQueuedStatuses.getColumnIndexOrThrow("version"));
            int type = allQueuedStatuses.getInt(allQueuedStatuses.getColumnIndexOrThrow("type"));
            String comment = allQueuedStatuses.getString(allQueuedStatuses.getColumnIndexOrThrow("childComment"));
            int originallyEdited = allQueuedStatuses.getInt(allQueuedStatuses.getColumnIndexOrThrow("originallyEdited"));
            Date startDate;
            Date closeDate;

            // isNull is checked first so an unset date reaches the request body as null rather
            // than as a value read from a NULL column.
            if (allQueuedStatuses.isNull(allQueuedStatuses.getColumnIndexOrThrow("startDate"))) {
                startDate = null;
            } else {
                long time = allQueuedStatuses.getLong(allQueuedStatuses.getColumnIndexOrThrow("startDate"));
                startDate = new Date(time);
            }

            if (allQueuedStatuses.isNull(allQueuedStatuses.getColumnIndexOrThrow("closeDate"))) {
                closeDate = null;
            } else {
                long time = allQueuedStatuses.getLong(allQueuedStatuses.getColumnIndexOrThrow("closeDate"));
                closeDate = new Date(time);
            }

            // Rows flagged 1 are left in the queue untouched, and the values read above are
            // discarded.
            if (originallyEdited == 1) {
                allQueuedStatuses.moveToNext();
                continue;
            }

            ExecutableTask executableTask;
            TaskUpdateBody taskUpdateBody = new TaskUpdateBody();
            try {
                Logger.l("sendMTStatusQueue updating executable taskId -> " + childId + " type -> " + type);
                // The queued version goes out with every action; the 409 branch below handles the
                // server rejecting it as conflicting and returning its current task.
                taskUpdateBody.setVersion(version);
                taskUpdateBody.setComment(comment);
                taskUpdateBody.setStartDate(startDate);
                taskUpdateBody.setFinishDate(closeDate);
                // Type codes: 0 start, 1 close, 2 return. A return sends only the version, with no
                // comment or dates.
                switch (type) {
                    case 0:
                        // start task
                        executableTask = WrsNet.getSession().startExecutableTaskSync(childId, taskUpdateBody);
                        break;
                    case 1:
                        // close task
                        executableTask = closeTask(childId, taskUpdateBody);
                        break;
                    case 2:
                        // return task
                        ChildTaskReturnBody childTaskReturnBody = new ChildTaskReturnBody();
                        childTaskReturnBody.setVersion(version);
                        executableTask = WrsNet.getSession().returnExecutableTaskSync(childId, childTaskReturnBody);
                        break;
                    default:
                        executableTask = null;
                }
                // The queue entry is removed by the id the server returned, not by the childId
                // read from the row.
                taskDb.updateExecutableTaskSingle(executableTask, parentId, true);
                taskDb.removeChildStatusFromQueue(executableTask.getId().intValue());

                //Update status in queue
                if (originallyEdited == 2) {
                    // For rows flagged 2, every child under the same parent gets the returned
                    // status and loses its queued status entry. For example, closing child 10 of
                    // parent 5, whose children are 10 and 11, sets both to the returned status and
                    // clears both queue rows.
                    List<Version> childVersionsFromDb = taskDb.getChildTaskVersionsByParentId(parentId);

                    for (Version currentChildVersionFromDb : childVersionsFromDb) {
                        taskDb.updateChildTaskStatus(currentChildVersionFromDb.getId(), executableTask.getStatus());
                        taskDb.removeChildStatusFromQueue(currentChildVersionFromDb.getId());
                    }
                }

                // Posted once per successful row so listeners can reload from TaskDb.
                EventBus.getDefault().post(new TaskDbChanged());
            } catch (IllegalArgumentException ex) {
                // Only logged: the row stays queued and the loop moves to the next row.
                Logger.l(ex.getMessage());
            } catch (RetrofitError retrofitError) {
                // Crashlytics receives the URL and status when a response exists, plus the task
                // id, login and the body that was sent, before the status is examined.
                String message = "";
                if (retrofitError.getResponse() != null) {
                    message = "Response url = " + retrofitError.getResponse().getUrl() + ", status = " + retrofitError.getResponse().getStatus();
                }
                CrashlyticsWrapper.logException(new Exception("An error occurred while sending tasks from queue." + message + ". TaskId = " + childId + ", login = " + AppSettings.getInstance().getLogin(), retrofitError));
                CrashlyticsWrapper.log("Sending body: " + taskUpdateBody.toString());

                Response response = retrofitError.getResponse();
                // With no response the whole pass is aborted, so later rows are not tried against
                // an unreachable server.
                if (response == null) {
                    allQueuedStatuses.close();
                    throw NetError.defaultError();
                }
                int status = response.getStatus();
                Logger.l("response status " + status);

                switch (status) {
                    case 401:
                        Logger.l("sendMTStatusQueue, error -> 401");
                        EventBus.getDefault().post(new ReauthRequired());
                        allQueuedStatuses.close();
                        throw NetError.errorAuth();
                    case 400:
                        Logger.l("sendMTStatusQueue, error -> 400. remove Closed status from queue and wait for next sync");
                        // Only close actions are inspected on 400. If the error body parses as
                        // ManualTaskError and its message mentions Attachments, the close entry is
                        // dropped. Any other 400, or a body that fails to parse, leaves the row
                        // queued for the next sync.
                        if (type > -1 && type == 1) {
                            ManualTaskError manualTaskError;
                            try {
                                manualTaskError = (ManualTaskError) retrofitError.getBodyAs(ManualTaskError.class);
                            } catch (Exception e) {
                                Logger.l(e);
                                manualTaskError = null;
                            }
                            if (manualTaskError != null && manualTaskError.getMessage().contains("Attachments")) {
                                taskDb.removeChildStatusFromQueue(childId);
                            }
                        }
                        break;
                    case 409:
                        // Conflict on server
                        Logger.l("sendMTStatusQueue, error -> 409 Conflict");
                        // On 409 the error body holds the server's current task. It overwrites the
                        // local copy, and the queued entry for that id is removed, discarding the
                        // local action.
                        ExecutableTask actualTask = (ExecutableTask) retrofitError.getBodyAs(ExecutableTask.class);
                        TaskDb.getInstance().updateExecutableTaskSingle(actualTask, parentId, true);
                        CrashlyticsWrapper.log("Error body: " + actualTask.toString());
                        taskDb.removeChildStatusFromQueue(actualTask.getId().intValue());
                        break;
                    default:
                        Logger.l("sendMTStatusQueue, error -> " + status + ", throw defaultError");
                        allQueuedStatuses.close();
                        throw NetError.defaultError();
                }
            }

            // Reached after a success, after a handled 400 or 409, and after a logged
            // IllegalArgumentException.
            allQueuedStatuses.moveToNext();
        }

        allQueuedStatuses.close();
    }

    /**
     * Any queued template form for the task is sent before the close. If that send fails, NetError
     * propagates and the close request is never made, so the task is not closed while its form is
     * unsent.
     */
    private ExecutableTask closeTask(long taskId, TaskUpdateBody taskUpdateBody) throws NetError {
        TaskDb taskDb = TaskDb.getInstance();
        TemplateInstanceFormQueue tiq = taskDb.getTemplateInstanceFormQueue(taskId);
        // A null queue entry means no form is pending, so the close request goes straight out.
        if (tiq != null) {
            sendForm(tiq, taskId, taskDb);
        }

        return WrsNet.getSession().closeExecutableTaskSync(taskId, taskUpdateBody);
    }

    /**
     * Resumes a queued form submission from the step recorded in tiq's state, blocking on each
     * repository call. A null state sends nothing. Answers and resolutions are rebuilt from the
     * stored TemplateForm and wrapped in a SendAnswersFormEvent together with the last
     * integration-file change date.
     */
    private void sendForm(TemplateInstanceFormQueue tiq, long taskId, TaskDb taskDb) throws NetError {
        // With no API interface no form can be sent; throwing here also stops the close in
        // closeTask.
        if (RestApiClient.getApiInterface() == null) {
            throw NetError.defaultError();
        }
        FormCollectionRepo repo = new FormCollectionRepo(RestApiClient.getApiInterface(), TaskDb.getInstance());

        if (tiq.getState() != null) {
            // The queue id is narrowed to int for these lookups, so it must fit in an int.
            TemplateForm tf = taskDb.getTemplateForm((int) tiq.getId());
            Date changeDate = taskDb.getLastChangeIntegrationFileDate(tiq.getId());
            Pair<List<AnswerForm>, List<ResolutionBody>> pair = FormTasksUtil.getResolutions(tf, (int) tiq.getId(), (int) tiq.getId());

            SendAnswersFormEvent event = new SendAnswersFormEvent(tiq.getId(), changeDate, pair.getFirst(), pair.getSecond(), new CloseManualTask(null, taskId, 0L, 0, taskId));
            try {
                // Each state starts the chain at a different repository call. SENDING_RESOLUTIONS
                // passes a successful retrofit2 response with a null body as its first argument.
                // SENDING_ANSWERS and SENDING_DATE call the narrower sends. Any other state sends
                // nothing.
                switch (tiq.getState()) {
                    case SENDING_RESOLUTIONS:
                        repo.sendResolutionsAndAnswers(retrofit2.Response.success(null), event).blockingGet();
                        break;
                    case SENDING_ANSWERS:
                        repo.sendAnswers(event).blockingGet();
                        break;
                    case SENDING_DATE:
                        repo.sendForm(event).blockingGet();
                        break;
                }
            } catch (Exception e) {
                // The cause is dropped; callers only ever see a generic NetError from a failed
                // form send.
                throw NetError.defaultError();
            }
        }
    }

    /**
     * Same replay as sendMTStatusQueue, limited to the statuses under one parent task.
     * originallyEdited is not read here, so no row is skipped and siblings are not updated. Column
     * reads sit inside the try. A 401 or an error with no response closes the cursor and throws.
     */
    public void sendSingleMTStatusQueue(long parentId) throws NetError {
        TaskDb taskDb = TaskDb.getInstance();
        Cursor queuedStatuses = taskDb.allQueuedExecutorStatusesWithCommentsByParentTaskId(parentId);

        if (queuedStatuses == null || !queuedStatuses.moveToFirst()) {
            if (queuedStatuses != null) {
                queuedStatuses.close();
            }
            return;
        }

        // Declared outside the loop so the catch block can log and test the id and type of the
        // failing row; -1 means nothing has been read yet.
        long childId = -1;
        int type = -1;

        while (!queuedStatuses.isAfterLast()) {
            try {
                childId = queuedStatuses.getLong(queuedStatuses.getColumnIndexOrThrow("childId"));
                int version = queuedStatuses.getInt(queuedStatuses.getColumnIndexOrThrow("version"));
                type = queuedStatuses.getInt(queuedStatuses.getColumnIndexOrThrow("type"));

                String comment = queuedStatuses.getString(queuedStatuses.getColumnIndexOrThrow("childComment"));
                Date startDate;
                Date closeDate;

                if (queuedStatuses.isNull(queuedStatuses.getColumnIndexOrThrow("startDate"))) {
                    startDate = null;
                } else {
                    long time = queuedStatuses.getLong(queuedStatuses.getColumnIndexOrThrow("startDate"));
                    startDate = new Date(time);
                }

                if (queuedStatuses.isNull(queuedStatuses.getColumnIndexOrThrow("closeDate"))) {
                    closeDate = null;
                } else {
                    long time = queuedStatuses.getLong(queuedStatuses.getColumnIndexOrThrow("closeDate"));
                    closeDate = new Date(time);
                }

                Logger.l("sendMTStatusQueue updating executable childTaskId -> " + childId + " type -> " + type);

                TaskUpdateBody taskUpdateBody = new TaskUpdateBody();
                taskUpdateBody.setVersion(version);
                taskUpdateBody.setComment(comment);
                taskUpdateBody.setStartDate(startDate);
                taskUpdateBody.setFinishDate(closeDate);

                ExecutableTask executableTask;
                switch (type) {
                    case 0:
                        // start task
                        executableTask = WrsNet.getSession().startExecutableTaskSync(childId, taskUpdateBody);
                        break;
                    case 1:
                        // close task
                        executableTask = closeTask(childId, taskUpdateBody);
                        break;
                    case 2:
                        // return task
                        ChildTaskReturnBody childTaskReturnBody = new ChildTaskReturnBody();
                        childTaskReturnBody.setVersion(version);
                        executableTask = WrsNet.getSession().returnExecutableTaskSync(childId, childTaskReturnBody);
                        break;
                    default:
                        executableTask = null;
                }
                taskDb.updateExecutableTaskSingle(executableTask, parentId, true);
                taskDb.removeChildStatusFromQueue(executableTask.getId().intValue());

                EventBus.getDefault().post(new TaskDbChanged());

            } catch (RetrofitError retrofitError) {
                Response response = retrofitError.getResponse();
                if (response == null) {
                    queuedStatuses.close();
                    throw NetError.defaultError();
                }

                // Reported to Crashlytics for every HTTP error status before the switch, including
                // the 400 and 409 cases that are handled.
                CrashlyticsWrapper.logException(new Exception("Sync task id: " + childId, retrofitError.getCause()));
                int status = response.getStatus();
                Logger.l("response status " + status);

                switch (status) {
                    case 401:
                        Logger.l("sendMTStatusQueue, error -> 401");
                        EventBus.getDefault().post(new ReauthRequired());
                        queuedStatuses.close();
                        throw NetError.errorAuth();
                    case 400:
                        Logger.l("sendMTStatusQueue, error -> 400. remove Closed status from queue and wait for next sync");
                        // As in the all-queue method, a 400 on a close drops the entry only when
                        // the parsed error message mentions Attachments.
                        if (type > -1 && type == 1) {
                            ManualTaskError manualTaskError = (ManualTaskError) retrofitError.getBodyAs(ManualTaskError.class);
                            if (manualTaskError != null && manualTaskError.getMessage().contains("Attachments")) {
                                taskDb.removeChildStatusFromQueue(childId);
                            }
                        }
                        break;
                    case 409:
                        // Conflict on server
                        Logger.l("sendMTStatusQueue, error -> 409 Conflict");
                        // The server's current task replaces the local copy, and its queued status
                        // is cleared.
                        ExecutableTask actualTask = (ExecutableTask) retrofitError.getBodyAs(ExecutableTask.class);
                        TaskDb.getInstance().updateExecutableTaskSingle(actualTask, parentId, true);
                        taskDb.removeChildStatusFromQueue(actualTask.getId().intValue());
                        break;
                    default:
                        Logger.l("sendMTStatusQueue, error -> " + status + ", throw defaultError");
                        queuedStatuses.close();
                        throw NetError.defaultError();
                }
            }

            queuedStatuses.moveToNext();
        }

        queuedStatuses.close();
    }

    /**
     * Sends every queued executor comment, stores the returned task and removes the comment from
     * the queue. A null reply ends the whole pass, leaving that comment and all later ones queued.
     * A 404, 400 or 409 drops the comment and the loop continues. A 401, any other status or an
     * error with no response throws, leaving the remaining comments for the next sync.
     */
    public void sendMTCommentsQueue() throws NetError {
        TaskDb taskDb = TaskDb.getInstance();
        List<TaskUpdateBody> queuedComments = taskDb.getAllQueuedExecutorComments();

        for (TaskUpdateBody taskUpdateBody : queuedComments) {
            try {
                Logger.l("sending MTCommentsQueue, taskUpdateBody -> " + taskUpdateBody.toString());
                ExecutableTask executableTask = WrsNet.getSession().updateCommentInExecutableTaskSync(taskUpdateBody.getChildTaskId(), taskUpdateBody);

                if (executableTask == null) {
                    Logger.l("updateComment returns null task");
                    return;
                }

                //update task in db with comment
                Long parentId = taskDb.getParentIdByChildId(taskUpdateBody.getChildTaskId());
                // The parent is looked up because this list is not grouped by parent. With no
                // parent on record the local task is not updated, but the comment is still
                // removed.
                if (parentId != null) {
                    taskDb.updateExecutableTaskSingle(executableTask, parentId, true);
                }

                // now we can remove comment from queue
                taskDb.removeChildCommentFromQueue(taskUpdateBody.getChildTaskId());
                // Copies the version from the server reply into any queued status for this child,
                // so a status sent later carries the version that follows the comment.
                taskDb.updateQueuedStatusVersion(taskUpdateBody.getChildTaskId(), executableTask.getVersion());
            } catch (RetrofitError retrofitError) {
                Response response = retrofitError.getResponse();
                if (response == null) {
                    // Comments processed before this one are already out of the queue; this one
                    // and the rest stay queued.
                    throw NetError.defaultError();
                }

                CrashlyticsWrapper.logException(new Exception("Sync comment's task id: " + (taskUpdateBody != null ? taskUpdateBody.getChildTaskId() : -1L), retrofitError.getCause()));
                int status = response.getStatus();
                Logger.l("response status " + status);

                switch (status) {
                    case 401:
                        Logger.l("sendMTCommentsQueue, error -> 401");
                        EventBus.getDefault().post(new ReauthRequired());
                        throw NetError.errorAuth();
                    // These statuses discard the comment instead of keeping it, so a comment the
                    // server rejects this way is never retried.
                    case 404:
                        Logger.l("sendMTCommentsQueue, error -> 404. removing comment from queue");
                        taskDb.removeChildCommentFromQueue(taskUpdateBody.getChildTaskId());
                        break;
                    case 400:
                    case 409:
                        Logger.l("sendMTCommentsQueue, error -> " + status + " : Closed task on server. removing comment from queue");
                        taskDb.removeChildCommentFromQueue(taskUpdateBody.getChildTaskId());
                        break;
                    default:
                        Logger.l("sendMTCommentsQueue, error -> " + status + ", throw defaultError");
                        throw NetError.defaultError();
                }
            }
        }
    }

    /**
     * Same comment sync as sendMTCommentsQueue for one parent's children. The parent id is already
     * known, so no lookup is needed.
     */
    public void sendSingleMTCommentsQueue(long parentId) throws NetError {
        TaskDb taskDb = TaskDb.getInstance();
        List<TaskUpdateBody> queuedComments = taskDb.getQueuedExecutorCommentsByParentTaskId(parentId);

        for (TaskUpdateBody taskUpdateBody : queuedComments) {
            try {
                Logger.l("sending MTCommentsQueue, taskUpdateBody -> " + taskUpdateBody.toString());
                ExecutableTask executableTask = WrsNet.getSession().updateCommentInExecutableTaskSync(taskUpdateBody.getChildTaskId(), taskUpdateBody);

                if (executableTask == null) {
                    Logger.l("updateComment returns null task");
                    // Unlike the all-comments method, a null reply skips only this comment, which
                    // stays queued, and the loop goes on.
                    continue;
                }

                //update task in db with comment
                taskDb.updateExecutableTaskSingle(executableTask, parentId, true);

                // now we can remove comment from queue
                taskDb.removeChildCommentFromQueue(taskUpdateBody.getChildTaskId());
                taskDb.updateQueuedStatusVersion(taskUpdateBody.getChildTaskId(), executableTask.getVersion());
            } catch (RetrofitError retrofitError) {
                Response response = retrofitError.getResponse();
                if (response == null) {
                    throw NetError.defaultError();
                }

                CrashlyticsWrapper.logException(new Exception("Sync comment's task id: " + (taskUpdateBody != null ? taskUpdateBody.getChildTaskId() : -1L), retrofitError.getCause()));
                int status = response.getStatus();
                Logger.l("response status " + status);

                switch (status) {
                    case 401:
                        Logger.l("sendMTCommentsQueue, error -> 401");
                        EventBus.getDefault().post(new ReauthRequired());
                        throw NetError.errorAuth();
                    case 404:
                        Logger.l("sendMTCommentsQueue, error -> 404. removing comment from queue");
                        taskDb.removeChildCommentFromQueue(taskUpdateBody.getChildTaskId());
                        break;
                    case 400:
                    case 409:
                        Logger.l("sendMTCommentsQueue, error -> " + status + " : Closed task on server. removing comment from queue");
                        taskDb.removeChildCommentFromQueue(taskUpdateBody.getChildTaskId());
                        break;
                    default:
                        Logger.l("sendMTCommentsQueue, error -> " + status + ", throw defaultError");
                        throw NetError.defaultError();
                }
            }
        }
    }

    /**
     * Removing from TaskDb all tasks that are actually no longer present on server
     * Returning: versions of manual tasks and exemplars from db that are still present on server
     *
     * @param actualManualTasks actual manual tasks from server
     * @param taskDb            db
     * @return list of manual task and exemplar versions still present on server
     */
    public List<Version> removeExcessTasksAndGetActual(List<ManualTaskVersion> actualManualTasks,
                                                       TaskDb taskDb) {
        List<Version> existingManualTaskVersions = new ArrayList<>();

        // Manual tasks and exemplars are merged into one list, so ids from both tables are matched
        // against the same server list.
        List<Version> manualTaskVersionsFromDb = taskDb.getManualTaskVersions();
        manualTaskVersionsFromDb.addAll(taskDb.getManualTaskExemplarVersions());

        for (Version currentManualTaskVersionFromDb : manualTaskVersionsFromDb) {
            boolean toBeDeleted = true;
            // An empty server list matches nothing, so every manual task and exemplar in the DB is
            // deleted and an empty list is returned.
            for (ManualTaskVersion currentActualManualTask : actualManualTasks) {
                if (currentManualTaskVersionFromDb.getId() == currentActualManualTask.getId()) {
                    existingManualTaskVersions.add(currentManualTaskVersionFromDb);
                    toBeDeleted = false;
                    break;
                }
            }

            // если текущий элемент из базы больше не является актуальным - удаляем ее
            if (toBeDeleted) {
                Logger.l("ManualTaskSync, will delete task id -> " + currentManualTaskVersionFromDb.getId());
                // The merged list does not record which table an id came from, so both cascade
                // deletes run. Example: the DB holds 1, 2 and 3 and the server returns 2 and 3; id
                // 1 is deleted from both tables, and the DB versions of 2 and 3 are returned.
                taskDb.deleteFromManualTaskCascade(currentManualTaskVersionFromDb.getId());
                taskDb.deleteFromManualTaskExemplarsCascade(currentManualTaskVersionFromDb.getId());
            }
        }

        return existingManualTaskVersions;
    }

    /**
     * @param getNewTasksAndResponses Callback to retrieve all new and changed versions of manual
     *                                tasks and their responses.
     * @param actualManualTasks       A list of actual manual tasks from server.
     * @param existingManualTaskVersions A list of manual task versions from DB
     * @param taskDb                     db
     * @return Map of actual mapRelations (Key is manual task id, Value is list of it's responses versions)
     */
    public Map<Long, List<Version>> getNewManualTasksAndResponses(Function2<List<Long>, TaskDb, Void> getNewTasksAndResponses,
                                                                  List<ManualTaskVersion> actualManualTasks,
                                                                  List<Version> existingManualTaskVersions,
                                                                  TaskDb taskDb) {
        // Filled for every server task, changed or not, so later response diffing covers every
        // task the server still returns.
        Map<Long, List<Version>> manualTasksToResponsesVersionsMap = new HashMap<>();

        // This list contains IDs of all tasks that aren't present in the db
        // or have different (previous) version.
        List<Long> tasksIdsToSend = new ArrayList<>();

        for (ManualTaskVersion currentActualManualTask : actualManualTasks) {
            manualTasksToResponsesVersionsMap.put(currentActualManualTask.getId(), currentActualManualTask.getResponses());

            // An empty existingManualTaskVersions list makes every server task count as new.
            boolean toBeUpdated = true;
            for (Version currentManualTaskVersionFromDb : existingManualTaskVersions) {
                // A task needs a refresh when no DB version has its id or the server version is
                // higher. Example: server id 5 at version 3 against DB version 2 is added; version
                // 2 against DB version 2 is not.
                if (currentActualManualTask.getId() == currentManualTaskVersionFromDb.getId() && currentActualManualTask.getVersion() <= currentManualTaskVersionFromDb.getVersion()) {
                    toBeUpdated = false;
                    break;
                }
            }
            // manual task is new or changed
            if (toBeUpdated) {
                tasksIdsToSend.add(currentActualManualTask.getId());
            }

            // Save or update ManualTasks to the DB
            if (tasksIdsToSend.size() == PAGE) {
                // The callback receives the list object itself, at the moment it holds exactly
                // PAGE ids.
                getNewTasksAndResponses.invoke(tasksIdsToSend, taskDb);
            }
        }

        // Runs after the loop whenever the list is not empty, so fewer than PAGE ids still reach
        // the callback.
        if (tasksIdsToSend.size() > 0) {
            getNewTasksAndResponses.invoke(tasksIdsToSend, taskDb);
        }

        return manualTasksToResponsesVersionsMap;
    }

    /**
     * Compare versions of exctable tasks from server and exectable tasks in local db and update
     * versions that are not presented in local db or versions are different
     * @param getActualTasksAndUpdateDb Callback to retrieve actual executable tasks from server
     * @param manualTaskIdsToResponsesMap manual task Id -> responses Id map
     * @param taskDb                    db
     */
    public void updateExecutableTasks(Function2<Map<Long, Long>, TaskDb, Void> getActualTasksAndUpdateDb,
                                      Map<Long, List<Version>> manualTaskIdsToResponsesMap,
                                      TaskDb taskDb) {
        // Loaded once; every response version below is checked against this snapshot.
        List<Version> executableTasksVersions = taskDb.getExecutableTasksVersions();

        Map<Long, Long> actualExecutableTasksToUpdate = new HashMap<>();
        // Keys are response ids and values are the owning manual task id, the same shape
        // updateDbExecutableTasks takes for its parent lookup.
        for (Map.Entry<Long, List<Version>> currentManualTaskToItsResponsesVersions : manualTaskIdsToResponsesMap.entrySet()) {
            for (Version currentResponsesVersion : currentManualTaskToItsResponsesVersions.getValue()) {
                boolean toBeUpdated = true;
                for (Version currentExecutableTaskVersion : executableTasksVersions) {
                    // Ids are compared with equals. A response is refreshed when it is absent
                    // locally or its server version is higher, for example response 42 at version
                    // 4 against local version 3.
                    if (currentResponsesVersion.getId().equals(currentExecutableTaskVersion.getId())
                            && currentResponsesVersion.getVersion() <= currentExecutableTaskVersion.getVersion()) {
                        toBeUpdated = false;
                        break;
                    }
                }

                if (toBeUpdated) {
                    // A response id listed under two manual tasks keeps the manual task put last,
                    // and the map size does not grow.
                    actualExecutableTasksToUpdate.put(currentResponsesVersion.getId(), currentManualTaskToItsResponsesVersions.getKey());
                }

                // Fires when the map holds exactly PAGE entries, handing the map object itself to
                // the callback.
                if (actualExecutableTasksToUpdate.size() == PAGE) {
                    getActualTasksAndUpdateDb.invoke(actualExecutableTasksToUpdate, taskDb);
                }
            }
        }

        // Runs after the loop whenever the map is not empty, so fewer than PAGE responses still
        // reach the callback.
        if (actualExecutableTasksToUpdate.size() > 0) {
            getActualTasksAndUpdateDb.invoke(actualExecutableTasksToUpdate, taskDb);
        }
    }

    /**
     * Hands the server's task list to TaskDb in one call; a null list leaves the DB unchanged.
     */
    public void updateDbManualTasks(TaskListResponse manualTasksResponse,
                                    TaskDb taskDb) {
        if (manualTasksResponse.getTasks() != null) {
            taskDb.updateManualTask(manualTasksResponse.getTasks());
        }
    }

    /**
     * Stores each server task under the parent found for its id in the map. A null list does
     * nothing, null entries and tasks without an id are skipped, and a task missing from the map
     * is passed a null parent.
     */
    public void updateDbExecutableTasks(Map<Long, Long> executableTaskIdToParentIdMap,
                                        List<ExecutableTask> actualExecutableTasks,
                                        TaskDb taskDb) {
        if (actualExecutableTasks != null) {
            for (ExecutableTask currentActualExecutableTask : actualExecutableTasks) {
                if (currentActualExecutableTask != null && currentActualExecutableTask.getId() != null) {
                    // The id is converted with longValue for the lookup, so the boxed key matches
                    // the map's Long keys.
                    taskDb.updateExecutableTaskSingle(currentActualExecutableTask,
                            executableTaskIdToParentIdMap.get(currentActualExecutableTask.getId().longValue()), true);
                }
            }
        }
    }
}
