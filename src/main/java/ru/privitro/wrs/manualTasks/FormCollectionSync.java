package ru.privitro.wrs.manualTasks;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import ru.privitro.wrs.data.FormCollectionRepo;
import ru.privitro.wrs.net.wrs.net.RestApiClient;
import ru.privitro.wrs.tasks.TaskDb;

/**
 * Fetches a form instance (its template and answers) into TaskDb and tells the listener on the
 * main thread.
 */
public class FormCollectionSync {

    public interface FormSyncListener {
        void onComplete();

        void onError();
    }

    public static void getAndSaveInstanceForm(int templateInstanceId, TaskDb db, FormSyncListener listener) {
        new FormCollectionRepo(RestApiClient.getApiInterface(), db)
                .updateFormCollection((long) templateInstanceId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> listener.onComplete(), error -> listener.onError());
    }
}
