package ru.privitro.wrs.tasks.gallery;

import androidx.databinding.BaseObservable;

/**
 * An item of a task gallery: its view type and the adapter position it was last bound at (which
 * its long click reports).
 */
public class TaskGalleryItemModel extends BaseObservable {
    public final int viewType;
    public int position;

    public TaskGalleryItemModel(int viewType) {
        this.viewType = viewType;
    }
}
