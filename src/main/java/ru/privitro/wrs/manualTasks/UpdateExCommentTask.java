/*
 * Sends an edited comment for a child (executable) task as an ANetTask2 background job and then
 * brings TaskDb in line with the outcome. On success, the returned task is stored, and when the
 * event has a list position a NeedUpdateData is posted so that row is refreshed. On a Retrofit
 * error the HTTP status picks the path: reauthentication, a not-found snack, silence for 400,
 * storing the server's copy on a 409 conflict, or, for any other status, queueing the comment in
 * TaskDb.
 */
package ru.privitro.wrs.manualTasks;

import android.content.Context;

import de.greenrobot.event.EventBus;

import retrofit.RetrofitError;

import ru.privitro.wrs.core.legacy.eventbus.ReauthRequired;
import ru.privitro.wrs.core.net.model.ExecutableTask;
import ru.privitro.wrs.event.ShowSnack;
import ru.privitro.wrs.lib.R;
import ru.privitro.wrs.manualTasks.event.NeedUpdateData;
import ru.privitro.wrs.manualTasks.event.UpdateManualTaskComment;
import ru.privitro.wrs.net.ANetTask2;
import ru.privitro.wrs.net.NetError;
import ru.privitro.wrs.net.WrsNet;
import ru.privitro.wrs.tasks.TaskDb;
import ru.privitro.wrs.util.Logger;
import ru.privitro.wrs.util.localization.LocalizationUtil;

public class UpdateExCommentTask extends ANetTask2 {
    /**
     * Supplies the comment body with its version, the executable and parent task ids, and an
     * optional list position.
     */
    public UpdateManualTaskComment event;

    public UpdateExCommentTask(Context context, UpdateManualTaskComment event, NetCallback callback) {
        super(context);
        setCallback(callback);
        this.event = event;
    }

    @Override
    protected void backgroundTask() throws NetError, RetrofitError {
        try {
            Logger.l("UpdateExCommentTask, body -> " + event.body.getVersion() + ":" + event.body.getComment());
            ExecutableTask updatedTask = WrsNet.getSession().updateCommentInExecutableTaskSync(event.executableTaskId, event.body);
            long tId = event.parentTaskId;
            // A null result ends the task without touching TaskDb or posting any event.
            if (updatedTask == null) {
                Logger.l("NO CONNECTION mf!");
                return;
            } else {
                TaskDb.getInstance().updateExecutableTaskSingle(updatedTask, tId, true);
                // A null position means there is no list row to refresh, so only the database is
                // updated.
                if (event.position != null) {
                    TaskDb.getInstance().updateExecutableTaskSingle(updatedTask, tId, true);
                    EventBus.getDefault().post(new NeedUpdateData(event.position, event.parentTaskId, event.executableTaskId));
                }
            }
        } catch (RetrofitError e) {
            // Stays 0 when no HTTP response came back. Status 0 matches none of the branches
            // below, so such a failure queues the comment.
            int statusCode = 0;
            try {
                statusCode = e.getResponse().getStatus();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            Logger.l("response status " + statusCode);
            if (statusCode == 401) {//error auth
                Logger.l("UpdateExCommentTask, error -> 401");
                EventBus.getDefault().post(new ReauthRequired());
                // The event is posted first, then NetError.errorAuth is thrown so the task ends
                // with an authentication error.
                throw NetError.errorAuth();
            } else if (statusCode == 404) {//task not found
                Logger.l("UpdateExCommentTask, error -> 404");
                EventBus.getDefault().post(new ShowSnack(R.string.manual_task_start_error_no_id));
            } else if (statusCode == 400) {
                //nothing to do here
            } else if (statusCode == 409) {//conflicting edit
                Logger.l("UpdateExCommentTask, error -> 409 Conflict");
                Logger.l(e.getMessage());
                // On a conflict the error body holds the server's current task, which replaces the
                // local copy.
                ExecutableTask executableTask = (ExecutableTask) e.getBodyAs(ExecutableTask.class);
                TaskDb.getInstance().updateExecutableTaskSingle(executableTask, event.parentTaskId, true);
                //update data in the ex fragment
                if (event.position != null) {
                    EventBus.getDefault().post(new NeedUpdateData(event.position, event.parentTaskId, event.executableTaskId));
                }
            } else {//other errors: the comment is queued
                // The comment is kept in TaskDb together with its version, and the snack names the
                // parent task id.
                TaskDb.getInstance().addChildCommentToQueue(event.executableTaskId, event.body.getVersion(), event.body.getComment());
                EventBus.getDefault().post(
                        new ShowSnack(LocalizationUtil.getLocalizedString(R.string.child_tasks_ex_comment_to_queue, event.parentTaskId))
                );
            }
        }
    }
}
