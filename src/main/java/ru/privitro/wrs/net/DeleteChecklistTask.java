/*
 * Deletes one checklist on the server by its id and turns a failed HTTP call into a NetError,
 * chosen by status code, for the callback.
 */
package ru.privitro.wrs.net;

import android.content.Context;

import de.greenrobot.event.EventBus;

import retrofit.RetrofitError;
import retrofit.client.Response;

import ru.privitro.wrs.core.legacy.eventbus.ReauthRequired;
import ru.privitro.wrs.util.Logger;

public class DeleteChecklistTask extends ANetTask {

    private final int checklistId;

    public DeleteChecklistTask(Context context, Integer checklistId, NetCallback callback) {
        super(context);

        this.checklistId = checklistId;
        this.setCallback(callback);
    }

    @Override
    protected void backgrounTask() throws NetError, RetrofitError {
        try {
            WrsNet.getSession().deleteChecklist(checklistId);
        } catch (RetrofitError error) {
            Response response = error.getResponse();
            // Without a response there is no status to inspect, so only the default error can be
            // given.
            if (response == null) {
                throw NetError.defaultError();
            }

            int status = response.getStatus();
            Logger.l("response status " + status);

            if ((status == 400)) {
                throw NetError.errorDueRules();
            } else if (status == 401) {
                EventBus.getDefault().post(new ReauthRequired());
                throw NetError.errorAuth();
            } else if ((status == 404)) {
                // A 404 is reported as a no-connection error; any other status falls through to
                // the default error.
                throw NetError.errorNoConnection();
            }
            throw NetError.defaultError();
        }
    }

}
