package ru.privitro.wrs.ui.photo;

import androidx.databinding.BaseObservable;

/**
 * A row of the photo gallery: 1 = section title, 2 = photo (TwoLevelAdapter picks the layout by it).
 */
public class GalleryItemModel extends BaseObservable {
    private final int type;

    public GalleryItemModel(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
