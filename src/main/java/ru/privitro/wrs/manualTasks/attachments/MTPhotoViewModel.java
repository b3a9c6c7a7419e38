/*
 * Wraps one image attachment for data binding. The constructor turns the incoming path into a
 * loadable URL, the binding adapter loads that URL into an ImageView, and the click handlers
 * report user actions through the default EventBus. Removal posts events only for local images. A
 * long press asks for a removal dialog only for remote images.
 */
package ru.privitro.wrs.manualTasks.attachments;

import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import androidx.databinding.Bindable;
import androidx.databinding.BindingAdapter;

import de.greenrobot.event.EventBus;

import java.io.File;

import ru.privitro.wrs.core.data.AppSettings;
import ru.privitro.wrs.lib.R;
import ru.privitro.wrs.manualTasks.event.GoToOneMTPhoto;
import ru.privitro.wrs.manualTasks.event.RemoveLoadDialogNeededEvent;
import ru.privitro.wrs.manualTasks.event.RemovePreparedAttachment;
import ru.privitro.wrs.net.wrs.net.ApiClient;
import ru.privitro.wrs.tasks.event.TaskDbChanged;
import ru.privitro.wrs.util.ImageUtil;
import ru.privitro.wrs.util.Logger;

public class MTPhotoViewModel extends MTGalleryItemModel {

    public boolean isLocalImages;
    public boolean isDeletable;
    public final String imageTaskUrl;
    private String incomingPath;

    public MTPhotoViewModel(String incomingPath, boolean isLocalImages, boolean isDeletable) {
        super(MTGalleryItemModel.TYPE_IMAGE);
        this.isLocalImages = isLocalImages;
        this.isDeletable = isDeletable;
        this.incomingPath = incomingPath;

        if (isLocalImages) {
            if (!incomingPath.contains(":")) {
                imageTaskUrl = Uri.fromFile(new File(incomingPath)).toString();
            } else {
                imageTaskUrl = incomingPath;
            }
        } else {
            // The remote URL is the API protocol, then the server, then a slash, then the incoming
            // path, joined with no encoding.
            imageTaskUrl = ApiClient.getProtocol().concat(AppSettings.getInstance().getServer()).concat("/").concat(incomingPath);
        }
    }

    @BindingAdapter({"bind:imgSrc"})
    public static void loadImage(ImageView iv, String url) {
        Logger.l("MTPhotoViewModel loadImage " + url);
        ImageUtil.glideLoad(iv.getContext(), url, iv, R.drawable.ic_loading, R.drawable.ic_delete_white_24dp);
    }

    public void сlickOnPhoto(View view) {
        EventBus.getDefault().post(new GoToOneMTPhoto(imageTaskUrl, isLocalImages));
    }

    public boolean longClickOnPhoto(View view) {
        Logger.l("long Click catch. incomingPath -> " + incomingPath);
        // Local images get no dialog, but the long click is still reported as handled.
        if (!isLocalImages) {
            EventBus.getDefault().post(new RemoveLoadDialogNeededEvent(incomingPath, ""));
        }
        // Returning true consumes the long click, so a normal click does not also fire after it.
        return true;
    }

    @Bindable
    public boolean isDeletable() {
        return isDeletable;
    }

    public void removePhoto(View v) {
        if (isLocalImages) {
            EventBus.getDefault().post(new RemovePreparedAttachment(incomingPath));
            // Posted as sticky so that subscribers registering later still see that the task data
            // changed.
            EventBus.getDefault().postSticky(new TaskDbChanged());
        }
    }

    @Override
    public String getInitialUrl() {
        // Returns the raw incoming path, not the built imageTaskUrl.
        return incomingPath;
    }
}
