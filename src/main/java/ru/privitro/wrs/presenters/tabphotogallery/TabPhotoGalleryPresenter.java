/*
 * Presenter for a photo gallery tab that deletes task attachments, offers deletion for the current
 * user's own attachments, and loads two lists of history photos for a question.
 * onAttachmentsClicked stores the adapter position, and deletePhoto later hands that position back
 * to the view, so the click is expected before the delete. Attachment details come from TaskDb
 * cursors. Deletion goes through the static ApiClient interface with a Retrofit callback, while
 * history photos come through HistoryPhotoRepo as an Rx chain held in the inherited
 * compositeDisposable.
 */
package ru.privitro.wrs.presenters.tabphotogallery;

import android.database.Cursor;

import io.reactivex.Scheduler;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import ru.privitro.wrs.core.data.AppSettings;
import ru.privitro.wrs.data.HistoryPhotoRepo;
import ru.privitro.wrs.event.OnPhotoTaskLongPressed;
import ru.privitro.wrs.net.IRestApi;
import ru.privitro.wrs.net.wrs.net.ApiClient;
import ru.privitro.wrs.presenters.BasePresenter;
import ru.privitro.wrs.tasks.TaskDb;
import ru.privitro.wrs.util.Logger;
import ru.privitro.wrs.util.PhotoUtil;

public class TabPhotoGalleryPresenter extends BasePresenter<TabPhotoGalleryCommon.View> implements TabPhotoGalleryCommon.Presenter {

    /**
     * Built in the constructor from the given API and schedulers; only getHistoryPhotos uses it.
     */
    private HistoryPhotoRepo repo;

    /**
     * Filled by getHistoryPhotos: this list from the request with flag false, the next from the
     * request with flag true, and then both go to the view together.
     */
    private List<String> historyPhotosSupervisor;
    private List<String> historyPhotosDirector;

    /**
     * Set by onAttachmentsClicked and reported by deletePhoto on success; it stays 0 if no click
     * came first.
     */
    private int position;

    public TabPhotoGalleryPresenter(IRestApi restApi, Scheduler ioSheduler, Scheduler mainSheduler) {
        repo = new HistoryPhotoRepo(restApi, ioSheduler, mainSheduler);
    }


    @Override
    public void deletePhoto(long id) {
        // The row gives the server path ("value") and the local path. A null cursor means no
        // request is made and the view gets onDeleteError.
        Cursor cursor = TaskDb.getInstance().getAttachmentsUrls(id);
        if (cursor != null) {
            final String serverPath = cursor.getString(cursor.getColumnIndexOrThrow("value"));
            final String localPath = cursor.getString(cursor.getColumnIndexOrThrow("localPath"));
            // The cursor is closed before the asynchronous call, so the callback uses the final
            // copies read above.
            cursor.close();

            // The configured server base and the stored path are joined with a slash, e.g. base B
            // and path p/x.jpg give B/p/x.jpg.
            final String url = AppSettings.getInstance().getFullyServer() + "/" + serverPath;
            ApiClient.mApiInterface.deleteDirectorPhoto(url).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    // Only a successful response touches local data; an HTTP error or a network
                    // failure leaves the file and the row in place and reports an error.
                    if (response.isSuccessful()) {

                        File fileToDelete = PhotoUtil.getImageFromUrl(localPath);
                        // The local file is removed when it still exists; the database row is
                        // removed either way.
                        if (fileToDelete.exists()) {
                            fileToDelete.delete();
                        }
                        TaskDb.getInstance().deleteAttachmentById(id);

                        // The view may have detached while the request was in flight, so every
                        // view call is guarded.
                        if (isAttached()) {
                            getView().onDeleteSuccess(position);
                        }
                    } else {
                        if (isAttached()) {
                            getView().onDeleteError();
                        }
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    if (isAttached()) {
                        getView().onDeleteError();
                    }
                }
            });

        } else {
            if (isAttached()) {
                getView().onDeleteError();
            }
        }
    }

    @Override
    public void onAttachmentsClicked(OnPhotoTaskLongPressed event, boolean isEditable, int position) {
        // The position is stored even when no dialog follows.
        this.position = position;

        Cursor cursor = TaskDb.getInstance().getAttachmentsUrls(event.attachmentsId);
        if (cursor != null) {
            final long userId = cursor.getLong(cursor.getColumnIndexOrThrow("ownerId"));
            cursor.close();

            // The dialog appears only when editing is allowed and the attachment's ownerId matches
            // the current user; otherwise nothing happens and no error is shown.
            if (isEditable && userId == AppSettings.getInstance().getUserId()) {
                if (isAttached()) {
                    getView().showDeletingDialog(event.attachmentsId);
                }
            }
        }
    }

    @Override
    public void getHistoryPhotos(long taskId, long questionId) {
        // Because each onErrorReturn sits before the next step, a failed supervisor request
        // becomes an empty list and the director request still runs after it; both lists reach the
        // view even if both requests fail.
        compositeDisposable.add(
                repo.getQuestionPhotos(taskId, questionId, false)
                        .onErrorReturn(e -> new ArrayList<>())
                        .map(strings -> {
                            this.historyPhotosSupervisor = strings;
                            return strings;
                        })
                        .flatMap(photos -> repo.getQuestionPhotos(taskId, questionId, true))
                        .onErrorReturn(e -> new ArrayList<>())
                        .map(strings -> {
                            this.historyPhotosDirector = strings;
                            return strings;
                        })
                        .subscribe(strings -> getView().initHistoryPhotoAdapter(historyPhotosSupervisor, historyPhotosDirector),
                                throwable -> Logger.l(throwable.getMessage()))
        );
    }


}
