/*
 * Item model behind one gallery cell: the photo path, the attachment id and, for photos queued for
 * sync, a localized waiting label. Data binding loads the picture through loadImage. A tap posts
 * GoToOneTaskPhoto with the path and queued state, and a long press posts OnPhotoTaskLongPressed
 * with the attachment id and the position PhotosAdapter stored.
 */
package ru.privitro.wrs.tasks.gallery;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import androidx.databinding.BindingAdapter;

import de.greenrobot.event.EventBus;

import java.io.File;

import ru.privitro.wrs.event.OnPhotoTaskLongPressed;
import ru.privitro.wrs.lib.R;
import ru.privitro.wrs.tasks.event.GoToOneTaskPhoto;
import ru.privitro.wrs.util.ImageUtil;
import ru.privitro.wrs.util.Logger;
import ru.privitro.wrs.util.localization.LocalizationUtil;

public class TaskPhotoViewModel extends TaskGalleryItemModel {

    public final String imagePath;
    public final String imageUrlCrop;
    public final long attachmentsId;
    public final String notSent;

    public TaskPhotoViewModel(Context context, String imagePath, boolean queued, long attachmentId) {
        super(2);

        this.imagePath = imagePath;
        // The queued state is kept only as this label; isQueued reads it back by checking that the
        // label is non-empty.
        this.notSent = queued ? LocalizationUtil.getLocalizedString(R.string.waiting_for_sync) : "";
        this.attachmentsId = attachmentId;

        // imageUrlCrop holds the same path as imagePath.
        imageUrlCrop = imagePath;
    }

    public boolean isQueued() {
        return notSent != null && !notSent.isEmpty();
    }

    //---BINDING-------------------------------------------------------------------------------------
    @BindingAdapter("android:src")
    public static void loadImage(ImageView view, String url) {
        Logger.l("loadImage " + url);
        Logger.l("loadImage " + view.getWidth() + " " + view.getHeight());

        // A null or empty path shows the block drawable instead of loading a file.
        if (url != null && !url.isEmpty() && Uri.fromFile(new File(url)) != null) {
            ImageUtil.glideLoad(view.getContext(), Uri.fromFile(new File(url)), view, 0, 0);
        } else {
            ImageUtil.glideLoad(view.getContext(), R.drawable.ic_block_black_24dp, view, 0, 0, false);
        }
    }

    //---HANDLERS------------------------------------------------------------------------------------
    public void сlickOnPhoto(View v) {
        EventBus.getDefault().post(new GoToOneTaskPhoto(imagePath, isQueued()));
    }

    public boolean longClick(View v) {

        EventBus.getDefault().post(new OnPhotoTaskLongPressed(attachmentsId, position));

        // Returning true consumes the long press, so the regular click handler does not also fire.
        return true;
    }
}
