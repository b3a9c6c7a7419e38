package ru.privitro.wrs.ui.history.historyGallery;

import androidx.databinding.BaseObservable;

/**
 * An item of the history photo gallery, of one view type.
 */
public class HistoryGalleryItemModel extends BaseObservable {
    private final int type;

    public HistoryGalleryItemModel(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
