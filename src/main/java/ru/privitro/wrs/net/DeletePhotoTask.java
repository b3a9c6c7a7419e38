/*
 * Deletes one checklist photo on the server and, on success, removes its local file and database
 * row. The photo is first looked up locally by checklist, question and time. If it is absent but a
 * link was given, the server-side name is parsed from the link and only the server copy is
 * deleted. Results are announced on EventBus: a snack message on failure, or a sticky PhotoDeleted
 * event on success.
 */
package ru.privitro.wrs.net;

import android.content.Context;
import android.os.AsyncTask;

import de.greenrobot.event.EventBus;

import java.io.File;

import retrofit.client.Response;

import ru.privitro.wrs.core.model.Photo;
import ru.privitro.wrs.data.PhotoRepo;
import ru.privitro.wrs.event.PhotoDeleted;
import ru.privitro.wrs.event.ShowSnack;
import ru.privitro.wrs.lib.R;
import ru.privitro.wrs.util.Logger;
import ru.privitro.wrs.util.PhotoUtil;

public class DeletePhotoTask extends AsyncTask< Void, Void, Void> {


    private Context context;
    private long checklistServerId;
    private long questionServerId;
    private long time;
    private String link;
    private static final int SUCCESS = 200;

    public DeletePhotoTask(Context context, long checklistServerId, long questionServerId, long time, String link) {
        this.context = context;
        this.checklistServerId = checklistServerId;
        this.questionServerId = questionServerId;
        this.time = time;
        this.link = link;
    }

    @Override
    protected Void doInBackground(Void... params) {
        String uuid = null;
        String uniq = null;
        boolean hasUid = true;
        boolean byLink = false;
        Photo imageItem = PhotoRepo.INSTANCE.getOnePhotoBy(checklistServerId, questionServerId, time);
        if (imageItem == null && link != null) {
            byLink = true;
            String[] split = link.split("/");
            // Takes the last path segment up to its first dot; for example, a link ending in
            // "/abc.jpg" gives "abc".
            uniq = split[split.length - 1].split("\\.")[0];
        } else if (imageItem == null) {
            return null;
        } else {
            // For an undelivered photo hasUid becomes false, so the server call is skipped and the
            // code goes straight to local deletion.
            hasUid = imageItem.getDelivered();
            uuid = imageItem.getUuid();
            String[] t = null;
            if (imageItem.getExternalUid() != null) {
                t = imageItem.getExternalUid().split("/");
            }
            if (t != null && t.length > 0) {
                // uniq is the last segment of the external uid; if that uid is null, uniq stays
                // null and is still sent to the server.
                uniq = t[t.length - 1];
            }
        }
        Response response = null;
        if (hasUid) {
            try {
                response = WrsNet.getSession().deletePhoto(checklistServerId, questionServerId, uniq);
            } catch (Exception e) {
                Logger.log("cant delete photo with uid =" + uuid);
            }
        }
        // Only a 200 reply counts as deleted. An exception leaves response null and shows the
        // error snack, and the local copy is then kept.
        if (hasUid && (response == null || response.getStatus() != DeletePhotoTask.SUCCESS)) {
            EventBus.getDefault().post(new ShowSnack(R.string.photo_delete_error));
        } else {

            if (!byLink) {
                File file = PhotoUtil.getImageFile(context, checklistServerId, uuid);
                try {
                    file.delete();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                PhotoRepo.INSTANCE.deletePhoto(checklistServerId, questionServerId, time);
            }
            // Posted sticky so that a subscriber registering later still receives it.
            EventBus.getDefault().postSticky(new PhotoDeleted(questionServerId));
        }

        return null;
    }

}
