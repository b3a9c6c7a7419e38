package ru.privitro.wrs.ui.history;

import java.util.List;

import retrofit2.HttpException;
import ru.privitro.wrs.net.IRestApi;
import ru.privitro.wrs.net.NetError;
import ru.privitro.wrs.net.wrs.net.RestApiClient;
import ru.privitro.wrs.repository.LastChecklistSyncRepository;

/**
 * Downloads and stores the last checklists of one shop, as LastChecklistSync does for all of them.
 * Blocking: run it off the main thread.
 */
public class LastChecklistsForShop {

    public static void getHistoryByShop(long shopId) throws NetError {
        IRestApi api = RestApiClient.getApiInterface();
        if (api == null) {
            throw NetError.errorReauthRequired();
        }
        List<Long> checklistIds;
        try {
            checklistIds = new LastChecklistSyncRepository(api).getLatestChecklists(shopId).blockingGet();
        } catch (HttpException e) {
            throw e.code() == 401 ? NetError.errorReauthRequired() : NetError.errorNetwork();
        } catch (RuntimeException e) {
            throw NetError.errorNetwork();
        }
        if (checklistIds == null || checklistIds.isEmpty()) {
            return;
        }
        LastChecklistSync.handleIds(checklistIds, shopId);
    }
}
