/*
 * Holds one gallery photo for data binding and turns taps on its row into event-bus events. The
 * first constructor builds a local photo from a checklist, a uuid and a capture time, formatting
 * that time and asking PhotoUtil for its URL. The second builds a server photo from a relative
 * path, with no uuid, time or name. A click posts GoToOnePhoto and a long press posts
 * OnPhotoLongPressed, each carrying the ids, time and original path held here.
 */
package ru.privitro.wrs.ui.photo;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import de.greenrobot.event.EventBus;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import ru.privitro.wrs.core.data.AppSettings;
import ru.privitro.wrs.event.GoToOnePhoto;
import ru.privitro.wrs.event.OnPhotoLongPressed;
import ru.privitro.wrs.util.ImageUtil;
import ru.privitro.wrs.util.Logger;
import ru.privitro.wrs.util.PhotoUtil;

public class PhotoViewModel extends GalleryItemModel implements View.OnLongClickListener, View.OnClickListener {
    public final String  time;
    public final String  imageUrl;
    public final String  imageUrlCrop;
    public final long    checklistServerId;
    public final long    questionServerId;
    /**
     * Shared by every instance; it gives day.month.year hours:minutes strings in 24-hour form.
     */
    static       DateFormat df =new SimpleDateFormat("dd.MM.yyyy HH:mm", Locale.ENGLISH);
    public String uuid;
    public boolean crop;
    public String name;
    public boolean isFinished;
    public long    srctime;
    public String originalPath;

    public PhotoViewModel(Context context, long checklistServerId, long questionServerId, String uuid, long srctime, boolean crop, String originalPath) {
        // The base model gets 2, and TwoLevelAdapter treats every type except 1 as a photo row.
        super(2);

        this.checklistServerId = checklistServerId;
        this.questionServerId = questionServerId;
        this.srctime = srctime;
        time = df.format(new Date(srctime));
        this.uuid = uuid;
        this.crop = crop;
        this.imageUrl = PhotoUtil.getImageUrl(context, checklistServerId, uuid);
        // For local photos the cropped URL is the same address as the full one.
        this.imageUrlCrop = imageUrl;
        name = "";
        isFinished = false;
        this.originalPath = originalPath;
    }

    public PhotoViewModel(long checklistServerId, long questionServerId, String path) {
        super(2);
        this.originalPath =path;
        this.checklistServerId = checklistServerId;
        this.questionServerId = questionServerId;
        imageUrl = "http://".concat(AppSettings.getInstance().getServer()).concat("/").concat(path);
        imageUrlCrop = path;
        time = null;
        isFinished = true;

    }

    public boolean isHasName() {
        return name != null && !name.isEmpty();
    }

    public static void loadImage(ImageView view, String imageUrl) {
        Logger.l("loadImage " + imageUrl);
        Logger.l("loadImage " + view.getWidth() + " " + view.getHeight());
        ImageUtil.glideLoad(view.getContext(), imageUrl, view, 0, 0);
    }

    @Override
    public boolean onLongClick(View v) {
        EventBus.getDefault().post(new OnPhotoLongPressed(checklistServerId, questionServerId, srctime,originalPath));
        // Returning true consumes the long press, so Android does not also deliver a click.
        return true;
    }

    @Override
    public void onClick(View v) {
        EventBus.getDefault().post(new GoToOnePhoto(checklistServerId, questionServerId, uuid, srctime, isFinished,originalPath));
    }
}
