/*
 * Refreshes the stored templates and shops from the server for the signed-in account. It fetches
 * the account first, then all templates, then the shops assigned to that account's id. Each step
 * runs only if the one before it did not throw. HTTP failures from any of the calls are caught in
 * one place and mapped to NetError codes.
 */
package ru.privitro.wrs.net;

import android.content.Context;

import de.greenrobot.event.EventBus;

import java.util.List;

import retrofit.RetrofitError;
import retrofit.client.Response;

import ru.privitro.wrs.core.legacy.eventbus.ReauthRequired;
import ru.privitro.wrs.core.model.Shop;
import ru.privitro.wrs.core.model.Template;
import ru.privitro.wrs.core.net.model.User;
import ru.privitro.wrs.data.ShopRepo;
import ru.privitro.wrs.data.TemplateRepo;
import ru.privitro.wrs.util.Logger;

public class GetAssignedShopTask extends ANetTask2 {

    public GetAssignedShopTask(Context context, NetCallback callback) {
        super(context);
        this.setCallback(callback);

    }

    @Override
    protected void backgroundTask() throws NetError, RetrofitError {

        try {
            User account = WrsNet.getSession().getAccount();
            if (account == null) {
                // A null account is treated as a session that needs a new login.
                throw NetError.errorReauthRequired();
            }

            List<Template> serverTemplates = WrsNet.getSession().getTemplates();
            if (serverTemplates == null) {
                throw NetError.errorWrongData();
            }

            // The insert is subscribed to with an empty success action. Its errors are only
            // logged, so a failed template save does not stop the shop refresh.
            TemplateRepo.INSTANCE.insertAll(serverTemplates).subscribe(() -> {
            }, throwable -> {
                Logger.l(throwable.getLocalizedMessage());
            });

            final List<Shop> shops = WrsNet.getSession().getShops(account.getId());
            // A null shop list leaves the stored shops untouched, while an empty list is still
            // passed to refreshShops.
            if (shops != null) {
                ShopRepo.INSTANCE.refreshShops(shops);
            }

        } catch (RetrofitError error) {

            Response response = error.getResponse();
            if (response == null) {
                throw NetError.defaultError();
            }

            int status = response.getStatus();
            Logger.l("response status " + status);

            // Statuses other than 404 and 401 are reported as a default error.
            if (status == 404) {
                throw NetError.errorNoSuchShop();

            } else if (status == 401) {
                // Posting ReauthRequired before throwing lets event subscribers react even though
                // the callback only sees errorAuth.
                EventBus.getDefault().post(new ReauthRequired());
                throw NetError.errorAuth();

            } else {
                throw NetError.defaultError();
            }
        }
    }
}
