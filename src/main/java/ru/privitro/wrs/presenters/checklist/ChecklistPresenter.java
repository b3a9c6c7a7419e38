/*
 * Presenter for one checklist screen, fixed to a shop and template. On first attach, and only when
 * PackageUtil.isMd returns true for one package name, it fetches question statuses newer than the
 * locally stored last-modified time. Any non-empty result is written into the local history table.
 * updateComment stores a comment locally, then sends it to the server, switching the view's
 * progress indicator on and off around the request. onDestroyView cancels the last comment call,
 * and the base class disposes the Rx subscriptions.
 */
package ru.privitro.wrs.presenters.checklist;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.Date;

import okhttp3.ResponseBody;
import okhttp3.internal.Util;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import ru.privitro.wrs.core.model.HistoryQuestionLiteDb;
import ru.privitro.wrs.core.net.model.HistoryQuestionLiteResponse;
import ru.privitro.wrs.core.net.model.request.ChecklistComment;
import ru.privitro.wrs.data.ChecklistRepo;
import ru.privitro.wrs.data.DbsHolder;
import ru.privitro.wrs.net.wrs.net.ApiClient;
import ru.privitro.wrs.net.wrs.net.RestApiClient;
import ru.privitro.wrs.presenters.BasePresenter;
import ru.privitro.wrs.util.Logger;
import ru.privitro.wrs.util.PackageUtil;

public class ChecklistPresenter extends BasePresenter<ChecklistCommon.View> implements ChecklistCommon.Presenter {

    private final long shopId;
    private final long templateId;
    /**
     * Only the most recent comment request is kept, so onDestroyView cancels that one call; an
     * earlier call still running is not tracked.
     */
    private Call<ResponseBody> body;

    public ChecklistPresenter(final long shopId, final long templateId) {
        this.shopId = shopId;
        this.templateId = templateId;
    }

    @Override
    protected void onFirstViewAttach() {
        super.onFirstViewAttach();
        if (PackageUtil.isMd("ru.privitro.wrs.fixprice")) {
            loadHistoryChecklistStatuses(shopId, templateId);
        }
    }

    @Override
    public void updateComment(String comment, long id) {
        // getView is used without a check, so this must only be called while a view is attached.
        getView().hideKeyboard();
        getView().setProgressVisible(true);
        // The local copy is updated before the request and is not rolled back when the server
        // rejects the comment or the call fails.
        ChecklistRepo.INSTANCE.updateChecklistComment(id, comment);
        body = ApiClient.mApiInterface.updateComment(id, new ChecklistComment(comment));
        body.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // The response can arrive after the view has detached, so isAttached guards every
                // view call in both callbacks.
                if (isAttached()) {
                    getView().setProgressVisible(false);
                    if (!response.isSuccessful()) {
                        getView().showErrorUpdateComment();
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                if (isAttached()) {
                    getView().setProgressVisible(false);
                    getView().showErrorUpdateComment();
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        if (body != null) {
            body.cancel();
        }
        super.onDestroyView();
    }

    private void loadHistoryChecklistStatuses(final long shopId, final long templateId) {
        final HistoryQuestionLiteDb hq = DbsHolder.INSTANCE.getHistoryQuestionLite().getByTemplateAndShop(templateId, shopId);
        // With no stored row, lastModifiedStr stays null and is passed as is. Otherwise the stored
        // milliseconds are formatted in UTC without a zone suffix; for example, 0 becomes
        // 1970-01-01T00:00:00.
        final Long lasModified = (hq != null) ? hq.getLastModified() : null;
        String lastModifiedStr = null;
        if (lasModified != null) {
            final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
            sdf.setTimeZone(Util.UTC);
            lastModifiedStr = sdf.format(new Date(lasModified));
        }

        // doOnSubscribe fires when subscribe is called, on the calling thread, and
        // doAfterTerminate fires on the main thread after success or error.
        final Disposable disposable = RestApiClient.getApiInterface().getLastCheckQuestionsStatuses(shopId,
                templateId, lastModifiedStr)
                .subscribeOn(Schedulers.io())
                .map(response -> HistoryQuestionLiteResponse.mapToHqLiteDb(response, templateId, shopId))
                .filter(historyQuestionLiteDbs -> !historyQuestionLiteDbs.isEmpty())
                .map(historyQuestionLiteDbs -> {
                    // Runs on the io scheduler, before observeOn. The filter above drops empty
                    // lists, so stored history is replaced only when the mapped list has at least
                    // one entry.
                    DbsHolder.INSTANCE.getHistoryQuestionLite().replace(templateId, shopId, historyQuestionLiteDbs);
                    return historyQuestionLiteDbs;
                })
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(subscription -> getView().setProgressVisible(true))
                .doAfterTerminate(() -> getView().setProgressVisible(false))
                .subscribe(
                        result -> {

                        },
                        e -> {
                            // Errors are only logged: the view gets no error state, just the
                            // progress indicator turned off by doAfterTerminate.
                            e.printStackTrace();
                            Logger.l(e.toString());
                        });
        // Adding to the per-attach container lets onDestroyView dispose the request, and a
        // disposed request does not reach doAfterTerminate.
        compositeDisposable.add(disposable);
    }
}
