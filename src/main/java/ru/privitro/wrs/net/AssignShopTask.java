/*
 * Calls the server to assign or unassign the shop with the given id, as chosen by TaskType, and
 * reports through the NetCallback passed in. Its own catch turns every RetrofitError into a
 * NetError, so the base class's x-error header parsing never runs for this task.
 */
package ru.privitro.wrs.net;

import android.content.Context;

import de.greenrobot.event.EventBus;

import retrofit.RetrofitError;
import retrofit.client.Response;

import ru.privitro.wrs.core.legacy.eventbus.ReauthRequired;
import ru.privitro.wrs.core.net.EmptyOutput;
import ru.privitro.wrs.util.Logger;

public class AssignShopTask extends ANetTask {
    public static enum TaskType {
        assign,
        unassign,
    }

    private final int shopId;

    private TaskType type;

    public AssignShopTask(Context context, TaskType type, Integer shopId, NetCallback callback) {
        super(context);

        // A null shopId throws here when it is unboxed into the int field.
        this.shopId = shopId;
        this.type = type;

        setCallback(callback);
    }

    @Override
    protected void backgrounTask() throws NetError,RetrofitError {
        try {
            switch (this.type) {
                case assign:
                    WrsNet.getSession().assignShop(this.shopId, EmptyOutput.INSTANCE);
                    break;
                case unassign:
                    WrsNet.getSession().deleteAssigning(this.shopId, EmptyOutput.INSTANCE);
                    break;
                default:
                    throw NetError.defaultError();
            }
        } catch (RetrofitError error) {
            // A 404 becomes errorNoSuchShop, and a 401 posts ReauthRequired and becomes errorAuth.
            // Any other status, or no response at all, becomes defaultError, so server error
            // headers are ignored.
            Response response = error.getResponse();
            if (null == response)
                throw NetError.defaultError();

            int status = response.getStatus();
            Logger.l("response status " + status);

            if (status == 404) {
                throw NetError.errorNoSuchShop();
            }
            else if (status == 401) {
                EventBus.getDefault().post(new ReauthRequired());
                throw NetError.errorAuth();
            } else {
                throw NetError.defaultError();
            }
        }
    }
}
