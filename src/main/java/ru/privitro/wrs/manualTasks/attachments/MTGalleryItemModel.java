/*
 * Base model for gallery entries; it holds a view-type code, file or image, that the adapter uses
 * to pick a layout, and its initial URL is empty unless a subclass overrides it.
 */
package ru.privitro.wrs.manualTasks.attachments;

import androidx.databinding.BaseObservable;

public class MTGalleryItemModel extends BaseObservable {

    public static final int TYPE_FILE = 112;
    public static final int TYPE_IMAGE = 114;

    private int type;

    public int getViewType() {
        return type;
    }

    public MTGalleryItemModel(int type) {
        this.type = type;
    }

    public String getInitialUrl() {
        return "";
    }
}
