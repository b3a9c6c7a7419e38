/*
 * Wraps one server-relative photo path as a gallery item, loads a path into an ImageView through
 * ImageUtil, and posts tap events on the default EventBus.
 */
package ru.privitro.wrs.ui.history.historyGallery;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import de.greenrobot.event.EventBus;

import ru.privitro.wrs.core.data.AppSettings;
import ru.privitro.wrs.lib.R;
import ru.privitro.wrs.net.wrs.net.ApiClient;
import ru.privitro.wrs.ui.history.event.GoToOneHistoryPhoto;
import ru.privitro.wrs.util.ImageUtil;
import ru.privitro.wrs.util.Logger;

public class HistoryPhotoViewModel extends HistoryGalleryItemModel {
    public final String imageLink;

    public HistoryPhotoViewModel(Context c, String link) {
        super(2);
        this.imageLink = link;
    }

    public static void loadImage(ImageView imageView, String link) {
        Logger.l("loadImage " + link);
        Logger.l("loadImage " + imageView.getWidth() + " " + imageView.getHeight());

        // A null or empty link loads the ic_block_black_24dp drawable instead of any network
        // address.
        if (link == null || link.isEmpty()) {
            ImageUtil.glideLoad(imageView.getContext(), R.drawable.ic_block_black_24dp, imageView,
                    0, 0, true);
        } else {
            String server = ApiClient.getProtocol() + AppSettings.getInstance().getServer();
            // The address is the protocol, then the configured server, then "/" and the link, so
            // link "a/b.jpg" becomes protocol + server + "/a/b.jpg".
            String addrImg = server + "/" + link;
            ImageUtil.glideLoad(imageView.getContext(), addrImg, imageView,
                    R.drawable.ic_loading, R.drawable.ic_delete_white_24dp);
        }
    }

    /**
     * Posts GoToOneHistoryPhoto carrying this item's path for a bus subscriber to handle.
     */
    public void сlickOnPhoto(View view) {
        EventBus.getDefault().post(new GoToOneHistoryPhoto(imageLink));
    }
}
